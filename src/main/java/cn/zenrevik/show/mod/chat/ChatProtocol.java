/*
 * Converts between the chat socket's line-based text protocol and JSON objects, and formats
 * outgoing chat commands. Incoming notify bodies are split into lines and built into a JSON tree
 * by a stack-driven parser. Channel and private chat lines are split on '|' and '_' into sender
 * and target fields, and each parsed root can carry a Base64-decoded JSON object under "ext".
 * Outgoing login, join, chat and private commands are built as '&'-joined key=value strings ending
 * in CRLF and passed to NetSender with the connection. Other methods act on taps on chat messages
 * and room notices, routing through the module singletons; every method is static and no state is
 * kept between calls.
 */
package cn.zenrevik.show.mod.chat;

import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.InteractiveGuideMsg;
import cn.zenrevik.jx.chat.msg.MessageBody;
import cn.zenrevik.jx.chat.msg.TrueLoveMsg;
import cn.zenrevik.jx.chat.widget.span.NameSpan;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.socket.ChatConnection;
import cn.zenrevik.show.base.net.NetSender;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.LoginStats;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.room.message.SystemNotice;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatProtocol {
	/**
	 * Command names that are compared against or written into the "cmd" field of parsed roots;
	 * within this class only the gift, channel, private message, true-love and affiche names are
	 * used.
	 */
	public static final String CHAT_CONN_MSG = "chatconnmsg";
	public static final String NOTIFY_SOFA = "notifysofa";
	public static final String NOTIFY_PARKING_CHG = "notifyparkingchg";
	public static final String NOTIFY_OP_MIC_SEQ = "notifyopmicseq";
	public static final String NOTIFY_ROLE = "notifyrole";
	public static final String NOTIFY_RED_PACKET_START = "notifyredpacketstart";
	public static final String NOTIFY_RED_PACKET_ROB = "notifyredpacketrob";
	public static final String NOTIFY_GLOBAL_TOP_GIFT = "notifyglobaltopgift";
	public static final String NOTIFY_SINGER_LIVE = "notifysingerlive";
	public static final String NOTIFY_H5_MISSION_COMPLETE = "notifyh5missioncomplete";
	public static final String NOTIFY_USER_MISSION = "notifyusermision";
	public static final String NOTIFY_MIC_CONNECT_REQ = "notifymicconnectreq";
	public static final String NOTIFY_OP_MIC_CONNECT_REQ = "notifyopmicconnectreq";
	public static final String NOTIFY_MIC_CONNECT = "notifymicconnect";
	public static final String NOTIFY_AUDIO_SHOW_GAME = "notifyaudioshowgame";
	public static final String NOTIFY_SINGER_FIGHT_SCORE = "notifysingerfightscore";
	public static final String NOTIFY_SINGER_FIGHT_STEP = "notifysingerfightstep";
	public static final String NOTIFY_SINGER_FIGHT_STEP_NEW = "notifysingerfightstepnew";
	public static final String NOTIFY_SINGER_FIGHT_KO = "notifysingerfightko";
	public static final String NOTIFY_GHT_RETIRE = "notifyghtretire";
	public static final String NOTIFY_SINGER_FIGHT_START = "notifysingerfightstart";
	public static final String NOTIFY_SINGER_FIGHT_START_NEW = "notifysingerfightstartnew";
	public static final String NOTIFY_GLOBAL_RED_PACK_GAME_DROP = "notifyglobalredpackgamedrop";
	public static final String NOTIFY_GLOBAL_RED_PACK_GAME_COIN_BAT = "notifyglobalredpackgamecoinbat";
	public static final String NOTIFY_ROB_RED_PACK_GAME_FEE_COIN = "notifyrobredpackgamefeecoin";
	public static final String NOTIFY_LVL_UP = "notifylvlup";
	public static final String NOTIFY_AUDIENCE = "notifyaudience";
	public static final String NOTIFY_TRUE_LOVE_MSG = "notifytruelovemsg";
	public static final String LIVE_PIC_CHANGE = "livepicchange";
	public static final String NOTIFY_REMAKING_TICKET = "notifyremakingticket";
	public static final String NOTIFY_MOBILE_GLOBAL_GIFT = "notifymobileglobalgift";
	public static final String NOTIFY_SINGER_HOUR_GIFT_CHG = "notifysingerhourgiftchg";
	public static final String NOTIFY_AUDIO_FLY_WORD = "notifyaudioflyword";
	public static final String NOTIFY_ROOM_BLACK = "notifyroomblack";
	public static final String NOTIFY_DIAMOND = "notifydiamond";
	public static final String NOTIFY_WISHING_INFO = "notifywishinginfo";
	public static final String NOTIFY_SINGER_FIGHT_INVITE = "notifysingerfightinvite";
	public static final String NOTIFY_SINGER_FIGHT_AUTO_MATCH_STATUS = "notifysingerfightautomatchstatus";
	public static final String NOTIFY_SINGER_FIGHT_OP_INVITATION = "notifysingerfightopinvitation";
	public static final String NOTIFY_APP_SHARE = "notifyappshare";
	public static final String NOTIFY_FANS_LVL = "notifyfanslvl";
	public static final String JX_MULTI_FM = "jxMultiFM";
	
	public static final String NOTIFY_ONLINE_STATUS = "notifyonlinestatus";
	public static final String NOTIFY_CHAT_ID = "notifychatid";
	public static final String NOTIFY_USER_CNT = "notifyusercnt";
	public static final String NOTIFY_GIFT = "notifygift";
	public static final String NOTIFY_SINGER_FIGHT_GIFT = "notifysingerfightgift";
	public static final String NOTIFY_ENTER = "notifyenter";
	public static final String NOTIFY_ENTER_CAR = "notifyentercar";
	public static final String NOTIFY_ENTER_VIP = "notifyentervip";
	public static final String NOTIFY_AFFICHE = "notifyaffiche";
	public static final String CHANNEL = "channel";
	public static final String NOTIFY_ACCOUNT = "notifyaccount";
	public static final String NOTIFY_FANS_RANK = "notifyfansrank";
	public static final String PRIMSG = "primsg";
	public static final String PRIMSG_TO = "primsgTo";
	public static final String NOTIFY_SELECTED_SONG = "notifyselectedsong";
	public static final String NOTIFY_KICK = "notifykick";
	public static final String NOTIFY_DJ = "notifydj";
	public static final String NOTIFY_FANS_TOP = "notifyfanstop";
	public static final String NOTIFY_FANS_RANK_FALL = "notifyfansrankfall";
	public static final String NOTIFY_STOREHOUSE = "notifystorehouse";
	public static final String NOTIFY_M_AUDIENCE = "notifymaudience";
	public static final String NOTIFY_FLY_WORD = "notifyflyword";
	public static final String MSEND_GIFT = "msendgift";
	public static final String NOTIFY_LIVE_PLAN = "notifyliveplan";
	public static final String NOTIFY_GUARDIAN = "notifyguardian";
	public static final String NOTIFY_LUCKY_GIFT = "notifyluckygift";
	
	public static JSONObject parseNotifyMessage(String cmd, String content, String ext) {
		ChatLogWriter.writeParseLog(content + "\n>>>\n");
		String strtmp = content;
		ArrayList<String> array = new ArrayList<String>();
		Stack<Object> stack = new Stack<Object>();
		int i = 0;
		while (true) {
			// Splits at each "\n", but the loop also stops at an empty line (index 0), and any
			// text after the last newline is never added, so only newline-terminated lines before
			// the first blank line are parsed.
			i = strtmp.indexOf("\n");
			if (i > 0) {
				array.add(strtmp.substring(0, i));
				strtmp = strtmp.substring(i + 1, strtmp.length());
			} else {
				break;
			}
		}
		JSONObject root = new JSONObject();
		stack.push(root);
		putExtInfo(root, ext);

		if ("cmd=notifygift".equals(array.get(0))) {
			String mem = array.get(2);
			String attrs = mem.substring(mem.indexOf("<") + 1, mem.indexOf(">"));
			String[] attrsArr = attrs.split("\\|");

			JSONArray itemArray = new JSONArray();

			for (int j = 3; j < array.size() - 2; j++) {
				mem = array.get(j);

				// Each row is zipped with the column names and stops at the shorter side: with
				// columns ["id","name"], row "5|rose" gives {"id":"5","name":"rose"}, row "5"
				// gives {"id":"5"}, and extra fields are dropped.
				String[] mems = mem.split("\\|");
				JSONObject item = new JSONObject();
				for (int k = 0; k < attrsArr.length; k++) {
					if (k >= mems.length) {
						break;
					}
					try {
						item.put(attrsArr[k], mems[k]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				itemArray.put(item);
			}
			try {
				root.put("cmd", ChatProtocol.NOTIFY_GIFT);
				root.put("giftlist", itemArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return root;
		} else {
			// Generic tree format: a line containing "}" pops the stack, "key<a|b>{" opens a table
			// whose rows are '|' lines, "key{" opens a child object, and "k=v" sets a field on the
			// object on top of the stack; for example "cmd=x", "user{", "id=7", "}" gives
			// {"cmd":"x","user":[{"id":"7"}]}.
			boolean hasAttr = false;
			String[] attrs = null;
			for (String mem : array) {
				if (mem.contains("}")) {
					stack.pop();
					hasAttr = false;
					continue;
				}
				if (mem.contains("{")) {
					JSONObject item = new JSONObject();
					// A line that starts with '{' pushes nothing, while any later "}" still pops.
					if (mem.indexOf("{") > 0) {
						String key = null;
						if (mem.contains("<") && mem.contains(">")) {
							key = mem.substring(0, mem.indexOf("<"));
							String attrsstr = mem.substring(mem.indexOf("<") + 1, mem.indexOf(">"));
							attrs = attrsstr.split("\\|");
							hasAttr = true;
						} else {
							key = mem.substring(0, mem.indexOf("{"));
							hasAttr = false;
						}
						JSONArray arr = null;
						try {
							// In this method each "key{" child always goes into a JSONArray under
							// key, so repeated keys accumulate; if key already holds a non-array
							// value, getJSONArray throws, arr stays null and nothing is pushed.
							Object tmp = stack.peek();
							if (tmp instanceof JSONObject) {
								JSONObject obj = (JSONObject) tmp;
								if (obj.has(key)) {
									arr = obj.getJSONArray(key);
								} else {
									arr = new JSONArray();
									obj.putOpt(key, arr);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (hasAttr) {
							if (arr != null) {
								stack.push(arr);
							}
						} else {
							if (arr != null) {
								arr.put(item);
								stack.push(item);
							}
						}
					}
					continue;
				}
				// Only the text before the first '=' is the key, so "a=b=c" stores a="b=c"; lines
				// without '=' after the first character are ignored.
				if (!hasAttr) {
					Object tmp = stack.peek();
					if (tmp == null) {
						continue;
					}
					JSONObject item = null;
					if (tmp instanceof JSONObject) {
						item = (JSONObject) tmp;
					} else if (tmp instanceof JSONArray) {
						JSONArray arr = (JSONArray) tmp;
						item = new JSONObject();
						arr.put(item);
					}
					int idx = mem.indexOf("=");
					if (idx > 0) {
						try {
							item.put(mem.substring(0, idx), mem.substring(idx + 1, mem.length()));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// In table mode each line becomes a new object appended to the array on the stack,
				// using the column names from the most recent "<...>" header.
				if (hasAttr) {
					Object tmp = stack.peek();
					if (tmp == null) {
						continue;
					}
					JSONObject item = null;
					if (tmp instanceof JSONObject) {
						item = (JSONObject) tmp;
					} else if (tmp instanceof JSONArray) {
						JSONArray arr = (JSONArray) tmp;
						item = new JSONObject();
						arr.put(item);
					}
					String[] mems = mem.split("\\|");
					for (int k = 0; k < attrs.length; k++) {
						if (k >= mems.length) {
							break;
						}
						try {
							item.put(attrs[k], mems[k]);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			ChatLogWriter.writeParseLog(root.toString() + "\n");
			return root;
		}
	}
	
	/**
	 * The ext argument is Base64-decoded as UTF-8 and parsed as a JSON object; on a decoding or
	 * parse failure the error is printed and root gets no "ext" key.
	 */
	private static void putExtInfo(JSONObject root, String ext) {
		if (StringUtils.isNotEmpty(ext)) {
			try {
				ext = Base64Codec.decode(ext, "utf-8");
				if (root != null && StringUtils.isNotEmpty(ext)) {
					root.putOpt("ext", new JSONObject(ext));
				}
			} catch (UnsupportedEncodingException | JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析消息树。
	 */
	public static JSONObject parseMessageTree(String cmd, String content, String ext) {
		// Uses the same line splitting, ext handling and gift list layout as parseNotifyMessage;
		// it differs only in how "key{" children without columns are nested into their parent.
		ChatLogWriter.writeParseLog(content + "\n>>>\n");
		String strtmp = content;
		ArrayList<String> array = new ArrayList<String>();
		Stack<Object> stack = new Stack<Object>();
		int i = 0 ;
		while (true) {
			i = strtmp.indexOf("\n");
			if (i > 0) {
				array.add(strtmp.substring(0, i));
				strtmp = strtmp.substring(i + 1, strtmp.length());
			} else {
				break;
			}
		}
		JSONObject root = new JSONObject();
		stack.push(root);
		putExtInfo(root, ext);

		// notifygift格式解析
		if ("cmd=notifygift".equals(array.get(0))) {
			String mem = array.get(2);
			String attrs = mem.substring(mem.indexOf("<") + 1, mem.indexOf(">"));
			String[] attrsArr = attrs.split("\\|");

			JSONArray itemArray = new JSONArray();

			for (int j = 3; j < array.size() - 2; j++) {
				mem = array.get(j);

				String[] mems = mem.split("\\|");
				JSONObject item = new JSONObject();
				for (int k = 0; k < attrsArr.length; k++) {
					if (k >= mems.length) {
						break;
					}
					try {
						item.put(attrsArr[k], mems[k]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				itemArray.put(item);
			}
			try {
				root.put("cmd", ChatProtocol.NOTIFY_GIFT);
				root.put("giftlist", itemArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return root;
		}

		// 普通数据树解析
		boolean hasAttr = false;
		String[] attrs = null;
		for (String mem : array) {
			if (mem.contains("}")) {
				stack.pop();
				hasAttr = false;
				continue;
			}
			if (mem.contains("{")) {
				JSONObject item = new JSONObject();
				if (mem.indexOf("{") > 0) {
					String key = null;
					if (mem.contains("<") && mem.contains(">")) {
						key = mem.substring(0, mem.indexOf("<"));
						String attrsstr = mem.substring(mem.indexOf("<") + 1, mem.indexOf(">"));
						attrs = attrsstr.split("\\|");
						hasAttr = true;
					} else {
						key = mem.substring(0, mem.indexOf("{"));
						hasAttr = false;
					}
					JSONArray arr = null;
					
    				try {
    					if (hasAttr) {
	    					Object tmp = stack.peek();
	    					if (tmp instanceof JSONObject) {
	    						JSONObject obj = (JSONObject) tmp;
	    						if (obj.has(key)) {
	    							arr = obj.getJSONArray(key);
	    						} else {
	    							arr = new JSONArray();
	    							obj.putOpt(key, arr);
	    						}
	    					}
	    					if (arr != null) {
								stack.push(arr);
							}
	    				} else {
		    				Object tmp = stack.peek();
		    				if (tmp instanceof JSONObject) {
		    					JSONObject obj = (JSONObject) tmp;
		    					if (obj.has(key)) {
		    						Object o = obj.get(key);
		    						if (o instanceof JSONArray) {
		    							arr = (JSONArray) o;
		    							arr.put(item);
		    						} else if (o instanceof JSONObject) {
		    							arr = new JSONArray();
		    							arr.put(o);
		    							arr.put(item);
		    							obj.remove(key);
		    							obj.putOpt(key, arr);
		    						}
		    					} else {
		    						obj.putOpt(key, item);
		    					}
		    					// The child is pushed even when key already held a string, in
		    					// which case it is not linked into the tree; its fields and
		    					// closing brace are still consumed. When the top of the stack is
		    					// an array, nothing is pushed.
		    					stack.push(item);
		    				}
	    				}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				continue;
			}
			if (!hasAttr) {
				Object tmp = stack.peek();
				if (tmp == null) {
					continue;
				}
				JSONObject item = null;
				if (tmp instanceof JSONObject) {
					item = (JSONObject) tmp;
				} else if (tmp instanceof JSONArray) {
					JSONArray arr = (JSONArray) tmp;
					item = new JSONObject();
					arr.put(item);
				}
				int idx = mem.indexOf("=");
				if (idx > 0) {
					try {
						item.put(mem.substring(0, idx),
								mem.substring(idx + 1, mem.length()));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if (hasAttr) {
				Object tmp = stack.peek();
				if (tmp == null) {
					continue;
				}
				JSONObject item = null;
				if (tmp instanceof JSONObject) {
					item = (JSONObject) tmp;
				} else if (tmp instanceof JSONArray) {
					JSONArray arr = (JSONArray) tmp;
					item = new JSONObject();
					arr.put(item);
				}
				String[] mems = mem.split("\\|");
				for (int k = 0; k < attrs.length; k++) {
					if (k >= mems.length) {
						break;
					}
					try {
						item.put(attrs[k], mems[k]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		ChatLogWriter.writeParseLog(root.toString() + "\n");
		return root;
	}

	/**
	 * Keeps only the low 32 bits of a numeric id and reads them as a signed int: 6442450944 (2^32
	 * + 2^31) is 33 binary digits, its low 32 bits are 2^31, and the cast gives -2147483648. Ids
	 * of at most 32 bits, empty or non-numeric values are returned unchanged.
	 */
	public static String wrapTo32Bit(String cid) {
		if (StringUtils.isNotEmpty(cid) && StringUtils.isNumeric(cid)) {
			String binary = Long.toBinaryString(Long.parseLong(cid));
			int l = binary.length();
			if (l > 32) {
				binary = binary.substring(l - 32, l);
				return String.valueOf((int) Long.parseLong(binary, 2));
			}
		}
		return cid;
	}

	/**
	 * 解析公聊消息(频道消息)
	 */
	public static JSONObject parseChannelMessage(String from, String fcid, String content, String ext) {
		String text = null;
		String to = null;
		// Content is "to|text", or "#|text" when there is no target; if '|' is missing or is the
		// first character, both target and text are empty.
		if (content.indexOf("#|") == 0) {
			text = content.substring(2, content.length());
			to = "";
		} else {
			int idx = content.indexOf("|");
			if (idx > 0) {
				to = content.substring(0, idx);
				text = content.substring(idx + 1, content.length());
			} else {
				to = "";
				text = "";
			}
		}

		try {
			// The 200-character limit is checked on the URL-decoded text, and longer messages give
			// null instead of a JSON object.
			if (URLDecoder.decode(text).length() > 200) {
				return null;
			}
			JSONObject root = new JSONObject();
			putExtInfo(root, ext);
			root.put("cmd", ChatProtocol.CHANNEL);
			// "fcid" holds the id reduced to 32 bits, while "fchatid" keeps the raw value.
			root.put("fcid", wrapTo32Bit(fcid));
			root.put("fchatid", fcid);
			root.put("value", URLDecoder.decode(text));

			from = URLDecoder.decode(from);
			to = URLDecoder.decode(to);

			String tmp = null;
			int idx = 0;
			// Sender layout is "identity_badge_rid_name", with the name URL-decoded a second time:
			// "3_vip_1001_Tom" gives fidentity "3", fuserbadge "vip", frid "1001", fn "Tom". The
			// identity is kept only when numeric.
			if ((idx = from.indexOf("_")) >= 0) {
				tmp = from.substring(0, idx);
				if (StringUtils.isNumeric(tmp)) {
					root.put("fidentity", tmp);
				}
			}

			// When no '_' was found idx is -1, so substring(idx + 1) keeps the whole string and
			// parsing continues from its start.
			tmp = from.substring(idx + 1);
			if ((idx = tmp.indexOf("_")) >= 0) {
				String badge = tmp.substring(0, idx);
				if (StringUtils.isNotEmpty(badge)) {
					root.put("fuserbadge", badge);
				}
			}
			tmp = tmp.substring(idx + 1);

			if (!TextUtils.isEmpty(tmp)) {
				if ((idx = tmp.indexOf("_")) >= 0) {
					root.put("frid", tmp.substring(0, idx));
					root.put("fn", URLDecoder.decode(tmp.substring(idx + 1)));
				}
			}

			// With no target, the target fields are written as empty strings so that consumers
			// always find them.
			if (TextUtils.isEmpty(to)) {
				root.put("tcid", "");
				root.put("trid", "");
				root.put("tn", "");

				return root;
			}

			tmp = null;
			idx = 0;
			// Target layout adds a leading chat id: "cid_identity_badge_rid_name"; each part is
			// read the same way as for the sender.
			if ((idx = to.indexOf("_")) >= 0) {
				root.put("tcid", to.substring(0, idx));
			}

			tmp = to.substring(idx + 1);
			if ((idx = tmp.indexOf("_")) >= 0) {
				String identity = tmp.substring(0, idx);
				if (StringUtils.isNumeric(identity)) {
					root.put("tidentity", identity);
				}
			}
			tmp = tmp.substring(idx + 1);
			if ((idx = tmp.indexOf("_")) >= 0) {
				String badge = tmp.substring(0, idx);
				if (StringUtils.isNotEmpty(badge)) {
					root.put("tuserbadge", badge);
				}
			}
			tmp = tmp.substring(idx + 1);

			if (!TextUtils.isEmpty(tmp)) {
				if ((idx = tmp.indexOf("_")) >= 0) {
					root.put("trid", tmp.substring(0, idx));
					root.put("tn", URLDecoder.decode(tmp.substring(idx + 1)));
				}
			}
			return root;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so the caller gets null rather than a partly filled
		// root.
		return null;
	}

	/**
	 * 解析私聊信息
	 */
	public static JSONObject parsePrimMessage(String from, String fcid, String content, String ext) {
		// Uses the same sender layout as parseChannelMessage but has no target. It returns null
		// only for text longer than 200 decoded characters; after a JSONException, the partly
		// filled root is still returned.
		JSONObject root = new JSONObject();
		try {
			putExtInfo(root, ext);
			root.put("cmd", ChatProtocol.PRIMSG);
			root.put("fcid", wrapTo32Bit(fcid));
			root.put("fchatid", fcid);
			String text = URLDecoder.decode(content);
			if (text.length() > 200) {
				return null;
			}
			root.put("value", text);

			from = URLDecoder.decode(from);

			String tmp = null;
			int idx = 0;
			if ((idx = from.indexOf("_")) >= 0) {
				tmp = from.substring(0, idx);
				if (StringUtils.isNumeric(tmp)) {
					root.put("fidentity", tmp);
				}
			}

			tmp = from.substring(idx + 1);
			if ((idx = tmp.indexOf("_")) >= 0) {
				String badge = tmp.substring(0, idx);
				if (StringUtils.isNotEmpty(badge)) {
					root.put("fuserbadge", badge);
				}
			}
			tmp = tmp.substring(idx + 1);

			if (!TextUtils.isEmpty(tmp)) {
				if ((idx = tmp.indexOf("_")) >= 0) {
					root.put("frid", tmp.substring(0, idx));
					root.put("fn", URLDecoder.decode(tmp.substring(idx + 1)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * 解析坐下、站起等命令
	 */
	public static JSONObject parseSeatCommand(String content) {
		// Content must be "cmd:seat" with exactly one colon, with an optional "#|" prefix:
		// "#|sit:3" gives {"cmd":"sit","seat":"3"}, while "sit" or "a:b:c" gives null.
		JSONObject root = null;
		if (content.indexOf("#|") == 0) {
			content = content.substring(2, content.length());
		}
		try {
			String infos[] = content.split(":");
			if (infos.length == 2) {
				root = new JSONObject();
				String cmd = infos[0];
				String seat = infos[1];
				root.put("cmd", cmd);
				root.put("seat", seat);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}

	/*
	 * 显示表情的链接
	 */
	public static String buildFaceUrl(String url) {
		// The face code is URL-encoded and lower-cased, and its first character picks the path:
		// '0' drops that digit and uses the plain face directory, '1' to '4' keep the whole code
		// under the vip directory, and anything else keeps the whole code in the plain directory.
		// The code must not be empty, because charAt(0) is read.
		String str = URLEncoder.encode(url).replace("/%/g", "").toLowerCase();
		if (str.charAt(0) == '0') {
			str = "http://img.example/live/face/" + str.substring(1) + ".gif?123.gif";
		} else if (str.charAt(0) == '1' || str.charAt(0) == '2' || str.charAt(0) == '3' || str.charAt(0) == '4') {
			str = "http://img.example/live/face/vip/" + str + ".gif?20131126.gif";
		} else {
			str = "http://img.example/live/face/" + str + ".gif?123.gif";
		}
		return str;
	}

	/**
	 * 十进制数字串转为十六进制，取最低8位十六进制数转为int
	 */
	public static int convertDecimalToInt(String strDecimal) {
		String dataChars[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
		StringBuilder errReminder = new StringBuilder();
		ArrayList<Integer> decMaxtrix = new ArrayList<Integer>();

		int strLength = strDecimal.length();
		for (int i = 0; i < strLength; ++i) {
			decMaxtrix.add(Integer.parseInt("" + strDecimal.charAt(i)));
		}

		int i = 0;
		while (i < strLength) {
			int remainder = 0;
			// Worked example for "255": the first pass gives remainder 15 ('F') and quotient
			// digits 0,1,5; the second pass gives remainder 15 again and quotient 0,0,0, so the
			// hex string is "FF" and the result is 255.
			for (int j = i; j < strLength; ++j) {
				int value = decMaxtrix.get(j);
				int cDividend = remainder * 10 + value;
				int quotient = cDividend / 16;
				remainder = cDividend % 16;

				decMaxtrix.set(j, quotient);
			}

			errReminder.append(dataChars[remainder]);

			// Skipping the leading zero digits of the quotient shortens the next pass, and the
			// loop ends once the whole quotient is zero.
			while ((i < strLength) && (decMaxtrix.get(i) == 0)) {
				++i;
			}
		}
		// Only the last 8 hex digits are kept, so "4294967296" (hex 100000000) gives 0; values
		// from 80000000 to FFFFFFFF come out negative after the int cast.
		String reminderHex = errReminder.reverse().substring(Math.max(0, errReminder.length() - 8));
		int iresult = (int) Long.parseLong(reminderHex, 16);
		return iresult;
	}

	/**
	 * 发送登陆命令
	 */

	public static void sendLoginCommand(int id, ChatConnection con, ShowRoomInfo roomInfo, String appkey) {
		if (roomInfo == null) {
			return;
		}
		
		// The fields map as follows: sig comes from getTag, t from getNotice, the login content
		// from category and language, from is the app key, macid is the device id, and rptype is
		// getCount. A null roomInfo sends nothing.
		String cmd = String.format("id=%d&sig=%s&t=%s&channel=0&type=0&content=login:%s:%s&src=" + LiveUrls.appSrc + "&from=%s&macid=%s&appversion=%s&rptype=%d\r\n", id, roomInfo.getTag(), roomInfo.getNotice(), roomInfo.getCategory(), roomInfo.getLanguage(),
				appkey, AppInfo.getDeviceId(), AppInfo.getVersionName(), roomInfo.getCount());
		NetSender.send(con, StringUtils.strToByte(cmd), null);
	}

	/**
	 * 发送进入房间命令
	 */
	public static void sendJoinChannel(int id, ChatConnection con, ShowRoomInfo roomInfo) {
		if (roomInfo == null) {
			return;
		}
		// sig is the room start time, t is the notice, channel is the region and the join content
		// is the category; the command line is also written to the chat log.
		String cmd = String.format("id=%d&sig=%s&t=%s&channel=%s&type=0&content=join:%s\r\n", id, roomInfo.getStartTime(), roomInfo.getNotice(), roomInfo.getRegion(), roomInfo.getCategory());
		NetSender.send(con, StringUtils.strToByte(cmd), null);
		ChatLogWriter.writeChatLog("joinchannel=" + cmd);
	}

	/**
	 * 发送普通消息
	 */
	public static boolean sendChatText(int id, ChatConnection con, ShowRoomInfo roomInfo, String src, String msg) {
		// roomInfo is dereferenced before the connection is checked, so it must not be null. The
		// "src:msg" body is URL-encoded as GB2312 and the whole line is sent as GB2312 bytes. true
		// only means the bytes were passed to NetSender.send.
		String preStr = String.format("id=%d&sig=%s&t=1&channel=%s&type=1&content=", id, roomInfo.getStartTime(), roomInfo.getRegion());
		StringBuilder cmdBuffer = new StringBuilder(preStr).append(StringUtils.encodeUrlTry(src + ":" + msg, "GB2312")).append("\r\n");
		if (con == null) {
			return false;
		}
		String cmd;
		try {
			cmd = cmdBuffer.toString();
			NetSender.send(con, cmd.getBytes("GB2312"), null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 发送特殊命令
	 */
	public static boolean sendColonMessage(int id, ChatConnection con, ShowRoomInfo roomInfo, String uid, String text) {
		// Same framing as sendChatText, but with type 4 and content ":uid:text".
		String preStr = String.format("id=%d&sig=%s&t=4&channel=%s&type=4&content=", id, roomInfo.getStartTime(), roomInfo.getRegion());
		StringBuilder cmdBuffer = new StringBuilder(preStr).append(StringUtils.encodeUrlTry(":" + uid + ":" + text, "GB2312")).append("\r\n");
		if (con == null) {
			return false;
		}
		String cmd;
		try {
			cmd = cmdBuffer.toString();
			NetSender.send(con, cmd.getBytes("GB2312"), null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 发送私聊消息
	 */
	public static boolean sendOwnerChat(int id, ChatConnection con, ShowRoomInfo roomInfo, String src, String targetid, String msg) {
		// The target goes in ownerid, with fixed sig 0, t 0, channel 5 and type 2; the return
		// value means the same as in sendChatText.
		String preStr = String.format("id=%d&sig=0&t=0&ownerid=%s&channel=5&type=2&content=", id, targetid);
		StringBuilder cmdBuffer = new StringBuilder(preStr).append(StringUtils.encodeUrlTry(src + ":" + msg, "GB2312")).append("\r\n");
		if (con == null) {
			return false;
		}
		String cmd;
		try {
			cmd = cmdBuffer.toString();
			NetSender.send(con, cmd.getBytes("GB2312"), null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static void handleIncomingMessage(MyMessage mm) {
		// Taps within 500 ms of the previous one are dropped, and the message body is cast to the
		// class that matches its cmd.
		if (UiUtils.isRepeatedClick(500) || mm == null) {
			return;
		}
		
		MessageBody msgbody = mm.getMessageBody();
		if (msgbody == null) {
			return;
		}
		
		if (mm.getCmd().equals(ChatProtocol.NOTIFY_TRUE_LOVE_MSG)) {
			TrueLoveMsg tmsg = (TrueLoveMsg) msgbody;
			// A true-love flag opens the true-love page with 3, and otherwise with 1.
			if (tmsg.isTrueLove) {
				RoomNotifier.notifyTrueLovePageShown(3);
			} else {
				RoomNotifier.notifyTrueLovePageShown(1);
			}
		} else if (mm.getCmd().equals("notifyfocusmsg")) {
			// A logged-out user only gets the room alert closed; otherwise the current room's
			// configured user is followed unless its singer status is "2".
			if (!Modules.getLiveModule().isLogin()) {
				AlertDialogs.closeRoomAlert();
				return;
			}
			
			LiveUserInfo userInfo = Modules.getRoomModule().getCurrentRoom().getConfig();
			if (userInfo == null) {
				return;
			}
            String status = userInfo.getSingerStatus();
            if (!status.equals("2")) {
                Modules.getRoomModule().follow(userInfo.getId());
            }
		} else if (mm.getCmd().equals("notifyinteractiveguidemsg")) {
			InteractiveGuideMsg gMsg = (InteractiveGuideMsg) msgbody;
            // guidetype 0 logs an event and follows as above, 1 opens the logged-in user's anchor
            // info, 4 opens the true-love page with 1, and any other value starts the gift guide.
            if (gMsg.guidetype == 0) {
                // 关注
                LoginStats.sendEvent("mi_focus_guide_click");
                
                if (!Modules.getLiveModule().isLogin()) {
                	AlertDialogs.closeRoomAlert();
                	return;
                }
                LiveUserInfo userInfo = Modules.getRoomModule().getCurrentRoom().getConfig();
                if (userInfo == null) {
                	return;
                }
                String status = userInfo.getSingerStatus();
                if (!status.equals("2")) {
                	Modules.getRoomModule().follow(userInfo.getId());
                }
    			
			} else if (gMsg.guidetype == 1) {
				if (Modules.getLiveModule().isLogin()) {
					JumpUtils.jumpToAnchorInfo(Modules.getLiveModule().getUserId(), 0);
				}
			} else if (gMsg.guidetype == 4) {
				RoomNotifier.notifyTrueLovePageShown(1);
			} else {
                LoginStats.sendEvent("mi_msgsendgift_guide_click");
                
                if (!Modules.getLiveModule().isLogin()) {
                	AlertDialogs.closeRoomAlert();
                	return;
                }
                UserInfo2 userInfo = Modules.getLiveModule().getCurrentUser();
                if (userInfo != null) {
                	// The coin value must parse as an int. With fewer than 5 coins, a dialog
                	// offers to open the pay page; otherwise a fixed gift request with the
                	// arguments shown is sent to the room's configured user.
                	if (5 > Integer.parseInt(userInfo.getCoin())) {
                		KwDialog dialog = new KwDialog(MainActivity.getInstance(), -1, -1);
                        dialog.setTitle(R.string.videoview_error_title);
                        dialog.setMessage(R.string.alert_no_showb);
                        dialog.setOkButton(R.string.kwjx_alert_confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        JumpUtils.jumpToPayDetail(2);
                                    }
                                });
                        dialog.setCancelButton(R.string.kwjx_alert_cancel,null);
                        dialog.setCancelable(false);
                        dialog.show();
                	} else {
                		LiveUserInfo anchor = Modules.getRoomModule().getCurrentRoom().getConfig();
                        if (anchor != null) {
                            String anchorId = anchor.getId();
                            Modules.getLiveModule().sendGift(anchorId, "927", "1", "0", "1", false);
                        }
                	}
                }
			}
		} else if (StringUtils.isNotEmpty(msgbody.senderid) && StringUtils.isNotEmpty(msgbody.sendername)) {
			NameSpan span = new NameSpan();
			span.set(msgbody.senderid, msgbody.sendername, msgbody.senderOnlinestatus);
			openUserCard(span);
		}
	}
	
	public static void handleRoomNotify(JSONObject root, int type) {
		if (root == null) {
			return;
		}
		
		// type 0 is ignored, 1 opens the notice's target and 2 opens its sender. For any other
		// type the span is passed on without being set.
		if (type == 0) {
			return;
		}
		
		NameSpan span = new NameSpan();
		if (type == 1) {
			SystemNotice notice = SystemNotice.parseTarget(root);
			if (notice == null) {
				return;
			}
			span.set(notice.targetId, notice.targetName, "1");
		} else if (type == 2) {
			SystemNotice notice = SystemNotice.parseFrom(root);
			if (notice == null) {
				return;
			}
			// A sender notice of data type "truelove_msg" opens the true-love page with 2 instead
			// of a user card.
			if ("truelove_msg".equals(notice.dataType)) {
				RoomNotifier.notifyTrueLovePageShown(2);
				return;
			}
			span.set(notice.fromId, notice.fromName, "1");
		}
		openUserCard(span);
	}
	
	public static void openUserCard(NameSpan span) {
		// No card opens for a null span, a non-positive user id or an online status of "0"; the
		// page opens from a fresh LiveUserInfo that holds only id, nickname and chat id.
		if (span == null || span.getUserId() <= 0) {
			return;
		}
		
		if ("0".equals(span.onlinestatus)) {
			return;
		}
		
		LiveUserInfo userinfo = new LiveUserInfo();
		userinfo.setId(String.valueOf(span.userId));
		userinfo.setNickname(span.nickName);
		userinfo.setChatId(span.chatid);
		
		JumpUtils.jumpToPersonalPage(userinfo);
	}
	
	public static JSONObject buildAfficheJson(String content) {
		JSONObject json = new JSONObject();
		// Null or empty content gives an empty object without a "cmd" key.
		if (!StringUtils.isNotEmpty(content)) {
			return json;
		}
		try {
			json.putOpt("cmd", ChatProtocol.NOTIFY_AFFICHE);
			json.putOpt("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** A system line for the chat list (an affiche message). */
	public static JSONObject buildSystemMessage(String content) {
		// Chat-list system lines use the affiche format, so they go through the same
		// "cmd"/"content" shape.
		return buildAfficheJson(content);
	}
}
