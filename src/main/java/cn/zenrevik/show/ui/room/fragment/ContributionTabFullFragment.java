/*
 * Presents a half-screen contribution panel whose ViewPager holds either four family-ranking pages
 * or three common pages, chosen by familyMode. setFamilyMode and setSelectSecondTab must be called
 * before the view is created, because initTabs reads them only once while binding. initTabs
 * shrinks the label text so the third label fits one tab width, attaches an adapter over the
 * fragments array and moves a line under the selected tab as the pager scrolls. A room observer
 * registered while the fragment is attached passes gift events to updateFansRank. updateFansRank
 * fills the "my rank" row only when the event's tag matches the tag of the page being shown.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.utils.DensityUtil;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.FontManager;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.chat.ChatEventDispatcher;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 贡献榜
 */
public class ContributionTabFullFragment extends HalfScreenBaseFragment {

    private View defView;
    private View commonTitle;
    private View familyTitle;
    private View cbTitle;
    private View rankMineLayout;
    private SimpleDraweeView fansIcon;
    private ImageView fansNumImage;
    private TextView fansNumText;
    private TextView fansUserText;

    private ViewPager viewPager;
    private View selectedLine;
    /**
     * fragments and titleTextViews are created together in initTabs with the same length, 4 in
     * family mode and 3 otherwise, and they are index-aligned.
     */
    private Fragment[] fragments;
    private boolean familyMode;
    private View[] titleTextViews;
    /**
     * Only honoured in common mode, where it makes page 1 the initial item.
     */
    private boolean selectSecondTab = false;

    public void setSelectSecondTab(boolean selectSecondTab) {
        this.selectSecondTab = selectSecondTab;
    }

    public void setFamilyMode(boolean familyMode) {
        this.familyMode = familyMode;

    }

