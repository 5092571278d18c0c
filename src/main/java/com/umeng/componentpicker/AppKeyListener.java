package com.umeng.componentpicker;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AppKeyListener implements DocumentListener {
	final MainFrame frame;

	AppKeyListener(MainFrame frame) {
		this.frame = frame;
	}

	public void removeUpdate(DocumentEvent e) {
	}

	public void insertUpdate(DocumentEvent e) {
		// Any insertion enables the button; deleting all text never disables it again.
		if (e.getLength() > 0) {
			frame.integrateButton.setEnabled(true);
		}
	}

	public void changedUpdate(DocumentEvent e) {
	}
}
