/*
 * Maps an XML attribute name to a SkinAttr subclass that re-reads its resource through
 * ThemeManager and applies it to a view. createSkinAttr picks the subclass and copies the resource
 * id, name and type into it. apply then picks color or drawable by type name and does nothing for
 * views or types it cannot handle. themeDrawable is shared by the image attributes: colors become
 * ColorDrawables, and drawable or mipmap resources load as drawables.
 */
package com.brirovio.skin.attr;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.skin.loader.ThemeManager;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.GenericDraweeView;

/**
 * 按属性名创建换肤属性。支持 background、textColor、src，以及 Fresco 图片的 overlayImage、placeholderImage
 */
public class SkinAttrFactory {

    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";
    public static final String SRC = "src";
    public static final String OVERLAY_IMAGE = "overlayImage";
    public static final String PLACEHOLDER_IMAGE = "placeholderImage";

    public static boolean isSupportedAttr(String attrName) {
        // Accepts exactly the names createSkinAttr handles, so a true result means createSkinAttr
        // will not return null for that name.
        return BACKGROUND.equals(attrName) || TEXT_COLOR.equals(attrName) || SRC.equals(attrName)
                || OVERLAY_IMAGE.equals(attrName) || PLACEHOLDER_IMAGE.equals(attrName);
    }

    /**
     * 不支持的属性返回 null
     */
    public static SkinAttr createSkinAttr(String attrName, int attrValueRefId, String attrValueRefName, String typeName) {
        SkinAttr attr;
        if (BACKGROUND.equals(attrName)) {
            attr = new BackgroundAttr();
        } else if (TEXT_COLOR.equals(attrName)) {
            attr = new TextColorAttr();
        } else if (SRC.equals(attrName)) {
            attr = new SrcAttr();
        } else if (OVERLAY_IMAGE.equals(attrName) || PLACEHOLDER_IMAGE.equals(attrName)) {
            // Overlay and placeholder share one class, and apply tells them apart by attrName.
            attr = new DraweeImageAttr();
        } else {
            return null;
        }
        // The fields are filled after the class is chosen because apply reads them and the
        // constructors set nothing.
        attr.attrName = attrName;
        attr.attrValueRefId = attrValueRefId;
        attr.attrValueRefName = attrValueRefName;
        attr.attrValueTypeName = typeName;
        return attr;
    }

    private static Drawable themeDrawable(SkinAttr attr) {
        if (attr.isColor()) {
            // A color resource used as an image is wrapped in a ColorDrawable, so a src pointing
            // at a color fills the image with that color.
            return new ColorDrawable(ThemeManager.getInstance().getThemeColor(attr.attrValueRefId));
        }
        if (attr.isDrawable()) {
            return ThemeManager.getInstance().getThemeDrawable(attr.attrValueRefId);
        }
        // Any other type yields null, which the image attributes treat as nothing to apply.
        return null;
    }

    static class BackgroundAttr extends SkinAttr {
        @Override
        public void apply(View view) {
            if (isColor()) {
                // Color backgrounds use setBackgroundColor; types other than color or drawable
                // leave the background unchanged.
                view.setBackgroundColor(ThemeManager.getInstance().getThemeColor(attrValueRefId));
            } else if (isDrawable()) {
                view.setBackground(ThemeManager.getInstance().getThemeDrawable(attrValueRefId));
            }
        }
    }

    static class TextColorAttr extends SkinAttr {
        @Override
        public void apply(View view) {
            if (view instanceof TextView && isColor()) {
                // A ColorStateList is tried first so that pressed or selected colors from the
                // resource carry over; the single color is used only when it is null.
                ColorStateList colors = ThemeManager.getInstance().getThemeColorStateList(attrValueRefId);
                if (colors != null) {
                    ((TextView) view).setTextColor(colors);
                } else {
                    ((TextView) view).setTextColor(ThemeManager.getInstance().getThemeColor(attrValueRefId));
                }
            }
        }
    }

    static class SrcAttr extends SkinAttr {
        @Override
        public void apply(View view) {
            if (view instanceof ImageView) {
                Drawable drawable = themeDrawable(this);
                // A null drawable leaves the current image in place.
                if (drawable != null) {
                    ((ImageView) view).setImageDrawable(drawable);
                }
            }
        }
    }

    static class DraweeImageAttr extends SkinAttr {
        @Override
        public void apply(View view) {
            // Only Fresco drawee views have a hierarchy to update, so other views are skipped.
            if (!(view instanceof GenericDraweeView)) {
                return;
            }
            Drawable drawable = themeDrawable(this);
            if (drawable == null) {
                return;
            }
            GenericDraweeHierarchy hierarchy = ((GenericDraweeView) view).getHierarchy();
            if (OVERLAY_IMAGE.equals(attrName)) {
                hierarchy.setOverlayImage(drawable);
            } else {
                hierarchy.setPlaceholderImage(drawable);
            }
        }
    }
}
