/*
 * Keeps a component's checked flag in step with its checkbox, so the user's selection can be read
 * back from the ComponentInfo.
 */
package com.umeng.componentpicker;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

class CheckBoxListener implements ItemListener {
	private final ComponentInfo ci;
	final ComponentPanel panel;

	CheckBoxListener(ComponentPanel panel, ComponentInfo ci) {
		this.panel = panel;
		this.ci = ci;
	}

	public void itemStateChanged(ItemEvent e) {
		ci.checked = ((JCheckBox) e.getSource()).isSelected();
		System.out.println(ci);
	}
}
