/*
 * Closing the window disposes the frame and ends the whole process with exit code 0.
 */
package com.umeng.componentpicker;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
	final MainFrame frame;

	WindowCloseListener(MainFrame frame) {
		super();
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		super.windowClosing(e);
		frame.dispose();
		System.exit(0);
	}
}
