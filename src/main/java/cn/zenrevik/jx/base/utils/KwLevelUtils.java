/*
 * Turns numeric singer and rich levels into display labels, image resource ids and fixed per-level
 * numbers. Labels come from two switch tables keyed by the parsed level. Image ids are built by
 * adding the prefix "g" or "f" to the level string, capped at SINGER_LEVEL_MAX or RICH_LEVEL_MAX.
 * The resulting field name is then looked up on the caller's class through KwResourceUtils, which
 * caches each name it resolves. VIP image ids join a caller-given base name with the flag that
 * getVIPLevel picks.
 */
package cn.zenrevik.jx.base.utils;

public class KwLevelUtils {

	/**
	 * Created on the first getInstance call. The class keeps no other state, so all callers share
	 * one stateless object.
	 */
	private static KwLevelUtils instance;
	/**
	 * Top singer level. getLevelName has a label and getLevelNum a value for each level up to 53,
	 * and getSingerLevelImageResId caps higher levels to it.
	 */
	public static final int SINGER_LEVEL_MAX = 53;
	/**
	 * Top rich level. getRichLevelName covers 0..40, getRichLevelNum covers 1..40, and
	 * getRichLevelImageResId caps higher levels to it.
	 */
	public static final int RICH_LEVEL_MAX = 40;

	public static KwLevelUtils getInstance() {
		if (instance == null) {
			instance = new KwLevelUtils();
		}
		return instance;
	}

	/**
	 * Parses the level with Integer.parseInt, so null or non-numeric input throws
	 * NumberFormatException rather than returning. Levels 0..53 map to a label, for example "12"
	 * gives "明星等级:2皇冠". Any other value, such as "-1" or "54", falls to the default and returns
	 * null.
	 */
	public String getLevelName(String level) {
		int levelInt = Integer.parseInt(level);
		switch (levelInt) {
		case 0:
			return "明星等级:无";
		case 1:
			return "明星等级:1星";
		case 2:
			return "明星等级:2星";
		case 3:
			return "明星等级:3星";
		case 4:
			return "明星等级:4星";
		case 5:
			return "明星等级:5星";
		case 6:
			return "明星等级:1钻";
		case 7:
			return "明星等级:2钻";
		case 8:
			return "明星等级:3钻";
		case 9:
			return "明星等级:4钻";
		case 10:
			return "明星等级:5钻";
		case 11:
			return "明星等级:1皇冠";
		case 12:
			return "明星等级:2皇冠";
		case 13:
			return "明星等级:3皇冠";
		case 14:
			return "明星等级:4皇冠";
		case 15:
			return "明星等级:5皇冠";
		case 16:
			return "明星等级:6皇冠";
		case 17:
			return "明星等级:7皇冠";
		case 18:
			return "明星等级:8皇冠";
		case 19:
			return "明星等级:9皇冠";
		case 20:
			return "明星等级:10皇冠";
		case 21:
			return "明星等级:1天使";
		case 22:
			return "明星等级:2天使";
		case 23:
			return "明星等级:3天使";
		case 24:
			return "明星等级:4天使";
		case 25:
			return "明星等级:5天使";
		case 26:
			return "明星等级:6天使";
		case 27:
			return "明星等级:7天使";
		case 28:
			return "明星等级:8天使";
		case 29:
			return "明星等级:9天使";
		case 30:
			return "明星等级:10天使";
		case 31:
			return "明星等级:1女神";
		case 32:
			return "明星等级:2女神";
		case 33:
			return "明星等级:3女神";
		case 34:
			return "明星等级:4女神";
		case 35:
			return "明星等级:5女神";
		case 36:
			return "明星等级:6女神";
		case 37:
			return "明星等级:7女神";
		case 38:
			return "明星等级:8女神";
		case 39:
			return "明星等级:9女神";
		case 40:
			return "明星等级:10女神";
		case 41:
			return "明星等级:1上神";
		case 42:
			return "明星等级:2上神";
		case 43:
			return "明星等级:3上神";
		case 44:
			return "明星等级:4上神";
		case 45:
			return "明星等级:5上神";
		case 46:
			return "明星等级:6上神";
		case 47:
			return "明星等级:7上神";
		case 48:
			return "明星等级:8上神";
		case 49:
			return "明星等级:9上神";
		case 50:
			return "明星等级:10上神";
		case 51:
			return "明星等级:圣神1";
		case 52:
			return "明星等级:圣神2";
		case 53:
			return "明星等级:圣神3";

		default:
			break;
		}
		return null;
	}

