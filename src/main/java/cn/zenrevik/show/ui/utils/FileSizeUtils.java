/*
 * Measures a file, or a directory summed recursively, and reports the byte total either as a
 * number in a chosen unit or as text with an automatically picked unit. Both public entry points
 * share the same walk through getDirLength() and getFileLength(). Any exception during the walk is
 * logged and the reported size is 0.
 */
package cn.zenrevik.show.ui.utils;

import cn.zenrevik.jx.base.log.LogMgr;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 获取指定的目录下所有文件的大小
 */
public class FileSizeUtils {

	// 单位 byte
	public static final int UNIT_BYTE = 1;
	// 单位 kb
	public static final int UNIT_KB = 2;
	// 单位 m
	public static final int UNIT_MB = 3;
	// 单位 G
	public static final int UNIT_GB = 4;
	

	/**
	 * 根据指定的单位获取文件 大小
	 * 
	 * @param path
	 *            绝对路径
	 */
	public static double getFileSizeInUnit(String path, int unit) {
		File f = new File(path);
		long size = 0;
		try {
			if(f.isDirectory()) {
				size = getDirLength(f);
			}else {
				size = getFileLength(f);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogMgr.e("获取文件大小", "获取失败!");
		}
		return convertSize(size, unit);
	}
	
	public static String getFileSizeText(String path) {
		File f = new File(path);
		long size = 0;
		try {
			if(f.isDirectory()) {
				size = getDirLength(f);
			}else {
				size = getFileLength(f);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogMgr.e("获取文件大小", "获取失败!");
		}
		return formatSize(size);
		
	}

	/**
	 * A missing path is created as an empty file and counts as 0 bytes.
	 */
	private static long getFileLength(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			FileInputStream fis = null;
			// available() is an int, so very large files are not reported in full.
			fis = new FileInputStream(f);
			try {
				size = fis.available();
			} finally {
				fis.close();
			}
		} else {
			f.createNewFile();
			LogMgr.e("获取文件大小", "文件不存在!");
		}
		return size;
	}

	/**
	 * Recurses into subdirectories and adds each file's length, giving a total in bytes.
	 */
	private static long getDirLength(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirLength(flist[i]);
			} else {
				size = size + getFileLength(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 转换长度
	 */
	private static String formatSize(long size) {
		// Unit thresholds are powers of 1024: 1536 bytes gives 1536 / 1024 = 1.5, printed as
		// 1.50KB, and 512 bytes gives 512.00B.
		DecimalFormat fomat = new DecimalFormat("#.00");
		// Zero is special-cased because the pattern has no required integer digit, so formatting 0
		// would give .00B.
		if (size == 0) {
			return "0B";
		} else if (size < 1024) {
			return fomat.format((double) size) + "B";
		} else if (size < 1048576) {
			return fomat.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return fomat.format(size / (1024.0 * 1024.0)) + "MB";
		} else {
			return fomat.format(size / (1024.0 * 1024.0 * 1024.0)) + "GB";
		}
	}

	/**
	 * The UNIT_* value picks the divisor: 1536 bytes as UNIT_KB returns 1.5, and an unknown unit
	 * returns 0.
	 */
	private static double convertSize(long size, int unit) {
		DecimalFormat fomat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		
		switch (unit) {
		case UNIT_BYTE:
			// Rounds to two places through a formatted string that always uses a dot separator.
			return Double.valueOf(fomat.format((double) size));
		case UNIT_KB:
			return Double.valueOf(fomat.format(size / 1024.0));
		case UNIT_MB:
			return Double.valueOf(fomat.format(size / (1024.0 * 1024.0)));
		case UNIT_GB:
			return Double.valueOf(fomat.format(size / (1024.0 * 1024.0 * 1024.0)));
		default:
			return 0;
		}
	}

	
}
