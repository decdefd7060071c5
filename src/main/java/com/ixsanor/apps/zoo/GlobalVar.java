/*
 * Static state written by GlobalFunctions.setGameStatus and read by the SDK callback in
 * Initialize.
 */
package com.ixsanor.apps.zoo;

public class GlobalVar {
	public static boolean luaInitialized = false;
	public static String gameMode = "offline";
	public static String uid = "";
	public static int passAmount = 0;  	//通关的关数
	public static String huiliuContent = null;  //回流活动的content字段
}
