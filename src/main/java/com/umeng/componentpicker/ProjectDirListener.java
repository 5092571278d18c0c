/*
 * Lets the user pick the Android project root as a directory, stores its absolute path in
 * ManifestEditor.projectPath, logs it, then loads the manifest.
 */
package com.umeng.componentpicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import com.umeng.componentpicker.util.ManifestEditor;

class ProjectDirListener implements ActionListener {
	final MainFrame frame;

	ProjectDirListener(MainFrame frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser fileDialog = new JFileChooser();
		fileDialog.setDialogTitle("选择Android工程根目录");
		fileDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileDialog.setVisible(true);
		int result = fileDialog.showOpenDialog(frame);
		// Cancel or an error leaves the previous project path and manifest untouched.
		if (result == JFileChooser.APPROVE_OPTION) {
			ManifestEditor.projectPath = fileDialog.getSelectedFile()
					.getAbsolutePath();
			MainFrame.logArea.append("Android工程根目录 : " + ManifestEditor.projectPath + " \n");
			ManifestEditor.loadManifest();
		}
	}
}
