package com.lanrator.teacherstudio.request;

  /**
   * Does nothing: it calls neither onFailure nor onFinish.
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
