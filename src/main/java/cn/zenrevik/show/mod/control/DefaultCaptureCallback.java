/*
 * Passing an instance as is to CameraCapturer or CaptureFactory makes their callback calls do
 * nothing, which has the same effect as passing null, since each call there is null-checked.
 */
package cn.zenrevik.show.mod.control;

import com.zego.zegoavkit2.h;

import java.util.ArrayList;

/**
 * 空实现的回调, 子类按需覆写.
 */
public class DefaultCaptureCallback implements CaptureCallback {
  @Override
  public void onStarted() {

  }

  /**
   * Ignores the object CameraCapturer passes when its a(h.a) runs.
   */
  @Override
  public void onAllocated(h.a holder) {

  }

  @Override
  public void onError(String errorMessage) {

  }

  @Override
  public void onSizeChanged(String key, int width, int height) {

  }

  @Override
  public void onDevicesUpdated(ArrayList<String> currentList) {

  }

  @Override
  public void onMirrorChanged(boolean isMirror) {

  }

  /**
   * Does nothing when CameraCapturer finishes its a().
   */
  @Override
  public void onStopped() {

  }

  @Override
  public void onFileSaved(String filePath) {

  }

  @Override
  public void onFlashChanged(boolean isFlashOpened) {

  }

  @Override
  public void onReleased() {

  }
}
