/*
 * Copies bundled assets into directories resolved through KwDirs, reads assets into memory, writes
 * bytes to files and sums file sizes. copyAllSounds() lists the assets under sound/ and passes
 * each name to copySoundAsset() with the directory code from getStorageCode(). Failures are
 * printed rather than thrown, so callers see them only as null, false or incomplete results.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Context;
import android.os.Environment;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.show.KuwoLiveSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {
	public static final String SOUND_DIR = "sound";

	public static boolean fileExists(int position, String fileName) {
		File file = new File(KwDirs.getDir(position), fileName);
		if (file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Joins the directory and the name by plain string concatenation, with no separator added
	 * between them.
	 */
	public static String getFilePath(int position, String fileName) {
		return KwDirs.getDir(position) + fileName;
	}

	/**
	 * Returns 18 when external storage is mounted and 19 otherwise; copyAllSounds() passes this
	 * value on as a KwDirs directory code.
	 */
	public static int getStorageCode() {
		// 获取可读可写的存储空间.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {// 外部
			return 18;
		} else {
			return 19;
		}
	}

	/**
	 * 从Assets中读取定制音效到本地
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            音效文件名
	 * @return 音效文件在本地的地址
	 */
	public static String copySoundAsset(Context context, int pathStatic, final String fileName) {

		// Reads assets/sound/<fileName> in 1 KB chunks and writes it under the same name in the
		// directory for pathStatic, overwriting any existing file.
		InputStream is = null;
		FileOutputStream os = null;
		File target = null;
		try {
			is = KuwoLiveSdk.getContext().getAssets().open(SOUND_DIR + File.separator + fileName);
			// 创建输出流
			target = new File(KwDirs.getDir(pathStatic), fileName);
			os = new FileOutputStream(target);

			byte[] buffer = new byte[1024];
			int ch = 0;
			while ((ch = is.read(buffer)) != -1) {
				os.write(buffer, 0, ch);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (Exception ignored) {
			}
		}
		return target.getAbsolutePath();
	}

	public static String copyAssetFile(Context context, int pathStatic, final String fileName) {

		// Copies the asset to <fileName>.temp first and renames it only after the whole copy loop
		// has run, so a copy that throws partway never appears under the final name.
		InputStream is = null;
		FileOutputStream os = null;
		File target = null;
		try {
			is = KuwoLiveSdk.getContext().getAssets().open(fileName);

			target = new File(KwDirs.getDir(pathStatic), fileName + ".temp");
			os = new FileOutputStream(target);

			byte[] buffer = new byte[1024];
			int ch = 0;
			while ((ch = is.read(buffer)) != -1) {
				os.write(buffer, 0, ch);
			}
			// The rename runs while os is still open.
			File renamed = new File(KwDirs.getDir(pathStatic), fileName);
			if (target.renameTo(renamed)) {
				target = renamed;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (Exception ignored) {
			}
		}
		// Returns the ".temp" path if the rename failed, and throws NullPointerException if
		// target was never assigned.
		return target.getAbsolutePath();
	}

	/**
	 * 将所有音效资源copy到本地
	 */
	public static void copyAllSounds() {
		// An exception that reaches this catch ends the loop, and the remaining sounds are skipped
		// without notice.
		try {
			String[] sounds = KuwoLiveSdk.getContext().getAssets().list(SOUND_DIR);
            for (String sound : sounds) {
                copySoundAsset(KuwoLiveSdk.getContext().getApplicationContext(), FileUtils2.getStorageCode(), sound);
            }
		} catch (Exception ignored) {
		}
	}

	/**
	 * 获取文件大小
	 * 
	 * @param file
	 *            文件
	 * @return 文件大小 单位：B
	 */
	public static long getFileSize(File file) {
		// Walks directories recursively with File.length(); a missing path or an unlistable
		// directory adds 0.
		long size = 0;
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
                if (files != null) {
                    for (File file2 : files) {
                        size += getFileSize(file2);
                    }
                }
			} else {
				size += file.length();
			}
		}
		return size;
	}

	public static byte[] readAssetBytes(String assetPath) {
		byte[] bytes = null;
		InputStream in = null;
		try {
			in = KuwoLiveSdk.getContext().getAssets().open(assetPath);
			// The array is sized from available(); if the asset cannot be opened, the method
			// returns null.
			bytes = new byte[in.available()];
			in.read(bytes);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}

		return bytes;
	}

	public static boolean writeBytesToFile(byte[] bytes, File targetFile) {
		// Returns false for null bytes or a failed open or write, and true once write() completes.
		// The target file is overwritten, and any flush or close error afterwards is ignored.
		boolean isSucc = false;
		if (bytes == null)
			return isSucc;

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(targetFile);
			out.write(bytes);
			isSucc = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
				} catch (Exception e) {
				}
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return isSucc;
	}

}
