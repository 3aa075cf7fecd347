/*
 * Holds a process-wide static map from id strings to activities; registering an id again replaces
 * the earlier entry.
 */
package org.selrivo;

import android.app.Activity;

import java.util.HashMap;

public class ActivityRegistry {

	private static HashMap activities = new HashMap();
	
	public static void register(String activityId, Activity a) {
	    activities.put(activityId, a);
	}
	
	
}
