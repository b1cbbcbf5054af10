/*
 * Shows and edits one student's weekly timetable, stored in the SQLite file classtime.db. The
 * Activity callbacks build a process-wide BA once, wait until the layout has a measured size, and
 * then raise activity_create and activity_resume. Those events reach the static _activity_create.
 * It opens the database, fills the subject list, builds the table from the active week days in
 * _clearall_click, and fills it in _load_timetable. Tapping a cell loads the day, period and
 * subject labels. Picking a subject then inserts or updates that cell, and a long press on delete
 * removes it. Both saving and deleting rebuild and reload the whole table.
 */
package com.sollevex.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class time_table_setting extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. The static event subs reach every view through it. It is set in
	 * onCreate and onResume, and cleared in onPause unless dontPause is set.
	 */
	public static time_table_setting mostCurrent;
	/**
	 * Stops WaitForLayout from running afterFirstLayout more than once per creation; it is reset
	 * to false in each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed on as the
	 * firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA that outlives activity recreation; onCreate builds it only while it is still
	 * null.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to the last instance that paused without finishing, so the next onCreate can
     * finish it if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
/**
 * Connection shared by every query here; created in _process_globals and opened in
 * _sql_initialize.
 */
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
/**
 * Active week-day names in column order. Index j is table column j, and _table1_cellclick and
 * _load_timetable both map columns to day names through this array.
 */
public static String[] _spinarr_week = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.sollevex.admob.main _main = null;
public com.sollevex.admob.menu_after_name_select _menu_after_name_select = null;
public com.sollevex.admob.subject_setting _subject_setting = null;
public com.sollevex.admob.search_form _search_form = null;
public com.sollevex.admob.ad_view_1 _ad_view_1 = null;
public com.sollevex.admob.new_agenda_by_name _new_agenda_by_name = null;
public com.sollevex.admob.notepad_add_view _notepad_add_view = null;
public com.sollevex.admob.list_agenda_name _list_agenda_name = null;
public com.sollevex.admob.menu_frm _menu_frm = null;
public com.sollevex.admob.notepad_list _notepad_list = null;
public com.sollevex.admob.agenda_all_graph_view _agenda_all_graph_view = null;
public com.sollevex.admob.agenda_setting _agenda_setting = null;
public com.sollevex.admob.charts _charts = null;
public com.sollevex.admob.charts_view _charts_view = null;
public com.sollevex.admob.graph_view_student _graph_view_student = null;
public com.sollevex.admob.menu_setting _menu_setting = null;
public com.sollevex.admob.name_select_menu _name_select_menu = null;
public com.sollevex.admob.name_settings _name_settings = null;
public com.sollevex.admob.starter _starter = null;
public com.sollevex.admob.week_day_setting _week_day_setting = null;
/**
 * Built anew in _globals and initialized again on every _clearall_click, which discards the
 * previous grid.
 */
