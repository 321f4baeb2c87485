/*
 * Renders one chat-list row for public and private room messages as a single styled TextView.
 * inflateLayout picks a layout by room type, findViews looks up the text view, and bindContent
 * dispatches on the message's cmd string to one bind method per message kind, casting the message
 * body to the matching type. Each bind method clears the inherited contentBuilder, appends badge,
 * name, id and emoticon spans, and ends with setText. Audio rooms mostly drop the sender prefix.
 * bindContent sets the text colour before dispatch, and the bind method may override it.
 */
package cn.zenrevik.jx.chat.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.base.utils.EmoticonParser;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.entity.Gift;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.ChatMsg;
import cn.zenrevik.jx.chat.msg.EnterRoomMsg;
import cn.zenrevik.jx.chat.msg.GiftSendMsg;
import cn.zenrevik.jx.chat.msg.RobPacketMsg;
import cn.zenrevik.jx.chat.msg.SelectSongMsg;
import cn.zenrevik.jx.chat.msg.ShareMsg;
import cn.zenrevik.jx.chat.widget.span.ShareSpan;

import java.net.URLDecoder;

/**
 * 私聊&公聊
 *
 */
public class ChatRowCommon extends ChatRow {

    private TextView contentView;

    /**
     * Pixel height of one CJK glyph at the view's text size. It is measured on the first
     * bindContent and reused afterwards as the emoticon size; 0 means it has not been measured
     * yet.
     */
    int textHeight = 0;

    public ChatRowCommon(Context context, MyMessage message, int roomType, BaseAdapter adapter) {
        super(context, message, roomType, adapter);
    }

    @Override
    protected void inflateLayout() {
        int layoutId = 0;
        // Audio and phone rooms get their own layouts, and any other room type falls back to the
        // common layout. findViews expects tv_content in whichever layout is chosen.
        if (roomType == ChatInitInfo.ROOM_TYPE_AUDIO) {
            layoutId = R.layout.chat_list_item_audio_common;
        } else if (roomType == ChatInitInfo.ROOM_TYPE_PHONE) {
            layoutId = R.layout.chat_list_item_phone_common;
        } else {
            layoutId = R.layout.chat_list_item_common;
        }

        inflater.inflate(layoutId, this);
    }

    @Override
    protected void findViews() {
        contentView = (TextView) findViewById(R.id.tv_content);
        // A size of 0 or less keeps the layout's own text size; textUnit and textSize come from
        // the base row.
        if (textSize > 0) {
            contentView.setTextSize(textUnit, textSize);
        }
    }

    @Override
    public void bindContent() {
        // Measured here rather than in findViews, so the paint already carries any text size
        // applied there. The height of the single character is passed to the emoticon parser so
        // smileys match the text.
        if (textHeight == 0) {
            Rect bounds = new Rect();
            TextPaint paint = contentView.getPaint();
            paint.getTextBounds("我", 0, 1, bounds);
            textHeight = bounds.height();
        }
        // cmd selects both the colour and the body type, so a body of a different type from the
        // one the cmd implies fails the cast. Unknown commands show the raw cmd string as the row
        // text.
        String cmd = message.getCmd();
        if (cmd.equals("channel")) {
            Object msg = message.getMessageBody();
            contentView.setTextColor(context.getResources().getColor(R.color.white));
            bindChatMsg((ChatMsg) msg);
        } else if (cmd.equals("notifyenter")) {
            contentView.setTextColor(context.getResources().getColor(R.color.white));
            Object msg = message.getMessageBody();
            bindEnterRoomMsg((EnterRoomMsg) msg);
        } else if (cmd.equals("notifygift")) {
            // Gift notices start in the yellow colour; every other kind starts white.
            contentView.setTextColor(context.getResources().getColor(R.color.rgbfcff24));
            Object msg = message.getMessageBody();
            bindGiftSendMsg((GiftSendMsg) msg);
        } else if (cmd.equals("notifyselectedsong")) {
            contentView.setTextColor(context.getResources().getColor(R.color.white));
            SelectSongMsg msg = (SelectSongMsg) message.getMessageBody();
            bindSelectSongMsg(msg);
        } else if (cmd.equals("notifyredpacketrob")) {
            contentView.setTextColor(context.getResources().getColor(R.color.white));
            RobPacketMsg robPacketMsg = (RobPacketMsg) message.getMessageBody();
            bindRobPacketMsg(robPacketMsg);
        } else if (cmd.equals("notifyappshare")) {
            contentView.setTextColor(context.getResources().getColor(R.color.white));
            ShareMsg msg = (ShareMsg) message.getMessageBody();
            bindShareMsg(msg);
        } else {
            contentView.setTextColor(context.getResources().getColor(R.color.white));
            contentView.setText(message.getCmd());
        }

    }


