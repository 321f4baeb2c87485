/*
 * Plain serializable holder with getters and setters only; nothing is checked, so fields stay null
 * and count stays 0 until set.
 */
package com.bratalin.moneybao.bean;

import java.io.Serializable;

/**
 * 本地视频所在的文件夹：名称、路径、数量和第一个视频
 */
public class ImgFolderBean implements Serializable {

    private String dir;
    private String parentPath;
    private String fistImgPath;
    /**
     * Default 0; setCount accepts any int, negatives included.
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getFistImgPath() {
        return fistImgPath;
    }

    public void setFistImgPath(String fistImgPath) {
        this.fistImgPath = fistImgPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