public com.sollevex.admob.table _table1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_save = null;
/**
 * Together with _lbl_period and _lbl_student_name, this label's text forms the (week_day, Period,
 * stud_name) key that save and delete use.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbl_week_day = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btm_delete = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lst_subject = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_subject = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_period = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lst_view_period = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_student_name = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_add_row = null;
/**
 * Receives the clicked row plus one, next to _lbl_period, which receives the row itself.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbl_period_no_vis = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview_help = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds processBA and sets the device scale. Later
		// creations instead finish a still-living earlier instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.sollevex.admob", "com.sollevex.admob.time_table_setting");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (time_table_setting).");
				p.finish();
			}
		}
        // Kept paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity-level BA so nothing reaches a stale activity before
        // afterFirstLayout builds a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The 5 ms layout poll is scheduled here only when the starter helper returns true; wl is
        // also handed to that helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms until the layout has a nonzero width. It then pins the layout
	 * params to the measured size, so percent-based sizing in activity_create sees real
	 * dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			//retry until the layout has been measured
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the call so any poll still queued returns at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout.
        if (this != mostCurrent)
			return;
		// The activity-level BA is tied to this layout, and a weak reference to it is shared
		// through processBA.
		activityBA = new BA(this, layout, processBA, "com.sollevex.admob", "com.sollevex.admob.time_table_setting");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
		// In shell mode, extra SHELL (first time only) and CREATE events go out, and the activity
		// wrapper is reinitialized before globals are set up.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.sollevex.admob.time_table_setting", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before _globals creates the view wrappers, and both must be
        // ready before activity_create loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (time_table_setting) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have let another instance replace this one; in that case resume is
		// not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (time_table_setting) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so items added
        // during create get shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The list is created lazily; onCreateOptionsMenu turns each item into a menu entry.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; any reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem BA_item : menuItems) {
			MenuItem menuItem = menu.add(BA_item.title);
			if (BA_item.drawable != null) 
				menuItem.setIcon(BA_item.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (BA_item.addToBar) {
				        Class<?> c = Class.forName("android.view.MenuItem");
			            Method m = c.getMethod("setShowAsAction", int.class);
			            m.invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul, and a click raises the name followed by
			// "_click".
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(BA_item.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; every other item goes to the default handler.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return time_table_setting.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The subExists lookup runs once and is cached in a Boolean field.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled asynchronously: the key is consumed at
			// once and the posted runnable may call finish afterwards.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run the keypress sub synchronously. A false result falls through to
				// the default handling.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean handled =(Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result counts as handled, just like true.
			if (handled == null || handled)
				return true;		
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Raises activity_keypress and maps its result to whether the key was consumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =(Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Null or true means consumed. False on the back key finishes the activity; false on
			// any other key reports the key as not handled.
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run, _activity is null and no pause event is raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (time_table_setting) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (time_table_setting) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clearing the reference means a later onCreate has no earlier instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // ResumeMessage raises activity_resume after onResume has returned. During first creation,
        // afterFirstLayout raises resume instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the resume if another instance became current, or this one paused again, after
			// the message was posted.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (time_table_setting) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The result goes first to processBA and then to any registered hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission, with the permission name and
        // whether it was granted.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
	
public static void initializeProcessGlobals() {
    try {
		 // The process globals live in the package's main class and are called through reflection.
		 // Any failure is rethrown as a RuntimeException, which aborts creation.
		 Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}

/**
 * The order of steps matters: the layout binds the view wrappers, the database is opened before
 * any query, and _clearall_click builds the grid before _load_timetable fills it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("time_table_sett",mostCurrent.activityBA);
// The background bitmap is loaded at the size of the full screen (100% by 100%).
mostCurrent._activity.SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"backgroung.png",anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)).getObject());
// The label first receives starter's _name_id; _load_timetable swaps it for the matching name from
// name_setting.
mostCurrent._lbl_student_name.setText(BA.ObjectToCharSequence(mostCurrent._starter._name_id));
mostCurrent._imageview_help.setBitmap(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"questian.png").getObject());
mostCurrent._lst_subject.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_sql_initialize();
_load_subject();
// The subject list stays hidden until the subject label is tapped.
mostCurrent._lst_subject.setVisible(anywheresoftware.b4a.keywords.Common.False);
_clearall_click();
_load_timetable();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btm_delete_click() throws Exception{
// A short press only shows a hint; the row is deleted by the long click.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Press long to delete"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btm_delete_longclick() throws Exception{
// Deletion needs all three key labels to be non-empty, which normally means a cell was tapped
// first.
if ((mostCurrent._lbl_week_day.getText()).equals("") == false && (mostCurrent._lbl_period.getText()).equals("") == false && (mostCurrent._lbl_student_name.getText()).equals("") == false) { 
// Removes the row that matches day, period and student. The grid is then cleared, rebuilt and
// reloaded so it reflects the database.
_sql1.ExecNonQuery2("delete from TIME_TABLE where week_day= ? and Period=? and stud_name=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{mostCurrent._lbl_week_day.getText(),mostCurrent._lbl_period.getText(),mostCurrent._lbl_student_name.getText()}));
mostCurrent._table1._clearall();
_clearall_click();
_load_timetable();
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please choose a subject from below table"),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
public static String  _btn_add_row_click() throws Exception{
String _str_select = "";
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _maxper = 0;
_str_select = "";
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_maxper = 0;
// The number of active week days sets how many empty cells the new row gets. For example, 5 valid
// days add a row of five empty strings.
_str_select = "select count(*) as maxper from week_days where valid=1";
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery(_str_select));
if (_rs.getRowCount()>0) { 
_rs.NextRow();
_maxper = _rs.GetInt(_rs.GetColumnName((int) (0)));
 }else {
// Falls back to one column when the count query returns no row.
_maxper = (int) (1);
 };
_rs.Close();
_initialize_subject(_maxper);
return "";
}
public static String  _btn_save_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
int _count = 0;
String _str_select = "";
String _str_execute = "";
String[] _params = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_count = 0;
_str_select = "";
_str_execute = "";
// Counts the rows that already exist for the key from the last cell click to decide between insert
// and update.
_str_select = "select count(*) as maxper from TIME_TABLE where week_day= ? and Period=? and stud_name=? ";
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery2(_str_select,new String[]{mostCurrent._lbl_week_day.getText(),mostCurrent._lbl_period.getText(),mostCurrent._lbl_student_name.getText()}));
if (_rs.getRowCount()>0) { 
_rs.NextRow();
_count = _rs.GetInt(_rs.GetColumnName((int) (0)));
 };
//insert a new cell or overwrite the subject of an existing one
if (_count==0) { 
// The positional insert relies on the table's column order: student, week day, period, subject.
_str_execute = "Insert into time_table values( ?, ?, ?,? ) ";
_params = new String[]{mostCurrent._lbl_student_name.getText(),mostCurrent._lbl_week_day.getText(),mostCurrent._lbl_period.getText(),mostCurrent._lbl_subject.getText()};
 }else {
_str_execute = "update time_table set  Subject=? where week_day= ? and Period=? and stud_name=?  ";
// The parameter order must follow the placeholders: the new subject first, then the three key
// values.
_params = new String[]{mostCurrent._lbl_subject.getText(),mostCurrent._lbl_week_day.getText(),mostCurrent._lbl_period.getText(),mostCurrent._lbl_student_name.getText()};
 };
_sql1.ExecNonQuery2(_str_execute,anywheresoftware.b4a.keywords.Common.ArrayToList(_params));
// After writing, the whole grid is rebuilt from the database.
mostCurrent._table1._clearall();
_clearall_click();
_load_timetable();
return "";
}
public static String  _clearall_click() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _str_select = "";
int _i = 0;
int _margintop = 0;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_str_select = "";
// Reads the active days in query order. _i ends as their count and becomes the table's column
// count.
_str_select = "select * from week_days where valid=1";
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery(_str_select));
if (_rs.getRowCount()>0) { 
_i = 0;
_i = (int) (0);
while (_rs.NextRow()) {
// For example, five valid days fill indexes 0 to 4 with their day_name values, and _i ends at 5.
// Indexes 5 and 6 keep their earlier contents, which are empty strings after _globals.
mostCurrent._spinarr_week[_i] = _rs.GetString("day_name");
_i = (int) (_i+1);
 }
;
_rs.Close();
// The table is placed 10 pixels below the save button, at full screen width and 80% of screen
// height.
_margintop = (int) ((mostCurrent._btn_save.getTop()+mostCurrent._btn_save.getHeight())+10);
mostCurrent._table1._initialize(mostCurrent.activityBA,time_table_setting.getObject(),"Table1",_i);
mostCurrent._table1._addtoactivity(mostCurrent._activity,(int) (0),_margintop,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
mostCurrent._table1._setheader(mostCurrent._spinarr_week);
//column width depends on the number of active week days
if (_i==5) { 
mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),mostCurrent.activityBA)});
 }else if(_i==4) { 
mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA)});
 }else if(_i==6) { 
mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)});
 }else if(_i==7) { 
mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.28),mostCurrent.activityBA)});
 }else if(_i==2) { 
mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)});
 }else if(_i==3) { 
mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (33.33),mostCurrent.activityBA)});
 }else {
mostCurrent._table1._setcolumnswidths(new int[]{anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)});
 };
 }else {
_rs.Close();
// With no active days, the table is not built; a toast asks the user to choose some and
// week_day_setting is opened.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Please select the active week days"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)("week_day_setting"));
 };
return "";
}
/**
 * Runs on every activity creation, before activity_create, so each instance starts with fresh
 * wrappers and a day array reset to seven empty strings.
 */