    /**
     * Builds "[badges]sender (id)对receiver (id): text". In audio rooms the sender part is left
     * out, and so is the colon when there is no receiver.
     */
    private void bindChatMsg(ChatMsg msg) {
        // Returns without calling setText, so the view keeps the text from its previous bind and
        // only the colour set in bindContent changes.
        if (msg == null || msg.chatmsg == null)
            return;
        contentBuilder.clear();
        if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
            // The online status is passed as "1" for chat senders, whereas gift and rob messages
            // pass the message's own status.
            senderNameSpan.set(msg.senderid, msg.sendername, "1");
            //直接显示徽章
            SpannableString sp = createBadgeSpans(msg.userExtInfo, contentView, allBadgeTypes);
            if (sp != null)
                contentBuilder.append(sp);
            contentBuilder.append(senderNameSpan.toCharSequence());
            // The id appears in brackets only when it is 1 to 9 characters long, e.g. "8888"
            // becomes " (8888) ". highlightText still runs for any value other than "0", whatever
            // its length.
            if (!"0".equals(msg.senderLianghao)) {
                if (msg.senderLianghao.length() < 10 && msg.senderLianghao.length() > 0) {
                    contentBuilder.append(" (");
                    contentBuilder.append(msg.senderLianghao);
                    contentBuilder.append(") ");
                }
                highlightText(msg.senderLianghao, this.contentBuilder);
            }
        }


