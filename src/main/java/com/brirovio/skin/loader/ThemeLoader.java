/*
 * Installs skin packages shipped in the app's "theme" asset folder by copying them into a storage
 * directory and handing the copy to ThemeManager to load. At startup, init restores the last
 * theme. It matches the stored file path against the known theme names and finds the asset whose
 * name starts with that theme name. It then reloads the stored file, re-copies the asset or resets
 * to default resources, depending on whether the stored file still matches that asset.
 */
package com.brirovio.skin.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.ui.utils.FileUtils2;

import java.io.File;
import java.io.IOException;

/**
 * 管理皮肤包安装、卸载、更改
 */

public class ThemeLoader {
    private static final String THEME_DIR ="theme";
    private static final String TAG = ThemeLoader.class.getName();

    public interface ThemeConfig{

        String DEFAULT_THEME = "black_theme";
        String[] THEME_NAMES = {DEFAULT_THEME};//etc多套主题，拓展
    }
    private static ThemeLoader INSTANCE = new ThemeLoader();

    public static ThemeLoader getInstance(){
        return INSTANCE;
    }

    private ThemeLoader() {
    }

    /**
     * 初始化上次插件
     * @param context
     */
    public void init(Context context) {
        // ThemeManager must be initialised before its stored path is read.
        ThemeManager.getInstance().init(context);
        String filePath = ThemeManager.getInstance().getThemeFilePath();
        if (TextUtils.isEmpty(filePath)){
            return;
        }

        //防止主题包名字更改，进行文件修完
        String newName = null;
        // The first configured theme name contained in the stored path wins; a path matching none
        // leaves the current state alone.
        for (String oldNamePart: ThemeConfig.THEME_NAMES) {
            if (filePath.contains(oldNamePart)) {
                newName = oldNamePart;
                break;
            }
        }

        if (TextUtils.isEmpty(newName)){
            return;
        }
        String name = findAssetThemeName(newName);
        // No asset starts with the theme name any more, so the stale copy is deleted and the
        // default resources are restored.
        if (TextUtils.isEmpty(name)){
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
            ThemeManager.getInstance().resetTheme();
            return;
        }

        // Stored path and asset name differ, e.g. a stored ".../black_theme_a" against an asset
        // "black_theme_b": the old copy is deleted and the current asset is copied and loaded.
        // Otherwise the existing copy is loaded as is.
        if (!filePath.contains(name)){
            File file = new File(filePath);
            if (file.exists()){
                file.delete();
            }
            applyTheme(context,newName);
        }else {
            File assertFile = new File(KwDirs.getDir(35),THEME_DIR +File.separatorChar+name);
            ThemeManager.getInstance().loadTheme(assertFile.getAbsolutePath());
        }
    }

    /**
     * Copies the asset only when no file of that name exists yet, so a copy already on disk is
     * reused; loading then runs asynchronously in ThemeManager.
     */
    public void applyTheme(Context context,String oldName) {
        String name = findAssetThemeName(oldName);
        if (!TextUtils.isEmpty(name)){
            File path = new File(KwDirs.getDir(35),THEME_DIR);
            if (!path.exists()){
                path.mkdir();
            }

            File file = new File(KwDirs.getDir(35),THEME_DIR +File.separatorChar+name);
            if (!file.exists()){
                FileUtils2.copyAssetFile(context,35,THEME_DIR +File.separatorChar+name);
            }
            ThemeManager.getInstance().loadTheme(file.getAbsolutePath());
        }else {
            ToastUtil2.showToast("主题不存在");
        }

    }

    public void resetTheme() {
       ThemeManager.getInstance().resetTheme();
    }

    /**@Deprecated
     * 主色调调节
     * @param color
     */
    @Deprecated
    public void setMainColor(int color) {
        ThemeManager.getInstance().setMainColor(color);
    }

    /**
     * Returns the first configured theme name found in the stored path, or null when nothing is
     * stored or nothing matches.
     */
    public String getCurrentThemeName() {
        String filePath = ThemeManager.getInstance().getThemeFilePath();
        if (!TextUtils.isEmpty(filePath)) {
            for (String oldNamePart: ThemeConfig.THEME_NAMES) {
                if (filePath.contains(oldNamePart)) {
                    return oldNamePart;
                }
            }
        }
        return null;
    }

    /**
     * 在assert中找到完整的于oldName对应的文件名
     * @param oldName 输入的字符串
     * @return
     */
    private String findAssetThemeName(String oldName) {
        // Returns the first file in the "theme" asset folder whose name starts with oldName, or
        // null when there is none or listing fails.
        AssetManager am  = KuwoLiveSdk.getContext().getAssets();
        try {
           String[] filenames = am.list(THEME_DIR);
            if (filenames != null) {
                for (int i=0;i<filenames.length;i++){
                    String name = filenames[i];
                    if (name.startsWith(oldName)){
                        return name;
                    }
                }
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }
}
