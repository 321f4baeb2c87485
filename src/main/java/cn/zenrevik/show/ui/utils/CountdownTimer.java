/*
 * Formats a count of seconds as days, hours, minutes and seconds, then counts it down one second
 * per tick(). formatDuration() must run first, since it loads the static fields that tick()
 * decrements, and all instances share that one state.
 */
package cn.zenrevik.show.ui.utils;

public class CountdownTimer {
	public CountdownTimer() {

	}

	/**
	 * The has* flags tell tick() which larger units it may borrow from once a smaller one reaches
	 * zero.
	 */
	private static long days = 0;
	private static long hours = 0;
	private static long minutes = 0;
	private static long seconds = 0;
	private static boolean hasDays = false;
	private static boolean hasHours = false;
	private static boolean hasMinutes = false;
	private static boolean hasSeconds = false;

	/**
	 * Example: 3661 yields 0天1小时1分钟1秒, and zero or negative input leaves every field 0.
	 */
	public String formatDuration(long iSecondTemp) {
		reset();
		long iSecond = iSecondTemp;
		if (iSecond > 0) {
			hasSeconds = true;
			seconds = iSecond;
			if (iSecond >= 60) {
				hasMinutes = true;
				long iMinute = iSecond / 60;
				minutes = iMinute;
				seconds = iSecond % 60;
				if (iMinute >= 60) {
					hasHours = true;
					long iHour = iMinute / 60;
					hours = iHour;
					minutes = iMinute % 60;
					if (iHour >= 24) {
						hasDays = true;
						days = iHour / 24;
						hours = iHour % 24;
					}
				}
			}
		}

		return days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
	}

	private static void reset() {
		days = 0;
		hours = 0;
		minutes = 0;
		seconds = 0;
		hasDays = false;
		hasHours = false;
		hasMinutes = false;
		hasSeconds = false;
	}

	/**
	 * From exactly 1 hour, one tick gives 0小时59分钟59秒 and clears hasHours; once all units are zero,
	 * hasSeconds is false and further ticks change nothing.
	 */
	public String tick() {
		if (hasSeconds) {
			if (seconds > 0) {
				seconds--;
				if (seconds == 0 && !hasMinutes) {
					hasSeconds = false;
				}
			} else if (hasMinutes) {
				if (minutes > 0) {
					minutes--;
					seconds=59;
					if(minutes == 0 && !hasHours) {
						hasMinutes = false;
					}
				} else if (hasHours) {
					if(hours > 0) {
						hours--;
						minutes=59;
						seconds=59;
						if(hours == 0 && !hasDays) {
							hasHours=false;
						}
					} else if (hasDays) {
						days--;
						hours=23;
						minutes=59;
						seconds=59;
						if(days == 0) {
							hasDays=false;
						}
					}
				}
			}
		}
		return days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
	}
}
