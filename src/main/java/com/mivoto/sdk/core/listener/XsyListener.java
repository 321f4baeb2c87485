/*
 * Single-method callback whose implementations receive the book id and the chapter id as plain
 * strings.
 */
package com.mivoto.sdk.core.listener;

/**
 * 阅读进度回调：阅读器每打开一章时通知宿主
 */
public interface XsyListener {
    void OnSchedule(String bookid, String chapterid);
}
