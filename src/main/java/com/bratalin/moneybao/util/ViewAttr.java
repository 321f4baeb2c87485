/*
 * Carries a view's position and size as four ints that can cross between activities as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them: x, y, width and height.
 */
package com.bratalin.moneybao.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A view's place in the window and its measured size, handed to the detail screen as the "attr"
 * extra for an expanding transition.
 */
public class ViewAttr implements Parcelable {

    /**
     * Coordinates are stored exactly as the caller set them; no conversion happens here.
     */
    private int x;
    private int y;
    private int width;
    private int height;

    public ViewAttr() {
    }

    /**
     * Parcels carry no field names, so swapping two reads here would silently exchange values, for
     * example width and height.
     */
    protected ViewAttr(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR by name to rebuild instances and
     * arrays.
     */
    public static final Creator<ViewAttr> CREATOR = new Creator<ViewAttr>() {
        @Override
        public ViewAttr createFromParcel(Parcel in) {
            return new ViewAttr(in);
        }

        @Override
        public ViewAttr[] newArray(int size) {
            return new ViewAttr[size];
        }
    };

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
