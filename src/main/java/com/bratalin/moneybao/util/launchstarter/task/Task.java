/*
 * Base type for startup work, where each subclass puts one initialization step in run.
 */
package com.bratalin.moneybao.util.launchstarter.task;

/**
 * 启动任务：每个任务在 run 里完成一个 SDK 的初始化，由应用启动时执行
 */
public abstract class Task implements Runnable {

    @Override
    public abstract void run();
}
