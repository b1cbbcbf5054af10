package com.sollevex.admob;

/** The app's main module: the process globals of each module are set once per process. */
public class main {
	private static boolean processGlobalsRun = false;

	public static void initializeProcessGlobals() {
		if (main.processGlobalsRun == false) {
			main.processGlobalsRun = true;
			try {
				time_table_setting._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
