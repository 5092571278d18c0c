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
		// lastError may be null or left over from an earlier request when the body could not be
		// parsed.
		parent.callback.onFailure(parent.client.lastError, response.code() );
		parent.callback.onFinish();
	}

}
