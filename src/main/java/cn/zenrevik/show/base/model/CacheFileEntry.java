package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwDirs;

import java.io.File;

/**
 * Holds cache locations for one file: a primary and a secondary directory, each with a ".tmp" and
 * a ".dat" path, all named from getFileKey().
 */
public class CacheFileEntry extends BaseModel {
    private String fileBaseName, targetUrl, sourceUrl, primaryTmpPath, primaryDatPath, secondaryTmpPath, secondaryDatPath;

    public boolean ready, dirty = false;
    public String cacheTag, cacheKey2;

    public CacheFileEntry() {
    }

    /**
     * Builds the path once and keeps it. A value set through the setter is returned as is, and an
     * empty string counts as unset. For example, key "abc" gives
     * getDir(KwDirs.ACCOMPANY_MUSIC) + "/abc.dat".
     */
    public String getPrimaryDatPath() {
        if (TextUtils.isEmpty(primaryDatPath))
            primaryDatPath = KwDirs.getDir(KwDirs.ACCOMPANY_MUSIC) + File.separator + getFileKey() + ".dat";
        return primaryDatPath;
    }

    public String getPrimaryTmpPath() {
        if (TextUtils.isEmpty(primaryTmpPath))
            primaryTmpPath = KwDirs.getDir(KwDirs.ACCOMPANY_MUSIC) + File.separator + getFileKey() + ".tmp";
        return primaryTmpPath;
    }

    /**
     * Same pattern as the primary paths, but under the KwDirs.SRC_MUSI directory. Changing the
     * directory or key later does not move a path that was already built.
     */
    public String getSecondaryDatPath() {
        if (TextUtils.isEmpty(secondaryDatPath))
            secondaryDatPath = KwDirs.getDir(KwDirs.SRC_MUSI) + File.separator + getFileKey() + ".dat";
        return secondaryDatPath;
    }

    public String getSecondaryTmpPath() {
        if (TextUtils.isEmpty(secondaryTmpPath))
            secondaryTmpPath = KwDirs.getDir(KwDirs.SRC_MUSI) + File.separator + getFileKey() + ".tmp";
        return secondaryTmpPath;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getFileBaseName() {
        return fileBaseName;
    }

    public void setFileBaseName(String fileBaseName) {
        this.fileBaseName = fileBaseName;
    }

    public void setSecondaryDatPath(String secondaryDatPath) {
        this.secondaryDatPath = secondaryDatPath;
    }


    public void setPrimaryDatPath(String primaryDatPath) {
        this.primaryDatPath = primaryDatPath;
    }
}
