package com.lanrator.teacherstudio.request;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.model.Error;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges OkHttp's background callbacks to the UI thread through small Runnable tasks.
 */
class ResponseCallback implements Callback {
	final ApiClient client;
	final ResultCallback callback;
	/**
	 * This request's error from a non-200 reply, set on the network thread before ResponseTask
	 * reads it on the UI thread.
	 */
	Error error;

	ResponseCallback(ApiClient client, ResultCallback callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onFailure(Request request, IOException e) {
		LogUtil.e(e.toString() + "@@@@@@@@");
		client.activity.runOnUiThread(new FailureTask(this));
	}

	@Override
	public void onResponse(Response response) throws IOException {
		// Only HTTP 200 counts as a response body to deliver; every other status goes to onFailure
		// via ResponseTask.
		if (response.code() == 200) {
			String header = response.header("Content-Type");
			LogUtil.e("header" + header);
			String finalString;
			try {
				finalString = response.body().string();
			} catch (IOException e) {
				LogUtil.e(e.toString() + "++++++++++");
				// An unreadable 200 body is reported as a network failure (-1), then onFinish.
				client.activity.runOnUiThread(new FailureTask(ResponseCallback.this));
				return;
			}

			client.activity.runOnUiThread(new StringResponseTask(ResponseCallback.this, true, finalString, response));
		} else {
			LogUtil.e("onResponse+onFailure:" + response.code());
			// An unreadable body is taken as empty; both are reported below as a network error.
			String finalString = "";
			try {
				finalString = response.body().string();
			} catch (IOException e) {
				LogUtil.e(e.toString());
			}
			if (!finalString.isEmpty() && !finalString.startsWith("{") && !finalString.startsWith("[")) {
				finalString = finalString.substring(1);// 首字符不是{或[时将其去掉
			}
			LogUtil.e(finalString);
			try {
				if (client.parseJson(finalString) instanceof JSONObject) {
					error = Error.getError(finalString);
					LogUtil.e(error.getType());
				} else {
					error = new Error();
					error.setType("");
					error.setParam("");
					error.setMessage(client.context.getString(R.string.net_error));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			client.activity.runOnUiThread(new ResponseTask(ResponseCallback.this, response));
		}
	}
}