public static String  _globals() throws Exception{
mostCurrent._table1 = new com.sollevex.admob.table();
mostCurrent._btn_save = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._spinarr_week = new String[(int) (7)];
java.util.Arrays.fill(mostCurrent._spinarr_week,"");
mostCurrent._lbl_week_day = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btm_delete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lst_subject = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lbl_subject = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbl_period = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lst_view_period = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lbl_student_name = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_add_row = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_period_no_vis = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imageview_help = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
public static String  _imageview_help_click() throws Exception{
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Touch on the table below and choose a subject"),BA.ObjectToCharSequence("Tool Tip"),processBA);
return "";
}
public static String  _initialize_subject(int _maxper) throws Exception{
//adds an empty row with one cell per active week day
switch (_maxper) {
case 1: {
mostCurrent._table1._addrow(new String[]{""});
 break; }
case 2: {
mostCurrent._table1._addrow(new String[]{"",""});
 break; }
case 3: {
mostCurrent._table1._addrow(new String[]{"","",""});
 break; }
case 4: {
mostCurrent._table1._addrow(new String[]{"","","",""});
 break; }
case 5: {
mostCurrent._table1._addrow(new String[]{"","","","",""});
 break; }
case 6: {
mostCurrent._table1._addrow(new String[]{"","","","","",""});
 break; }
case 7: {
mostCurrent._table1._addrow(new String[]{"","","","","","",""});
 break; }
}
;
return "";
}
public static String  _lbl_period_click() throws Exception{
return "";
}
public static String  _lbl_subject_click() throws Exception{
// The list is hidden again after a subject is picked in _lst_subject_itemclick.
mostCurrent._lst_subject.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _load_subject() throws Exception{
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// The list is cleared first, so repeated calls do not duplicate entries; subjects are then added
// in name order.
mostCurrent._lst_subject.Clear();
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery("select * from subject order by name"));
while (_rs.NextRow()) {
mostCurrent._lst_subject.AddSingleLine(BA.ObjectToCharSequence(_rs.GetString("name")));
 }
;
_rs.Close();
return "";
}
public static String  _load_timetable() throws Exception{
String[] _columnarr = null;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
String _str_select = "";
int _maxper = 0;
int _count = 0;
int _i = 0;
anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs_data = null;
int _j = 0;
_columnarr = new String[(int) (7)];
java.util.Arrays.fill(_columnarr,"");
_rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
_str_select = "";
_maxper = 0;
_count = 0;
_i = 0;
// The student label may hold an id. When name_setting has that id, the label is replaced by the
// name, and the later queries in this method and all saves use the name.
_str_select = "Select name from name_setting where id=?";
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery2(_str_select,new String[]{mostCurrent._lbl_student_name.getText()}));
if (_rs.getRowCount()>0) { 
_rs.NextRow();
mostCurrent._lbl_student_name.setText(BA.ObjectToCharSequence(_rs.GetString2((int) (0))));
_rs.Close();
 };
// Adding zero makes max compare periods as numbers, so periods 1, 2 and 10 give 10 instead of 2.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery2("select max(period+0) as maxper from TIME_TABLE   where  stud_name in (?)",new String[]{mostCurrent._lbl_student_name.getText()}));
if (_rs.getRowCount()>0) { 
_rs.NextRow();
_maxper = _rs.GetInt(_rs.GetColumnName((int) (0)));
 }else {
_maxper = (int) (1);
 };
_rs.Close();
// The count of active days sets how many cells each row gets, matching the columns built in
// _clearall_click.
_rs = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery("select count(*) as maxper from week_days where valid=1"));
if (_rs.getRowCount()>0) { 
_rs.NextRow();
_count = _rs.GetInt(_rs.GetColumnName((int) (0)));
 }else {
_count = (int) (1);
 };