	/**
	 * Works like getLevelName but over 0..40. For example, "11" gives "财富等级:男爵". A level that
	 * parses but lies outside that range returns null, and an unparsable one throws
	 * NumberFormatException.
	 */
	public String getRichLevelName(String level) {
		int levelInt = Integer.parseInt(level);
		switch (levelInt) {
		case 0:
			return "财富等级:新人";
		case 1:
			return "财富等级:1富";
		case 2:
			return "财富等级:2富";
		case 3:
			return "财富等级:3富";
		case 4:
			return "财富等级:4富";
		case 5:
			return "财富等级:5富";
		case 6:
			return "财富等级:6富";
		case 7:
			return "财富等级:7富";
		case 8:
			return "财富等级:8富";
		case 9:
			return "财富等级:9富";
		case 10:
			return "财富等级:10富";
		case 11:
			return "财富等级:男爵";
		case 12:
			return "财富等级:子爵";
		case 13:
			return "财富等级:伯爵";
		case 14:
			return "财富等级:侯爵";
		case 15:
			return "财富等级:公爵";
		case 16:
			return "财富等级:王爵";
		case 17:
			return "财富等级:郡侯";
		case 18:
			return "财富等级:公侯";
		case 19:
			return "财富等级:郡公";
		case 20:
			return "财富等级:国公";
		case 21:
			return "财富等级:藩王";
		case 22:
			return "财富等级:郡王";
		case 23:
			return "财富等级:嗣王";
		case 24:
			return "财富等级:亲王";
		case 25:
			return "财富等级:皇子";
		case 26:
			return "财富等级:太子";
		case 27:
			return "财富等级:皇帝";
		case 28:
			return "财富等级:大帝";
		case 29:
			return "财富等级:天神";
		case 30:
			return "财富等级:尊神";
		case 31:
			return "财富等级:天尊";
		case 32:
			return "财富等级:玉帝";
		case 33:
			return "财富等级:老祖";
		case 34:
			return "财富等级:元祖";
		case 35:
			return "财富等级:玄灵";
		case 36:
			return "财富等级:元灵";
		case 37:
			return "财富等级:无极";
		case 38:
			return "财富等级:创世神";
		case 39:
			return "财富等级:众星神";
		case 40:
			return "财富等级:圣星神";

		default:
			break;
		}
		return null;
	}

	/**
	 * Returns -1 before any lookup when the StringUtils checks reject the text. The original text,
	 * not the parsed number, forms the field name. So "60" is capped to "g53", while "07" passes
	 * the cap unchanged and looks up "g07". A field that cannot be resolved also comes back as -1
	 * from KwResourceUtils.
	 */
	public int getSingerLevelImageResId(String baseString, Class<?> clz) {
		if (!StringUtils.isNotEmpty(baseString) || !StringUtils.isNumeric(baseString)) {
			return -1;
		} 
		// Integer.parseInt throws NumberFormatException for a digit string too large for an int.
		if (Integer.parseInt(baseString) > SINGER_LEVEL_MAX) {
			baseString = String.valueOf(SINGER_LEVEL_MAX);
		}
		return Integer.valueOf(KwResourceUtils.getInstance().getImageResId("g" + baseString, null, clz));
	}
	
	/**
	 * Same steps as the singer variant, with prefix "f" and cap RICH_LEVEL_MAX. For example, "45"
	 * looks up "f40" and "3" looks up "f3".
	 */
	public int getRichLevelImageResId(String baseString, Class<?> clz) {
		if (!StringUtils.isNotEmpty(baseString) || !StringUtils.isNumeric(baseString)) {
			return -1;
		} 
		if (Integer.parseInt(baseString) > RICH_LEVEL_MAX) {
			baseString = String.valueOf(RICH_LEVEL_MAX);
		}
		return Integer.valueOf(KwResourceUtils.getInstance().getImageResId("f" + baseString, null, clz));
	}

	// Returns the highest VIP flag set among 32, 16, 8, 4 and 2, or -1 if none is set.
	public int getVIPLevel(int privilegeDueTime) {
		// The checks go from the highest bit down, so the first match wins. For example, 26
		// (16+8+2) returns 16. Bit 1 and bits above 32 are never tested, so 1 or 64 alone returns
		// -1.
		if ((privilegeDueTime & 0x20) == 32) {
			return 32;
		}
		if ((privilegeDueTime & 16) == 16) {
			return 16;
		}
		if ((privilegeDueTime & 8) == 8) {
			return 8;
		}
		if ((privilegeDueTime & 4) == 4) {
			return 4;
		}
		if ((privilegeDueTime & 2) == 2) {
			return 2;
		}
		return -1;
	}
	
	/**
	 * getVIPLevel returns either -1 or a positive flag, so this check catches only the no-flag
	 * case. Otherwise the flag value is appended to the caller's base name. For example, base
	 * "vip" with flags 12 picks 8 and looks up "vip8".
	 */
	public int getVIPLevelImageResId(String baseString, int privilegeDueTime, Class<?> clz) {
		int vipLevel = getVIPLevel(privilegeDueTime);
		if (vipLevel <= 0) {
			return -1;
		}
		return Integer.valueOf(KwResourceUtils.getInstance().getImageResId(baseString + vipLevel, null, clz));
	}

