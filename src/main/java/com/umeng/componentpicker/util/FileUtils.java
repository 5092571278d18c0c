/*
 * Copies single files and whole folder trees, reporting missing or unreadable sources in the
 * shared log. copyDirectory walks the tree recursively, creates each target folder, and hands
 * every plain file to copyFile, which copies it in one channel transfer.
 */
package com.umeng.componentpicker.util;

import com.umeng.componentpicker.MainFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * 拷贝文件夹和文件
 */
public final class FileUtils {
	/**
	 * Copies srcPath into dirPath under the same file name, creating an empty target first; a
	 * missing source is logged and nothing is written.
	 */
	public static void copyFileToDir(String srcPath, String dirPath) {
		File src = new File(srcPath);
		if (!src.exists()) {
			MainFrame.logArea.append(srcPath + " 不存在!!!");
			return;
		}

		String srcName = src.getName();
		String targetPath = dirPath + File.separator + srcName;
		File target = new File(targetPath);
		if (!target.exists()) {
			try {
				target.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A target that could not be created or is read-only is reported on standard error and
		// skipped.
		if (!target.canWrite()) {
			System.err.println(target.getAbsolutePath() + " 不能写");
			return;
		}
		System.out.println("新文件路径 : " + target.getName());
		copyFile(src, target);

	}

	/**
	 * Failures are printed and swallowed, so the method returns normally either way; both channels
	 * are closed in the finally block.
	 */
	public static void copyFile(File source, File target) {
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(target).getChannel();
			/** 连接两个通道，并且从in通道读取，然后写入out通道 **/
			out.transferFrom(in, 0, in.size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void copyDirectory(File sourceLocation, File targetLocation)
			throws IOException {

		if (sourceLocation.isDirectory()) {
			if (!targetLocation.exists()) {
				// Only the last folder level is made, so the target's parent has to exist already.
				targetLocation.mkdir();
			}

			String[] children = sourceLocation.list();
			if (children == null) { // a folder that cannot be listed is skipped, the rest still copies
				MainFrame.logArea.append(sourceLocation.getAbsolutePath() + " 不能读!!! \n");
				return;
			}
			for (String s : children) {
				copyDirectory(new File(sourceLocation, s), new File(
						targetLocation, s));
			}
		} else {
			copyFile(sourceLocation, targetLocation);
		}
	}
}
