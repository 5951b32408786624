package com.GaltaVia.iWhizTab;

import android.util.Log;

/**
 * Values shared by the drawing activity, its view and its toolbars.
 */
public class iWhizTabCommon {

	/**
	 * 0 = space (BOMA) handles, 1 = net (carpet) handles, 3 = flowchart editor with its own toolbar.
	 */
	public static int ApplicationMode = 0;

	/**
	 * How a wait for a tap was ended from the instruction window.
	 */
	public enum ExitMode { DONE, CANCEL }

	/**
	 * Resource id of the given type and name in the R class of packageName, or 0 when there is none.
	 */
	public static int getResourseIdByName(String packageName, String type, String name) {
		try {
			// Reads packageName.R$type.name by reflection. For example, ("…", "id",
			// "relative_toolbar") reads the field relative_toolbar of R$id.
			return Class.forName(packageName + ".R$" + type).getField(name).getInt(null);
		} catch (Exception e) {
			// Any failure, whether a missing class or field or an unreadable value, is logged and
			// yields 0.
			Log.e("iWhiz", "getResourseIdByName: " + type + "/" + name + " " + e.toString());
			return 0;
		}
	}
}
