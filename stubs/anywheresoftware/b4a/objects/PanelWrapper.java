// Stands in for the B4A runtime (anywheresoftware.b4a.objects.PanelWrapper): B4A's Panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