        if (!TextUtils.isEmpty(msg.receivername)) {
            String singerId = chatInitInfo.getSingerId();
            //对方昵称非空

            boolean isReceiverSinger = false;
            // When the receiver is the room's singer, the name span shows "主播" instead of the
            // receiver's nickname. An empty singer id never matches.
            if (StringUtils.isNotEmpty(singerId) && singerId.equals(msg.receiverid)) {
                isReceiverSinger = true;
            }
            //对方不是歌手
            if (!isReceiverSinger) {
                targetNameSpan.set(msg.receiverid, msg.receivername, "1");
            }
            //对方是歌手
            else {
                targetNameSpan.set(msg.receiverid, "主播", "1");
            }
            contentBuilder.append("对");
            contentBuilder.append(targetNameSpan.toCharSequence());
            if (!"0".equals(msg.receiverLianghao)) {
                if (msg.receiverLianghao.length() < 10 && msg.receiverLianghao.length() > 0) {
                    contentBuilder.append(" (");
                    contentBuilder.append(msg.receiverLianghao);
                    contentBuilder.append(") ");
                }
                highlightText(msg.receiverLianghao, this.contentBuilder);
            }
            contentBuilder.append(": ");
            //对方昵称为空
        } else {
            // Without a receiver, non-audio rows still need a colon after the sender name; audio
            // rows have no sender prefix, so no colon is added.
            if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
                contentBuilder.append(": ");
            }
        }
        //消息正文
        SpannableStringBuilder contentChatMsg = EmoticonParser.getInstance().addChatSmileySpans(msg.chatmsg + " ", context, textHeight, contentView);
        contentBuilder.append(contentChatMsg);
        //我的消息紫色  其他人的消息白色
        String currentUid = chatInitInfo.getCurrentUserId();
        // Messages sent by or addressed to the current user turn purple, overriding the white set
        // in bindContent. An empty current user id leaves every message white.
        if (StringUtils.isNotEmpty(currentUid) && (currentUid.equals(msg.senderid) || currentUid.equals(msg.receiverid))) {
            contentView.setTextColor(context.getResources().getColor(R.color.rgbd87fff));
        } else {
            contentView.setTextColor(context.getResources().getColor(R.color.white));
        }
        contentView.setText(contentBuilder);
    }

    /**
     * 进入房间消息显示
     *
     * @param msg
     */
    private void bindEnterRoomMsg(EnterRoomMsg msg) {
        // Returns before clearing contentBuilder when there is no message or nickname.
        if (msg == null || msg.nickname == null) return;
        contentBuilder.clear();

        //用户id
        String senderuuid = msg.userid;
        //用户昵称
        String nickName = msg.nickname;
        String onlineStatus = msg.onlinestatus;

        //K歌不显示id
        if (roomType == ChatInitInfo.ROOM_TYPE_AUDIO) {
            // Audio rooms show only this fixed text and never touch contentBuilder, so no sender
            // name or id is displayed.
            contentView.setText("我来了");
            //id>=10位显示为游客+id
        } else {
            // User ids of 10 or more characters are shown as "游客" plus the id, e.g. "1234567890"
            // becomes "游客1234567890". Otherwise a sender whose onlinestatus is "0" is shown as
            // "神秘人". Both cases force status "0" into the name span.
            if (senderuuid.length() >= 10) {
                nickName = "游客" + senderuuid;
                onlineStatus = "0";
                //处理隐身人显示
            } else if ("0".equals(msg.onlinestatus)) {
                nickName = "神秘人";
                onlineStatus = "0";
            }


            senderNameSpan.set(senderuuid, nickName, onlineStatus);
            // Enter notices draw the name in a fixed orange, independent of the white view colour.
            senderNameSpan.setTextColor(Color.parseColor("#ce7400"));
            contentBuilder.append(senderNameSpan.toCharSequence());
            contentBuilder.append(" ").append("进入房间");
            contentView.setText(contentBuilder);
        }
    }

    /**
     * 送礼消息
     *
     * @param msg
     */
    private void bindGiftSendMsg(GiftSendMsg msg) {
        // Draws "[badges]sender[ (id):] 送 target N个gift[icon][，获得 …]". Only messages with a gift
        // name are drawn.
        if (msg == null || msg.giftname == null) return;
        contentBuilder.clear();
        if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
            senderNameSpan.set(msg.senderid, msg.sendername, msg.senderOnlinestatus);
            //直接显示徽章
            SpannableString sp = createBadgeSpans(msg.userExtInfo, contentView, allBadgeTypes);
            if (sp != null)
                contentBuilder.append(sp);
            contentBuilder.append(senderNameSpan.toCharSequence());
            //pk状态中 看红方蓝方id
            if (msg.pkStatus != 0) {
                // During PK, the sender's shortid1 is bracketed when it is 1 to 9 characters. It
                // is skipped when empty, "0", or when the sender's status is "0". The colon is
                // appended whether or not the id is shown.
                if (msg.userExtInfo != null && StringUtils.isNotEmpty(msg.userExtInfo.getShortid1())
                        && !"0".equals(msg.userExtInfo.getShortid1())
                        && !"0".equals(msg.senderOnlinestatus)) {

                    if (msg.userExtInfo.getShortid1().length() < 10 && msg.userExtInfo.getShortid1().length() > 0) {
                        contentBuilder.append(" (");
                        contentBuilder.append(msg.userExtInfo.getShortid1());
                        contentBuilder.append(") ");
                    }
                    highlightText(msg.userExtInfo.getShortid1(), this.contentBuilder);
                }
                contentBuilder.append(":");
            }
            contentBuilder.append(" ");
        }
        contentBuilder.append("送");
        String singerId = chatInitInfo.getSingerId();//歌手id
        // receiverid is turned into a string so it can be compared with the singer ids from
        // chatInitInfo.
        String receiverId = String.valueOf(msg.receiverid);//接收人id
        boolean isReceiverSinger = false;
        // The target span is filled here even though the singer and coloured-side branches below
        // never append it.
        targetNameSpan.set(msg.receiverid, msg.receivername, msg.receiverOnlinestatus);//接收人昵称
        if (receiverId.equals(singerId)) {
            isReceiverSinger = true;
        }
        //非k歌
        if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
            //pk开始
            if (msg.pkStatus != 0) {
                // In PK mode, a gift to the room's singer reads " 你 " on the singer's own screen
                // and " 红方 " for everyone else. A gift to the blue singer reads " 蓝方 ", and any
                // other receiver is named.
                if (receiverId.equals(singerId)) {
                    if (receiverId.equals(chatInitInfo.getCurrentUserId())) {
                        SpannableString sp2 = new SpannableString(" 你 ");
                        contentBuilder.append(sp2);
                    } else {
                        SpannableString sp2 = new SpannableString(" 红方 ");
                        // The span covers [1, length-1), e.g. [1, 3) of the four-character " 红方 ",
                        // so it colours the two side characters but not the padding spaces.
                        sp2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rgbce7400)), 1, sp2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentBuilder.append(sp2);

                    }
                } else {
                    if (receiverId.equals(chatInitInfo.getBlueSingerId())) {
                        SpannableString sp2 = new SpannableString(" 蓝方 ");
                        sp2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rgbce7400)), 1, sp2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentBuilder.append(sp2);
                    } else {
                        contentBuilder.append(" ").append(targetNameSpan.toCharSequence());
                        contentBuilder.append(" ");
                    }
                }
            } else {
                // Outside PK, a gift to the singer reads "送出" with no name. Any other receiver is
                // named and gets its shortid2 bracketed under the same rules as the sender's id.
                if (isReceiverSinger) {
                    contentBuilder.append("出");
                } else {
                    contentBuilder
                            .append(" ").append(targetNameSpan.toCharSequence());
                    if (msg.userExtInfo != null && StringUtils.isNotEmpty(msg.userExtInfo.getShortid2())
                            && !"0".equals(msg.userExtInfo.getShortid2())
                            && !"0".equals(msg.receiverOnlinestatus)) {
                        if (msg.userExtInfo.getShortid2().length() < 10 && msg.userExtInfo.getShortid2().length() > 0) {
                            contentBuilder.append(" (");
                            contentBuilder.append(msg.userExtInfo.getShortid2());
                            contentBuilder.append(") ");
                        }
                        highlightText(msg.userExtInfo.getShortid2(), this.contentBuilder);
                    }
                    contentBuilder.append(" ");
                }
            }
            //k歌
        } else {
            // Audio rooms never show ids: the singer is written as "给主播", and anyone else is named
            // after "给".
            if (isReceiverSinger) {
                contentBuilder.append("给主播");
            } else {
                contentBuilder.append("给")
                        .append(targetNameSpan.toCharSequence());
            }
        }

        // For example, num 3 and giftname "X" give "3个X ". In PK mode the yellow span runs over
        // [0, length-1), leaving the trailing space uncoloured.
        String contentMsg = msg.num + "个" + msg.giftname + " ";
        //pk开始后
        if (msg.pkStatus != 0) {
            SpannableString sp3 = new SpannableString(contentMsg);
            sp3.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rgbfcff24)), 0, sp3.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentBuilder.append(sp3);
        } else {
            contentBuilder.append(contentMsg);
        }

        // The gift icon span comes right after the count text, before any list of won gifts.
        contentBuilder.append(createGiftSpan(msg.giftid, contentView));
        //有获得礼物列表
        if (msg.giftLists != null && msg.giftLists.size() > 0) {
            contentBuilder.append("，获得");
            for (int i = 0; i < msg.giftLists.size(); i++) {
                Gift gift = msg.giftLists.get(i);
                String content = gift.getCnt() + "个" + gift.getGiftname();
                contentBuilder.append(content);
                contentBuilder.append(createGiftSpan(gift.getGid(), contentView));
                if (i < msg.giftLists.size() - 1) {
                    contentBuilder.append("，");
                }
            }
        }
        contentView.setText(contentBuilder);
    }

    /**
     * Shows "[badges]sender: greetings，我抢到N星币！" with emoticons parsed across the whole sentence.
     * Audio rooms drop the badges and name.
     */
    private void bindRobPacketMsg(RobPacketMsg msg) {
        if (msg == null)
            return;
        contentBuilder.clear();
        if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
            senderNameSpan.set(msg.userid, msg.nickname, msg.onlinestatus);
            SpannableString sp = createBadgeSpans(msg.userExtInfo, contentView, allBadgeTypes);
            if (sp != null)
                contentBuilder.append(sp);
            contentBuilder.append(senderNameSpan.toCharSequence());
            contentBuilder.append(": ");
        }
        String robMsg = msg.greetings + "，我抢到" + msg.getcoin + "星币！";
        // Uses addSmileySpans, which is called without the view, unlike the chat body.
        contentBuilder.append(EmoticonParser.getInstance().addSmileySpans(robMsg, context, textHeight));
        contentBuilder.append(" ");
        contentView.setText(contentBuilder);
    }

    /**
     * 点歌消息
     *
     * @param msg
     */
    private void bindSelectSongMsg(SelectSongMsg msg) {
        if (msg == null || msg.fansName == null) return;
        contentBuilder.clear();
        //在线状态
        String onlinestatus = msg.onlinestatus;

        String fansName = msg.fansName;
        // An online status of "0" hides the fan's name in all three sentences, not only in the
        // request.
        if ("0".equals(onlinestatus)) {
            fansName = "神秘人";
        }
        // Status "1" is the request and is the only one with badges and the sender name; "2" and
        // "3" are the singer's replies. Any other status leaves the row as a single space.
        if ("1".equals(msg.status)) {
            if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
                //直接显示徽章
                SpannableString sp = createBadgeSpans(msg.userExtInfo, contentView, allBadgeTypes);
                if (sp != null)
                    contentBuilder.append(sp);
                senderNameSpan.set(msg.fansUid, fansName, onlinestatus);
                contentBuilder.append(senderNameSpan.toCharSequence());
                contentBuilder.append(": ");
            }
            contentBuilder.append("我点了一首歌《").append(msg.songName).append("》，主播能唱么?");
        } else if ("2".equals(msg.status)) {
            contentBuilder.append("主播同意了").append(fansName).append("的点歌");
        } else if ("3".equals(msg.status)) {
            contentBuilder.append("主播拒绝了").append(fansName).append("点的歌《").append(msg.songName).append("》");
        }

        contentBuilder.append(" ");
        contentView.setText(contentBuilder);
    }

    //分享
    private void bindShareMsg(ShareMsg msg) {
        // Builds "sender:分享了X的直播间[，content] 我也分享" and marks the last four characters as the share
        // action.
        if (msg == null || msg.sendername == null) return;
        contentBuilder.clear();
        int start = 0;
        if (roomType != ChatInitInfo.ROOM_TYPE_AUDIO) {
            senderNameSpan.set(msg.senderid, msg.sendername, "1");
            contentBuilder.append(senderNameSpan.toCharSequence());
            // start is taken after the name, so the yellow span begins at the colon. In audio
            // rooms start stays 0, and "我" is coloured too.
            start = contentBuilder.length();
            contentBuilder.append(":");
        } else {
            contentBuilder.append("我");
        }
        contentBuilder.append("分享了" + msg.singername + "的直播间");
        //自己分享了才看的到文案
        String currentUserId = chatInitInfo.getCurrentUserId();
        // The decoded share text appears only on the sharer's own screen, and only when sharecnt
        // is 1.
        if (StringUtils.isNotEmpty(currentUserId) && currentUserId.equals(msg.senderid)) {
            if (msg.sharecnt == 1) {//分享文案
                String content = msg.content;
                // The one-argument URLDecoder.decode uses the platform default charset.
                String decode = URLDecoder.decode(content);
                contentBuilder.append("，" + decode);
            }
        }


        // end marks where the yellow part stops, just before " 我也分享" is appended.
        int end = contentBuilder.length();
        contentBuilder.append(" 我也分享");
        int color = context.getResources().getColor(R.color.rgbfcff24);
        contentBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underLineSpan = new UnderlineSpan();
        // " 我也分享" is five characters, so length-4 skips its leading space. The underline,
        // ShareSpan and button colour therefore cover only the four-character label.
        int underlineStart = contentBuilder.length() - 4;
        int underlineEnd = contentBuilder.length();
        contentBuilder.setSpan(underLineSpan, underlineStart, underlineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ShareSpan copies the underline's flags, which are SPAN_EXCLUSIVE_EXCLUSIVE as set just
        // above. The shareSpan field is replaced on every bind.
        int flags = contentBuilder.getSpanFlags(underLineSpan);
        shareSpan = new ShareSpan();
        contentBuilder.setSpan(shareSpan, underlineStart, underlineEnd, flags);

        int followColor = context.getResources().getColor(R.color.kwjx_common_share_btn);
        // The button colour covers only the label range, which starts after end, so it never
        // overlaps the yellow span.
        contentBuilder.setSpan(new ForegroundColorSpan(followColor), underlineStart, underlineEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight colour means TextView draws no visible highlight over selected
        // or pressed text.
        contentView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        contentView.setText(contentBuilder);
    }


}
