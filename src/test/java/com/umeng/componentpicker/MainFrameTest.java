/*
 * Tests the picker window MainFrame under a real display. Before each test the shared static log
 * area is cleared and a new frame is built, and the frame is disposed after the test. Each test
 * builds a project fixture in a temporary folder. integrate() sets the static
 * ManifestEditor.projectPath, loads the manifest the way the directory listener does, types the
 * key and clicks integrate. The checks then read the edited manifest, its backup and the copied
 * SDK files. The class-level assumptions skip every test, rather than fail it, when there is no
 * display or when ./platforms is missing.
 */
package com.umeng.componentpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.umeng.componentpicker.util.ManifestEditor;

/**
 * Runs in the pom's componentpicker-test execution, whose working directory is a copy of
 * stubs/componentpicker (the tool reads ./main, ./platforms, ./components), under a display.
 */
public class MainFrameTest {
	/**
	 * Each test gets a new folder that is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private MainFrame frame;

	@BeforeClass
	public static void needsDisplayAndSdkFolders() {
		assumeFalse("JFrame needs a display (xvfb-run)", GraphicsEnvironment.isHeadless());
		assumeTrue("run from a copy of stubs/componentpicker", new File("platforms").isDirectory());
	}

	@Before
	public void openFrame() {
		// logArea is static, so text from earlier tests would otherwise leak into the log checks.
		MainFrame.logArea.setText("");
		frame = new MainFrame();
	}

	@After
	public void closeFrame() {
		frame.dispose();
	}

	@Test
	public void choosingProjectRootLogsItAndParsesManifest() throws Exception {
		File project = project("<application />");
		// The listener opens a modal chooser, so it is posted with invokeLater; that keeps the
		// test thread free to find and drive the dialog, where invokeAndWait would block until the
		// dialog closed.
		SwingUtilities.invokeLater(() -> new ProjectDirListener(frame).actionPerformed(null));
		JFileChooser chooser = null;
		// Checks every 50 ms, for up to 20 s (20_000_000_000 ns), for a showing JDialog, and takes
		// its first content component as the chooser.
		for (long end = System.nanoTime() + 20_000_000_000L; chooser == null && System.nanoTime() < end; Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
		assertNotNull("file chooser shown", chooser);
		JFileChooser c = chooser;
		SwingUtilities.invokeAndWait(() -> {
			c.setSelectedFile(project);
			c.approveSelection();
		});
		// An empty invokeAndWait runs only after the events queued by the approval, so the
		// listener's work has finished before the checks.
		SwingUtilities.invokeAndWait(() -> { });

		assertEquals(project.getAbsolutePath(), ManifestEditor.projectPath);
		String log = MainFrame.logArea.getText();
		assertTrue(log, log.contains("Android工程根目录 : " + project.getAbsolutePath()));
		// Choosing the root must not log the missing-file message.
		assertFalse(log, log.contains("不存在"));
	}

	@Test
	public void typingAppKeyEnablesIntegrate() {
		// Integrate stays disabled until a key is typed.
		assertFalse(frame.integrateButton.isEnabled());
		frame.appKeyField.setText("5a1b2c");
		assertTrue(frame.integrateButton.isEnabled());
	}

	@Test
	public void onlyDownloadedPlatformsAndComponentsCanBeTicked() {
		// A TreeSet makes the comparison below ignore the order of the boxes.
		Set<String> enabled = new TreeSet<String>();
		for (JCheckBox box : boxes()) {
			if (box.isEnabled())
				enabled.add(box.getText());
			else
				assertTrue(box.getText(), box.getText().endsWith(" 组件未下载!"));
		}
		// exactly the folders present under ./platforms and ./components of stubs/componentpicker
		assertEquals(new TreeSet<String>(Arrays.asList("新浪微博SSO", "微信和朋友圈", "QQ和QQ空间", "易信和朋友圈",
				"Facebook", "短信", "邮件", "评论模块", "赞组件")), enabled);
		// These two platforms are ticked from the start.
		assertTrue(box("微信和朋友圈").isSelected() && box("QQ和QQ空间").isSelected());
	}

	@Test
	public void integrateEditsManifestAfterBackupAndCopiesSdkFiles() throws Exception {
		File project = project("<application android:label=\"demo\" />");
		String original = read(project, "AndroidManifest.xml");
		// Ticking the comment component adds its activity and files on top of the preticked
		// platforms.
		box("评论模块").doClick();

		integrate(project, "5a1b2c");

		String manifest = read(project, "AndroidManifest.xml");
		for (String name : new String[] { "android.permission.INTERNET", "android.permission.READ_PHONE_STATE",
				"android.permission.ACCESS_FINE_LOCATION", "com.umeng.socialize.view.ShareActivity",
				".wxapi.WXEntryActivity", "com.tencent.tauth.AuthActivity", "com.umeng.socialize.view.CommentActivity" })
			assertTrue(name, manifest.contains("android:name=\"" + name + "\""));
		assertTrue(manifest.contains("android:name=\"UMENG_APPKEY\" android:value=\"5a1b2c\""));
		assertFalse(manifest.contains("YXEntryActivity"));
		// The backup holds the manifest as it was before integration.
		assertEquals(original, read(project, "AndroidManifest_backup.xml"));

		for (String copied : new String[] { "libs/umeng_social_sdk.txt", "res/values/umeng_socialize_styles.xml",
				"libs/SocialSDK_weixin.txt", "assets/qq_placeholder.txt", "libs/SocialSDK_comment.txt",
				"res/values/umeng_socialize_comment.xml" })
			assertTrue(copied, new File(project, copied).isFile());
		assertFalse(new File(project, "libs/SocialSDK_yixin.txt").exists());
		// The entry activity source is generated under the project's own package folder.
		assertTrue(read(project, "src/com/example/demo/wxapi/WXEntryActivity.java")
				.contains("package com.example.demo.wxapi;"));
	}

	@Test
	public void integrateKeepsExistingEntriesKeyAndFirstBackup() throws Exception {
		File project = project("<uses-permission android:name=\"android.permission.INTERNET\" />"
				+ "<application><meta-data android:name=\"UMENG_APPKEY\" android:value=\"old\" />"
				+ "<activity android:name=\".wxapi.WXEntryActivity\" /></application>");
		String original = read(project, "AndroidManifest.xml");

		// Integrating twice, the second time with yet another key, must add nothing twice.
		integrate(project, "new");
		frame.appKeyField.setText("newer");
		frame.integrateButton.doClick();

		String manifest = read(project, "AndroidManifest.xml");
		// Splitting with limit -1 keeps trailing pieces, so pieces minus one counts the
		// occurrences: one occurrence gives 2 pieces, so 1.
		assertEquals(1, manifest.split("android.permission.INTERNET", -1).length - 1);
		assertEquals(1, manifest.split("WXEntryActivity", -1).length - 1);
		assertEquals(1, manifest.split("com.umeng.socialize.view.ShareActivity", -1).length - 1);
		assertTrue(manifest.contains("android:value=\"old\""));
		// "\"new" matches both later keys, so neither was written over the existing one.
		assertFalse(manifest.contains("\"new"));
		// The second run did not overwrite the first backup with the already edited manifest.
		assertEquals(original, read(project, "AndroidManifest_backup.xml"));
	}

	@Test
	public void panelWithOneComponentShowsItsCheckBox() {
		ComponentPanel panel = new ComponentPanel(Arrays.asList(ComponentInfo.create("评论模块", "comment")), 3);
		// The panel holds exactly one child, the single checkbox.
		assertEquals(1, panel.getComponentCount());
		assertTrue(panel.checkBoxes[0].getText().startsWith("评论模块"));
	}

	@Test
	public void integrateWithoutManifestSaysSoAndCopiesNothing() throws Exception {
		File folder = tmp.newFolder("notAProject");
		integrate(folder, "5a1b2c");
		assertTrue(MainFrame.logArea.getText().contains("没有找到工程的AndroidManifest.xml文件"));
		// Without a manifest, no libs folder is created in the chosen folder.
		assertFalse(new File(folder, "libs").exists());
	}

	@Test
	public void secondProjectGetsItsOwnPackageInEntryActivity() throws Exception {
		File demo = project("<application />");
		integrate(demo, "5a1b2c");
		File other = tmp.newFolder("other");
		assertTrue(new File(other, "src/com/example/other").mkdirs());
		// The second project's manifest is the first project's unedited backup, with the package
		// renamed.
		Files.write(new File(other, "AndroidManifest.xml").toPath(), read(demo, "AndroidManifest_backup.xml")
				.replace("com.example.demo", "com.example.other").getBytes(StandardCharsets.UTF_8));
		integrate(other, "5a1b2c");
		assertTrue(read(other, "AndroidManifest.xml").contains(".wxapi.WXEntryActivity"));
		// The generated entry activity follows the second project's package, not the first one's.
		assertTrue(read(other, "src/com/example/other/wxapi/WXEntryActivity.java")
				.contains("package com.example.other.wxapi;"));
	}

	/** An Eclipse-style Android project of package com.example.demo whose manifest holds body. */
	private File project(String body) throws Exception {
		// The folder name is fixed, so project() can be called only once per test.
		File project = tmp.newFolder("demo");
		assertTrue(new File(project, "src/com/example/demo").mkdirs());
		Files.write(new File(project, "AndroidManifest.xml").toPath(),
				("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.demo\">"
						+ body + "</manifest>").getBytes(StandardCharsets.UTF_8));
		return project;
	}

	/** What ProjectDirListener does once a root is chosen, then the key and the integrate button. */
	private void integrate(File project, String key) {
		ManifestEditor.projectPath = project.getAbsolutePath();
		ManifestEditor.loadManifest();
		frame.appKeyField.setText(key);
		frame.integrateButton.doClick();
	}

	private List<JCheckBox> boxes() {
		List<JCheckBox> all = new ArrayList<JCheckBox>(Arrays.asList(frame.platformPanel.checkBoxes));
		all.addAll(Arrays.asList(frame.componentPanel.checkBoxes));
		return all;
	}

	private JCheckBox box(String name) {
		for (JCheckBox box : boxes())
			if (box.getText().equals(name))
				return box;
		// Fails the test, naming the text, when no box matches.
		throw new AssertionError(name);
	}

	private static String read(File project, String path) throws Exception {
		return new String(Files.readAllBytes(new File(project, path).toPath()), StandardCharsets.UTF_8);
	}
}
