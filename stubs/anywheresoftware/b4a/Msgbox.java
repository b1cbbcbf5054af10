// Stands in for the B4A runtime (anywheresoftware.b4a.Msgbox): keeps the open message box, which a paused activity closes.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog open;

	public static void dismiss(boolean closeDialogs) {
		if (open != null && open.isShowing()) {
			isDismissing = true;
			open.dismiss();
		}
		open = null;
	}
}
