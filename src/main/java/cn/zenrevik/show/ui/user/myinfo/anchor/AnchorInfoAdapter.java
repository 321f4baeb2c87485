/*
 * Builds the single anchor profile page shown by a list: each getView call inflates a fresh page,
 * stores its child views in fields, and then bindData fills them from the UserInfo3, guard list
 * and love list handed in through the setters. bindData ends by calling bindGuardViews and
 * bindLoveViews, which switch each section between its avatar row and its prompt text. A shared
 * click listener reads the same fields and the isSelf flag to route taps to login, guard, fans,
 * clipboard or fans-group pages. Setter values take effect only on the next getView, so callers
 * set data before the list renders or refreshes.
 */
package cn.zenrevik.show.ui.user.myinfo.anchor;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.FansProfile;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class AnchorInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Item count fixed at construction; getCount reports it unchanged.
     */
    private int count;
    /**
     * Constellation labels from a string array, indexed directly by UserInfo3.getConstellation().
     */
    private String[] constellations;
    private ArrayList<ProgramSchedule> guardList = null;
    private ArrayList<FansProfile> loveList = null;

    private UserInfo3 userInfo;
    private RoomState roomState;

    /**
     * The view fields from here on always point at the page built by the most recent getView call,
     * since each call overwrites them.
     */
    private TextView nameText;

    private TextView sexText;
    private TextView constellationText;
    private TextView heightText;

    private TextView bwhText;
    private TextView ridText;

    private ImageView richLevelImage;
    private ImageView singerLevelImage;
    private TextView weightText;
    private TextView guardText;
    private TextView fansText;
    private TextView fansInfoText;
    private TextView uidText;
    private SimpleDraweeView guardIcon1;
    private SimpleDraweeView guardIcon2;
    private SimpleDraweeView guardIcon3;
    private SimpleDraweeView loveIcon1;
    private SimpleDraweeView loveIcon2;
    private SimpleDraweeView loveIcon3;
    private TextView openGuardText;
    private TextView loveText;
    private TextView openLoveText;
    private View guardLayout;
    private View loveLayout;
    private View loveTimeLayout;
    /**
     * Written by bindData and read by the click listener; true only when the shown user's id
     * equals the current user's id.
     */
    private boolean isSelf = false;

    public AnchorInfoAdapter(int itemCount, Context context) {
        this.context = context;
        count = itemCount;
        // Reading resources through MainActivity.getInstance() means that activity instance must
        // exist when the adapter is created.
        constellations = MainActivity.getInstance().getResources().getStringArray(R.array.myinfo_constellation_type);
    }

    /**
     * Stored by reference and read by bindData and the click handlers at render or tap time, so a
     * new list appears only after the next getView.
     */
    public void setGuardList(ArrayList<ProgramSchedule> list) {
        guardList = list;
    }

    public void setLoveList(ArrayList<FansProfile> list) {
        loveList = list;
    }

    public void setUserInfo(UserInfo3 userInfo) {
        this.userInfo = userInfo;
    }

    public void setRoomState(RoomState roomState) {
        this.roomState = roomState;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Every position yields the same user object.
        return userInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new page; the fields assigned next
        // refer to this page until the next call.
        View page = LayoutInflater.from(context).inflate(R.layout.kwjx_anchorinfo_page, null);
        nameText = (TextView) page.findViewById(R.id.tv_page_name);
        sexText = (TextView) page.findViewById(R.id.tv_page_sex);
        constellationText = (TextView) page.findViewById(R.id.tv_page_constellation);
        heightText = (TextView) page.findViewById(R.id.tv_page_height);
        bwhText = (TextView) page.findViewById(R.id.tv_page_bwh);
        ridText = (TextView) page.findViewById(R.id.tv_page_rid);
        richLevelImage = (ImageView) page.findViewById(R.id.tv_page_richlvl);
        singerLevelImage = (ImageView) page.findViewById(R.id.tv_page_singerlvl);
        weightText = (TextView) page.findViewById(R.id.tv_page_weight);
        guardText = (TextView) page.findViewById(R.id.tv_page_guard);
        fansText = (TextView) page.findViewById(R.id.tv_page_fans);
        fansInfoText = (TextView) page.findViewById(R.id.tv_page_fansinfo);
        guardIcon1 = (SimpleDraweeView) page.findViewById(R.id.iv_room_guard1);
        guardIcon2 = (SimpleDraweeView) page.findViewById(R.id.iv_room_guard2);
        guardIcon3 = (SimpleDraweeView) page.findViewById(R.id.iv_room_guard3);
        openGuardText = (TextView) page.findViewById(R.id.tv_page_open_guardians);
        uidText = (TextView) page.findViewById(R.id.tv_page_uid);
        guardLayout = page.findViewById(R.id.rl_guard);
        loveLayout = page.findViewById(R.id.rl_love);
        loveTimeLayout = page.findViewById(R.id.rl_love_time);
        loveIcon1 = (SimpleDraweeView) page.findViewById(R.id.iv_room_love1);
        loveIcon2 = (SimpleDraweeView) page.findViewById(R.id.iv_room_love2);
        loveIcon3 = (SimpleDraweeView) page.findViewById(R.id.iv_room_love3);
        loveText = (TextView) page.findViewById(R.id.tv_page_love);
        openLoveText = (TextView) page.findViewById(R.id.tv_page_open_love);
        // bindData must run after all the lookups above, since it writes through these fields;
        // listeners go on after binding.
        bindData();
        bindClickListeners(page);
        // isGuardian is true only when the shown user is the room's own user and the stream id is
        // not "1"; then guard info is requested for the room id and the guard time row and its
        // divider line are shown.
        if (isGuardian()) {
            if (!(roomState == null || roomState.getConfig() == null)) {
                LiveUserInfo config = roomState.getConfig();
                if (!(config == null || !StringUtils.isNotEmpty(config.getRid()))) {
                    Modules.getRoomModule().showGuardInfo(config.getRid());
                }
            }
            page.findViewById(R.id.rl_guard_time).setVisibility(View.VISIBLE);
            page.findViewById(R.id.lr_guard_itme_line).setVisibility(View.VISIBLE);
        } else {
            page.findViewById(R.id.lr_guard_itme_line).setVisibility(View.GONE);
            page.findViewById(R.id.rl_guard_time).setVisibility(View.GONE);
        }
        return page;
    }

    /**
     * Fills the page from userInfo; returns at once when userInfo is null, leaving the inflated
     * defaults and skipping bindGuardViews and bindLoveViews.
     */
    private void bindData() {
        if (userInfo == null) {
            return;
        }
        // An empty nickname falls back to getName().
        String nickname = userInfo.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = userInfo.getName();
        }
        nameText.setText(nickname);
        String uid = userInfo.getId();
        if (TextUtils.isEmpty(uid)) {
            uid = userInfo.getId();
        }
        uidText.setText(uid);
        String gender = userInfo.getGender();
        if (TextUtils.isEmpty(gender)) {
            gender = userInfo.getGender();
        }
        // getGenderText maps "1" and "2" to their labels and anything else, null included, to the
        // placeholder text.
        sexText.setText(getGenderText(gender));
        constellationText.setText(constellations[userInfo.getConstellation()]);
        // Height shows the placeholder when empty or "0"; otherwise a unit is appended, so "170"
        // becomes "170cm". Weight below follows the same rule with "kg".
        if (StringUtils.isNotEmpty(userInfo.getHeight())) {
            if (StringUtils.equalsIgnoreCase("0", userInfo.getHeight())) {
                heightText.setText("保密");
            } else {
                heightText.setText(userInfo.getHeight() + "cm");
            }
        } else {
            heightText.setText("保密");
        }
        if (StringUtils.isNotEmpty(userInfo.getBwh())) {
            bwhText.setText(userInfo.getBwh());
        } else {
            bwhText.setText("保密");
        }
        if (StringUtils.isNotEmpty(userInfo.getWeight())) {
            if (StringUtils.equalsIgnoreCase("0", userInfo.getWeight())) {
                weightText.setText("保密");
            } else {
                weightText.setText(userInfo.getWeight() + "kg");
            }
        } else {
            weightText.setText("保密");
        }
        // The room id text invites a tap to copy; the tv_page_rid click handler copies
        // userInfo.getRid() itself, not this text.
        if (StringUtils.isNotEmpty(userInfo.getRid())) {
            ridText.setText(userInfo.getRid() + "(点击可复制)");
        } else {
            ridText.setText("暂无");
        }
        int richLevel = 0;
        int singerLevel = 0;
        // Both levels parse in one try block with the singer level first, so if the singer level
        // fails to parse the rich level is never parsed and both stay 0; for example "abc" and "5"
        // give 0 and 0.
        try {
            singerLevel = Integer.parseInt(userInfo.getSingerLvl());
            richLevel = Integer.parseInt(userInfo.getRichLvl());
        } catch (Throwable th) {
            // a level that fails to parse stays 0
        }
        // The level number is looked up as a drawable resource id through R.drawable.class; a
        // result of 0 or less leaves the image view as inflated.
        int singerLevelImageResId = KwLevelUtils.getInstance().getSingerLevelImageResId(String.valueOf(singerLevel), R.drawable.class);
        if (singerLevelImageResId > 0) {
            Drawable drawable = MainActivity.getInstance().getResources().getDrawable(singerLevelImageResId);
            if (drawable != null) {
                singerLevelImage.setImageDrawable(drawable);
            }
        }
        int richLevelImageResId = KwLevelUtils.getInstance().getRichLevelImageResId(String.valueOf(richLevel), R.drawable.class);
        if (richLevelImageResId > 0) {
            Drawable richLevelDrawable = MainActivity.getInstance().getResources().getDrawable(richLevelImageResId);
            if (richLevelDrawable != null) {
                richLevelImage.setImageDrawable(richLevelDrawable);
            }
        }
        // The fan count gets a suffix, so "12" becomes "12人"; an empty count leaves the text as
        // inflated.
        if (StringUtils.isNotEmpty(userInfo.getFans())) {
            fansInfoText.setText(userInfo.getFans() + "人");
        }
        // A null getId() never matches the current user. This comparison sets isSelf, which
        // the click handlers later pass to the guard and fans pages.
        if (userInfo.getId() != null && userInfo.getId().equals(Modules.getLiveModule().getCurrentUserId())) {
            guardText.setText("我的守护");
            fansText.setText("我的粉丝");
            isSelf = true;
        } else {
            guardText.setText("Ta的守护");
            fansText.setText("Ta的粉丝");
            isSelf = false;
        }
        // Status "2" or "3" shows the love time row; any other non-empty value, or an empty one,
        // hides it.
        if (StringUtils.isNotEmpty(userInfo.getStatus()) && (Integer.parseInt(userInfo.getStatus()) == 2 || Integer.parseInt(userInfo.getStatus()) == 3)) {
            loveTimeLayout.setVisibility(View.VISIBLE);
        } else {
            loveTimeLayout.setVisibility(View.GONE);
        }
        // Only indices 0 to 2 have icon slots, so a list of five shows three avatars; a null entry
        // leaves its slot as inflated, and an entry without a picture URL makes its slot visible
        // with no image loaded.
        if (guardList != null && guardList.size() > 0) {
            for (int guardIndex = 0; guardIndex < guardList.size(); guardIndex++) {
                ProgramSchedule programSchedule = guardList.get(guardIndex);
                if (programSchedule != null) {
                    if (guardIndex == 0) {
                        guardIcon1.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(programSchedule.getHostPic())) {
                            ImageLoader2.loadUrl(guardIcon1, programSchedule.getHostPic());
                        }
                    } else if (guardIndex == 1) {
                        guardIcon2.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(programSchedule.getHostPic())) {
                            ImageLoader2.loadUrl(guardIcon2, programSchedule.getHostPic());
                        }
                    } else if (guardIndex == 2) {
                        guardIcon3.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(programSchedule.getHostPic())) {
                            ImageLoader2.loadUrl(guardIcon3, programSchedule.getHostPic());
                        }
                    }
                }
            }
        }
        // Same three-slot rule as the guard loop, using each FansProfile logo.
        if (loveList != null && loveList.size() > 0) {
            for (int loveIndex = 0; loveIndex < loveList.size(); loveIndex++) {
                FansProfile fansProfile = loveList.get(loveIndex);
                if (fansProfile != null) {
                    if (loveIndex == 0) {
                        loveIcon1.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(fansProfile.getLogo())) {
                            ImageLoader2.loadUrl(loveIcon1, fansProfile.getLogo());
                        }
                    } else if (loveIndex == 1) {
                        loveIcon2.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(fansProfile.getLogo())) {
                            ImageLoader2.loadUrl(loveIcon2, fansProfile.getLogo());
                        }
                    } else if (loveIndex == 2) {
                        loveIcon3.setVisibility(View.VISIBLE);
                        if (StringUtils.isNotEmpty(fansProfile.getLogo())) {
                            ImageLoader2.loadUrl(loveIcon3, fansProfile.getLogo());
                        }
                    }
                }
            }
        }
        // These decide whether the avatar rows or the prompt texts are visible, based only on
        // whether each list is empty.
        bindGuardViews();
        bindLoveViews();
    }

    /**
     * One listener instance serves every page built by this adapter, dispatching on the tapped
     * view's id; it reads the current fields, so it acts on the most recently bound user and
     * lists.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            int id = view.getId();
            // Guard section: not logged in opens the login page; with no guards and a viewed user
            // who is not the current user (or either id empty), the user is sent to open a guard;
            // otherwise the guard list page opens with isSelf.
            if (id == R.id.lay_header || id == R.id.rl_guard_time) {
                if (Modules.getLiveModule().isLogin()) {
                    if (userInfo != null) {
                        if (guardList == null || guardList.isEmpty()) {
                            String currentUserId = Modules.getLiveModule().getCurrentUserId();
                            if (!StringUtils.isNotEmpty(currentUserId) || !StringUtils.isNotEmpty(userInfo.getId()) || !StringUtils.equalsIgnoreCase(userInfo.getId(), currentUserId)) {
                                JumpUtils.jumpToDredgeDefend(userInfo);
                                return;
                            } else {
                                JumpUtils.jumpToPageGuard(userInfo, isSelf);
                                return;
                            }
                        } else {
                            JumpUtils.jumpToPageGuard(userInfo, isSelf);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    showLoginPage();
                    return;
                }
            } else if (id == R.id.rl_ta_fans) {
                if (Modules.getLiveModule().isLogin()) {
                    if (userInfo != null) {
                        // Fans row: when the fan count is empty or "0" and the viewer is someone
                        // else, a matching legacy id gives a toast, a hasFav of "1" calls
                        // followUser, and any other value does nothing; otherwise the fans page
                        // opens.
                        if (!StringUtils.isNotEmpty(userInfo.getFans()) || StringUtils.equalsIgnoreCase("0", userInfo.getFans())) {
                            String currentUserId = Modules.getLiveModule().getCurrentUserId();
                            if (!StringUtils.isNotEmpty(currentUserId) || !StringUtils.isNotEmpty(userInfo.getId()) || !StringUtils.equalsIgnoreCase(currentUserId, userInfo.getId())) {
                                if (userInfo.getIdLegacy().equals(Modules.getLiveModule().getCurrentUserId())) {
                                    ToastUtil2.showToast("不可以关注自己哦！");
                                    return;
                                } else if (userInfo.getHasFav() == null || !"1".equals(userInfo.getHasFav())) {
                                    return;
                                } else {
                                    Modules.getRoomModule().followUser(userInfo.getIdLegacy());
                                    return;
                                }
                            } else {
                                JumpUtils.jumpToPageFans(userInfo.getId(), isSelf);
                                return;
                            }
                        } else {
                            JumpUtils.jumpToPageFans(userInfo.getId(), isSelf);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    showLoginPage();
                    return;
                }
            } else if (id == R.id.tv_page_rid) {
                // Copies the room id through the clipboard service of MainActivity; a missing user
                // or empty room id shows the failure toast instead.
                ClipboardManager clipboardManager = (ClipboardManager) MainActivity.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (userInfo == null || !StringUtils.isNotEmpty(userInfo.getRid())) {
                    ToastUtil2.showToast("复制失败请刷新页面");
                    return;
                } else {
                    clipboardManager.setText(userInfo.getRid());
                    ToastUtil2.showToast("复制成功");
                    return;
                }
            } else if (id == R.id.rl_love_time) {
                if (Modules.getLiveModule().isLogin()) {
                    if (userInfo != null) {
                        // Missing fields become empty strings before building the fans-group page
                        // URL.
                        String userId = StringUtils.isNotEmpty(userInfo.getId()) ? userInfo.getId() : "";
                        String pic = StringUtils.isNotEmpty(userInfo.getPic()) ? userInfo.getPic() : "";
                        String nickname = StringUtils.isNotEmpty(userInfo.getNickname()) ? userInfo.getNickname() : "";
                        String rid = StringUtils.isNotEmpty(userInfo.getRid()) ? userInfo.getRid() : "";
                        // With an empty love list the page opens only for a viewer other than the
                        // shown user, and the shown user viewing their own empty list gets no
                        // action; a non-empty list always opens it.
                        if (loveList == null || loveList.isEmpty()) {
                            String currentUserId = Modules.getLiveModule().getCurrentUserId();
                            if (!StringUtils.isNotEmpty(currentUserId) || !StringUtils.isNotEmpty(userInfo.getId()) || !StringUtils.equalsIgnoreCase(userInfo.getId(), currentUserId)) {
                                JumpUtils.jumpToWebMall(LiveUrls.getFansGroupPageUrl(userId, pic, nickname, rid), "主播真爱团", "", false);
                                return;
                            }
                            return;
                        } else {
                            JumpUtils.jumpToWebMall(LiveUrls.getFansGroupPageUrl(userId, pic, nickname, rid), "主播真爱团", "", false);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    showLoginPage();
                    return;
                }
            }
        }
    };

    /**
     * Registers the shared listener on the four tappable areas of this page; it must run on every
     * new page, since each getView inflates fresh views.
     */
    private void bindClickListeners(View page) {
        page.findViewById(R.id.rl_guard_time).setOnClickListener(clickListener);
        page.findViewById(R.id.rl_ta_fans).setOnClickListener(clickListener);
        page.findViewById(R.id.tv_page_rid).setOnClickListener(clickListener);
        page.findViewById(R.id.rl_love_time).setOnClickListener(clickListener);
    }

    public String getGenderText(String gender) {
        return "1".equals(gender) ? "男" : "2".equals(gender) ? "女" : "保密";
    }

    /**
     * Login is reached through jumpToLive(true).
     */
    private void showLoginPage() {
        JumpUtils.jumpToLive(true);
    }

    /**
     * Requires roomState, its config and userInfo all non-null; ids are compared ignoring case.
     */
    public boolean isGuardian() {
        if (roomState == null) {
            return false;
        }
        LiveUserInfo config = roomState.getConfig();
        if (config == null || userInfo == null || !StringUtils.equalsIgnoreCase(userInfo.getId(), config.getId()) || StringUtils.equalsIgnoreCase("1", roomState.getStreamId())) {
            return false;
        }
        return true;
    }

    /**
     * Empty or null guard list: the prompt is shown, hidden again if the shown user has no id, and
     * worded for opening a guard when the viewer is someone else or for an empty own list when
     * viewer and shown user match; the avatar row is hidden. A non-empty list shows the row and
     * hides the prompt.
     */
    public void bindGuardViews() {
        if (guardList == null || guardList.isEmpty()) {
            openGuardText.setVisibility(View.VISIBLE);
            String currentUserId = Modules.getLiveModule().getCurrentUserId();
            if (userInfo == null || !StringUtils.isNotEmpty(userInfo.getId())) {
                openGuardText.setVisibility(View.GONE);
            } else if (!StringUtils.isNotEmpty(currentUserId) || !StringUtils.isNotEmpty(userInfo.getId()) || !StringUtils.equalsIgnoreCase(userInfo.getId(), currentUserId)) {
                openGuardText.setText("开通守护");
            } else {
                openGuardText.setText("您还没有守护哦～");
            }
            guardLayout.setVisibility(View.GONE);
            return;
        }
        openGuardText.setVisibility(View.GONE);
        guardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors bindGuardViews for the love list and its prompt text.
     */
    public void bindLoveViews() {
        if (loveList == null || loveList.isEmpty()) {
            openLoveText.setVisibility(View.VISIBLE);
            String currentUserId = Modules.getLiveModule().getCurrentUserId();
            if (userInfo == null || !StringUtils.isNotEmpty(userInfo.getId())) {
                openLoveText.setVisibility(View.GONE);
            } else if (!StringUtils.isNotEmpty(currentUserId) || !StringUtils.isNotEmpty(userInfo.getId()) || !StringUtils.equalsIgnoreCase(userInfo.getId(), currentUserId)) {
                openLoveText.setText("成为真爱");
            } else {
                openLoveText.setText("您还没有真爱团哦～");
            }
            loveLayout.setVisibility(View.GONE);
            return;
        }
        openLoveText.setVisibility(View.GONE);
        loveLayout.setVisibility(View.VISIBLE);
    }
}
