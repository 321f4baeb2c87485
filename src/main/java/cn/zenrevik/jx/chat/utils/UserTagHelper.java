/*
 * Turns a user's extended info into short bracketed tag markers such as "[vip] " or "[b3] ", each
 * ending in a space, with each method returning an empty string when its tag does not apply, so
 * callers can join the results directly.
 */
package cn.zenrevik.jx.chat.utils;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.jx.chat.entity.UserExtInfo;

import java.util.HashMap;

public class UserTagHelper {
	/***
	 * 获取vip标签，显示[vip]
	 */
	public static String getVipTag(UserExtInfo userExtInfo) {
		StringBuilder tag = new StringBuilder();
		// The VIP check asks KwLevelUtils about identity1, the same field getOfficialTag tests bit
		// by bit.
		int vipLvl = userExtInfo.getIdentity1();
		boolean nVip = KwLevelUtils.getInstance().getVIPLevel(vipLvl) >= 0;
		if (nVip) {
			tag.append("[vip] ");
		}
		return tag.toString();
	}

	/**
	 * 获取徽章标签
	 */
	public static String getBadgeTags(UserExtInfo userExtInfo, HashMap<String, BadgeInfo> badgeMap) {
		StringBuilder tag = new StringBuilder();
		String badge = userExtInfo.getUserbadge1();
		if (StringUtils.isNotEmpty(badge) && badgeMap != null) {
			// Each id in the comma list becomes a tag only if the map holds it with a non-empty
			// image URL, in list order; "3,7" with only 3 in the map gives "[b3] ", and a repeated
			// id gives a repeated tag.
			String[] badList = badge.split(",");
			for (int i = 0; i < badList.length; i++) {
				String b = badList[i];
				BadgeInfo badgeInfo = badgeMap.get(b);
				if (badgeInfo != null && StringUtils.isNotEmpty(badgeInfo.getImgurl())) {
					if (StringUtils.isNotEmpty(tag.toString())) {
						tag.append("[b" + b + "] ");
					} else {
						tag.append("[b" + b + "] ");
					}
				}
			}
		}
		return tag.toString();
	}

	public static String getOfficialTag(UserExtInfo userExtInfo) {
		StringBuilder tag = new StringBuilder();
		int identity1 = userExtInfo.getIdentity1();
		// Only the lowest bit counts: identity1 of 5 gives "[of] ", 4 gives nothing.
		boolean offical = (identity1 & 0x01) == 1;
		if (offical) {
			tag.append("[of] ");
		}
		return tag.toString();
	}

	public static String getRichTag(UserExtInfo userExtInfo) {
		StringBuilder tag = new StringBuilder();

		String richlvl = userExtInfo.getRichlvl1();
		boolean nRich = StringUtils.isNumeric(richlvl) && Integer.parseInt(richlvl) > 0;
		if (nRich) {
			tag.append("[r] ");
		}
		return tag.toString();
	}

	public static String getGuardTag(UserExtInfo userExtInfo) {
		StringBuilder tag = new StringBuilder();

		String guard = userExtInfo.getGuard1();
		boolean nGuard = StringUtils.isNotEmpty(guard);
		 if (nGuard) {
			tag.append("[g] ");
		}
		return tag.toString();
	}

	/***
	 * 获取usertag标签，魅力等级显示[l魅力等级数]
	 */
	public static String getLoveBadgeTag(UserExtInfo userExtInfo) {
		StringBuilder tag = new StringBuilder();
		String lovelvl = userExtInfo.getLoveBadgelvl1();
		String lovelvldff = userExtInfo.getLoveBadgelvl1dff();
		// The level wins over the fallback value; lovelvl "-1" with lovelvldff "12" gives "[l12]
		// ".
		if (StringUtils.isNumeric(lovelvl) && !"-1".equals(lovelvl)) {
			tag.append("[l" + lovelvl);
			tag.append("] ");
		} else if (StringUtils.isNumeric(lovelvldff) && !"-1".equals(lovelvldff)) {
			tag.append("[l" + lovelvldff);
			tag.append("] ");
		}
		return tag.toString();
	}

	/***
	 * 获取usertag标签，房间管理显示[role]
	 */
	public static String getRoleTag(UserExtInfo userExtInfo) {
		StringBuilder tag = new StringBuilder();

		String role = userExtInfo.getRole1();
		// A role of "0" counts as no role.
		boolean nRole = StringUtils.isNotEmpty(role) && !"0".equals(role);
		if (nRole) {
			tag.append("[role] ");
		}
		return tag.toString();
	}
}
