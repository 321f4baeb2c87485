/*
 * Base row view for the chat list: each row inflates its own layout, then draws the sender's
 * avatar and a nickname line with badge icons, and leaves the message body to subclasses. The
 * constructor reads display settings from the ChatMessageAdapter's ChatInitInfo and then builds
 * the views through inflateLayout and findViews. For each message shown, setUpView stores the
 * message and listener, re-reads room and badge data, and runs bindData, bindContent and
 * setListeners in that order. createBadgeSpans first builds a string of bracketed markers from the
 * user's extra info, then lays an image or text span over each marker it can resolve.
 */
package cn.zenrevik.jx.chat.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.base.utils.ChatUrlUtils;
import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.KwResourceUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.jx.chat.adapter.ChatMessageAdapter;
import cn.zenrevik.jx.chat.utils.UserTagHelper;
import cn.zenrevik.jx.chat.entity.BadgeInfo;
import cn.zenrevik.jx.chat.entity.ChatInitInfo;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.entity.UserExtInfo;
import cn.zenrevik.jx.chat.msg.MessageBody;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.jx.chat.widget.span.CenteredImageSpan;
import cn.zenrevik.jx.chat.widget.span.GrayImageSpan;
import cn.zenrevik.jx.chat.widget.span.ImageTextSpan;
import cn.zenrevik.jx.chat.widget.span.NameSpan;
import cn.zenrevik.jx.chat.widget.span.ShareSpan;
import cn.zenrevik.jx.chat.widget.span.StarIconSpan;
import cn.zenrevik.jx.chat.widget.span.StarLightSpan;
import cn.zenrevik.jx.chat.widget.span.UrlImageSpan;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 聊天row的基类 */
public abstract class ChatRow extends LinearLayout {
    protected static final String TAG = ChatRow.class.getSimpleName();
    /**
     * Set true once the views are built and on window attach, and false on detach; it is public,
     * so other code can check whether the row is on screen.
     */
    public boolean attached = false;
    
    protected Context context;
    protected Activity activity;
    protected BaseAdapter adapter;
    protected LayoutInflater inflater;

    protected MyMessage message;
    protected int position;
    protected View rowView;
    protected ChatListView.MessageListItemClickListener itemClickListener;

    private SimpleDraweeView avatarView;
    private TextView nicknameView;

    /**
     * Both name spans are created once in initViews and reused for every message shown in this
     * row, so each bind overwrites their contents and click handlers instead of making new spans.
     */
    NameSpan senderNameSpan, targetNameSpan;
    ShareSpan shareSpan;
    SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

    // 所有的徽章类型
    protected String[] allBadgeTypes = new String[] {"vip", "rich", "official", "guard", "badge", "love", "role"};
    protected String[] roomBadgeTypes = new String[] {"vip", "rich", "official", "role"};
    // 昵称带上的徽章类型
    protected String[] nicknameBadgeTypes = new String[] {"official", "guard", "vip", "rich", "love", "role"};

    /**
     * Pixel sizes converted from dp once per row: badge 14, detail 38, small icon 16, guard 19,
     * top guard 26 and gift 20.
     */
    private int badgeSizePx, detailSizePx, smallIconSizePx, guardIconSizePx, guardTopIconSizePx;
    // 礼物图标尺寸
    private int giftIconSizePx;
    
    protected ChatInitInfo chatInitInfo;
    // 徽章数据
    private HashMap<String, BadgeInfo> badgeMap;
    /**
     * Compared by subclasses against ChatInitInfo room types, for example to choose an audio
     * layout in inflateLayout.
     */
    protected int roomType;
    // PK礼物
    private List<Integer> pkGiftList;
    // 自定义聊天字号及单位，大于0时生效
    protected int textSize, textUnit;
    // 头像半径
    protected int headRadius;
    
