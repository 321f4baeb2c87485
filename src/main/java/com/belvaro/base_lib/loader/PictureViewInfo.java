/*
 * Parcelable item for the preview library that holds the image address, the thumbnail's on-screen
 * bounds and an optional video address. CREATOR rebuilds it from a parcel written by
 * writeToParcel.
 */
package com.belvaro.base_lib.loader;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片预览的一项：图片地址，缩略图在屏幕上的位置，视频地址（图片为空）
 */
public class PictureViewInfo implements IThumbViewInfo {

    private String url;
    /**
     * Null until setBounds is called; writeParcelable records the null, so it survives the round
     * trip.
     */
    private Rect mBounds;
    private String videoUrl;

    public PictureViewInfo(String url) {
        this.url = url;
    }

    /**
     * The video address is the first parameter here, ahead of the image address.
     */
    public PictureViewInfo(String videoUrl, String url) {
        this.url = url;
        this.videoUrl = videoUrl;
    }

    /**
     * Fields are read in the order writeToParcel writes them: url, bounds, videoUrl. Changing one
     * order without the other corrupts the item.
     */
    protected PictureViewInfo(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    public static final Creator<PictureViewInfo> CREATOR = new Creator<PictureViewInfo>() {
        @Override
        public PictureViewInfo createFromParcel(Parcel in) {
            return new PictureViewInfo(in);
        }

        @Override
        public PictureViewInfo[] newArray(int size) {
            return new PictureViewInfo[size];
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
        dest.writeString(videoUrl);
    }
}
