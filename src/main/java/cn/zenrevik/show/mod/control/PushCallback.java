/*
 * Single-method listener that receives the result code of a mixed-stream push action.
 */
package cn.zenrevik.show.mod.control;

/**
 * 混流推流结果回调: 0 开始成功, 1 开始失败, 2 停止成功, 3 停止失败, 5 转推CDN失败
 */
public interface PushCallback {

  void onResult(int code);
}