	/**
	 * Returns a fixed value for each level 1..53, and the values rise with the level. Level 0,
	 * negative levels and levels above 53 all return -1. From level 46 the values exceed the int
	 * range, which is why they carry the L suffix and the method returns long. For example, level
	 * 10 returns 1600000.
	 */
	public long getLevelNum(long level) {
		if (level == 1) {
			return 2000;
		} else if (level == 2) {
			return 10000;
		} else if (level == 3) {
			return 30000;
		} else if (level == 4) {
			return 60000;
		} else if (level == 5) {
			return 100000;
		} else if (level == 6) {
			return 200000;
		} else if (level == 7) {
			return 400000;
		} else if (level == 8) {
			return 700000;
		} else if (level == 9) {
			return 1100000;
		} else if (level == 10) {
			return 1600000;
		} else if (level == 11) {
			return 2400000;
		} else if (level == 12) {
			return 3000000;
		} else if (level == 13) {
			return 4000000;
		} else if (level == 14) {
			return 6000000;
		} else if (level == 15) {
			return 10000000;
		} else if (level == 16) {
			return 16000000;
		} else if (level == 17) {
			return 24000000;
		} else if (level == 18) {
			return 36000000;
		} else if (level == 19) {
			return 50000000;
		} else if (level == 20) {
			return 66000000;
		} else if (level == 21) {
			return 82000000;
		} else if (level == 22) {
			return 100000000;
		} else if (level == 23) {
			return 120000000;
		} else if (level == 24) {
			return 140000000;
		} else if (level == 25) {
			return 160000000;
		} else if (level == 26) {
			return 180000000;
		} else if (level == 27) {
			return 200000000;
		} else if (level == 28) {
			return 220000000;
		} else if (level == 29) {
			return 250000000;
		} else if (level == 30) {
			return 300000000;
		} else if (level == 31) {
			return 350000000;
		} else if (level == 32) {
			return 400000000;
		} else if (level == 33) {
			return 460000000;
		} else if (level == 34) {
			return 520000000;
		} else if (level == 35) {
			return 600000000;
		} else if (level == 36) {
			return 680000000;
		} else if (level == 37) {
			return 780000000;
		} else if (level == 38) {
			return 880000000;
		} else if (level == 39) {
			return 1000000000;
		} else if (level == 40) {
			return 1120000000;
		} else if (level == 41) {
			return 1260000000;
		} else if (level == 42) {
			return 1400000000;
		} else if (level == 43) {
			return 1580000000;
		} else if (level == 44) {
			return 1760000000;
		} else if (level == 45) {
			return 1960000000;
		} else if (level == 46) {
			return 2160000000L;
		} else if (level == 47) {
			return 2460000000L;
		} else if (level == 48) {
			return 2760000000L;
		} else if (level == 49) {
			return 3180000000L;
		} else if (level == 50) {
			return 3600000000L;
		} else if (level == 51) {
			return 4300000000L;
		} else if (level == 52) {
			return 5100000000L;
		} else if (level == 53) {
			return 6000000000L;
		}
		return -1;
	}

	/**
	 * Unlike the other methods this one is static, so it needs no getInstance call. It covers
	 * levels 1..40 with rising values and returns -1 otherwise, including for level 0, which
	 * getRichLevelName does name. Levels 39 and 40 go past the int range and so use long literals.
	 */
	public static long getRichLevelNum(long level) {
		if (level == 1) {
			return 1000;
		} else if (level == 2) {
			return 5000;
		} else if (level == 3) {
			return 15000;
		} else if (level == 4) {
			return 30000;
		} else if (level == 5) {
			return 50000;
		} else if (level == 6) {
			return 100000;
		} else if (level == 7) {
			return 200000;
		} else if (level == 8) {
			return 400000;
		} else if (level == 9) {
			return 650000;
		} else if (level == 10) {
			return 1000000;
		} else if (level == 11) {
			return 1500000;
		} else if (level == 12) {
			return 2000000;
		} else if (level == 13) {
			return 2500000;
		} else if (level == 14) {
			return 3500000;
		} else if (level == 15) {
			return 5000000;
		} else if (level == 16) {
			return 8000000;
		} else if (level == 17) {
			return 12000000;
		} else if (level == 18) {
			return 17000000;
		} else if (level == 19) {
			return 23000000;
		} else if (level == 20) {
			return 30000000;
		} else if (level == 21) {
			return 38000000;
		} else if (level == 22) {
			return 47000000;
		} else if (level == 23) {
			return 57000000;
		} else if (level == 24) {
			return 68000000;
		} else if (level == 25) {
			return 80000000;
		} else if (level == 26) {
			return 95000000;
		} else if (level == 27) {
			return 113000000;
		} else if (level == 28) {
			return 138000000;
		} else if (level == 29) {
			return 168000000;
		} else if (level == 30) {
			return 208000000;
		} else if (level == 31) {
			return 258000000;
		} else if (level == 32) {
			return 320000000;
		} else if (level == 33) {
			return 400000000;
		} else if (level == 34) {
			return 500000000;
		} else if (level == 35) {
			return 650000000;
		} else if (level == 36) {
			return 800000000;
		} else if (level == 37) {
			return 1000000000;
		} else if (level == 38) {
			return 1600000000;
		} else if (level == 39) {
			return 2300000000L;
		} else if (level == 40) {
			return 3100000000L;
		} 
		return -1;
	}

}
