/*
 * Static helpers for the Lua side of a Cocos2d-x game, all working against one Activity that
 * initialize stores; nearly every method dereferences it, so initialize must run first. Device and
 * environment queries return plain values or JSON strings. Results meant for Lua are queued onto
 * the GL thread through callLua or callLuaGlobal, while dialogs and intents are moved to the UI
 * thread with runOnUiThread. Shared preferences hold the exit time, the first uid time and a
 * time-cheat value. GlobalVar carries the state that setGameStatus writes and that the SDK
 * callback in Initialize reads.
 */
package com.ixsanor.apps.zoo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixsanor.apps.zoo.config.SPKey;
import com.ixsanor.apps.zoo.mta.MTAId;
import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.net.JsonLoader;
import com.ixsanor.apps.zoo.util.ActivityUtil;
import com.ixsanor.apps.zoo.util.APKInstaller;
import com.ixsanor.apps.zoo.util.FileUtil;
import com.ixsanor.apps.zoo.util.IdUtil;
import com.ixsanor.apps.zoo.util.Logger;
import com.ixsanor.apps.zoo.util.NetworkUtil;
import com.dornero.android.Skynet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class GlobalFunctions {
	/**
	 * Set by initialize; methods that use it throw NullPointerException before then, and only
	 * showToast checks it for null.
	 */
	static Activity activity = null;

	public static void initialize(Activity activity){
		GlobalFunctions.activity = activity;
	}

	/**
	 * Hashes data with MD5 and writes each digest byte as two lowercase hex digits, high nibble
	 * first, so the 16-byte digest becomes 32 characters; returns an empty string if the digest
	 * cannot be created.
	 */
	public static final String MD5(byte[] data)
	{
		String md5 = "";
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);
			byte[] digest = messageDigest.digest();
			int j = digest.length;
			char[] hexChars = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = digest[i];
				int m = k + 1;
				// The byte is sign-extended to int before the shift, so the mask is required: 0xA3
				// becomes 0xFFFFFFA3, shifting by 4 gives 0x0FFFFFFA, and masking leaves 0xA,
				// written as 'a'.
				hexChars[k] = hexDigits[(0xF & byte0 >>> 4)];
				k = m + 1;
				hexChars[m] = hexDigits[(byte0 & 0xF)];
			}
			md5 = new String(hexChars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5;
	}

	/**
	 * Takes the MD5 hex of the first signing certificate of the running package; any exception,
	 * including an empty signatures array, leaves the empty string.
	 */
	public static String getSignatureString() {
		String signatureString = "";
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(),
							PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			signatureString = MD5(sign.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signatureString;
	}

	/**
	 * All getters run inside the try, so if any of them throws, the whole result is an empty
	 * string rather than partial JSON.
	 */
	public static String getEnvStatus() {
		String envStatus = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("deviceId", getDeviceId());
			jsonObject.put("deviceName", Build.MODEL);
			jsonObject.put("sdCardExist", checkSdCardExist());
			jsonObject.put("sdCardAvailableSize", getSdCardAvailableSize());
			jsonObject.put("simCardExist", checkSimCardExist());
			jsonObject.put("providersCode", getProvidersCode());
			envStatus = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return envStatus;
	}

	/**
	 * Sends Skynet's sound, channel and operator flags plus the package name to the Lua global
	 * setSDKStatus; both shown callers invoke it only after Skynet reports that initialization is
	 * complete.
	 */
	public static void setSDKStatus(){
		int soundStatus = Skynet.getSoundStatus();
		String channelId = Skynet.getChannelId();
		Boolean isOperatorVersion = Skynet.isOperaterVersion();
		String sdkStatus = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("soundStatus",soundStatus);
			jsonObject.put("channelId",channelId);
			jsonObject.put("isOperatorVersion",isOperatorVersion);
			jsonObject.put("packageName",activity.getPackageName());
			sdkStatus = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		callLuaGlobal("setSDKStatus",sdkStatus);
	}

	public static boolean checkSdCardExist() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static float getSdCardAvailableSize() {
		float size = 0;
		if (checkSdCardExist()) {
			// 取得sdcard文件路径
			File path = Environment.getExternalStorageDirectory();
			// The product is computed in long and divided with integer division before it widens
			// to float, so fractions are dropped: 262144 free blocks of 4096 bytes are 1073741824
			// bytes, which gives 1024.0.
			StatFs stat = new StatFs(path.getPath());
			// 获取block的SIZE
			long blockSize = stat.getBlockSize();
			// 可使用的Block的数量
			long availableBlocks = stat.getAvailableBlocks();
			// 计算出容量（单位是MB）
			size = availableBlocks * blockSize / 1024 / 1024;
		}
		return size;
	}


	/**
	 * Every SIM state other than absent, including unknown or locked, counts as a present card.
	 */
	public static boolean checkSimCardExist() {
		boolean simCardExist = false;
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telephonyManager.getSimState();
		simCardExist = simState != TelephonyManager.SIM_STATE_ABSENT;
		return simCardExist;
	}

	public static boolean checkWifiAvailable() {
		return NetworkUtil.isWifiAvailable(activity);
	}

	/**
	 * Holds the most recent toast so that a new message cancels it instead of queueing behind it.
	 */
	private static Toast toast = null;

	public static boolean checkNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(activity);
	}

	/**
	 * Unlike the dialog methods this does not switch threads, so it must be called from a thread
	 * with a Looper, as Toast.makeText requires.
	 */
	public static void showToast(String content) {
		if(toast != null){
			toast.cancel();
		}
		if (activity != null) {
			toast = Toast.makeText(activity, content, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Posts to the UI thread, logs a click event, then opens the SMS composer with no recipient
	 * and a prefilled message body.
	 */
	public static void share2SMS() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MTAProxy.trackCustomEvent(MTAId.SOCIAL_SMS_CLICK);
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO,
						smsToUri);
				intent.putExtra(
						"sms_body",
						"史上最精巧的消除游戏《消消宠》超萌来袭，超可爱的人物形象，超炫的战斗动画，带给你不一样的消除体验~"
								+ "  " + "http://game.example");
				activity.startActivity(intent);
			}
		});		
	}

	/**
	 * The dialog cannot be dismissed: confirming passes apkURL to APKInstaller, and declining
	 * calls exit, so the old version cannot be kept from this dialog.
	 */
	public static void showEnforceUpdateDialog(String apkURL) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						activity);
				dialog.setTitle("游戏有更新，点击确定下载");
				dialog.setIcon(R.drawable.icon);
				dialog.setCancelable(false);
				dialog.setPositiveButton("确 定",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						APKInstaller installHelper = new APKInstaller(activity);
						installHelper.start(apkURL);
					}
				});
				dialog.setNegativeButton("取 消",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}

				});
				dialog.create().show();				
			}
		});		
	}

	/**
	 * Same prompt, but declining calls the Lua function luaFuncId with an empty string; confirming
	 * starts the download and never calls it.
	 */
	public static void showNotEnforceUpdateDialog(String apkURL, int luaFuncId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						activity);
				dialog.setTitle("游戏有更新，点击确定下载");
				dialog.setIcon(R.drawable.icon);
				dialog.setCancelable(false);
				dialog.setPositiveButton("确 定",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						APKInstaller installHelper = new APKInstaller(activity);
						installHelper.start(apkURL);
					}
				});
				dialog.setNegativeButton("下次再说",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						callLua(luaFuncId,"");
					}
				});
				dialog.create().show();				
			}
		});		
	}

	/**
	 * Set before the exit dialog is posted and cleared only on cancel; confirming exits the
	 * process, so it stays set.
	 */
	static Boolean exitDialogFreeze = false; 

	public static void showExitDialog() {

		// Nothing happens until Skynet has finished initializing, and repeated calls are ignored
		// while a dialog is pending.
		if(Skynet.isSdkInitCompleted() && !exitDialogFreeze){
			exitDialogFreeze = true;  //防止连续点击
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Skynet.showExit(activity, new Skynet.ExitCallback() {
						@Override
						public void onExitConfirmed() {						
							exit();
						}

						@Override
						public void onExitCanceled() {
							exitDialogFreeze = false;
						}

					});
				}
			});
			
		}

	}

	/**
	 * commit writes synchronously, so the exit time reaches disk before System.exit(0) ends the
	 * process; apply queues an asynchronous write that may not finish in time.
	 */
	public static void exit() {
		// 记录退出时间
		SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
		Editor spEditor = sp.edit();
		long timestamp = System.currentTimeMillis();
		spEditor.putLong(SPKey.EXIT_TIME_MILLIS, timestamp);
		spEditor.commit();		

		//退出
		activity.finish();
		System.exit(0);
	}

	/**
	 * Runs on the GL thread, and the handle is released right after the call, so each luaFuncId
	 * can be answered only once.
	 */
	public static void callLua(final int luaFuncId, final String content) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, content);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
			}
		});
	}

	/**
	 * Nothing is released here, so one global name can be called any number of times.
	 */
	public static void callLuaGlobal(final String luaFunctionName, final String content) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName,content);
			}
		});
	}

	/**
	 * Marks Lua as ready in GlobalVar; an empty or null uid is replaced with the fixed value
	 * "9999999999".
	 */
	public static void setGameStatus(String gameMode, String uid, int passAmount) {
   		if (TextUtils.isEmpty(uid)) { // 如果传入的uid为空，也设置为“9999999999”
			uid = "9999999999";
		}
		GlobalVar.luaInitialized = true;
		GlobalVar.gameMode = gameMode;
		GlobalVar.uid = uid;
		//记录
		SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
		Editor spEditor = sp.edit();
		// The uid creation time is written only while the stored value is still 0, so later calls
		// keep the first timestamp.
		long uidCreateTimestamp = sp.getLong(SPKey.UID_CREATE_TIMESTAMP, 0);
		if (uidCreateTimestamp == 0) {
			uidCreateTimestamp = System.currentTimeMillis();
			spEditor.putLong(SPKey.UID_CREATE_TIMESTAMP, uidCreateTimestamp);
			spEditor.commit();
		}

		//SDK状态
		if(Skynet.isSdkInitCompleted()){
			// If the SDK finished first, its status goes out now; otherwise Initialize's
			// onSdkInitializeCompleted sends it, because luaInitialized is already true.
			setSDKStatus();
		}

		//回流活动
		if(GlobalVar.huiliuContent != null){
			callLuaGlobal("setHuiliuStatus",GlobalVar.huiliuContent);
		}
	}

	public static void initTimeCheatStatus(){
		SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
		Editor spEditor = sp.edit();
		spEditor.putLong(SPKey.TIME_CHEAT_TIMESTAMP,0);
		spEditor.commit();
	}

	/**
	 * Returns the stored time-cheat timestamp, 0 if never set or after initTimeCheatStatus,
	 * widened to float.
	 */
	public static float getTimeCheatStatus(){
		SharedPreferences sp = ActivityUtil.getSharedPreferences(activity);
		long time = sp.getLong(SPKey.TIME_CHEAT_TIMESTAMP,0);
		return time;
	}

	/**
	 * Returns the telephony device id, or "unkown_id" when it is null.
	 */
	public static String getDeviceId() {
		String deviceId = "unkown_id";
		TelephonyManager phoneMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneMgr.getDeviceId() != null) {
			deviceId = phoneMgr.getDeviceId();
		}
		return deviceId;
	}

	public static String getMacAddress() {
		return IdUtil.getMacAddress(activity);		
	}

	/**
	 * Falls back from the telephony id to ANDROID_ID, then to the Wi-Fi MAC address, and finally
	 * to a random UUID if all are empty or an exception cut the chain short; nothing is stored, so
	 * the random value differs on every call.
	 */
	public static String getDeviceUniqueId(){
		String uuid = "";
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			uuid = tm.getDeviceId();
			if (TextUtils.isEmpty(uuid)) {
				uuid = Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID);
			}
			if (TextUtils.isEmpty(uuid)) {
				WifiManager wifi = (WifiManager) activity.getSystemService(
						Context.WIFI_SERVICE);
				uuid = wifi.getConnectionInfo().getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();			
		} 
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
		}
		return uuid;
	}

	/**
	 * Maps the subscriber id prefix to "1", "2" or "3" for the listed prefixes, "0" for any other
	 * and "-1" when no id is available; for example "46001..." gives "2".
	 */
	public static String getProvidersCode() {
		TelephonyManager telephonyManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String providersCode = "";
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI != null) {

			Logger.d(IMSI);

			if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
					|| IMSI.startsWith("46007")) {
				providersCode = "1"; // 移动
			} else if (IMSI.startsWith("46001")) {
				providersCode = "2"; // 联通
			} else if (IMSI.startsWith("46003")) {
				providersCode = "3"; // 电信
			} else {
				providersCode = "0";
			}
		}else{
			providersCode = "-1";
		}
		return providersCode;
	}

	public static String getPackageVersion() {
		return ActivityUtil.getVersionName(activity);
	}

	public static String getChannelId() {
		return "";
	}

	public static void deleteFileOrDir(String dirPath) {
		File file = new File(dirPath);
		FileUtil.deleteFile(file);
	}

	public static void createDir(String dirPath) {
		File file = new File(dirPath);
		FileUtil.createDir(file);
	}

	/**
	 * 复制文件
	 * @param fromFilePath
	 * @param toFilePath
	 */
	public static void copyFile(String fromFilePath, String toFilePath){
		// A missing source is logged and skipped; an IOException is only printed, so the caller
		// cannot tell that a copy failed.
		File fromFile = new File(fromFilePath);

		if(!fromFile.exists()) {
			Logger.d("文件不存在");
			return;
		}

		// try-with-resources closes both streams even when a read or a write throws.
		try(FileInputStream fileInputStream = new FileInputStream(fromFilePath);
			FileOutputStream fileOutputStream = new FileOutputStream(toFilePath)){

			byte[] buffer = new byte[4096];
			int byteread = 0; // 读取的字节数
			while ((byteread = fileInputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, byteread);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制文件夹
	 * @param sourceDir
	 * @param targetDir 以"/"结尾的目标目录
	 */
	public static void copyDir(String sourceDir, String targetDir){    
		// targetDir must end with "/" because child paths are joined by concatenation: targetDir
		// "out/" and file "a.png" give "out/a.png", while "out" would give "outa.png".
		File sourceFile = new File(sourceDir);    

		if(!sourceFile.exists()) {
			Logger.d("源目录不存在");
			return;
		}

		File targetFile = new File(targetDir);    

		//新建目标目录    
		if(!targetFile.exists()){
			targetFile.mkdirs();
		}    

		//获取源文件夹当前下的文件或目录    
		File[] files = sourceFile.listFiles();    
		// Subdirectories recurse with "/" appended to both paths, so the trailing-slash rule holds
		// at every level.
		for (int i = 0; i < files.length; i++) {    
			if (files[i].isDirectory()) {    
				//源文件    
				String dir1 = files[i].getPath();    
				//目标文件    
				String dir2 = targetDir + files[i].getName();    
				//准备复制的源文件夹    
				copyDir(dir1 + "/", dir2 + "/");    
			} 
			else{
				String file1 = files[i].getPath();    
				String file2 = targetDir + files[i].getName();    
				//复制文件    
				copyFile(file1, file2);    
			} 
		}  
	}    

	/**
	 * The request runs on a new background thread so network I/O stays off the UI thread; the
	 * return value of JsonLoader.load is discarded.
	 */
	public static void report(final String url, final String data) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("params", data);
						JsonLoader.load(url, params);
					}
				}).start();
			}
		});
	}

}
