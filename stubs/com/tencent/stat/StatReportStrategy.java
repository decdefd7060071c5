// Stand-in for Tencent MTA's report strategies.
package com.tencent.stat;

public enum StatReportStrategy {
	INSTANT
}
