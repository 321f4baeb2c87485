package cn.zenrevik.show.ui.user.photo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 全屏查看一张大图，点击任意处关闭。
 */
public class BigPhotoDialog extends Dialog {
    private SimpleDraweeView photoView;
    private String pendingUrl;

    public BigPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(0xff000000);
        photoView = new SimpleDraweeView(getContext());
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        root.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (pendingUrl != null) {
            ImageLoader2.loadImage(photoView, pendingUrl);
        }
    }

    /**
     * 显示的图片；在 show 之前或之后调用都可以。
     */
    public void setPhotoUrl(String url) {
        pendingUrl = url;
        if (photoView != null) {
            ImageLoader2.loadImage(photoView, url);
        }
    }
}
