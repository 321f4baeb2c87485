/*
 * Supplies image URLs to Glide's ListPreloader so thumbnails for upcoming list positions load
 * ahead of display. addPicture appends URLs in order, so position n is looked up as the nth URL
 * added.
 */
package com.bratalin.moneybao.util;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoThumbsPreloadModelProvider implements ListPreloader.PreloadModelProvider<String> {
    private static final String TAG="VideoThumbsPreloadModel";
    private Context context;
    private List<String> urls=new ArrayList<>();

    public VideoThumbsPreloadModelProvider(Context context) {
        this.context = context;
    }

    public void addPicture(List<String> list){
        if(list!=null && list.size()>0){
            urls.addAll(list);
        }
    }

    @Override
    public List<String> getPreloadItems(int position) {
        if(urls==null ||urls.size()==0){
            return new ArrayList<>();
        }
        // A position at or past the number of added URLs makes List.get throw
        // IndexOutOfBoundsException.
        String url = urls.get(position);
        if (TextUtils.isEmpty(url)){
            return Collections.emptyList();
        }
        return Collections.singletonList(url);
    }

    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(String url) {
        // Glide reuses a preloaded result only when the displayed request has matching options,
        // here centerCrop.
        return Glide.with(context).load(url).centerCrop();
    }
}
