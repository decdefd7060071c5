// Stand-in for the SDK core's interface of the activity plug-in, with its callbacks.
package com.s1.lib.plugin.interfaces;

import android.app.Activity;

import com.s1.lib.plugin.PluginResultHandler;

import java.util.List;
import java.util.Map;

public interface ActivityV3Interface {

	/** Answers of an activity page shown with showActivityView(..., version) or V2. */
	interface ActivityH5Callback {
		void onEvent(String event);

		void onNotice(String notice);

		void onResult(int code, String result);

		void onFailed(String eventId, int code, String message);
	}

	/** Answers of an award bag or wish pool page. */
	interface ActivityV3Callback {
		void onSuccess(String result);

		void onFailed(int code, String message);
	}

	void getActivityList(Map<String, String> extras, PluginResultHandler cb);

	void getUserInfo(int activityId, Map<String, Object> extra, PluginResultHandler cb);

	void getActivityExtraInfo(int activityId, Map<String, Object> extra, PluginResultHandler cb);

	void postUserInfo(int activityId, Map<String, Object> extra, PluginResultHandler cb);

	void postUserInfoV2(int activityId, Map<String, Object> extra, PluginResultHandler cb);

	void queryUserGameData(List<String> keywordsList, PluginResultHandler cb);

	void reportUserGameData(String reportDataType, Map<String, String> dataMap, PluginResultHandler cb);

	void showActivityView(Activity activity, int activityId, Map<String, Object> extra, ActivityH5Callback callback, int version);

	void showActivityViewV2(Activity activity, int activityId, Map<String, Object> extra, ActivityH5Callback callback);

	void showActivityView(Activity activity, int activityId, ActivityV3Callback callback);

	void showActivityView(Activity activity, int activityId, int wishTicketNum, ActivityV3Callback callback);
}
