/*
 * Describes one local video file with its id, name, size, duration, date, pixel dimensions, a
 * resolution label and its path, all stored and returned as given.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 本地视频文件：大小（字节）、时长（秒）、分辨率和路径
 */
public class FolderVideo implements Serializable {
    private int id;
    private String name;
    private long size;
    private long duration;
    private String date;
    /**
     * width, height and resolution are stored separately, and nothing here keeps the resolution
     * text in step with the two numbers.
     */
    private int width;
    private int height;
    private String resolution;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * 视频文件的绝对路径
     */
    public String getRealPath() {
        // The path field is read through getRealPath but written through setPath, so there is no
        // getPath/setPath pair; code that looks the property up by its get/set names finds only
        // the setter.
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
