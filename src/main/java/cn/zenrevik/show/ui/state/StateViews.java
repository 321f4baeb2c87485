/*
 * Static factories inflate the title bar, empty, loading, tip and failed views for online pages.
 * Each returns null if any argument is null; otherwise it inflates the layout without attaching it
 * to the container. showWifiConfirm shows a cellular-data warning dialog. When the user confirms,
 * it turns the audition_use_only_wifi_enable setting off and notifies the caller.
 */
package cn.zenrevik.show.ui.state;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.UiUtils;

import com.airbnb.lottie.LottieAnimationView;

public class StateViews {

    public interface WifiEnableCallback {
        void onWifiEnabled();
    }

    public static View createTitleBarView(LayoutInflater inflater, ViewGroup container, final String title) {
        if(inflater == null || container == null || title == null) {
            return null;
        }
        // With attachToRoot false, the container supplies only the layout params, and the caller
        // adds the view itself.
        View view = inflater.inflate(R.layout.kwjx_titlebar_v2, container,false);
        KwTitleBar titleBar = (KwTitleBar) view.findViewById(R.id.ktb_header);
        titleBar.setMainTitle(title).setBackClickListener(new KwTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back closes the current fragment through the FragmentControl singleton.
                FragmentControl.getInstance().closeFragment();
            }
        });
        return view;
    }

    public static View createEmptyView(LayoutInflater inflater, ViewGroup container, Context context) {
        if(inflater == null || container == null || context == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.online_empty, container, false);
        return view;
    }

    public static View createLoadingView(LayoutInflater inflater, ViewGroup container, Context context) {
        if(inflater == null || container == null || context == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.online_loading, container, false);
        // The Lottie animation starts here, so the loading view is already animating when it is
        // shown.
        LottieAnimationView imageView = (LottieAnimationView) view.findViewById(R.id.online_gift_anim);
        imageView.setAnimation(R.raw.kwjx_refresh);
        imageView.setVisibility(View.VISIBLE);
        imageView.playAnimation();
        return view;
    }

    public static View createTipView(LayoutInflater inflater, ViewGroup container) {
        if(inflater == null || container == null) {
            return null;
        }
        return inflater.inflate(R.layout.online_tip_view, container, false);
    }

    public static View createFailedView(LayoutInflater inflater, ViewGroup container) {
        if(inflater == null || container == null) {
            return null;
        }
        return inflater.inflate(R.layout.online_failed, container, false);
    }

    public static void showWifiConfirm(Context context, final WifiEnableCallback callback) {
        if(context == null) {
            return;
        }
        // An Activity that is finishing gets no dialog, since a dialog shown on a closing window
        // can fail. Any other context goes straight on.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isFinishing()) {
                return;
            }
        }
        UiUtils.showCellularWarningDialog(context, new UiUtils.ConfirmCallback() {
            @Override
            public void onResult(int result) {
                // Only a result of 0 counts as confirmation; any other result leaves the setting
                // unchanged.
                if(result != 0) {
                    return;
                }
                // The setting is written with the same value twice: once always, and again after
                // the callback with the last flag true. What that flag changes is up to
                // ConfigFacade.
                ConfigFacade.setBoolean("", "audition_use_only_wifi_enable", false, false);
                if(callback != null) {
                    callback.onWifiEnabled();
                    ConfigFacade.setBoolean("", "audition_use_only_wifi_enable", false, true);
                }
            }
        });
    }

}
