/*
 * Builds the settings page with a title bar and two rows: a blacklist row that requires login and
 * a row that opens an external reporting page. Before the base onCreate runs, it turns theming on
 * and deletes detail-log files last modified six or more days ago. Clicks reach the fragment's own
 * onClick, which dispatches on view id and also closes the page for a header id; back presses
 * close it only while it is the top fragment.
 */
package cn.zenrevik.show.ui.user.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.state.StateViews;

import java.io.File;
import java.util.List;

/**
 *  个人中心设置页面
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private View blacklistItem;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees theming enabled during its own
        // creation.
        this.themeEnabled=true;
        // The cleanup runs on each creation of this fragment, before any view exists.
        clearOldCache();
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        blacklistItem = rootView.findViewById(R.id.rl_string_blacklist);
        blacklistItem.setOnClickListener(this);
        // Only these two rows are wired to onClick here.
        rootView.findViewById(R.id.rl_string_Culture).setOnClickListener(this);
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, "设置");
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        View view = createContentView(inflater, null, null);
        setContentView(view);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object object, List data) {
        rootView = inflater.inflate(R.layout.kwjx_setting_fagment, null, false);
        // A clickable root keeps touches on this page from reaching views beneath it.
        rootView.setClickable(true);
        ScreenUtility.applyTitleBarPadding(rootView,getContext());
        initViews();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_header) {
            FragmentControl.getInstance().closeFragment();
        } else if (id == R.id.rl_string_blacklist) {
            // When not logged in, the login flow is started and the blacklist is not opened.
            boolean loggedIn = ensureLogin();
            if (!loggedIn) return;
            JumpUtils.jumpToBackList();
        } else if (id == R.id.rl_string_Culture) {
            JumpUtils.jumpToWebMallNoBar("http://jb.ccm.gov.cn/",
                    "全国文化市场举报平台", true, false);
        }
    }

    /**
     * 检查登录
     */
    private boolean ensureLogin() {
        // Returns false after starting login, so callers must stop what they were doing.
        if (!Modules.getLiveModule().isLogin()) {
            showLogin();
            return false;
        } else {
            return true;
        }
    }

    // 删除目录中存在 6 天及以上的缓存文件
    private void clearOldCache(){
        File[] files = KwFileUtils.getFiles(KwDirs.getDir(KwDirs.LOG_DETAIL));
        // A null result, such as when the directory cannot be listed, ends the cleanup early.
        if (files ==null) {
            return;
        }
        for(File file:files){
            long delta =System.currentTimeMillis()-file.lastModified();
            // 518400000 ms is 6 × 24 × 60 × 60 × 1000, six days; files with a future timestamp
            // give a negative delta and are kept.
            if(delta>=518400000L){
                KwFileUtils.deleteFile(file.getAbsolutePath());
            }
        }
    }

    private void showLogin() {
        JumpUtils.jumpToLive(true);
    }

    @Override
    public void onBackPressed() {
        // Guards against closing another fragment when a back press reaches this one while it is
        // not on top.
        if(FragmentControl.getInstance().getTopFragment() == this){
            FragmentControl.getInstance().closeFragment();
        }
    }

    @Override
    public void onPageStart() {
        // The status bar style is applied before the base onPageStart runs.
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 1);
        super.onPageStart();
    }
}
