/*
 * Downloads an APK from a URL into the app's private files directory, then opens the system
 * package installer on it while a horizontal progress dialog is shown. start() builds the dialog
 * and starts a background download thread. The thread reports through sendMsg with codes 0
 * (started), 1 (chunk written), 2 (finished) and -1 (failed) to a Handler, which does all dialog
 * work, installs on success and offers retry or exit on failure. bytesLoaded and bytesTotal are
 * written by the download thread and read by the handler, and start() must run first because it
 * creates progressDialog.
 */
package com.ixsanor.apps.zoo.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ixsanor.apps.zoo.GlobalFunctions;
import com.ixsanor.apps.zoo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class APKInstaller {
	
	Context context = null;	
	private ProgressDialog progressDialog;
	private String cachePath = "";
	private String apkURL = "";
	private int bytesLoaded = 0;
	private int bytesTotal = 0;
	
	public APKInstaller(Context context) {
		this.context = context;
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String dir = sdcardPath+"/njhy";
		GlobalFunctions.createDir(dir);
		// The download target lives under the internal files directory, and any file left from an
		// earlier run is deleted so each installer instance starts empty.
		cachePath = new File(context.getFilesDir(), "zoo.apk").getAbsolutePath();
		File temp = new File(cachePath);
		if (temp.exists()) {
			temp.delete();
		}
	}

	public void start(String url) {
		apkURL = url;
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("版本升级");
		progressDialog.setMessage("正在下载中，请稍候");
		progressDialog.setProgress(0);
		progressDialog.setCancelable(false);
		progressDialog.show();
		downloadApk();
	}

	private void downloadApk() {
		new Thread() {
			public void run() {
				HttpURLConnection conn = null;
				InputStream inputS = null;
				OutputStream outputS = null;
				try {
					URL url = new URL(apkURL);
					conn = (HttpURLConnection) url.openConnection();
					inputS = conn.getInputStream();
					// getContentLength() gives -1 when the server sends no length, which the
					// handler's progress guard absorbs.
					bytesTotal = conn.getContentLength();
					File file = new File(cachePath);
					outputS = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					sendMsg(0);
					// The loop ends when read() returns -1 at end of stream; a zero-length read
					// also ends it.
					while (true) {
						int len = inputS.read(buffer);
						if (len > 0) {
							outputS.write(buffer, 0, len);
							bytesLoaded += len;
							// One progress message is posted per chunk of up to 1024 bytes.
							sendMsg(1);
						} else {
							break;
						}
					}
					inputS.close();
					outputS.close();
					// The file is made readable by all users because the installer runs in another
					// process and cannot otherwise read this app's private files.
					file.setReadable(true, false);
					sendMsg(2);
				} catch (Exception e) {
					e.printStackTrace();
					try {
						if (outputS != null) {
							outputS.close();
						}
						if (inputS != null) {
							inputS.close();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					if (conn != null) {
						conn.disconnect();
					}
					sendMsg(-1);
				}
			}
		}.start();
	}

    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }
    
    private void installApk() {
    	File temp = new File(cachePath);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(temp), "application/vnd.android.package-archive");
		context.startActivity(intent);
    }
    
    private void showRetryDialog() {
    	AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("提 示");
		dialog.setMessage("网络不给力，请点击  重试  按钮再次加载！");
		dialog.setIcon(R.drawable.icon);
		dialog.setCancelable(false);
		dialog.setNegativeButton("退 出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Quits the whole process rather than just closing the dialog.
				System.exit(0);
			}
		});
		dialog.setPositiveButton("重 试", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The counters are reset before retrying because bytesLoaded only accumulates, and
				// stale totals would skew the new progress.
				bytesLoaded = 0;
				bytesTotal = 0;
				progressDialog.setProgress(0);
				downloadApk();
			}
		});
		dialog.create().show();
    }

	/**
	 * This Handler has no explicit Looper, so it binds to the thread that constructs the
	 * APKInstaller, which must therefore be one with a Looper, such as the UI thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressDialog.setMax(100);
				break;
				
			case 1:
				// Content length may be unknown (-1) or under 100 bytes
				if (bytesTotal / 100 > 0) {
					// Progress is a percentage from integer division, e.g. bytesTotal 250000 gives
					// a step of 2500, so bytesLoaded 125000 shows 50.
					int progress = bytesLoaded/(bytesTotal/100);
					progressDialog.setProgress(progress);
				}
				break;
				
			case 2:
				progressDialog.cancel();
				progressDialog = null;
				installApk();
				break;
				
			default:
				showRetryDialog();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
}
