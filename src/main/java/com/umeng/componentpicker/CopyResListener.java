/*
 * Runs the integration when the button is pressed: the trimmed AppKey text goes into
 * ManifestEditor's static field before ManifestEditor.run is called.
 */
package com.umeng.componentpicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.umeng.componentpicker.util.ManifestEditor;

class CopyResListener implements ActionListener {
	final MainFrame frame;

	CopyResListener(MainFrame frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		System.out.println("copy res.");
		ManifestEditor.umengAppKey = frame.appKeyField.getText().trim();
		ManifestEditor.run();
	}
}