    /**
     * The context must be an Activity and the adapter must be a ChatMessageAdapter, or the casts
     * below throw ClassCastException.
     */
    public ChatRow(Context context, MyMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;

        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        // Every field a subclass may read in inflateLayout or findViews, such as roomType,
        // textSize and textUnit, is assigned before initViews runs at the end of the constructor.
        this.badgeSizePx = DensityUtil.dip2px(context, 14);
        this.detailSizePx = DensityUtil.dip2px(context, 38);
        this.smallIconSizePx = DensityUtil.dip2px(context, 16);
        this.guardIconSizePx = DensityUtil.dip2px(context, 19);
        this.guardTopIconSizePx = DensityUtil.dip2px(context, 26);
        this.giftIconSizePx = DensityUtil.dip2px(context, 20);

        ChatMessageAdapter adp = (ChatMessageAdapter) adapter;
        this.chatInitInfo = adp.getChatInitInfo();
        this.badgeMap = chatInitInfo.getBadgeList();
        this.roomType = chatInitInfo.getRoomType();
        this.pkGiftList = chatInitInfo.getPkGiftList();
        // Text size, text unit and head radius are read only here, so setUpView does not refresh
        // them when the row is reused.
        this.textSize = chatInitInfo.getTextSize();
        this.textUnit = chatInitInfo.getTextUnit();
        this.headRadius = chatInitInfo.getHeadRadius();

        initViews();
    }

    /**
     * Runs during construction, before any subclass field initializers, so subclass views must be
     * assigned in findViews rather than in field declarations. The three base views can be missing
     * from a layout and are null-checked later.
     */
    private void initViews() {
        inflateLayout();
        rowView = findViewById(R.id.ll_row);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        avatarView = (SimpleDraweeView) findViewById(R.id.iv_user_img);
        findViews();
        attached = true;

        // Placeholder spans with id 0 and an empty name; bindData fills in the real sender each
        // time.
        senderNameSpan = new NameSpan(0L, "");
        targetNameSpan = new NameSpan(0L, "");
    }

    /**
     * Fills the avatar and nickname shared by every row type from the current message; a row whose
     * layout lacks either view simply skips that part.
     */
    private void bindData() {
        MessageBody body = message.getMessageBody();
        if (avatarView != null) {
            // A positive headRadius resizes the avatar to a square of twice the radius, for
            // example 20 becomes 40 by 40.
            if (headRadius > 0) {
                ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
                lp.width = headRadius * 2;
                lp.height = headRadius * 2;
                avatarView.setLayoutParams(lp);
            }

            if (body != null && message.getType() == MyMessage.Type.COMMON) {
                // When the sender's online status is "0", the default picture is shown instead of
                // the sender's avatar, and createBadgeSpans also returns no badges for that
                // sender.
                if ("0".equals(body.senderOnlinestatus)) {
                    avatarView.setImageURI("", R.drawable.chat_default_pic);
                } else {
                    avatarView.setImageURI(message.getUserAvatar(), R.drawable.chat_default_pic);
                }
            } else {
                Uri uri = Uri.parse("res://" + context.getPackageName()
                        + "/" + R.drawable.chat_icon_system);
                avatarView.setImageURI(uri);
            }
        }

        if (nicknameView != null) {
            if (textSize > 0) {
                nicknameView.setTextSize(textUnit, textSize);
            }

            // The nickname and badges are drawn only for COMMON messages that have both a sender
            // id and a sender name; every other case shows the system message label.
            if (body != null && message.getType() == MyMessage.Type.COMMON
                    && StringUtils.isNotEmpty(body.senderid)
                    && StringUtils.isNotEmpty(body.sendername)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // 用户昵称
                senderNameSpan.setTextColor(Color.parseColor("#cccccc"));
                senderNameSpan.set(body.senderid, body.sendername, body.senderOnlinestatus);
                // The space separates the clickable name from the badge icons that follow it.
                ssb.append(senderNameSpan.toCharSequence()).append(" ");

                // 徽章图片
                SpannableString badgeSpan = createBadgeSpans(body.userExtInfo,
                        nicknameView, nicknameBadgeTypes);
                if (badgeSpan != null) {
                    ssb.append(badgeSpan);
                }

                // The nickname line is built from spans: the sender name and then any badges in
                // nicknameBadgeTypes order.
                nicknameView.setText(ssb);
            } else {
                // 系统消息
                nicknameView.setText("系统消息");
            }
        }
    }

