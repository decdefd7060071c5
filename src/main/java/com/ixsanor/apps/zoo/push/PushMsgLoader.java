/*
 * Fetches one push message from Config.SERVER_PATH on a background thread and delivers the result
 * to a listener. load creates a Handler on the calling thread, then starts a thread that downloads
 * and parses the JSON. That thread posts code 1 with a PushMsg, or code 2, so the listener's
 * onSuccess or onFailed runs back on the caller's thread.
 */
package com.ixsanor.apps.zoo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.ixsanor.apps.zoo.config.Config;
import com.ixsanor.apps.zoo.config.SPKey;
import com.ixsanor.apps.zoo.net.Network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushMsgLoader {
    
    private Context context;
    
    private SharedPreferences sp;
    
    public PushMsgLoader(Context context) {
        this.context = context;
        // Opens the same private preferences file named in SPKey.
        sp = context.getSharedPreferences(SPKey.SHARED_PREFS, Context.MODE_PRIVATE);
    }
    
    public void load(final IPushMsgLoaderListener pushMsgLoaderListener) {
        // No-arg Handler binds to the calling thread's Looper, so load must be called from a
        // Looper thread, and the listener runs there.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    pushMsgLoaderListener.onSuccess((PushMsg)msg.obj);
                } else {
                    pushMsgLoaderListener.onFailed();
                }
            }
            
        };
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the calling thread because Network.load does network I/O.
                String jsonString = Network.load(Config.SERVER_PATH, createLoadParams());
                PushMsg pushMsg = parsePushMsg(jsonString);
                // null covers every failure: no reply, bad JSON, or a missing title, content or
                // cdTime.
                if (pushMsg == null) {
                    // 未获取到推送消息
                    handler.sendEmptyMessage(2);
                } else {
                    // 获取推送消息成功
                    Message message = new Message();
                    message.obj = pushMsg;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    /**
     * Any exception, including one from a null jsonString, leaves pushMsg null. One missing field
     * therefore discards the whole message.
     */
    private PushMsg parsePushMsg(String jsonString) {
        PushMsg pushMsg = null;
        try {
            JSONObject json = new JSONObject(jsonString);
            pushMsg = new PushMsg(json.getString("title"), json.getString("content"), json.getLong("cdTime"));
        } catch (Exception e) {
        }
        return pushMsg;
    }
    
    /**
     * Sends no request parameters; the map is empty but not null.
     */
    private Map<String, String> createLoadParams() {
        Map<String, String> paramMap = new HashMap<String, String>();
        return paramMap;
    }

}
