// Stand-in for the SDK core's signed-in user.
package com.s1.lib.plugin.leisure.interfaces;

public interface UserInterface {
	Object getExtendValue(String key);
}
