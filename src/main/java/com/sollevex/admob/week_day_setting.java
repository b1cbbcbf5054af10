package com.sollevex.admob;

import android.app.Activity;

/** The screen where the active week days are set; the time table screen opens it when none is active. */
public class week_day_setting extends Activity {
}
