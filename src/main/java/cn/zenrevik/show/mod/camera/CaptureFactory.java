/*
 * Extends the base class i: a(String) hands out a CameraCapturer built with the factory's callback
 * in camera mode, and otherwise returns the public capturer field as it stands, which is null
 * unless set from outside. a(h) clears that field.
 */
package cn.zenrevik.show.mod.camera;

import android.content.Context;

import cn.zenrevik.show.mod.control.CaptureCallback;

import com.zego.zegoavkit2.h;
import com.zego.zegoavkit2.i;

public class CaptureFactory extends i {

  public interface ModeConstants {

    int MODE_SURFACE_VIEW = 0;
    int MODE_TEXTURE_VIEW = 1;
    int MODE_MEDIA_CODEC = 3;
    int MODE_CAMERA = 4;
    int MODE_SCREEN = 5;
    int MODE_FILE = 6;
  }

  /**
   * The constructor always overwrites this default.
   */
  private int type = ModeConstants.MODE_CAMERA;
  public CameraCapturer capturer = null;

  private Context context = null;

  private CaptureCallback callback;

  public CaptureFactory(int type, CaptureCallback callback) {
    this.type = type;
    this.callback = callback;
  }

  @Override
  public h a(String param) {
    // 只有相机模式会新建采集器, 其他模式返回当前持有的采集器
    if (type == ModeConstants.MODE_CAMERA) {
      // Each call replaces the field with a new capturer; the previous one is not stopped here.
      capturer = new CameraCapturer(callback);
    }
    return capturer;
  }

  @Override
  public void a(h capturer) {
    // Ignores its argument and only drops the held reference.
    this.capturer = null;
  }

  public void setContext(Context context) {

    this.context = context;
  }
}
