/*
 * Robolectric tests for alreRio, a B4A wrapper around a multi-choice spinner: placing it from code
 * or from the designer, what OK and Cancel do, the toast, the raised events and setSelected. setUp
 * builds an activity whose content is a BALayout, a BA that resolves events to Caller's static
 * subs, and an alreRio initialized with the event name "MS". showDays adds three items and shows
 * the spinner. touchAndTick clicks the view, opens the dialog and ticks items. press clicks a
 * dialog button and runs the main looper, so each assertion sees the spinner after the dialog has
 * closed.
 */
package alrerio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlreRioTest {
	/** The B4A module that uses the library, with the event subs of its spinner "ms". */
	public static class Caller {
		/**
		 * Static, so it outlives a test; setUp clears it before each one.
		 */
		static String events = "";

		/**
		 * loadHtSubs files this under ms_selected, with the underscore dropped and the name
		 * lowercased; the test expects it to be reached through the name "MS".
		 */
		public static String _ms_selected() {
			events += "selected ";
			return "";
		}

		public static String _ms_cancelled() {
			events += "cancelled ";
			return "";
		}
	}

	private BA ba;
	private BALayout parent;
	private alreRio spinner;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		parent = new BALayout(activity);
		activity.setContentView(parent);
		// A null processBA gives this BA its own SharedProcessBA, which then holds Caller's subs.
		ba = new BA(activity, parent, null, "alrerio", Caller.class.getName());
		ba.loadHtSubs(Caller.class);
		Caller.events = "";
		spinner = new alreRio();
		spinner.Initialize(ba, "MS");
	}

	private void showDays() {
		spinner.AddToParent(parent, 0, 0, 200, 50);
		spinner.setSpinnerData(new String[] { "Mon", "Tue", "Wed" });
		spinner.ShowTheSpinner();
	}

	private AlertDialog touchAndTick(int... items) {
		spinner.getObject().performClick();
		// Runs the work posted to the main looper before the test looks up the newest dialog.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView list = dialog.getListView();
		for (int item : items)
			shadowOf(list).performItemClick(item);
		return dialog;
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Lets anything that the button posts to the main looper, such as events, run before the
		// asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void placesItFromCodeOrFromTheDesigner() {
		spinner.AddToParent(parent, 10, 20, 150, 40);
		assertSame(parent, spinner.getObject().getParent());
		// setLeft changes only the left edge: top and width keep the 20 and 150 given to
		// AddToParent, and the new height is read from the layout params.
		spinner.setLeft(30);
		spinner.setHeight(60);
		assertEquals(30, spinner.getLeft());
		assertEquals(20, spinner.getTop());
		assertEquals(150, spinner.getWidth());
		assertEquals(60, ((BALayout.LayoutParams) spinner.getObject().getLayoutParams()).height);

		alreRio designed = new alreRio();
		// On the designer path the base panel is taken out of its parent, and the spinner takes
		// its place at the same bounds, 5, 70, 120, 45.
		designed._initialize(ba, null, "ms");
		PanelWrapper base = new PanelWrapper();
		base.setObject(new BALayout(parent.getContext()));
		parent.addView(base.getObject(), new BALayout.LayoutParams(5, 70, 120, 45));
		designed.DesignerCreateView(base, new LabelWrapper(), new Map());
		assertNull(base.getObject().getParent());
		assertSame(parent, designed.getObject().getParent());
		assertEquals("5 70 120 45", designed.getLeft() + " " + designed.getTop() + " " + designed.getWidth() + " "
				+ designed.getHeight());
	}

	@Test
	public void okTicksToastsAndRaisesSelectedWhileCancelKeepsTheChoice() {
		showDays();
		// Ticking Mon and Wed then OK gives {true, false, true}, a toast "Mon Wed " with a
		// trailing space, the text "Mon, Wed" and one selected event.
		press(touchAndTick(0, 2), DialogInterface.BUTTON_POSITIVE);
		assertArrayEquals(new boolean[] { true, false, true }, spinner.getSelected());
		assertEquals("Mon Wed ", ShadowToast.getTextOfLatestToast());
		assertEquals("Mon, Wed", spinner.getObject().getText().toString());
		assertEquals("selected ", Caller.events);

		// Ticking Tue and then pressing Cancel leaves the selection as it was and adds only a
		// cancelled event.
		press(touchAndTick(1), DialogInterface.BUTTON_NEGATIVE);
		assertArrayEquals(new boolean[] { true, false, true }, spinner.getSelected());
		assertEquals("selected cancelled ", Caller.events);

		spinner.setShowToastMessage(false);
		ShadowToast.reset();
		// Starting from {true, false, true}, unticking Wed gives {true, false, false}; with toasts
		// off, none is shown.
		press(touchAndTick(2), DialogInterface.BUTTON_POSITIVE);
		assertArrayEquals(new boolean[] { true, false, false }, spinner.getSelected());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingSelectedTicksTheItems() {
		showDays();
		spinner.setSelected(new boolean[] { false, true, true });
		assertEquals("Tue, Wed", spinner.getObject().getText().toString());
		assertArrayEquals(new boolean[] { false, true, true }, spinner.getSelected());
		// Opens the dialog without ticking anything, so the list's checks show only what
		// setSelected set.
		ListView list = touchAndTick().getListView();
		assertEquals("false true true", list.isItemChecked(0) + " " + list.isItemChecked(1) + " " + list.isItemChecked(2));
	}
}
