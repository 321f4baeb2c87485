/*
 * Startup task that installs a shared player config on VideoViewManager, with logging turned off
 * and ExoMediaPlayerFactory supplying the players.
 */
package com.bratalin.moneybao.task.app;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.bratalin.moneybao.util.launchstarter.task.Task;

public class VideoTask extends Task {


    @Override
    public void run() {
        //初始化播放器配置
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                //设置日志开关
                .setLogEnabled(false)
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());


    }
}
