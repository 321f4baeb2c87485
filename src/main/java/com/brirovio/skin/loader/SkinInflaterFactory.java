/*
 * Hooks layout inflation so that views marked enable="true" in the skin namespace have their
 * skinnable attributes collected into a SkinViewTag stored on the view. The tag is applied at once
 * and the view is kept in a weak list. Attributes come from two places: direct "@id" references on
 * attribute names the factory supports, and the overlayImage, placeholderImage and bgColor values
 * a view's style supplies. Code can also register views through addSkinViews or registerSkinAttr.
 * refreshSkin later re-applies every live view's tag after a theme change, while purgeSkinViews,
 * removeSkinView(s) and resetSkinViews trim or empty the list.
 */
package com.brirovio.skin.loader;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterFactory;

import cn.zenrevik.lib.R;

import com.brirovio.skin.attr.ResourceItem;
import com.brirovio.skin.attr.SkinAttr;
import com.brirovio.skin.attr.SkinAttrFactory;
import com.brirovio.skin.attr.SkinViewTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * View创建时进行过滤,添加到换肤集合里
 */

public class SkinInflaterFactory implements LayoutInflaterFactory {
    private static final String TAG = "SkinInflaterFactory";
    /**
     * 换肤的View集合
     */
    private List<WeakReference<View>> skinViews = new ArrayList<>();
    /**
     * Counts enabled views seen by onCreateView since the last purge; purgeSkinViews only sweeps
     * once it reaches 300.
     */
    private int skinViewCount;

