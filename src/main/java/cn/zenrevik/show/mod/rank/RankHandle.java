/*
 * Carries the cancel and stop state of one rank request between its caller, RankFetchTask and
 * RankResultHandler. cancel() sets the flag and then runs the registered callback on the calling
 * thread, which RankFetchTask uses to abort its HTTP session. RankResultHandler calls stop() once
 * a list has been parsed.
 */
package cn.zenrevik.show.mod.rank;

import java.util.Date;

public class RankHandle {

    /**
     * 是否结束
     */
    private boolean stopped = false;
    
    /**
     * 是否取消
     */
    private boolean cancelled = false;

    private Callback2 callback = null;


    /**
     * 创建时间
     */
    private long createTime;
    

    public RankHandle() {
        // Milliseconds since the epoch at construction.
        createTime = new Date().getTime();
    }
    

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * 取消
     */
    public void cancel() {
        this.cancelled = true;
        if (callback != null)
            callback.onCancelled();
    }

    /**
     * 停止
     */
    public void stop() {
        this.stopped = true;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    
    public long getCreateTime(){
        return this.createTime;
    }
    
    
    public interface Callback2 {

        void onCancelled();

    }

}
