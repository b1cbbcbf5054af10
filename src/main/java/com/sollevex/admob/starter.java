package com.sollevex.admob;

/** The Starter module: its process globals outlive the screens. */
public class starter {
	/** The id in name_setting of the student chosen on the name screen; empty until then. */
	public static String _name_id = "";
}