    Dismissible dismissListener = new Dismissible() {
        @Override
        public void dismiss() {
            FragmentControl.getInstance().closeFragment();
        }
    };

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tab title views carry Integer tags and switch pages. The close icon has no tag, so
            // it reaches the id check: it closes the panel and then, if a room state exists,
            // notifies room input with that room's config.
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int pos = (int) v.getTag();
                viewPager.setCurrentItem(pos);
            } else if (v.getId() == R.id.cb_action_iv) {
                FragmentControl.getInstance().closeFragment();
                RoomState roomState = Modules.getRoomModule().getRoomState();
                if (roomState != null) {
                    ChatEventDispatcher.notifyRoomInput(roomState.getConfig());
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        StatUtils.onTrack("contribution_rank_click");
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        View view = createContentView(inflater, null, null);
        setContentView(view);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object obj, List moduleData) {
        return inflater.inflate(R.layout.liveroom_contribution_full, null, false);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
    }

    private void bindViews(View view) {
        defView = view.findViewById(R.id.def_view);
        // Any touch on this view closes the panel. Returning false leaves the event unconsumed.
        defView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FragmentControl.getInstance().closeFragment();
                return false;
            }
        });
        commonTitle = view.findViewById(R.id.common_title_rl);
        familyTitle = view.findViewById(R.id.family_title_rl);
        cbTitle = view.findViewById(R.id.cb_title_rl);
        viewPager = view.findViewById(R.id.cb_viewpager);
        selectedLine = view.findViewById(R.id.seleted_line_scroll);
        selectedLine.setVisibility(View.VISIBLE);

        rankMineLayout = view.findViewById(R.id.rank_mine_rl);
        fansNumText = view.findViewById(R.id.fans_num_tv);
        fansIcon = view.findViewById(R.id.fans_icon);
        fansUserText = view.findViewById(R.id.fans_usercb);
        fansNumImage = view.findViewById(R.id.fans_num_img);
        view.findViewById(R.id.cb_action_iv).setOnClickListener(tabClickListener);
        initTabs(view);

    }

    @Override
    public void onAttach(Context context) {
        // Registered on attach and removed on detach, so gift events reach roomObserver for as
        // long as the fragment is attached.
        super.onAttach(context);
        //注册监听
        ObserverManager.attachObserver(ObserverType.OBSERVER_ROOM, roomObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ObserverManager.detachObserver(ObserverType.OBSERVER_ROOM, roomObserver);
    }

    private void initTabs(View view) {
        // Exactly one of the two title rows is visible, matching the set of tab views chosen
        // below.
        commonTitle.setVisibility(familyMode ? View.GONE : View.VISIBLE);
        familyTitle.setVisibility(familyMode ? View.VISIBLE : View.GONE);
        int initIndex = 0;
        if (familyMode) { //公会模式
            fragments = new Fragment[4];
            fragments[0] = new ContributionFragment();
            fragments[1] = new FamilyFansRankFragment();
            fragments[2] = new FamilyCurrentSingerRankFragment();
            fragments[3] = new FamilySingerRankFragment();
            titleTextViews = new View[4];
            titleTextViews[0] = view.findViewById(R.id.fans_tv);
            titleTextViews[1] = view.findViewById(R.id.super_fans_tv);
            titleTextViews[2] = view.findViewById(R.id.start_tv);
            titleTextViews[3] = view.findViewById(R.id.super_star_tv);
            initIndex = 0;

        } else {
            fragments = new Fragment[3];
            fragments[0] = new ContributionFragment();
            fragments[1] = new KwjxZhenAiRankFragment();
            fragments[2] = new RoomGiftDetailsFullFragment();
            titleTextViews = new View[3];
            titleTextViews[0] = view.findViewById(R.id.cb_tv);
            titleTextViews[1] = view.findViewById(R.id.true_love_tv);
            titleTextViews[2] = view.findViewById(R.id.gift_tv);
            // Family mode always starts on page 0, while common mode can start on page 1.
            initIndex = selectSecondTab ? 1 : 0;
        }

        for (int i = 0; i < titleTextViews.length; i++) {
            View tv = titleTextViews[i];
            tv.setTag(i);
            tv.setOnClickListener(tabClickListener);
        }

        // The width of one tab is the screen's short side minus the title row's padding and
        // horizontal margins, divided by the tab count. For example, 1080px with no padding or
        // margins and 3 tabs gives 360px.
        int screenShort = DeviceInfo.screenShortSide;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cbTitle.getLayoutParams();
        int margin = layoutParams != null ? layoutParams.leftMargin + layoutParams.rightMargin : 0;
        int tabWidth = (screenShort - cbTitle.getPaddingRight() - cbTitle.getPaddingLeft() - margin) / titleTextViews.length;

        // The third title's label is measured, and its paint's text size is lowered 1px at a time
        // until the label fits tabWidth. The result becomes the selected size, and unselected tabs
        // use a size 1sp smaller.
        TextView exemplary = (TextView) titleTextViews[2];
        float hoverSize = exemplary.getTextSize();
        TextPaint paint = exemplary.getPaint();
        String labelOfLongestHoverSize = exemplary.getText().toString();
        float textWidth = paint.measureText(labelOfLongestHoverSize);
        while (textWidth > tabWidth) {
            hoverSize -= 1;
            paint.setTextSize(hoverSize);
            textWidth = paint.measureText(labelOfLongestHoverSize);
        }
        float normalSize = hoverSize - DensityUtil.sp2px(MainActivity.getInstance(), 1);
        viewPager.setAdapter(new ContributionPagerAdapter(getChildFragmentManager()));
        final float fNormalSize = normalSize;
        final float fHoverSize = hoverSize;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Centres the line under the tab by starting at minus half its width, computed
                // with integer division, and adding shortSide * (position + 0.5 + offset) / tab
                // count. With 1080px and 3 tabs, position 1 at offset 0 gives 540 - w/2.
                float widgetX = -selectedLine.getWidth() / 2;
                widgetX += DeviceInfo.getScreenShortSide() * (position + 0.5f + positionOffset) / fragments.length;
                selectedLine.setTranslationX(widgetX);
            }

            @Override
            public void onPageSelected(int position) {
                // The my-rank row appears only for a logged-in user, and only in family mode or on
                // the first page.
                rankMineLayout.setVisibility(Modules.getLiveModule().isLogin() && (familyMode || position == 0) ? View.VISIBLE : View.GONE);
                for (int i = 0; i < titleTextViews.length; i++) {
                    View tv = titleTextViews[i];
                    boolean isSelect = position == i;
                    if (tv instanceof TextView) {
                        TextView tvx = (TextView) tv;
                        // The selected tab is bold and black at the fitted size, and every other
                        // tab is plain at the smaller size.
                        tvx.getPaint().setFakeBoldText(isSelect);
                        tvx.setTextColor(getContext().getResources().getColor(isSelect ? R.color.kw_common_cl_black : R.color.kw_common_edit));
                        tvx.getPaint().setTextSize(isSelect ? fHoverSize : fNormalSize);
                        tvx.invalidate();
                    }
                }
            }
        });
        viewPager.setCurrentItem(initIndex);
        // The limit equals the page count, so every page stays alive.
        viewPager.setOffscreenPageLimit(fragments.length);

    }

    private class ContributionPagerAdapter extends FragmentPagerAdapter {
        public ContributionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    ImageListenerAdapter roomObserver = new ImageListenerAdapter() {
        @Override
        public void onGiftSent(LiveUserInfo info, String tag) {
            super.onGiftSent(info, tag);
            updateFansRank(info, tag);
        }
    };

    public interface Dismissible {
        void dismiss();
    }

    /**
     * Works only for a logged-in user. A gift event updates the row only when its tag equals the
     * visible page's tag. Page 0 is a ContributionFragment in both modes, so its inner tag is used
     * there, for example "FansTabFullFragment2", while other pages use their class's simple name.
     */
    public void updateFansRank(LiveUserInfo myRank, String tag) {
        if (Modules.getLiveModule().isLogin()) {
            int selectedPosition = viewPager.getCurrentItem();
            Fragment fragment = fragments[selectedPosition];
            String fragTag = selectedPosition == 0 ? ((ContributionFragment) fragment).getCurrentTag() : fragment.getClass().getSimpleName();
            if (fragTag.equals(tag)) {
                if (myRank != null) {
                    rankMineLayout.setVisibility(View.VISIBLE);
                    UserInfo2 user = Modules.getLiveModule().getCurrentUser();
                    if (user != null && StringUtils.isNotEmpty(user.getPicUrl())) {
                        ImageLoader2.loadImage(fansIcon, user.getPicUrl(), R.drawable.def_user_icon);
                    }

                    fansNumText.setTypeface(FontManager.getInstance().getTypeface());
                    // Ranks 1 to 3 show a medal drawable instead of text. Higher ranks show the
                    // number, and any rank above 99 shows "99+", so 150 displays as "99+".
                    int rank = myRank.getFansLevel();
                    fansNumImage.setVisibility(rank <= 3 ? View.VISIBLE : View.GONE);
                    fansNumText.setVisibility(rank > 3 ? View.VISIBLE : View.GONE);
                    if (rank <= 3) {
                        if (rank == 1) {
                            fansNumImage.setImageResource(R.drawable.live_fans_rank_1);
                        } else if (rank == 2) {
                            fansNumImage.setImageResource(R.drawable.live_fans_rank_2);
                        } else if (rank == 3) {
                            fansNumImage.setImageResource(R.drawable.live_fans_rank_3);
                        }
                    } else {
                        fansNumText.setText((rank > 99 ? "99+" : rank + ""));
                    }
                    // The label reads "contributed star coins", followed by the consumption value
                    // from the event.
                    fansUserText.setText("贡献星币:" + myRank.getConsume());
                } else {
                    // A matching event without rank data hides the row.
                    rankMineLayout.setVisibility(View.GONE);
                }
            }
        } else {
            rankMineLayout.setVisibility(View.GONE);
        }
    }
}
