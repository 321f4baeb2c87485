/*
 * Reshapes a color's saturation and brightness in HSV space and returns the result fully opaque.
 */
package cn.zenrevik.show.base.utils;

import android.graphics.Color;

public class ColorUtil {
  public static int enhanceColor(int originColor) {
    float[] hsv = new float[3];
    try {
      Color.colorToHSV(originColor, hsv);

      // Saturation at or above 0.6 is capped at 0.6, and saturation below 0.5 follows a curve (0
      // becomes 0.15). Values from 0.5 up to 0.6 stay as they are.
      double s = hsv[1];
      if (s >= 0.6) {
        hsv[1] = 0.60f;
      } else if (s < 0.5) {
        hsv[1] = (float) ((-hsv[1] * hsv[1]) + (1.22 * s) + 0.15f);
      }

      double v = hsv[2];
      if (v > 0.65) {
        hsv[2] = (float) (1.25 * v * v - 1.37 * v + 0.975);
      } else if (0.6 >= v && v >= 0.2) {
        hsv[2] = (float) (-0.73 * v * v + 1.0 * v + 0.28);
      } else if (0.2 > v) {
        hsv[2] = 0.45f;
      }
    } catch (Exception e) {
    }

    return Color.HSVToColor(hsv);
  }
}
