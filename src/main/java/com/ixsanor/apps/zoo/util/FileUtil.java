/*
 * deleteFile empties a directory depth-first, since File.delete refuses a non-empty one; a null
 * listFiles just skips the children.
 */
package com.ixsanor.apps.zoo.util;

import java.io.File;

public class FileUtil {

	/**
	 * 删除文件或目录（含其中所有内容）
	 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

	public static void createDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
