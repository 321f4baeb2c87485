/*
 * Builds and fills each banner page from a drawable resource id. createView inflates the page and
 * stores its image and button views in fields, and onBind later reuses them, so createView must
 * run before onBind. The image is decoded at a reduced sample size matched to the screen. The open
 * button appears only on position 2, where a tap is forwarded to the listener if one is set.
 */
package com.bratalin.moneybao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.base_lib.util.ScreenUtil;
import com.bratalin.moneybao.R;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * The type Banner view holder.
 */
public class BannerViewHolder implements MZViewHolder<Integer> {
    private ImageView mImageView;
    private TextView tvOpen;

    /**
     * The interface On confirm listener.
     */
    public interface onConfirmListener {
        /**
         * On click.
         */
        void onClick();
    }

    private onConfirmListener mOnConfirmListener;

    /**
     * Sets on confirm listener.
     *
     * @param mOnConfirmListener the m on confirm listener
     */
    public void setOnConfirmListener(onConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    /**
     * Sets the two view fields that onBind relies on.
     */
    @Override
    public View createView(Context context) {
        //返回页面布局
        View view = LayoutInflater.from(context).inflate(R.layout.guid_index_3, null);
        mImageView = (ImageView) view.findViewById(R.id.iv_splash_1);
        tvOpen = (TextView) view.findViewById(R.id.tv_open);

        return view;
    }

    @Override
    public void onBind(Context context, int position, Integer data) {
        // Other positions hide the button. The button is shown and given a click handler only at
        // index 2.
        if (position==2){
            tvOpen.setVisibility(View.VISIBLE);
            tvOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnConfirmListener!=null){
                        mOnConfirmListener.onClick();
                    }
                }
            });
        }else {
            tvOpen.setVisibility(View.GONE);
        }
        //数据绑定
        Bitmap bitmap = decodeSampledBitmapFromResource(context.getResources(), data, ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * Returns 1 when the image fits within both requested sizes. Otherwise it returns the smaller
     * of the rounded height and width ratios. For a 3000×1000 image with a 1000×1000 request, the
     * ratios are 3 and 1, so the result is 1. This keeps the decoded image at about the requested
     * size or larger in at least one dimension.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds on, reads only outWidth and outHeight
     * and returns no bitmap. The second pass decodes the pixels at the computed sample size.
     */
    private Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be reset, or the second decode would again return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
