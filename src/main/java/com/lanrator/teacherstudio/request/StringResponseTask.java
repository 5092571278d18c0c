/*
 * Delivers a readable 200 reply on the UI thread. It calls onSuccess with the raw body, then
 * checks the body as JSON and passes it to onString; on malformed JSON it builds a net_error Error
 * in the client's lastError and calls onFailure instead. It ends with onFinish. When success is
 * false it only logs and calls none of the hooks.
 */
package com.lanrator.teacherstudio.request;

import com.squareup.okhttp.Response;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.model.Error;

import org.json.JSONException;

class StringResponseTask  implements Runnable{

	final ResponseCallback parent;
	final boolean success;
	final String body;
	final Response response;

	StringResponseTask(ResponseCallback parent, boolean success, String body, Response response) {
		this.parent = parent;
		this.success = success;
		this.body = body;
		this.response = response;
	}

	@Override
	public void run() {
		if (success) {
			parent.callback.onSuccess(body);

				// An empty body skips parsing and reaches onString unchanged.
				if (!body.isEmpty() && body != null ) {
					LogUtil.e("finalString"+body);
					String finalString = body;
					// Only one leading character is dropped: "x{}" becomes "{}", while "xy{}"
					// becomes "y{}", which parseJson returns as a plain string that onString still
					// receives.
					String subStr = finalString.substring(0, 1);
					if (!subStr.equals("{") && !subStr.equals("[")) {
						finalString = finalString.substring(1);//首字符不是{或[时将其去掉
					}
					try {
						// Called only to validate the text. A malformed object or array throws,
						// and that turns into onFailure after onSuccess has already run.
						parent.client.parseJson(finalString);
						if(response.code() == 200){
							parent.callback.onString(finalString);
						}else{
							LogUtil.e(String.valueOf(response.code()));
						}
					} catch (JSONException e) {
						LogUtil.e("JSONException");
						parent.client.lastError = new Error();
						parent.client.lastError.setType("");
						parent.client.lastError.setParam("");
						parent.client.lastError.setMessage(parent.client.context.getString(R.string.net_error));
						parent.callback.onFailure(parent.client.lastError, response.code());
					}
				} else {
					parent.callback.onString(body);// 如果没有内容 直接返回body 即“”
				}
			parent.callback.onFinish();
		} else {
			LogUtil.e("response.finalIsGetData");
		}
	}

}
