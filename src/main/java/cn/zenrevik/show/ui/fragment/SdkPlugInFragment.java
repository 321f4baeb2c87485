/*
 * Hosts a fragment supplied by the live SDK's FragmentProvider, chosen by plugin name, inside a
 * fixed layout with an optional title bar. When the view is built, onInitContent installs the
 * plugin layout as the page content, and building that layout creates the plugin fragment and adds
 * it as a child. Name and title must be set before the view is built, since both are read only
 * then.
 */
package cn.zenrevik.show.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.sdk.FragmentProvider;
import cn.zenrevik.sdk.LiveSdk;
import cn.zenrevik.show.ui.common.KwTitleBar;

import java.util.List;

public class SdkPlugInFragment extends BaseFragment {


    private String pluginName = "";
    private String title = "";
    private View pluginView;

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getActivity().getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List moreData) {
        // The layout is inflated with the activity's inflater and no parent; onInitContent then
        // hands it to setContentView.
        pluginView = getActivity().getLayoutInflater().inflate(R.layout.kwjx_sdk_plugin_fragment, null, false);
        if (StringUtils.isNotEmpty(title)) {
            setupTitleBar();
        }

        Fragment fragment = null;
        FragmentProvider provider = LiveSdk.getInstance().getFragmentProvider();
        // The plugin fragment is created only when a provider exists and the slot is still empty,
        // so a child fragment already in the slot is not added twice.
        if (provider != null && getChildFragmentManager().findFragmentById(R.id.fl_plugin) == null) {
            fragment = provider.createFragment(pluginName);
        }

        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.fl_plugin,fragment);
            ft.commit();
        }

        // Setting contentView lets BaseFragment.onPageStart apply title bar padding to this
        // layout.
        this.contentView = pluginView;
        return pluginView;
    }

    public void setupTitleBar() {
        pluginView.findViewById(R.id.sdk_plugin_header_rl).setVisibility(View.VISIBLE);
        KwTitleBar kuWoTitleBar = (KwTitleBar) pluginView.findViewById(R.id.sdk_plugin_header);
        kuWoTitleBar.setMainTitle(title).setBackClickListener(new KwTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back in the title bar closes the top fragment, the same as the back-key handling
                // in BaseFragment.
                FragmentControl.getInstance().closeFragment();
            }
        });
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }
}
