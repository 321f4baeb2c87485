package cn.zenrevik.show.base.uilib.kwactivity;

import androidx.fragment.app.FragmentActivity;

/**
 * 直播模块里独立页面（不挂在主宿主里的 Activity）的基类
 */
public abstract class KwActivity extends FragmentActivity {
}
