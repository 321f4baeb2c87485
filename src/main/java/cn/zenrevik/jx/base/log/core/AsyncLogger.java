/*
 * Buffers log lines for a LogWriter sink. A call below the minimum priority is dropped; otherwise
 * the line is formatted on the caller's thread and queued. A line that arrives while no worker is
 * running starts one on KwThreadPool. The worker drains the queue into the writer and then clears
 * running, so a later enqueue starts a new worker. The queue doubles as the lock shared by callers
 * and the worker.
 */
package cn.zenrevik.jx.base.log.core;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.log.sink.LogWriter;
import cn.zenrevik.jx.base.utils.KwThreadPool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

public class AsyncLogger implements Logger, Runnable {

    final LinkedList<String> queue = new LinkedList<>();
    public boolean running = false;
    private int level;
    private String tag;
    private LogWriter writer;

    public AsyncLogger(String tag, int minPriority, LogWriter logWriter) {
        this.level = minPriority;
        this.tag = tag;
        this.writer = logWriter;
    }

    /**
     * Priority is compared with minPriority from the constructor, so with level 4, verbose (2) and
     * debug (3) are dropped. The tag printed is the one passed to this call.
     */
    private void enqueue(int priority, String tag, String msg) {
        if (priority >= level) {
            synchronized (queue) {
                queue.add(format2(priority, tag, msg));
                if (queue.size() >= 1) {
                    startWorker();
                }
            }
        }
    }

    /**
     * Priority indexes levls directly and must be 0 to 8: 0 and 1 print no letter, and 7 and 8
     * both print A. A line reads "[MM-dd HH:mm:ss.SSS]<tab>D/tag(pid,threadId):msg" and ends in a
     * newline.
     */
    protected String format2(int level, String tag, String msg) {
        String[] levls = {"", "", "V", "D", "I", "W", "E", "A", "A"};
        SimpleDateFormat dateFormat = new SimpleDateFormat("[MM-dd HH:mm:ss.SSS]");
        String datetime = dateFormat.format(new Date());
        StringBuilder sb = new StringBuilder(100 + tag.length() + msg.length())
                .append(datetime)
                .append("\t")
                .append(levls[level])
                .append("/")
                .append(tag)
                .append("(")
                .append(android.os.Process.myPid())
                .append(',')
                .append(Thread.currentThread().getId())
                .append("):")
                .append(msg).append("\n");
        return sb.toString();
    }

    /**
     * enqueue calls this with the queue lock held, so two concurrent enqueues cannot both see
     * running as false and submit two workers.
     */
    public void startWorker() {
        if (!running) {
            running = true;
            KwThreadPool.runThread(this);
        }
    }

    @Override
    public void verbose(String tag, String msg) {
        enqueue(2, tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void debug(String tag, String msg) {
        enqueue(3, tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void info(String tag, String msg) {
        enqueue(4, tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void warn(String tag, String msg) {
        enqueue(5, tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void error(String tag, String msg) {
        enqueue(6, tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void wtf(String tag, String msg) {
        enqueue(8, tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void run() {
        // Each line is polled under the lock and written outside it, so callers can keep
        // enqueueing while the sink is busy.
        while (queue.size() > 0) {
            String msg;
            synchronized (queue) {
                msg = queue.poll();
            }
            if (msg != null) {
                writer.write(msg);
            }
        }
        running = false;
    }

}
