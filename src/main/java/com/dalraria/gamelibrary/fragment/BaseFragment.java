/*
 * Base fragment that owns one lazily created LoadingDialog. showLoading builds and shows it, and
 * hideLoading dismisses it. onDestroy dismisses it if it is still showing, so the dialog does not
 * outlive the fragment.
 */
package com.dalraria.gamelibrary.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import gamebox.sdk.core.dialog.LoadingDialog;

public class BaseFragment extends Fragment {

    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * loading 加载中
     */
    public void showLoading(boolean cancelable, String text) {
        // Nothing is shown while the host activity is finishing.
        if (getActivity().isFinishing())
            return;
        // Text and cancelable are applied only when the dialog is first created. Later calls
        // re-show the same dialog and ignore both arguments.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getContext()).create();
            loadingDialog.setMessage(text);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 隐藏 loading
     */
    public void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

    }

}
