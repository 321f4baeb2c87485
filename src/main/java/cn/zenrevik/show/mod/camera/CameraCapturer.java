/*
 * Wraps the base class h in a capturer that keeps the h.a object given to a(h.a), reports it
 * through a CaptureCallback, and on a() calls a() on it, drops it and reports onStopped. The other
 * overrides only log or return fixed values: e() and f() forward to b() and c(), d() returns 1,
 * and the rest return 0.
 */
package cn.zenrevik.show.mod.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.mod.control.CaptureCallback;

import com.zego.zegoavkit2.h;

public class CameraCapturer extends h {

  private static final String TAG = "VideoCaptureFromCamera";
  /**
   * Set by a(h.a) and cleared by a(); while non-null, a() has not yet been called on it here.
   */
  public h.a allocation = null;
  private TextureView textureView = null;
  private SurfaceTexture surfaceTexture = null;

  /**
   * May be null; each call on it below is null-checked, so events then go unreported.
   */
  private CaptureCallback callback = null;

  public CameraCapturer(CaptureCallback callback){
    this.callback = callback;
  }



  @Override
  protected void a(h.a width) {
    LogMgr.i(getClass().getSimpleName(),"allocateAndStart");
    allocation = width;
    if (callback!=null) {
      callback.onAllocated(width);
    }
  }

  @Override
  protected void a() {
    LogMgr.i(getClass().getSimpleName(),"stopAndDeAllocate");
    // The check and reset make a repeated stop, or a stop before any a(h.a), skip the a() call
    // while still reporting onStopped.
    if (allocation != null) {
      allocation.a();
      allocation = null;
    }
    if (callback!=null) {
      callback.onStopped();
    }
  }

  @Override
  protected int b() {
    LogMgr.i(getClass().getSimpleName(),"startCapture");
    return 0;
  }

  @Override
  protected int c() {
    LogMgr.i(getClass().getSimpleName(),"stopCapture");
    return 0;
  }

  @Override
  protected int a(int deep) {
    return 0;
  }

  @Override
  protected int b(int bps) {
    return 0;
  }

  @Override
  protected int c(int page) {
    return 0;
  }

  @Override
  protected int d() {
    // The only override here that returns a nonzero value.
    return 1;
  }

  @Override
  protected int d(int i) {
    return 0;
  }

  @Override
  protected int e(int widthMeasureSpec) {

    return 0;
  }

  @Override
  protected int a(boolean deep) {

    return 0;
  }

  @Override
  protected int e() {
    // Forwards to b(), so it logs startCapture and returns 0.
    return b();
  }

  @Override
  protected int f(int savedViewId) {
    return 0;
  }

  @Override
  protected int f() {
    // Forwards to c(), so it logs stopCapture and returns 0.
    return c();
  }

  @Override
  protected int a(View tag) {

    return 0;
  }

  @Override
  protected int g() {
    return 0;
  }

  @Override
  protected int a(int index, int newSource) {
    return 0;
  }
}
