// Stands in for the B4A runtime (anywheresoftware.b4a.objects.ServiceHelper): this app has no Starter service to wait for.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** True: the activity may go on at once, as no Starter service must start first. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
				boolean fromService) {
			return true;
		}
	}
}
