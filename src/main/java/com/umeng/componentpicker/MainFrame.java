/*
 * Builds the tool's window, with a project folder chooser and AppKey field on top, platform and
 * component checkbox panels plus a disabled log area in the middle, and the integrate button
 * below. The checkbox panels are filled from ManifestEditor when the frame is created. The button
 * starts disabled and is switched by AppKeyListener as the key field gains or loses text. Choosing
 * a folder and pressing the button hand the work to ProjectDirListener and CopyResListener, which
 * read this frame's fields.
 */
package com.umeng.componentpicker;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.umeng.componentpicker.util.ManifestEditor;

public class MainFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Static so that FileUtils and the listeners can append messages without holding a frame
	 * reference.
	 */
	public static JTextArea logArea = new JTextArea();
	/**
	 * Platforms in 4 columns, components in 3; both lists are read from ManifestEditor during
	 * field initialisation, before the constructor body runs.
	 */
	ComponentPanel platformPanel = new ComponentPanel(
			ManifestEditor.initPlatforms(), 4);
	ComponentPanel componentPanel = new ComponentPanel(
			ManifestEditor.initComponents(), 3);
	JPanel infoPanel = new JPanel();
	JTextField appKeyField;
	JButton integrateButton;

	protected MainFrame() {
		Container container = getContentPane();
		container.setLayout(new BorderLayout());

		infoPanel.setLayout(new GridLayout(2, 2));
		infoPanel.setBorder(BorderFactory.createTitledBorder("工程信息"));
		JLabel projectLabel = new JLabel("工程根目录 : ");
		infoPanel.add(projectLabel);
		JButton projectBtn = new JButton("选择Android工程根目录");
		projectBtn.addActionListener(new ProjectDirListener(this));
		infoPanel.add(projectBtn);

		JLabel appkeyLabel = new JLabel("友盟AppKey : ");
		infoPanel.add(appkeyLabel);
		appKeyField = new JTextField(40);
		appKeyField.getDocument().addDocumentListener(new AppKeyListener(this));
		infoPanel.add(this.appKeyField);

		container.add(infoPanel, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new GridLayout(3, 1, 10, 10));
		centerPanel.add(platformPanel);
		centerPanel.add(componentPanel);
		logArea.setEnabled(false);
		centerPanel.add(new JScrollPane(logArea));
		container.add(centerPanel, BorderLayout.CENTER);

		integrateButton = new JButton("快速集成!");
		// Stays off until the AppKey field holds text.
		integrateButton.setEnabled(false);
		integrateButton.setBounds(560, 440, 150, 60);
		integrateButton.addActionListener(new CopyResListener(this));
		JPanel southPanel = new JPanel();
		southPanel.add(integrateButton);
		container.add(southPanel, BorderLayout.SOUTH);

		this.addWindowListener(new WindowCloseListener(this));
		this.setTitle("友盟社会化组件快速集成工具 (自动拷贝jar包和资源 )");
		logArea.append("****** 请先选择项目根目录 ******* \n");
	}

	public static void main(String args[]) {
		MainFrame demo = new MainFrame();
		demo.setBounds(200, 100, 720, 640);
		// Closing the window ends the process; WindowCloseListener also disposes the frame and
		// exits.
		demo.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		demo.setVisible(true);
	}

}
