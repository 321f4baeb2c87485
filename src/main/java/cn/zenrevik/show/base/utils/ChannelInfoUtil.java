/*
 * Reads the bundled asset channel_info as UTF-8 text and splits it on '-' into a channel name and
 * a build timestamp. Both getters reread the asset on every call. They fall back to a fixed
 * default channel or an empty build time when the asset cannot be opened or has fewer than two
 * parts.
 */
package cn.zenrevik.show.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChannelInfoUtil {

	private static final String CHANNEL_INFO_FILE = "channel_info";
	private static final String SEPARATOR = "-";
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Needs at least two parts after splitting. "abc-1000" gives "abc". "abc" gives the default,
	 * and so does "abc-", because split drops trailing empty strings. "-1000" also gives the
	 * default, since its first part is empty.
	 */
	public static String getChannel(Context context) {
		String string = readChannelInfo(context);
		if (TextUtils.isEmpty(string)) {
			return "kwltc";
		} else {
			if (string.split(SEPARATOR).length > 1) {
				String channel = string.split(SEPARATOR)[0];
				if (TextUtils.isEmpty(channel)) {
					return "kwltc";
				}
				return channel;
			} else {
				return "kwltc";
			}
		}
	}

	/**
	 * The second part must be a decimal millisecond count, because Long.parseLong is called on it
	 * here with no catch. For example, "abc-1000" is formatted as one second past the epoch.
	 */
	public static String getBuildTime(Context context) {
		String string = readChannelInfo(context);
		if (TextUtils.isEmpty(string)) {
			return "";
		} else {
			if (string.split(SEPARATOR).length > 1) {
				long time = Long.parseLong(string.split(SEPARATOR)[1]);
				return formatTime(time);
			} else {
				return "";
			}
		}
	}

	/**
	 * Formats with the device's default time zone and locale.
	 */
	private static String formatTime(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
		return sdf.format(date);
	}

	/**
	 * Returns an empty string when the asset cannot be opened.
	 */
	public static String readAssetText(Context context, String utf8AssetName) {
		String content = "";
		try {
			InputStream stream = context.getResources().getAssets()
					.open(utf8AssetName);
			content = readStream(stream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	private static String readChannelInfo(Context context) {
		return readAssetText(context, CHANNEL_INFO_FILE);
	}

	/** 读整个流返回, 没有异常或空 */
	private static String readStream(InputStream stream) {
		if (stream == null) {
			return "";
		}
		Reader reader = null;
		StringWriter writer = null;
		try {
			char[] buffer = new char[2048];
			int count;
			writer = new StringWriter();
			reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			while ((count = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, count);
			}
			return writer.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			FileIoUtils.closeQuietly(writer);
			FileIoUtils.closeQuietly(reader);
		}
		return "";
	}

}
