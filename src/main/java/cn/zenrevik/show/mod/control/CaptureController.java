/*
 * Declares what a camera and streaming controller offers: opening and closing the camera, preview,
 * frame rate and bit rate, front or back camera, beauty, pushing and playing. Most methods return
 * an int whose meaning is left to implementers.
 */
package cn.zenrevik.show.mod.control;

import android.view.SurfaceView;

/**
 * 相机,视频采集业务接口
 */
public interface CaptureController {


  void register();

  /**
   * 判断是否支持
   */
  boolean isSupported(String type, boolean bSupport);

  int openCamera(boolean flag);

  void setRenderView(String v, SurfaceView renderer);

  /**
   * 获取美颜级别
   */
  float getBeautyLevel();

  /**
   * 开启预览
   */
  int startPreview();

  /**
   * 停止预览
   */
  void stopPreview();

  /**
   * 关闭摄像头
   */
  void closeCamera();

  /**
   * 视频帧率
   *
   * @param fps
   */
  int setFrameRate(int fps);

  /**
   * 码率
   *
   * @param bitRate
   */
  int setBitRate(int bitRate);

  /**
   * 视频帧率
   */
  int getFrameRate();

  /**
   * 设置前后摄像头
   *
   * @param isFrontCam
   */
  int setFrontCam(boolean isFrontCam);

  /**
   * Pairs the PushCallback with the given id and returns an int status.
   */
  int setPushCallback(String id, PushCallback pushCallback);

  /**
   * 推流
   */
  int startPush(String title, String streamId, String sourceTag, int anchorId, boolean multiFlag);

  /**
   * 准备播放
   */
  int preparePlay(String url);

  /**
   * 相芯设置美颜
   */
  void setBeauty();

  String getCaptureInfo();

  void setEnabled(boolean enabled);

  /**
   * Takes the rectangle as origin x, y plus width and height.
   */
  int setPreviewRect(int x, int y, int width, int height);
}
