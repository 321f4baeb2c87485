// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served: the look of the
// divider line between wheel items.
package cn.addapp.pickers.common;

public class LineConfig {
    private int color = 0xFFDDDDDD;
    private int height = 1;
    private boolean visible = true;
    private int alpha = 255;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }
}
