/*
 * Static bridge between the game scripts, reached through GlobalFunctions.callLuaGlobal, and the
 * WeChat SDK for opening WeChat and sharing. initialize() must be called with an Activity before
 * open() or share(), since both post their work to that activity's UI thread. share() parses a
 * JSON request, builds the media message, decodes a thumbnail on a worker thread and sends the
 * request through a UI-thread Handler. The static scene and needNotify fields remember the last
 * share, so handleShareSuccess, called later from WXEntryActivity, can report which kind of share
 * succeeded. Failure paths send RESUME_GAME back to the scripts.
 */
package com.ixsanor.apps.zoo.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.ixsanor.apps.zoo.GlobalFunctions;
import com.ixsanor.apps.zoo.mta.MTAId;
import com.ixsanor.apps.zoo.mta.MTAProxy;
import com.ixsanor.apps.zoo.util.BitmapUtil;
import com.ixsanor.apps.zoo.util.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class WeixinProxy {

    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    static IWXAPI api = null;
    static Activity activity = null;
    /**
     * Every share() overwrites this, so it always reflects the most recent share request.
     */
    static int scene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Set from each share request and cleared after one success notification, so repeated success
     * callbacks report only once.
     */
    static boolean needNotify = false;

    public static void initialize(Activity activity) {
        WeixinProxy.activity = activity;
    }

    public static void open() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh api instance is created and registered on every open or share.
                registerApp();

                if (!api.isWXAppInstalled()) {
                    // The scripts are told to resume because no share or app switch follows.
                    GlobalFunctions.callLuaGlobal("sendMessage", "RESUME_GAME");
                    GlobalFunctions.showToast("您尚未安装微信客户端");
                } else {
                    api.openWXApp();
                }
            }
        });
    }

    public static void share(final String jsonStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                registerApp();

                if (!api.isWXAppInstalled()) {

                    GlobalFunctions.callLuaGlobal("sendMessage", "RESUME_GAME");

                    GlobalFunctions.showToast("您尚未安装微信客户端");

                } else {
                    try {
                        // The request must hold needNotify, scene, shareType, imageLocation and
                        // imageURI, plus title and desc for session shares, desc for timeline
                        // shares and webpageURL for webpage shares. A missing key throws
                        // JSONException, caught below, which shows the failure toast.
                        final JSONObject json = new JSONObject(jsonStr);

                        needNotify = json.getBoolean("needNotify");

                        final WXMediaMessage msg = new WXMediaMessage();

                        // Any scene other than "session" is treated as timeline; timeline shares
                        // put desc into the title and set no description.
                        if (json.getString("scene").equals("session")) {
                            scene = SendMessageToWX.Req.WXSceneSession;

                            msg.title = json.getString("title");
                            
                            msg.description = json.getString("desc");

                            MTAProxy.trackCustomEvent(MTAId.SOCIAL_WX_SESSION_CLICK);

                        } else {
                            scene = SendMessageToWX.Req.WXSceneTimeline;

                            msg.title = json.getString("desc");

                            MTAProxy.trackCustomEvent(MTAId.SOCIAL_WX_TIMELINE_CLICK);
                        }

                        if (json.getString("shareType").equals("image")) {
                            WXImageObject imageObj;

                            // imageLocation picks how imageURI is read: "sdcard" is a file path,
                            // "res" is an asset path, and any other value is treated as a URL.
                            if (json.getString("imageLocation").equals("sdcard")) {
                                imageObj = new WXImageObject();
                                imageObj.setImagePath(json.getString("imageURI"));
                            } else if (json.getString("imageLocation").equals("res")) {
                                try (InputStream in = activity.getResources().getAssets().open(json.getString("imageURI"))) {
                                    imageObj = new WXImageObject(BitmapFactory.decodeStream(in));
                                }
                            } else {
                                imageObj = new WXImageObject();
                                imageObj.imageUrl = json.getString("imageURI");
                            }

                            msg.mediaObject = imageObj;

                        } else if (json.getString("shareType").equals("webpage")) {

                            WXWebpageObject webpageObj = new WXWebpageObject();
                            webpageObj.webpageUrl = json.getString("webpageURL");
                            msg.mediaObject = webpageObj;

                        } else {
                            // An unrecognised shareType returns here without sending anything,
                            // showing a toast or notifying the scripts.
                            return;
                        }

                        // This Handler is created inside the runOnUiThread block, so sendReq runs
                        // on the UI thread even though the request is built on the worker thread.
                        final Handler mHandler = new Handler() {
                            public void handleMessage(Message msg) {
                                boolean result = api.sendReq((SendMessageToWX.Req) msg.obj);
                                Logger.d("IWXAPI.sendReq() result is " + result);
                            }
                        };

                        // Build the thumbnail off the UI thread, then send the request via the handler
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bmp;

                                    // The thumbnail always comes from imageURI, even for webpage
                                    // shares, so those requests also need a valid imageLocation
                                    // and imageURI.
                                    if (json.getString("imageLocation").equals("res")) {

                                        try (InputStream in = activity.getResources().getAssets().open(json.getString("imageURI"))) {
                                            bmp = BitmapFactory.decodeStream(in);
                                        }

                                    } else if (json.getString("imageLocation").equals("sdcard")) {

                                        bmp = BitmapFactory.decodeFile(json.getString("imageURI"));

                                    } else {

                                        URL url = new URL(json.getString("imageURI"));

                                        try (InputStream in = url.openStream()) {
                                            bmp = BitmapFactory.decodeStream(in);
                                        }

                                    }

                                    // If decoding yields null, the bundled asset res/icon.png is
                                    // used so a thumbnail always exists.
                                    if (bmp == null) {

                                        try (InputStream in = activity.getResources().getAssets().open("res/icon.png")) {
                                            bmp = BitmapFactory.decodeStream(in);
                                        }
                                    }

                                    // The thumbnail is forced to 120x120 regardless of aspect
                                    // ratio. The source bitmap is recycled afterwards; for "res"
                                    // shares the image object holds its own separately decoded
                                    // bitmap, so it is unaffected.
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);

                                    bmp.recycle();

                                    msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();

                                    // Every share type uses the "webpage" prefix, giving "webpage"
                                    // followed by the current milliseconds.
                                    req.transaction = buildTransaction("webpage");
                                    req.message = msg;
                                    req.scene = scene;

                                    mHandler.obtainMessage(0, req).sendToTarget();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The scripts are notified from the worker thread, while the
                                    // toast is posted to the UI thread.
                                    GlobalFunctions.callLuaGlobal("sendMessage", "RESUME_GAME");
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GlobalFunctions.showToast("分享失败");
                                        }
                                    });
                                }
                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                        GlobalFunctions.callLuaGlobal("sendMessage", "RESUME_GAME");
                        GlobalFunctions.showToast("分享失败");
                    }
                }
            }
        });
    }

    /**
     * Called from WXEntryActivity only when WeChat reports ERR_OK.
     */
    public static void handleShareSuccess() {

        GlobalFunctions.showToast("分享成功");

        if (needNotify) {

            needNotify = false;

            if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                GlobalFunctions.callLuaGlobal("sendMessage", "SHARE_TIMELINE_SUCCESS");
            } else {
                GlobalFunctions.callLuaGlobal("sendMessage", "SHARE_SESSION_SUCCESS");
            }
        }
    }

    static void registerApp() {
        // The api is created here with the third argument true, while WXEntryActivity passes
        // false.
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
        api.registerApp(APP_ID);
    }

    static String buildTransaction(final String type) {
        // A null type gives only the millisecond timestamp; otherwise the type is prefixed to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
