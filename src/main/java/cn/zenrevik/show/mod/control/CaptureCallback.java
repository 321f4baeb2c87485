/*
 * Listener for capture events; CameraCapturer calls only onAllocated and onStopped, the latter
 * after releasing its held object.
 */
package cn.zenrevik.show.mod.control;

import com.zego.zegoavkit2.h;

import java.util.ArrayList;

public interface CaptureCallback {

  void onStarted();

  /**
   * Receives the h.a object that CameraCapturer keeps in its allocation field.
   */
  void onAllocated(h.a holder);

  void onError(String errorMessage);

  void onSizeChanged(String key, int width, int height);

  void onDevicesUpdated(ArrayList<String> currentList);

  void onMirrorChanged(boolean isMirror);

  void onStopped();

  void onFileSaved(String filePath);

  void onFlashChanged(boolean isFlashOpened);

  void onReleased();
}
