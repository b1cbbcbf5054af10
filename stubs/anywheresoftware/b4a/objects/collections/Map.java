// Stands in for the B4A runtime (anywheresoftware.b4a.objects.collections.Map): B4A's Map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
}
