/*
 * Holds one lazily created instance that loads the number font from the app assets on first use
 * and keeps it. The instance is published with double-checked locking on a volatile field.
 * getTypeface is synchronized, so only one thread reads the asset. KuwoLiveSdk.getContext() must
 * be ready when the font is first requested.
 */
package cn.zenrevik.show.base.utils;

import android.content.Context;
import android.graphics.Typeface;

import cn.zenrevik.show.KuwoLiveSdk;

/**
 * The bold number font of the rank and fan lists (assets/numTextBold.ttf), loaded once.
 */
public class FontManager {

    private static final String NUMBER_FONT = "numTextBold.ttf";

    private static volatile FontManager instance;

    private Typeface typeface;

    private FontManager() {
    }

    public static FontManager getInstance() {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager();
                }
            }
        }
        return instance;
    }

    /**
     * The number font; the system default when the asset cannot be read.
     */
    public synchronized Typeface getTypeface() {
        if (typeface == null) {
            Context context = KuwoLiveSdk.getContext();
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), NUMBER_FONT);
            } catch (RuntimeException e) {
                // The fallback is not stored, so every later call tries the asset again until it
                // loads.
                return Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
