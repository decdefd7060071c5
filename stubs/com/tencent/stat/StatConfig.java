// Stand-in for Tencent MTA's settings: kept, logged with the events.
package com.tencent.stat;

public class StatConfig {
	static boolean debug;
	static StatReportStrategy strategy;
	static boolean autoExceptionCaught;

	public static void setDebugEnable(boolean enable) {
		debug = enable;
	}

	public static void setStatSendStrategy(StatReportStrategy reportStrategy) {
		strategy = reportStrategy;
	}

	public static void setAutoExceptionCaught(boolean caught) {
		autoExceptionCaught = caught;
	}
}