    /**
     * Returning null lets the inflater create the view itself, so views this factory cannot build
     * are never checked for the enable flag. Views marked enabled are counted even when none of
     * their attributes turn out to be skinnable.
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createViewFromTag(context, name, attrs);
        if (view == null){
            return null;
        }

        //需要换肤的View
        boolean isEnable = attrs.getAttributeBooleanValue("http://schemas.android.com/android/skin","enable",false);
        if (isEnable){
            skinViewCount++;
            applySkinAttrs(context,attrs,view);
        }
        return view;
    }

    private View createViewFromTag( Context context, String name, AttributeSet attrs) {
        View view = null;
        try {
            // A name without a dot is a platform class: "View" is tried under android.view., and
            // later prefixes are tried only while the result is still null. A dotted name is used
            // as the full class name. Any exception is swallowed and null is returned.
            if( -1 == name.indexOf('.') ){
                if( "View".equals(name) ){
                    view = LayoutInflater.from( context ).createView( name, "android.view.", attrs );
                }
                if( null == view ){
                    view = LayoutInflater.from( context ).createView( name, "android.widget.", attrs );
                }
                if( null == view ){
                    view = LayoutInflater.from( context ).createView( name, "android.webkit.", attrs );
                }
            }else{
                view = LayoutInflater.from( context ).createView( name, null, attrs );
            }
        }catch(Exception e){
        }
        return view;
    }

    /**
     * View 换肤属性的搜集
     * @param context
     * @param attrs
     * @param view
     */
    private void applySkinAttrs(Context context, AttributeSet attrs,View view) {
        // Only attributes written on the tag are scanned. "style" triggers a lookup of the skin
        // values the style supplies, and any other supported name must hold a resource reference.
        List<SkinAttr> viewAttrs = new ArrayList<>();

        int attrsCount = attrs.getAttributeCount();
        for (int i = 0;  i < attrsCount;i ++){
            String attrName = attrs.getAttributeName(i);
            if (attrName.equals("style") || SkinAttrFactory.isSupportedAttr(attrName)){
                if (attrName.equals("style")){
                    // Insertion order matters: collectSkinAttrs maps each TypedArray index back to
                    // a name by its position in this map.
                    LinkedHashMap<String, Integer> gdAttrs = new LinkedHashMap<>();
                    gdAttrs.put("overlayImage", R.attr.overlayImage);
                    gdAttrs.put("placeholderImage", R.attr.placeholderImage);
                    List<SkinAttr> styleAttrs = collectSkinAttrs(context, attrs, gdAttrs);
                    viewAttrs.addAll(styleAttrs);

                    gdAttrs.clear();
                    // The style's bgColor value is recorded under the name "background", so it is
                    // skinned as a background.
                    gdAttrs.put("background", R.attr.bgColor);
                    styleAttrs = collectSkinAttrs(context, attrs, gdAttrs);
                    viewAttrs.addAll(styleAttrs);
                }else {
                    String attrVal = attrs.getAttributeValue(i);
                    // In compiled layouts a reference reads as "@" plus the decimal resource id,
                    // e.g. "@2131099650" parses to 2131099650. Values not starting with "@" are
                    // skipped, and a non-numeric remainder throws and is only logged.
                    if (attrVal.startsWith("@")){
                        SkinAttr skinAttr;
                        try{
                            int id = Integer.parseInt(attrVal.substring(1));
                            skinAttr = SkinAttrFactory.createSkinAttr(attrName,id,
                                    context.getResources().getResourceEntryName(id),
                                    context.getResources().getResourceTypeName(id));
                            if (skinAttr != null){
                                viewAttrs.add(skinAttr);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

        // A tag is attached and the view tracked only when at least one attribute was collected;
        // otherwise the view stays as inflated.
        if (!viewAttrs.isEmpty()){
            SkinViewTag tag = new SkinViewTag();
            tag.skinAttrs = viewAttrs;
            view.setTag(R.id.change_skin_id,tag);
            skinViews.add(new WeakReference<View>(view));

            //立即应用皮肤
            tag.apply(view);
        }

    }

    /**
     * 搜集AttrSet里的属性存储起来
     *
     * @param context
     * @param attrs
     * @param gdAttrs
     * @return
     */
    private List<SkinAttr> collectSkinAttrs(Context context, AttributeSet attrs, LinkedHashMap<String, Integer> gdAttrs) {
        // Returns null for a null map. Names and ids are copied into parallel arrays in map order,
        // so for {overlayImage, placeholderImage} a TypedArray index of 1 resolves to
        // "placeholderImage". Entries without a resource id, such as literal values, are skipped,
        // and only non-null attributes from SkinAttrFactory are kept.
        if (gdAttrs == null) {
            return null;
        }
        List<SkinAttr> viewAttrs = new ArrayList<SkinAttr>();
        int[] attrsIds = new int[gdAttrs.size()];
        String[] attrsNames = new String[gdAttrs.size()];
        SkinAttr mSkinAttr;
        int i = 0;
        for (Map.Entry<String, Integer> entry : gdAttrs.entrySet()) {
            attrsNames[i] = entry.getKey();
            attrsIds[i] = entry.getValue();
            i++;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, attrsIds);
        String entryName = "";
        for (int j = 0; j < a.getIndexCount(); j++) {
            int attr = a.getIndex(j);
            int resId = a.getResourceId(attr, 0);
            if (a.hasValue(attr)) {
                entryName = attrsNames[attr];
            }
            if (TextUtils.isEmpty(entryName) || resId == 0) {
                continue;
            }
            String typeName = context.getResources().getResourceTypeName(resId);
            String resName = context.getResources().getResourceEntryName(resId);
            mSkinAttr = SkinAttrFactory.createSkinAttr(entryName, resId, resName, typeName);
            if (mSkinAttr != null) {
                viewAttrs.add(mSkinAttr);
            }
        }
        return viewAttrs;
    }

    /**
     * 换肤的入口
     */
    public void refreshSkin() {
        // Walks the weak list, drops views that were collected and re-applies each live view's tag
        // so it picks up the current resources.
        if (skinViews == null || skinViews.isEmpty()) {
            return;
        }
        Iterator<WeakReference<View>> iterator = skinViews.iterator();
        while (iterator.hasNext()){
            View view = iterator.next().get();
            if (view == null){
                iterator.remove();
                continue;
            }
            SkinViewTag skinViewTag = (SkinViewTag) view.getTag(R.id.change_skin_id);
            skinViewTag.apply(view);
        }
    }

    /**
     * Each ResourceItem becomes one attribute, resolved from its id's entry and type names. The
     * result replaces any tag the view had, the view is tracked, and the skin is applied at once.
     * A null context makes this a no-op.
     */
    public void addSkinViews(Context context, View view, List<ResourceItem> resourcesList) {
        if (context == null){
            return;
        }
        List<SkinAttr> viewAttrs = new ArrayList<>();

        SkinAttr skinAttr;
        for (ResourceItem res : resourcesList){
            int id = res.resId;
            String resName = context.getResources().getResourceEntryName(id);
            String typeName = context.getResources().getResourceTypeName(id);
            skinAttr = SkinAttrFactory.createSkinAttr(res.attrName,id,resName,typeName);
            viewAttrs.add(skinAttr);
        }

        SkinViewTag tag = new SkinViewTag();
        tag.skinAttrs = viewAttrs;
        view.setTag(R.id.change_skin_id,tag);
        skinViews.add(new WeakReference<View>(view));
        tag.apply(view);
    }

    /**
     * Records a single attribute; because the new tag replaces the view's existing one, attributes
     * from an earlier call on the same view are no longer applied.
     */
    public void registerSkinAttr(Context context, View v, String attrName, int resId) {
        if (context == null){
            return;
        }
        SkinAttr skinAttr;
        skinAttr = SkinAttrFactory.createSkinAttr(attrName,resId,
                context.getResources().getResourceEntryName(resId),
                context.getResources().getResourceTypeName(resId));

        SkinViewTag tag = new SkinViewTag();
        List<SkinAttr> list = new ArrayList<>();
        list.add(skinAttr);
        tag.skinAttrs = list;
        v.setTag(R.id.change_skin_id, tag);

        skinViews.add(new WeakReference<View>(v));

        //立即应用皮肤
        tag.apply(v);
    }

    /**
     * Removes only the first entry that refers to this exact view.
     */
    public void removeSkinView(View view) {
        Iterator<WeakReference<View>> iterator = skinViews.iterator();
        while (iterator.hasNext()){
            if (view == iterator.next().get()){
                iterator.remove();
                break;
            }
        }
    }

    public void removeSkinViews(List<View> views) {
        Iterator<WeakReference<View>> iterator = skinViews.iterator();
        while (iterator.hasNext()){
            View val = iterator.next().get();
            // A cleared reference yields null here, so it is removed only if the given list itself
            // holds null.
            if (views.contains(val)){
                iterator.remove();
            }
        }
    }

    /**
     * Restores each live view through its tag's reset, then forgets every entry, so later
     * refreshes touch none of these views until they are registered again.
     */
    public void resetSkinViews() {
        if (skinViews != null && !skinViews.isEmpty()) {
            for (WeakReference<View> viewWeakReference: skinViews) {
                View val = viewWeakReference.get();
                if (val != null) {
                    SkinViewTag skinViewTag = (SkinViewTag) val.getTag(R.id.change_skin_id);
                    if (skinViewTag != null) {
                        skinViewTag.reset();
                    }
                }
            }
            skinViews.clear();
        }
    }

    public void purgeSkinViews() {
        // After 300 enabled inflations, one call sweeps and resets the count to zero, so later
        // calls do nothing until 300 more arrive; only cleared references are dropped.
        if (skinViewCount >= 300) {
            skinViewCount = 0;
            Iterator<WeakReference<View>> iterator = skinViews.iterator();
            while (iterator.hasNext()) {
                View val = iterator.next().get();
                if (val == null) {
                    iterator.remove();
                }
            }
        }
    }
}
