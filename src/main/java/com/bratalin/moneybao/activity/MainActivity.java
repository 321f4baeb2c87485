/*
 * Hosts the four bottom tabs, each backed by one fragment that is created on first use and found
 * again by its tag, so switching only hides the old fragment and shows or adds the new one in a
 * single transaction. Tab clicks and the centre post button all arrive in onClick, which calls
 * switchFragment or the publish dialog. switchFragment also updates the public static mFragmentId,
 * and the bottom buttons are re-checked by hand so that they always match the shown tab. The
 * static loginKW and the static fields can be used without an instance.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityMainBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.post.UploadVideoActivity;
import com.bratalin.moneybao.contract.OnAdClickListener;
import com.bratalin.moneybao.activity.post.UserCookPictureShareActivity;
import com.bratalin.moneybao.fragment.FindFragment;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.bratalin.moneybao.fragment.MissionFragment;
import com.bratalin.moneybao.fragment.UserFragment;
import com.bratalin.moneybao.ui.post.PublishPopDialog;

import cn.zenrevik.normal.NMKuwoLive;

/**
 * 主页面：底部四个标签（首页、发现、任务、我的）切换 Fragment，中间的发布按钮弹出发布菜单。
 * 标签页只创建一次，切换时 show/hide，首页视频在隐藏时由 HomeFragment 自己暂停。
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener, OnAdClickListener {

    /**
     * Tab ids run 1 to 4 so that they index TAGS directly and match checkTab's i + 1 rule. For
     * example, FRAGMENT_SCHOOL (3) maps to TAGS[3] "school" and to tabs[2].
     */
    public static final int FRAGMENT_HOME = 1;
    public static final int FRAGMENT_GROUP = 2;
    public static final int FRAGMENT_SCHOOL = 3;
    public static final int FRAGMENT_USER = 4;

    /**
     * 当前显示的标签，首页为 1；首页视频只在首页显示时恢复播放
     */
    public static int mFragmentId = FRAGMENT_HOME;
    /**
     * 首页推荐视频是否正在播放，悬浮金币的计时依据它
     */
    public static boolean isVideoPlaying = false;

    /**
     * Slot 0 only fills the gap so that ids 1 to 4 index the array directly; an id above 4 throws
     * ArrayIndexOutOfBoundsException in switchFragment.
     */
    private static final String[] TAGS = {"", "home", "group", "school", "user"};

    /**
     * Null until the first switchFragment call, and that null is what triggers the hide-everything
     * pass there.
     */
    private Fragment mCurrentFragment;

    /**
     * 用当前 App 用户登录（或注册）直播账号
     */
    public static void loginKW() {
        NMKuwoLive.getInstance().loginOrRegistKw(SPUtils.getUserId());
    }

    @Override
    public ActivityMainBinding initViewBinding() {
        return ActivityMainBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityMainBinding viewBinding) {
        setStatus();
        viewBinding.rbHome.setOnClickListener(this);
        viewBinding.rbGroup.setOnClickListener(this);
        viewBinding.rbSchool.setOnClickListener(this);
        viewBinding.rbUser.setOnClickListener(this);
        viewBinding.ivPost.setOnClickListener(this);
        // This is also the first switch, made while mCurrentFragment is still null.
        switchFragment(FRAGMENT_HOME);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_home) {
            switchFragment(FRAGMENT_HOME);
        } else if (id == R.id.rb_group) {
            switchFragment(FRAGMENT_GROUP);
        } else if (id == R.id.rb_school) {
            switchFragment(FRAGMENT_SCHOOL);
        } else if (id == R.id.rb_user) {
            switchFragment(FRAGMENT_USER);
        } else if (id == R.id.iv_post) {
            showPublishDialog();
        }
    }

    /**
     * 切换到第 fragmentId 个标签，并同步底部按钮的选中状态
     */
    public void switchFragment(int fragmentId) {
        mFragmentId = fragmentId;
        checkTab(fragmentId);
        String tag = TAGS[fragmentId];
        // The lookup by tag finds a fragment the manager already holds, including one restored
        // after the activity was recreated, so a tab is never added twice.
        Fragment target = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On a normal switch only the previous tab is hidden; tapping the tab already shown hides
        // nothing and just shows it again.
        if (mCurrentFragment != null && mCurrentFragment != target) {
            transaction.hide(mCurrentFragment);
        } else if (mCurrentFragment == null) {
            for (String otherTag : TAGS) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(otherTag);
                if (restored != null && restored != target) {
                    transaction.hide(restored);
                }
            }
        }
        // When the tab is created for the first time, it is added to the container under its tag
        // so later lookups find it.
        if (target == null) {
            target = createFragment(fragmentId);
            transaction.add(R.id.container, target, tag);
        } else {
            transaction.show(target);
        }
        // The switch does not throw after the state has been saved, but the change may then be
        // lost on restore.
        transaction.commitAllowingStateLoss();
        // The commit runs later, so the target is kept here directly rather than looked up again
        // by tag.
        mCurrentFragment = target;
    }

    private Fragment createFragment(int fragmentId) {
        // Any id without its own case falls through to the home tab.
        switch (fragmentId) {
            case FRAGMENT_GROUP:
                return new FindFragment();
            case FRAGMENT_SCHOOL:
                return new MissionFragment();
            case FRAGMENT_USER:
                return new UserFragment();
            case FRAGMENT_HOME:
            default:
                // a new MainActivity (the app opened again in the same process) needs its own home tab; initView keeps it as the instance
                return new HomeFragment();
        }
    }

    private void checkTab(int fragmentId) {
        // The order of this array must follow tab ids 1 to 4.
        RadioButton[] tabs = {mBinding.rbHome, mBinding.rbGroup, mBinding.rbSchool, mBinding.rbUser};
        for (int i = 0; i < tabs.length; i++) {
            // Every button is set explicitly, so exactly one ends up checked even when the switch
            // comes from code; id 2, for example, checks only rbGroup.
            tabs[i].setChecked(i + 1 == fragmentId);
        }
    }

    /**
     * 发布：登录后选择发视频或发图文
     */
    private void showPublishDialog() {
        // When not logged in, the tap does nothing here.
        if (!SPUtils.isLogin(this)) {
            return;
        }
        // A new dialog is built on each tap, and its two choices each open their own publish
        // screen.
        PublishPopDialog publishPopDialog = new PublishPopDialog();
        publishPopDialog.setOnBottomClickListener(new PublishPopDialog.OnBottomClickListener() {
            @Override
            public void onVideoPublish() {
                startActivity(new Intent(MainActivity.this, UploadVideoActivity.class));
            }

            @Override
            public void onImagePublish() {
                startActivity(new Intent(MainActivity.this, UserCookPictureShareActivity.class));
            }
        });
        publishPopDialog.showDialog(this);
    }

    /**
     * MissionFragment's ad entry (its ad slot id): the ad service has no ad to show for it here (no ad SDK in
     * the build), so the user is told so.
     */
    @Override
    public void onClickListener(String id) {
        // The slot id passed in is not used; every call shows the same toast.
        ToastUtil.showToast(this, "暂无广告");
    }
}
