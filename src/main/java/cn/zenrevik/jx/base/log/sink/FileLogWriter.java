/*
 * Appends each message to one file path, reopening the file in append mode for every write so no
 * handle stays open between writes.
 */
package cn.zenrevik.jx.base.log.sink;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileLogWriter implements LogWriter {

    private String path;

    public FileLogWriter(String path) {
        this.path = path;
    }

    @Override
    public synchronized boolean write(String msg) {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(path, true));
            os.write(StringUtils.strToByte(msg));
            os.write('\n');
            os.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    //ignore
                }
            }
        }
    }
}
