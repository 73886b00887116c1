/*
 * Static shortcuts that pass a title to TimeLogger.log or Tracker.track; the private constructor
 * prevents instances.
 */
package com.ixrevo;

import com.ixrevo.framework.debug.TimeLogger;
import com.ixrevo.framework.debug.Tracker;

public class DebugUtil{
	
	public static void time(String title){
		TimeLogger.log(title);
	}
	public static void track(String title){
		Tracker.track(title);
	}
	
	private DebugUtil(){
		
	}
}
