package com.umeng.componentpicker;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class AppKeyListener implements DocumentListener {
	final MainFrame frame;

	AppKeyListener(MainFrame frame) {
		this.frame = frame;
	}

	public void removeUpdate(DocumentEvent e) {
		frame.integrateButton.setEnabled(e.getDocument().getLength() > 0);
	}

	public void insertUpdate(DocumentEvent e) {
		// Any insertion enables the button; removeUpdate disables it again once the field is empty.
		if (e.getLength() > 0) {
			frame.integrateButton.setEnabled(true);
		}
	}

	public void changedUpdate(DocumentEvent e) {
	}
}