    /**
     * Runs after bindContent, so a shareSpan or targetNameSpan a subclass fills in while binding
     * content also gets its click handler. Each handler reads itemClickListener when the click
     * happens, so a null listener just ignores clicks.
     */
    private void setListeners() {
        if (rowView != null) {
            rowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(message);
                    }
                }
            });

        }

        if (avatarView != null) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message);
                    }
                }
            });
        }

        // Name clicks pass the span itself, so the listener gets the id and name that were set for
        // this bind.
        if (senderNameSpan != null) {
            senderNameSpan.setSpanClick(new NameSpan.OnSpanClick() {
                @Override
                public void onClick(NameSpan span) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserNameClick(span);
                    }
                }
            });
        }

        if (targetNameSpan != null) {
            targetNameSpan.setSpanClick(new NameSpan.OnSpanClick() {
                @Override
                public void onClick(NameSpan span) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserNameClick(span);
                    }
                }
            });
        }

        // shareSpan stays null unless a subclass assigns it, in which case no share handler is
        // attached.
        if (shareSpan != null) {
            shareSpan.setSpanClick(new ShareSpan.OnSpanClick() {
                @Override
                public void onClick(ShareSpan span) {
                    if (itemClickListener != null) {
                        itemClickListener.onShareClick(span);
                    }
                }
            });
        }
    }

    /**
     * Returns placeholder text with a gift icon over it. For giftId 12 the text is "[gi12] ": the
     * icon covers "[gi12]" and the trailing space stays plain text. A bundled drawable named "a12"
     * is used when it exists, otherwise an image loaded from the gift URL; if neither exists, the
     * bare text is returned.
     */
    protected SpannableString createGiftSpan(int giftId, TextView textView) {
        String dumbStr = "[gi" + String.valueOf(giftId) + "] ";
        SpannableString spanString = new SpannableString(dumbStr);
        // 优先使用本地礼物图片
        int resId = KwResourceUtils.getInstance().getImageResId("a" + giftId,
                context,  R.drawable.class);
        if (resId > 0) {
            Drawable giftDrawable = context.getResources().getDrawable(resId);
            if (giftDrawable != null) {
                giftDrawable.setBounds(0, 0, giftIconSizePx, giftIconSizePx);
                CenteredImageSpan span = new CenteredImageSpan(giftDrawable, 0);
                // The span end is length minus one, so the trailing space is not covered by the
                // image.
                spanString.setSpan(span, 0, dumbStr.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            String giftSrc = ChatUrlUtils.getGiftSrc(giftId);
            if (StringUtils.isNotEmpty(giftSrc)) {
                UrlImageSpan span = new UrlImageSpan(context, giftSrc, textView);
                span.setWH(giftIconSizePx, giftIconSizePx);
                spanString.setSpan(span, 0, dumbStr.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    /**
     * Returns null when the sender is offline, when info or type is null, or when no marker text
     * is produced. The message body must be non-null because its online status is read first. Each
     * kind of badge gets its marker from UserTagHelper in the order given by type; then each block
     * below finds its markers and covers them with a span.
     */
    protected SpannableString createBadgeSpans(UserExtInfo info, TextView textView, String[] type) {
        MessageBody body = message.getMessageBody();
        if ("0".equals(body.senderOnlinestatus)) {
            return null;
        }

        if (info == null || type == null) return null;

        StringBuilder sb = new StringBuilder();
        String vipTag = null;
        String richTag = null;
        String officialTag = null;
        String guardTag = null;
        String badgeTag = null;
        String loveBadgeTag = null;
        String roleTag = null;

        // A type name can match only one branch; unknown names add nothing, and a repeated name
        // appends its marker again.
        for (int index = 0; index < type.length; index++) {
            if ("vip".equals(type[index])) {
                vipTag = UserTagHelper.getVipTag(info);
                sb.append(vipTag);
            }
            if ("rich".equals(type[index])) {
                richTag = UserTagHelper.getRichTag(info);
                sb.append(richTag);
            }
            if ("official".equals(type[index])) {
                officialTag = UserTagHelper.getOfficialTag(info);
                sb.append(officialTag);
            }
            if ("guard".equals(type[index])) {
                guardTag = UserTagHelper.getGuardTag(info);
                sb.append(guardTag);
            }
            if ("badge".equals(type[index])) {
                badgeTag = UserTagHelper.getBadgeTags(info, badgeMap);
                sb.append(badgeTag);
            }
            if ("love".equals(type[index])) {
                loveBadgeTag = UserTagHelper.getLoveBadgeTag(info);
                sb.append(loveBadgeTag);
            }
            if ("role".equals(type[index])) {
                roleTag = UserTagHelper.getRoleTag(info);
                sb.append(roleTag);
            }
        }

        // No marker text means no badge applies, so callers append nothing.
        if (sb.length() <= 0) return null;

        String badgeTags = sb.toString();
        SpannableString spannable = new SpannableString(badgeTags);

        // VIP标志
        if (StringUtils.isNotEmpty(vipTag)) {
            Drawable vipDrawable = null; 
            // The VIP image is chosen from identity1 through the level utility; a result of 0 or
            // less leaves the "[vip]" marker as plain text.
            int vipIdentity = info.getIdentity1();
            int vipResid = KwLevelUtils.getInstance().getVIPLevelImageResId(
                    "samllvip", vipIdentity, R.drawable.class);
            if(vipResid > 0) {
                vipDrawable = context.getResources().getDrawable(vipResid);
            }
            if (vipDrawable != null) {
                Pattern pa = Pattern.compile("\\[vip\\]");
                Matcher matcher = pa.matcher(spannable);
                while (matcher.find()) {
                    // The same Drawable instance backs every matched marker, with square
                    // badge-sized bounds.
                    vipDrawable.setBounds(0, 0, badgeSizePx, badgeSizePx);
                    CenteredImageSpan span = new CenteredImageSpan(vipDrawable, 0);
                    spannable.setSpan(span, matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // 富豪级别标志
        if (StringUtils.isNotEmpty(richTag)) {
            Drawable richDrawable = null;
            int richResid = KwLevelUtils.getInstance().getRichLevelImageResId(
                    info.getRichlvl1(), R.drawable.class);
            if(richResid > 0) {
                richDrawable = context.getResources().getDrawable(richResid);
            }
            if (richDrawable != null) {
                Pattern pa = Pattern.compile("\\[r\\]");
                Matcher matcher = pa.matcher(spannable);
                int starlvl = info.getStarlvl1();
                int identity = info.getIdentity1();
                // hasGray is true only when the rich level is above 10 and neither bit 0x1000 nor
                // bit 0x0001 of identity1 is set; the rich badge is then drawn in its gray state.
                boolean hasGray = StringUtils.isNotEmpty(info.getRichlvl1())
                        && Integer.parseInt(info.getRichlvl1()) > 10
                        && ((identity & 0x1000) != 0x1000)
                        && ((identity & 0x0001) != 0x0001);
                // Star level picks the span for each "[r]" marker: 0 gives a static image, 1 to 5
                // a StarIconSpan, 6 and above a StarLightSpan. A negative level matches no branch
                // and leaves the marker as text.
                while (matcher.find()) {
                    // 星星
                    if (starlvl == 0) {
                        // 有显示，要先清除动画
                        StarIconSpan span = (StarIconSpan) textView.getTag(-1);
                        // Animated star spans from a previous bind are kept as tags on the reused
                        // TextView, under key -1 for icon spans and key -2 for light spans, and
                        // are disposed here so their animations stop.
                        if (span != null) {
                            span.dispose();
                        }

                        StarLightSpan lightSpan = (StarLightSpan) textView.getTag(-2);
                        if (lightSpan != null) {
                            lightSpan.dispose();
                        }

                        // The rich badge is twice as wide as it is tall, for example 28 by 14 dp.
                        richDrawable.setBounds(0, 0, badgeSizePx * 2, badgeSizePx);
                        GrayImageSpan imageSpan = new GrayImageSpan(richDrawable);
                        imageSpan.setGray(hasGray);
                        spannable.setSpan(imageSpan, matcher.start(), matcher.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        continue;
                    }

                    GrayImageSpan imageSpan = null;
                    int tag = -1;
                    // Only the stored span of the same kind is disposed before it is replaced; the
                    // level-0 branch above disposes both kinds.
                    if (starlvl >= 6) {
                        StarLightSpan lightSpan = (StarLightSpan) textView.getTag(-2);
                        if (lightSpan != null) {
                            lightSpan.dispose();
                        }

                        tag = -2;
                        StarLightSpan starSpan = new StarLightSpan(context, richResid, starlvl, textView,
                                badgeSizePx * 2, badgeSizePx, this);
                        starSpan.setGray(hasGray);
                        imageSpan = starSpan;
                    } else if (starlvl > 0 && starlvl < 6) {
                        StarIconSpan span = (StarIconSpan) textView.getTag(-1);
                        if (span != null) {
                            span.dispose();
                        }

                        tag = -1;
                        StarIconSpan starSpan = new StarIconSpan(context, richResid, starlvl, textView,
                                badgeSizePx * 2, badgeSizePx, this);
                        starSpan.setGray(hasGray);
                        imageSpan = starSpan;
                    }
                    if (imageSpan != null) {
                        // The new animated span is stored under its key so the next bind on this
                        // TextView can dispose it.
                        textView.setTag(tag, imageSpan);
                        spannable.setSpan(imageSpan, matcher.start(), matcher.end(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        // 官方认证图标
        if (StringUtils.isNotEmpty(officialTag)) {
            // The official icon uses the same 2:1 badge bounds as the rich badge.
            Drawable offDrawable = context.getResources().getDrawable(
                    R.drawable.kwjx_official_icon);
            if (offDrawable != null) {
                Pattern pa = Pattern.compile("\\[of\\]");
                Matcher matcher = pa.matcher(spannable);
                while (matcher.find()) {
                    offDrawable.setBounds(0, 0, badgeSizePx * 2, badgeSizePx);
                    CenteredImageSpan span = new CenteredImageSpan(offDrawable, 0);
                    spannable.setSpan(span, matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // 守护标志
        if (StringUtils.isNotEmpty(guardTag)) {
            Drawable guardDrawable = null;
            int guardResid = 0;
            String guard1 = info.getGuard1();
            // guard1 values "1", "2" and "3" pick one of three guard icons; any other value leaves
            // the "[g]" marker as text.
            if ("1".equals(guard1)) {
                guardResid = R.drawable.live_guard_head_s;
            } else if ("2".equals(guard1)) {
                guardResid = R.drawable.live_guard_head_y;
            } else if ("3".equals(guard1)) {
                guardResid = R.drawable.live_guard_head_t;
            }
            if (guardResid > 0) {
                guardDrawable = context.getResources().getDrawable(guardResid);
            }
            if (guardDrawable != null) {
                Pattern pa = Pattern.compile("\\[g\\]");
                Matcher matcher = pa.matcher(spannable);
                while (matcher.find()) {
                    // Guard type "3" gets the wider 26 dp icon and the others 19 dp, both 14 dp
                    // tall.
                    if ("3".equals(guard1)) {
                        guardDrawable
                                .setBounds(0, 0, guardTopIconSizePx, badgeSizePx);
                    } else {
                        guardDrawable.setBounds(0, 0, guardIconSizePx, badgeSizePx);
                    }
                    CenteredImageSpan span = new CenteredImageSpan(guardDrawable, 0);
                    spannable.setSpan(span, matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // 用户徽章
        if (StringUtils.isNotEmpty(badgeTag)) {
            // userbadge1 is a comma-separated list of badge ids, each expected to appear in the
            // text as a "[b<id>]" marker.
            String badges = info.getUserbadge1();
            String[] bs = null;
            if (StringUtils.isNotEmpty(badges)) {
                bs = badges.split(",");
            }
            for (String badge : bs) {
                if (StringUtils.isNotEmpty(badge)) {
                    // The badge id goes into the regex unescaped, so ids are expected to be plain
                    // text without regex symbols.
                    Pattern pa = Pattern.compile("\\[b" + badge + "\\]");
                    Matcher matcher = pa.matcher(spannable);
                    while (matcher.find()) {
                        String badgeUrl = getBadgeUrl(badge);
                        // A badge whose URL cannot be resolved from badgeMap stays as plain marker
                        // text.
                        if (StringUtils.isNotEmpty(badgeUrl)) {
                            UrlImageSpan imgSpan = new UrlImageSpan(context, badgeUrl, textView);
                            BadgeInfo badgeInfo = getBadgeInfo(badge);
                            int width = badgeSizePx;
                            if (badgeInfo != null) {
                                int w = badgeInfo.getWidth();
                                int h = badgeInfo.getHeight();
                                if (w > 0 && h > 0) {
                                    // Width keeps the badge's aspect ratio at the fixed height.
                                    // For example, a badge of 60 by 20 with badgeSizePx 42 gives a
                                    // width of 126; a missing or non-positive size keeps it
                                    // square.
                                    width = (w * badgeSizePx) / h;
                                }
                            }
                            imgSpan.setWH(width, badgeSizePx);
                            spannable.setSpan(imgSpan,  matcher.start(), matcher.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }

        // 真爱团标识
        if (StringUtils.isNotEmpty(loveBadgeTag)) {
            // The level used to find the marker and the background is the current level, or the
            // dff level when the current one is "-1" or not numeric.
            String loveBadgeLvl = info.getLoveBadgelvl1();
            // 当前等级无效时改用 dff 等级
            if ("-1".equals(loveBadgeLvl) || !StringUtils.isNumeric(loveBadgeLvl)) {
                loveBadgeLvl = info.getLoveBadgelvl1dff();
            }

            context.getResources().getColor(R.color.rgbff0);
            // 获取真爱团名称和背景
            if (StringUtils.isNumeric(loveBadgeLvl) && !"-1".equals(loveBadgeLvl)) {
                // The background is looked up for the level plus one, so level "3" asks for
                // background 4 and matches the marker "[l3]".
                String loveBadgeBg = ChatUrlUtils.getTrueLoveLvlBg(Integer.valueOf(loveBadgeLvl) + 1);
                int whiteCor = context.getResources().getColor(R.color.white);
                Pattern pa = Pattern.compile("\\[l" + loveBadgeLvl + "\\]");
                Matcher matcher = pa.matcher(spannable);
                String currentLvl = info.getLoveBadgelvl1();
                String loveBadgeNamedfn = info.getLoveBadgeNamedfn();
                String loveBadgeName;
                // When the current level is valid, the name is the room's fans badge name from
                // ChatInitInfo. Otherwise it is the URL-decoded dff name, and an empty string when
                // that is empty or cannot be decoded.
                if (!"-1".equals(currentLvl) && StringUtils.isNumeric(currentLvl)) {
                    loveBadgeName = chatInitInfo.getFansbadge();
                } else if (StringUtils.isNotEmpty(loveBadgeNamedfn)) {
                    try {
                        loveBadgeName = URLDecoder.decode(loveBadgeNamedfn, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        loveBadgeName = "";
                    }
                } else {
                    loveBadgeName = "";
                }
                // The fans badge is drawn as white text on the level background rather than as an
                // icon.
                while (matcher.find()) {
                    spannable.setSpan(new ImageTextSpan(context, loveBadgeName, whiteCor,
                            loveBadgeBg, 0), matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }

        // 角色标签
        if (StringUtils.isNotEmpty(roleTag)) {
            Drawable roleDrawable = null;
            int roleResId = 0;
            String role = info.getRole1();
            // role1 values "1", "2" and "4" each map to a tag icon; any other value, including
            // "3", leaves the "[role]" marker as text.
            if ("1".equals(role)) {
                roleResId = R.drawable.ic_manager_tag;
            } else if ("2".equals(role)) {
                roleResId = R.drawable.ic_singer_tag;
            } else if ("4".equals(role)) {
                roleResId = R.drawable.ic_control_tag;
            }
            if (roleResId > 0) {
                roleDrawable = context.getResources().getDrawable(roleResId);
            }
            if (roleDrawable != null) {
                Pattern pa = Pattern.compile("\\[role\\]");
                Matcher matcher = pa.matcher(spannable);
                while (matcher.find()) {
                    roleDrawable.setBounds(0, 0, badgeSizePx, badgeSizePx);
                    CenteredImageSpan span = new CenteredImageSpan(roleDrawable, 0);
                    spannable.setSpan(span, matcher.start(), matcher.end(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Markers that no block resolved are returned unchanged and show up as literal bracket
        // text.
        return spannable;

    }
    
    /**
     * Returns null when there is no badge map, the tag is empty, the tag is not in the map, or its
     * image URL is empty; otherwise the URL comes from the badge's task id and image path.
     */
    public String getBadgeUrl(String tag) {
        String badgeUrl = null;
        if (badgeMap == null || !StringUtils.isNotEmpty(tag)) {
            return null;
        }
        BadgeInfo badge = badgeMap.get(tag);
        if (badge != null) {
            String imgUrl = badge.getImgurl();
            if (!StringUtils.isNotEmpty(imgUrl)) {
                return null;
            }
            badgeUrl = ChatUrlUtils.getBadgeUrl(badge.getTaskId(), imgUrl);
        }
        return badgeUrl;
    }

    /** 加载布局根据资源文件 */
    protected abstract void inflateLayout();

    /** 初始化控件 */
    protected abstract void findViews();

    /** 高亮显示括号中的指定文字 */
    protected void highlightText(String str, SpannableStringBuilder builder) {
        // Colors each "(str)" in the builder, parentheses included, in #ce7400; for str "abc" the
        // match is "(abc)". str is placed in the regex unescaped, and an empty str or builder does
        // nothing.
        if (StringUtils.isNotEmpty(str) && builder != null && builder.length() > 0) {
            String tag = "\\(" + str + "\\)";
            Pattern pa = Pattern.compile(tag);
            Matcher matcher = pa.matcher(builder);
            while (matcher.find()) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ce7400"));
                builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** 处理聊天内容，内容的布局不同，具体实现不同 */
    protected abstract void bindContent();

    /**
     * Looked up by the same badge id as getBadgeUrl, for example to read the badge's size when
     * scaling it.
     */
    public BadgeInfo getBadgeInfo(String tag) {
        if (badgeMap == null || !StringUtils.isNotEmpty(tag)) {
            return null;
        }
        return badgeMap.get(tag);
    }

    @Override
    protected void onAttachedToWindow() {
        // The flag is updated before the superclass call, so anything that runs during attach or
        // detach already sees the new value.
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Entry point each time the adapter shows a message in this row, whether the row is new or
     * reused.
     */
    public void setUpView(MyMessage message, int position, ChatListView.MessageListItemClickListener listener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = listener;
        // Room type, badge map and PK gift list are re-read on every bind; text size and head
        // radius keep their constructor values.
        ChatMessageAdapter adp = (ChatMessageAdapter) adapter;
        this.chatInitInfo = adp.getChatInitInfo();
        this.badgeMap = chatInitInfo.getBadgeList();
        this.roomType = chatInitInfo.getRoomType();
        this.pkGiftList = chatInitInfo.getPkGiftList();
        // bindData must follow the field updates above, and setListeners must come last so spans
        // created in bindContent get their handlers.
        bindData();
        bindContent();
        setListeners();
    }
}
