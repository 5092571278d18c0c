package com.lanrator.teacherstudio.request;

  /**
   * Does nothing; callers get no onFailure or onFinish after an unreadable body.
   */
  class EmptyTask implements Runnable{

	final ResponseCallback parent;

	EmptyTask(ResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
	}

}
