/*
 * Resolves colors, drawables, booleans, integers and color state lists from the app's own
 * resources or, once a skin package is loaded, from that package. Package resources are matched by
 * entry name, with the app's resource as fallback when the package lacks one. Drawables listed in
 * a configuration array also get a color filter: either the shared main color from
 * ColorFilterManager or a per-group color. loadTheme builds the package's Resources on a worker
 * thread; the posted callback stores them, picks the main color, rebuilds the filter configuration
 * and notifies listeners, and resetTheme undoes this. The active package path and any user-chosen
 * main color persist through ConfigFacade.
 */
package com.brirovio.skin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.live.activities.MainActivity;

import com.brirovio.skin.ThemeLoadAdapter;
import com.brirovio.skin.callback.SkinChangeListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理资源及切换
 */
public class ThemeManager {
    private static final String TAG ="ThemeManager";
    /**
     * Set by init or lazily by the getters; all app-resource lookups go through it.
     */
    private Context appContext;
    /**
     * Keyed by the decimal string of a drawable id; rebuilt whenever the active resources change,
     * because group colors are read through getThemeColor.
     */
    private Map<String,ResourceConfig> resourceConfigs = new HashMap<>();
    /**
     * Written on the loader thread and used for every getIdentifier lookup into the skin package.
     */
    private String themePackageName;
    //第三方皮肤资源
    private Resources themeResources;
    private ColorFilterManager colorFilterManager;
    /**
     * Created on the first addListener; both notify methods return early while it is null.
     */
    private List<SkinChangeListener> listeners;

    private ThemeManager(){
        colorFilterManager = ColorFilterManager.getInstance();
    }

    public static ThemeManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Filter settings for one drawable id: whether it follows the main color, and otherwise the
     * group color to use.
     */
    class ResourceConfig {
        boolean isMainColor;//是否使用主色
        int filterColor;//换肤时的过滤色

    }

    protected void init(Context context) {
        appContext  = context.getApplicationContext();
        loadResourceConfigs();
    }


    //====================获取皮肤资源====================
    public boolean getThemeBoolean(int id) {
        // The id's entry name is looked up as a bool in the skin package; a result of 0 means the
        // package lacks it, so the app's value is used. Without init, the context comes from
        // MainActivity's instance.
        if( appContext == null ) {
            appContext = MainActivity.getInstance().getApplicationContext();
        }
        boolean result;
        if (themeResources == null) {
            result = appContext.getResources().getBoolean(id);
        }else {
            //皮肤资源名字
            String resName = appContext.getResources().getResourceEntryName(id);//获得没有包名的资源名字
            int trueResId = themeResources.getIdentifier(resName,"bool",themePackageName);
            if (trueResId != 0){
                result = themeResources.getBoolean(trueResId);
            }else {
                result = appContext.getResources().getBoolean(id);
            }
        }
        return result;
    }

    /**
     * Same name-based lookup as getThemeBoolean, for integer resources.
     */
    public int getThemeInteger(int id) {
        if( appContext == null ) {
            appContext = MainActivity.getInstance().getApplicationContext();
        }
        int result;
        if (themeResources == null) {
            result = appContext.getResources().getInteger(id);
        }else {
            String resName = appContext.getResources().getResourceEntryName(id);//获得没有包名的资源名字
            int trueResId = themeResources.getIdentifier(resName,"integer",themePackageName);
            if (trueResId != 0){
                result = themeResources.getInteger(trueResId);
            }else {
                result = appContext.getResources().getInteger(id);
            }
        }
        return result;
    }

    public Drawable getThemeDrawable(int id) {
        if( appContext == null ) {
            appContext = MainActivity.getInstance().getApplicationContext();
        }
        Drawable result =null;
        // Looked up by the app id before any skin mapping, so a drawable's filter color always
        // comes from the app's configuration.
        int color = getResourceFilterColor(id);

        // Without a skin, a nonzero configured color decides the filter: main-color members get
        // the shared filter, others a filter for their group color.
        if (themeResources == null){
            result = appContext.getResources().getDrawable(id);
            if (color != 0){
                if (isMainColorResource(id)){
                    applyMainColorFilter(result);
                }else {
                    applyDrawableColor(result, color);
                }
            }
            return result;
        }

        //皮肤资源名字
        String resName = appContext.getResources().getResourceEntryName(id);//获得没有包名的资源名字
        // If the name is missing, trueResId is 0, the skin lookup throws, and the catch falls back
        // to the app drawable.
        int trueResId = themeResources.getIdentifier(resName,"drawable",themePackageName);

        try{
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                result =themeResources.getDrawable(trueResId);
            } else {
                result =themeResources.getDrawable(trueResId,null);
            }
        }catch (Exception e){
            result =appContext.getResources().getDrawable(id);
            LogMgr.d(TAG,"getDrawable Resources NotFound resName:"
                    +resName+", trueResId:"+trueResId);
        }

