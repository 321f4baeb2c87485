/*
 * Plays a video URL in a full-screen DialogFragment. showVideoDialog puts the URL in the fragment
 * arguments, and onCreateView starts playback from it. onPause and onResume follow the host
 * lifecycle, and onDismiss releases the player.
 */
package com.bratalin.moneybao.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belvaro.moneybao.databinding.CommonVideoPlayDialogBinding;

/**
 * Plays one video in a full-screen dialog; the player is released when the dialog goes.
 */
public class CommonVideoPlayDialog extends DialogFragment {

    /**
     * Tag under which the fragment manager holds the dialog.
     */
    private static final String TAG = "CommonVideoPlayDialog";
    private static final String KEY_URL = "url";

    private CommonVideoPlayDialogBinding mBinding;

    public static void showVideoDialog(FragmentActivity activity, String url) {
        CommonVideoPlayDialog dialog = new CommonVideoPlayDialog();
        // The URL goes in arguments rather than a field because arguments are kept if the system
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it is done in
        // onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment adds the returned root itself, so the binding is not attached to the
        // container here.
        mBinding = CommonVideoPlayDialogBinding.inflate(inflater, container, false);
        mBinding.ivClose.setOnClickListener(v -> dismiss());
        // requireArguments throws if the fragment was created without the bundle that
        // showVideoDialog supplies.
        mBinding.player.setUrl(requireArguments().getString(KEY_URL));
        mBinding.player.start();
        return mBinding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing with the host stops playback while the screen is hidden; onResume continues it.
        mBinding.player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.player.resume();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers a dismiss that arrives before onCreateView has set the binding.
        if (mBinding != null) {
            mBinding.player.release();
        }
    }
}