_rs.Close();
//one table row per period, filled column by column from the matching week day
{
// Rows run from 0 to _maxper inclusive, so table row i shows period i; for example, a maximum
// period of 3 gives 4 rows.
final int step64 = 1;
final int limit64 = _maxper;
_i = (int) (0) ;
for (;(step64 > 0 && _i <= limit64) || (step64 < 0 && _i >= limit64) ;_i = ((int)(0 + _i + step64))  ) {
_initialize_subject(_count);
_rs_data = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
// Fetches this student's entries for period i, keeping only days that exist in week_days. The
// period number is placed into the SQL text; the student name is bound as a parameter.
_rs_data = (anywheresoftware.b4a.sql.SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.ResultSetWrapper(), _sql1.ExecQuery2("Select t.* from week_days w,time_table t where w.day_name=t.week_day and period = "+BA.NumberToString(_i)+"  and stud_name=? order by week_day ",new String[]{mostCurrent._lbl_student_name.getText()}));
while (_rs_data.NextRow()) {
{
final int step74 = 1;
final int limit74 = (int) (_count-1);
_j = (int) (0) ;
// Each fetched row is compared with every active day name, and its subject goes into the column
// whose header matches. For example, a row for the day at index 2 fills cell (2, i).
for (;(step74 > 0 && _j <= limit74) || (step74 < 0 && _j >= limit74) ;_j = ((int)(0 + _j + step74))  ) {
if ((_rs_data.GetString("week_day")).equals(mostCurrent._spinarr_week[_j])) { 
_columnarr[_j] = _rs_data.GetString("Subject");
mostCurrent._table1._setvalue(_j,_i,_rs_data.GetString("Subject"));
 };
 }
};
 }
;
_rs_data.Close();
 }
};
return "";
}
public static String  _lst_subject_itemclick(int _position,Object _value) throws Exception{
// Picking a subject saves it at once, using the day and period labels from the last cell click.
mostCurrent._lbl_subject.setText(BA.ObjectToCharSequence(_value));
mostCurrent._lst_subject.setVisible(anywheresoftware.b4a.keywords.Common.False);
_btn_save_click();
return "";
}
public static String  _lst_view_period_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lbl_period.setText(BA.ObjectToCharSequence(_value));
mostCurrent._lst_view_period.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process. The connection object is created here but opened only in _sql_initialize.
_sql1 = new anywheresoftware.b4a.sql.SQL();
return "";
}
public static String  _sql_initialize() throws Exception{
try {
//copy the bundled database on first run
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"classtime.db")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"classtime.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"classtime.db");
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"classtime.db",anywheresoftware.b4a.keywords.Common.True);
 }else {
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"classtime.db",anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			// A failure is recorded and logged, not rethrown, so activity_create goes on to the
			// queries that follow.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("019660820",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _table1_cellclick(int _col,int _row) throws Exception{
// Clicking an empty cell keeps the subject already shown in the label.
if ((mostCurrent._table1._getvalue(_col,_row)).equals("") == false) { 
mostCurrent._lbl_subject.setText(BA.ObjectToCharSequence(mostCurrent._table1._getvalue(_col,_row)));
 };
// The period is the zero-based row index, the same number _load_timetable uses as period for row
// i.
mostCurrent._lbl_period.setText(BA.ObjectToCharSequence(_row));
mostCurrent._lbl_period_no_vis.setText(BA.ObjectToCharSequence(_row+1));
// The column index selects the day name from the header array.
mostCurrent._lbl_week_day.setText(BA.ObjectToCharSequence(mostCurrent._spinarr_week[_col]));
// Briefly flashes the subject label from gray to transparent over 300 ms.
mostCurrent._lbl_subject.SetColorAnimated((int) (300),anywheresoftware.b4a.keywords.Common.Colors.Gray,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
return "";
}
public static String  _table1_headerclick(int _col) throws Exception{
// A header click sets only the day label; the period and subject labels keep their values.
mostCurrent._lbl_week_day.setText(BA.ObjectToCharSequence(mostCurrent._spinarr_week[_col]));
return "";
}
}
