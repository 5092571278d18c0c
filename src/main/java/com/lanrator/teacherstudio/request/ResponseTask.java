package com.lanrator.teacherstudio.request;

import com.squareup.okhttp.Response;
import com.lanrator.teacherstudio.bitmap.LogUtil;

class ResponseTask  implements Runnable{

	final ResponseCallback parent;
	final Response response;

	ResponseTask(ResponseCallback parent, Response response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void run() {
		LogUtil.e(String.valueOf(response.code()));
		// The error is this request's own; it stays null only when the body was not valid JSON.
		parent.callback.onFailure(parent.error, response.code() );
		parent.callback.onFinish();
	}

}
