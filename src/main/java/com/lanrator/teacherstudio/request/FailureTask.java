/*
 * Runs on the UI thread after a transport failure or an unreadable success body: it stores a
 * net_error Error in the client's lastError, reports it with status -1, then calls onFinish.
 */
package com.lanrator.teacherstudio.request;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.model.Error;

class FailureTask implements Runnable{

	final ResponseCallback parent;

	FailureTask(ResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.client.lastError = new Error();
		parent.client.lastError.setType("");
		parent.client.lastError.setParam("");
		parent.client.lastError.setMessage(parent.client.context.getString(R.string.net_error));
		parent.callback.onFailure(parent.client.lastError , -1);// 网络未链接，调用的是onFailure
		parent.callback.onFinish();
	}

}
