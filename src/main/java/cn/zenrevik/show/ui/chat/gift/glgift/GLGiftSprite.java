/*
 * Base for a drawable GL gift sprite whose texture comes from a bitmap, an Android resource or a
 * text string, placed by the position and scale given to setTransform. Subclasses supply update
 * and render; load creates the texture once, and draw binds vertex attributes only when the sprite
 * is active, enabled and loaded. enabled starts false and nothing here sets it, so a subclass must
 * set it before draw does anything.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public abstract class GLGiftSprite {

    protected final static float SPEED_FAST = 0.25f;

    protected final static float SPEED_MEDIUM = 0.2f;

    protected final static float SPEED_SLOW = 0.15f;

    protected final static float SPEED_SLOWEST = 0.10f;

    protected final static long DELAY_NONE = 0;

    protected final static long DELAY_SHORT = 2000;

    protected final static long DELAY_LONG = 3000;

    /**
     * default start delay
     */
    protected final static long START_DELAY = 0;

    /**
     * default stop delay
     */
    protected final static long HOLD_DELAY = 2000;

    /**
     * sprite display time
     */
    public static long DISPLAY_DURATION = 5000;

    /**
     * default grid rows for single sprite frame
     */
    protected final static int GRID_ROWS = 2;

    /**
     * default grid columns for single sprite frame
     */
    protected final static int GRID_COLUMNS = 2;

    protected final static int TEXTURE_SIZE = 16;

    protected Bitmap bitmap;

    protected int resId;

    protected String text;

    protected GlGiftSprite frames[];

    /**
     * vertex buffer tracker
     */
    protected VertexBuffer tracker;

    protected int textureId;

    protected float posX, posY, scaleX, scaleY;

    protected boolean active = true, enabled = false, loaded = false;

    private Context context;

    public GLGiftSprite(Context c) {
        context = c;
    }

    public void stop() {
        active = false;
    }

    public void setContent(int id, Bitmap bmp, String txt) {
        resId = id;
        bitmap = bmp;
        text = txt;
    }

    public void setResId(int id) {
        resId = id;
    }

    public void setBitmap(Bitmap bmp) {
        bitmap = bmp;
    }

    public void setText(String txt) {
        text = txt;
    }

    public void setTransform(float pX, float pY, float sX, float sY) {
        posX = pX;
        posY = pY;
        scaleX = sX;
        scaleY = sY;
    }

    protected void load() {
        loadTexture(false);
    }

    protected void loadTexture(boolean isCaptcha) {
        if (loaded)
            return;
        // Sources are tried in the order bitmap, then a resource id above zero, then non-empty
        // text, and only the first one present is used. If none is present, textureId keeps its
        // earlier value, which is 0 on a fresh sprite and deactivates it.
        if (bitmap != null) {
            // local bitmap
            textureId = TextureHelper.createTexture(bitmap, true);
        } else if (resId > 0) {
            // android res
            textureId = TextureHelper.loadResource(context, resId);
        } else if (!TextUtils.isEmpty(text)) {
            // strings
            textureId = TextureHelper.loadFromCache(text, isCaptcha);
        }
        // -2 keeps the sprite active, other non-positive ids deactivate it
        if (textureId == -2) {
            active = true;
        } else {
            if (textureId <= 0)
                active = false;
        }
        // The loaded guard turns later calls into no-ops only after a positive id; a load that
        // gave -2 or any other non-positive id can run again.
        loaded = textureId > 0;
    }

    public abstract void update();

    public abstract void render();

    public boolean isActive() {
        return active;
    }

    public boolean isReady() {
        return enabled && loaded;
    }

    public int getTextureId() {
        return textureId;
    }

    public void draw(GiftShaderProgram program) {
        if (isActive() && isReady()) {
            // Position data is bound from offset 0 and texture coordinates from offset 2 of the
            // same tracker, two components each, with the same final argument of 16.
            tracker.bindAttribute(0, program.getPositionLocation(), 2,
                    16);
            tracker.bindAttribute(2, program.getTexCoordLocation(), 2,
                    16);
        }
    }

}
