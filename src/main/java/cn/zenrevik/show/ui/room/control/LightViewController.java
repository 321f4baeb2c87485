/*
 * Drives the light-particle effect in a room. showLightView binds and starts the LightView,
 * playEffect adds a particle bitmap after a short delay, and hideLightView stops the view and
 * blocks any later start. Particles appear only after showLightView has bound the view.
 */
package cn.zenrevik.show.ui.room.control;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.chat.light.HeartBitmaps;
import cn.zenrevik.show.ui.chat.light.LightView;

public class LightViewController {
    private final Activity activity;
    private final Resources resources;
    private final View rootView;
    private LightView lightView;

    private float yumaoWidth;
    private float yumaoHeight;
    private boolean hidden;

    /**
     * A null activity falls back to MainActivity's current instance, whose resources are read
     * here.
     */
    public LightViewController(Activity activity, View rootView) {
        if (activity == null) {
            activity = MainActivity.getInstance();
        }
        this.activity = activity;
        this.rootView = rootView;
        resources = activity.getResources();
    }

    public void showLightView() {
        if (rootView == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // hidden is set only by hideLightView and never cleared here, so once hidden the view
        // cannot be started again by this controller.
        if (hidden) {
            return;
        }

        initLightView();
    }

    private void initLightView() {
        lightView = (LightView) rootView.findViewById(R.id.lightview);
        lightView.start();

        int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.light_view_width);
        int dimensionPixelOffset1 = resources.getDimensionPixelOffset(R.dimen.chat_func_btn_size);

        // Particles start at the light view width minus the chat function button size, both pixel
        // offsets.
        lightView.setStartX(dimensionPixelOffset - dimensionPixelOffset1);

        yumaoWidth = resources.getDimension(R.dimen.yumao_width);

        yumaoHeight = resources.getDimension(R.dimen.yumao_height);
    }

    /**
     * full picks between two drawables. The bitmap is loaded and added 100 ms later in the
     * ObserverManager callback.
     */
    public void playEffect(boolean full) {
        final int resId = full ? R.drawable.a_91 : R.drawable.a_60;
        ObserverManager.postDelayed(100, new ObserverManager.Callback2() {

            @Override
            public void call() {
                applyBitmap(resId);
            }

        });
    }

    private void applyBitmap(int resId) {
        Bitmap bitmap = HeartBitmaps.loadYumao(activity, resId);
        // If showLightView was never called, the loaded bitmap is dropped without being shown.
        if (lightView != null) {
            LightView.LightParticle particle = new LightView.LightParticle(bitmap, yumaoWidth, yumaoHeight);
            lightView.addItem(particle);
        }
    }

    public void hideLightView() {
        hidden = true;
        if (lightView != null) {
            lightView.stop();
        }

    }

}