        // With a skin, the package can exempt drawables by listing them in its own
        // kwjx_not_apply_main_color_drawable array; exempt ones keep their colors.
        if (color != 0 && !isExcludedFromMainColor(trueResId)){
            if (isMainColorResource(id)){
                applyMainColorFilter(result);
            }else {
                applyDrawableColor(result, color);
            }
        }
        return result;
    }

    private boolean isMainColorResource(int id) {
        // A missing entry counts as not main-colored.
        ResourceConfig config = resourceConfigs.get("" + id);
        boolean isMainColor = config != null && config.isMainColor;
        return isMainColor;

    }

    private int getResourceFilterColor(int id){
        ResourceConfig config = resourceConfigs.get("" + id);
        int color = config != null ? config.filterColor : 0;
        return color;
    }

    /**
     * 加载资源配置信息(kwjx_color_drawable_array)
     */
    private void loadResourceConfigs(){
        // Cleared first so ids from a previous theme do not linger.
        resourceConfigs.clear();

        // Each item of the group array names a sub-array whose first item is a color and whose
        // other items are drawables; only group 0 is main-colored. E.g. group 0 = {c, d1, d2}
        // marks d1 and d2 as main-colored with filterColor from c, and group 1 = {e, d3} gives d3
        // filterColor from e only.
        TypedArray typedArrayGroup =appContext.getResources().obtainTypedArray(R.array.kwjx_color_drawable_array);
        for (int i = 0; i < typedArrayGroup.length(); i++){
            int filterArrayResId = typedArrayGroup.getResourceId(i, 0);
            if (filterArrayResId == 0){
                continue;
            }
            TypedArray typedArraySub = appContext.getResources().obtainTypedArray(filterArrayResId);
            int color = 0;
            if (typedArraySub.length() > 0){
                // Read through getThemeColor, so group colors come from the skin package when one
                // is loaded; an empty sub-array leaves 0, which disables filtering for its
                // members.
                color = getThemeColor(typedArraySub.getResourceId(0,0));
            }
            //跳过第一个
            for (int j = 1; j < typedArraySub.length(); j++){
                int id = typedArraySub.getResourceId(j,0);
                if (id == 0){
                    continue;
                }
                ResourceConfig config = new ResourceConfig();
                config.isMainColor = i == 0;
                config.filterColor = color;
                // A drawable listed in more than one group keeps the setting of the last one.
                resourceConfigs.put(""+id,config);
            }
        }
    }

    /**
     * 判断id是否存在于
     * kwjx_not_apply_main_color_drawable 中
     * 第三方皮肤中是否有此配置
     * @param id
     * @return
     */
    private boolean isExcludedFromMainColor(int id){
        // Without a skin, nothing is exempt.
        if (themeResources == null){
            return false;
        }
        String resName = appContext.getResources().getResourceName(R.array.kwjx_not_apply_main_color_drawable);
        // getResourceName returns "package:type/entry"; the part after the slash is the entry name
        // used to find the same array in the skin package.
        resName = resName.substring(resName.indexOf("/") + 1);
        int arrayId = themeResources.getIdentifier( resName, "array", themePackageName);
        if (arrayId != 0){
            TypedArray typedArraySub = themeResources.obtainTypedArray(arrayId);
            for (int i = 0; i < typedArraySub.length(); i++){
                int resId = typedArraySub.getResourceId(i,0);
                if (resId == 0){
                    continue;
                }
                // Ids in the package's array belong to the package, so they are compared with the
                // mapped trueResId rather than the app id.
                if (id == resId){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Falls back to the app color when the package has no color of that name, since getColor on id
     * 0 throws NotFoundException.
     */
    public int getThemeColor(int id) {
        if( appContext == null ) {
            appContext = MainActivity.getInstance().getApplicationContext();
        }
        int result = 0;
        if (themeResources == null) {
            result = appContext.getResources().getColor(id);
        }else {
            //皮肤资源名字
            String resName = appContext.getResources().getResourceEntryName(id);//获得没有包名的资源名字
            int trueResId = themeResources.getIdentifier(resName,"color",themePackageName);
            try {
                result = themeResources.getColor(trueResId);
            }catch (Resources.NotFoundException e){
                result = appContext.getResources().getColor(id);
                LogMgr.d(TAG,"getColor Resources NotFound resName:" +resName+", trueResId:"+trueResId);
            }
        }
        return result;
    }

    /**
     * Resolves from the skin package when it has a color of that name, otherwise from the app; any
     * failure leaves null.
     */
    public ColorStateList getThemeColorStateList(int id) {
        if( appContext == null ) {
            appContext = MainActivity.getInstance().getApplicationContext();
        }
        ColorStateList result = null;
        //皮肤资源名字
        String resName = appContext.getResources().getResourceEntryName(id);
        if (themeResources == null) {
            try {
                result = appContext.getResources().getColorStateList(id);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            int trueResId = themeResources.getIdentifier(resName,"color",themePackageName);
            if (trueResId != 0) {
                try {
                    result = themeResources.getColorStateList(trueResId);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                try {
                    result = appContext.getResources().getColorStateList(id);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        if (result != null) {
            return result;
        }else {
            // When no list could be loaded, a one-entry list holding the plain app color of the id
            // is returned, so callers never receive null.
            int[][] states = new int[1][1];
            ColorStateList themeStateList = new ColorStateList(states,new int[]{appContext.getResources().getColor(id)});
            return themeStateList;
        }
    }
    //============================================
    //===============颜色及色彩滤镜=================

    /**
     * 添加换肤view
     * @param view
     */
    public void addSkinView(View view) {
        // Views added here follow later main-color changes through ColorFilterManager.
        colorFilterManager.addSkinView(view);
    }

    public void removeSkinView(View view) {
        colorFilterManager.removeSkinView(view);
    }

    public void refreshView(View view) {
        colorFilterManager.applyColorFilter(view);
    }

    /**
     * 需要更改整体主色时，调用之
     * @param color 主色调
     */
    public void setMainColor(int color) {
        // The flag and color are saved before applying, so loadTheme keeps this color when the
        // same package is loaded again.
        ConfigFacade.setBoolean("","has_customer_theme_main_color",true,false);
        ConfigFacade.setInt("","last_theme_main_color",color,false);
        applyMainColor(color);
    }

    /**
     * ColorFilterManager re-applies every registered view before listeners hear of the change.
     */
    private void applyMainColor(int color) {
        colorFilterManager.setColor(color);
        notifyMainColorChanged();
    }

    public int getMainColor() {
        return colorFilterManager.getColor();
    }

    public ColorMatrixColorFilter getColorFilter() {
        return colorFilterManager.getColorFilter();
    }

    public ColorMatrixColorFilter createColorFilter(int color) {
        return colorFilterManager.createColorFilter(color);
    }

    public void applyMainColorFilter(Drawable drawable) {
        colorFilterManager.applyDrawableFilter(drawable);
    }

    public void setDrawableFilter(Drawable drawable, ColorFilter colorFilter) {
        colorFilterManager.setDrawableFilter(drawable, colorFilter);
    }

    public void applyDrawableColor(Drawable drawable, int color){
        setDrawableFilter(drawable,createColorFilter(color));
    }

    //换肤============================================

    public void resetTheme() {
        // The stored path is cleared even when no skin is active, so the next init starts with
        // default resources.
        ConfigFacade.setString("","last_theme_file_path",null,false);
        if (themeResources != null) {
            // Cleared before the configs and main color are re-read, so both come from the app's
            // own resources.
            themeResources = null;
            loadResourceConfigs();
            notifyThemeChanged();

            int color = getThemeColor(R.color.kwjx_theme_color_main);
            ConfigFacade.setBoolean("","has_customer_theme_main_color",false,false);
            applyMainColor(color);
        }
    }

    //===============皮肤加载===============
    public String getThemeFilePath() {
        return ConfigFacade.getString("","last_theme_file_path",null);
    }

    /**
     * 换肤
     * @param path
     */
    public void loadTheme(final String path) {
        // An empty path only rebuilds the filter configuration against the currently active
        // resources.
        if (TextUtils.isEmpty(path)){
            loadResourceConfigs();
            return;
        }
        loadThemeAsync(path, new ThemeLoadAdapter() {
            @Override
            public void onLoadStart() {
                super.onLoadStart();
            }

            @Override
            public void onLoadSuccess(Resources res) {
                // Must be set first, so getThemeColor and loadResourceConfigs below read from the
                // new package.
                themeResources = res;

                int color = getThemeColor(R.color.kwjx_theme_color_main);
                String filePath = ConfigFacade.getString("","last_theme_file_path",null);
                // Reloading the stored package keeps a user-chosen main color. A new package
                // stores its path and drops the user flag, so the package's own color applies:
                // loading "/a" while "/b" is stored saves "/a" and uses the package color.
                if (path.equals(filePath)) {
                    if (ConfigFacade.getBoolean("","has_customer_theme_main_color",false)){
                        color = ConfigFacade.getInt("","last_theme_main_color",0);
                    }
                }else {
                    //对于主色是由主题包自定义，非用户修改的值需重置
                    ConfigFacade.setBoolean("","has_customer_theme_main_color",false,false);
                    ConfigFacade.setString("","last_theme_file_path",path,false);
                }
                // Rebuilt before the color is applied and listeners run, so later drawable lookups
                // see the new package's group colors.
                loadResourceConfigs();
                applyMainColor(color);
                notifyThemeChanged();
                super.onLoadSuccess(res);
            }

            @Override
            public void onLoadFailed() {
                super.onLoadFailed();
            }
        });
    }

    /**
     * 异步加载第三方资源的圈Resource
     *
     * @param path 皮肤包路径
     * @param callback 回调
     */
    private void loadThemeAsync(final String path, final ThemeLoadCallback callback) {
        // A null callback skips loading entirely. A missing file fails at once without
        // onLoadStart; otherwise the package is read on a KwThreadPool thread, and the result is
        // delivered through ObserverManager.post.
        if (callback == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            callback.onLoadFailed();
            return;
        }
        callback.onLoadStart();

        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                Resources mResource = loadResources();
                ObserverManager.post(new ObserverManager.Callback2() {
                    @Override
                    public void call() {
                        // A null result, from any exception while building resources, is reported
                        // as failure and leaves the current theme untouched.
                        if (mResource != null) {
                            callback.onLoadSuccess(mResource);
                        } else {
                            callback.onLoadFailed();
                        }
                    }
                });

            }

            private Resources loadResources() {
                Resources resources = null;
                try {
                    PackageManager packageManager = appContext.getPackageManager();
                    PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path,PackageManager.GET_ACTIVITIES);
                    //在加载皮肤包的过程中，同时拿到换肤的包名
                    themePackageName = packageArchiveInfo.packageName;

                    // A fresh AssetManager is pointed at the package path through addAssetPath,
                    // reached by reflection; the new Resources reuse the app's display metrics and
                    // configuration.
                    AssetManager asset = AssetManager.class.newInstance();
                    Method method = asset.getClass().getMethod("addAssetPath", String.class);
                    method.invoke(asset,path);

                    Resources res = appContext.getResources();
                    resources = new Resources(asset, res.getDisplayMetrics(), res.getConfiguration());
                }catch (Exception e){
                    e.printStackTrace();
                }
                return resources;
            }
        });
    }

    /**
     * 加载资源的回调
     */
    public interface ThemeLoadCallback {
        void onLoadStart();
        void onLoadSuccess(Resources res);
        void onLoadFailed();
    }

    /**
     * Each listener is kept once, in the order added.
     */
    public void addListener(SkinChangeListener listener) {
        if (listeners == null){
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeListener(SkinChangeListener listener){
        if (listeners ==  null){
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Called from the loadTheme callback and from resetTheme after the resources are switched.
     */
    private void notifyThemeChanged() {
        if (listeners ==  null){
            return;
        }
        for (SkinChangeListener listener : listeners){
            listener.onThemeChanged();
        }
    }

    private void notifyMainColorChanged() {
        if (listeners ==  null){
            return;
        }
        for (SkinChangeListener listener : listeners){
            listener.onMainColorChanged();
        }
    }

    private static class SingletonHolder {
        private static final ThemeManager INSTANCE = new ThemeManager();
    }
}
