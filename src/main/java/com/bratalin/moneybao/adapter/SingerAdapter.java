/*
 * Binds singer rows with a rounded cover, an "ID:"-prefixed room id, the URL-decoded name, the fan
 * count and, when present, the URL-decoded current song. When a logged-in user taps a row,
 * MainActivity.loginKW is called and the live module's MainActivity is started with a bundle that
 * names the LiveRoom page and carries the singer's id as RoomID. Only item type 1 is bound.
 */
package com.bratalin.moneybao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.gson.SingerGson;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.entity.SingerEntity;
import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class SingerAdapter extends BaseMultiItemQuickAdapter<SingerEntity, BaseViewHolder> {

    public SingerAdapter(List<SingerEntity> data) {
        super(data);
        // Type 1 is the only item type that convert handles.
        addItemType(1,R.layout.ry_singer_list_item);
        addItemType(1,R.layout.ry_singer_list_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SingerEntity item) {
        switch (item.getItemType()) {
            case 1:
                final SingerGson singerGson = item.getSingerGson();
                GlideLoader.loadCenterRoundImage(
                        singerGson.getLogo(),
                        helper.<ImageView>getView(R.id.iv_singer_cover),
                        9
                );
                // The song line depends on getCursong: a JSON array hides tv_song_name, and
                // anything else is read as an object whose "song" member is shown. A JSON null or
                // primitive makes getAsJsonObject throw.
                JsonElement jsonElement = singerGson.getCursong();
                try {

                    // Name and song arrive percent-encoded; URLDecoder turns "a%20b" or "a+b" into
                    // "a b".
                    helper.setText(R.id.tv_room_id, String.valueOf("ID:"+singerGson.getId()))
                            .setText(R.id.tv_user_name, URLDecoder.decode(singerGson.getName(),"UTF-8"))
                            .setText(R.id.tv_fans, String.valueOf(singerGson.getFans()));
                    if(!jsonElement.isJsonArray()) {
                        helper.getView(R.id.tv_song_name).setVisibility(View.VISIBLE);
                        helper.setText(
                                R.id.tv_song_name,
                                URLDecoder.decode(jsonElement.getAsJsonObject().get("song").getAsString(),"UTF-8")
                        );
                    }else{
                        // GONE is set here and reset to VISIBLE in the other branch for recycled views.
                        helper.getView(R.id.tv_song_name).setVisibility(View.GONE);
                    }
                } catch (UnsupportedEncodingException e) {
                    // The catch only satisfies the checked exception of URLDecoder.decode, and
                    // every Java platform supports UTF-8. Any fields set before a failure would
                    // stay as set.
                    e.printStackTrace();
                }

                helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(SPUtils.isLogin(v.getContext())){
                            MainActivity.loginKW();
                            // The fully qualified name picks the live module's MainActivity rather
                            // than the app's imported MainActivity.
                            Intent intent = new Intent(getContext(),cn.zenrevik.show.live.activities.MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("PageType", "LiveRoom");
                            bundle.putString("channel", "waka");
                            // RoomID is the same singer id shown in tv_room_id, sent as a string.
                            bundle.putString("RoomID", String.valueOf(singerGson.getId()));
                            bundle.putInt("positionInList", 0);
                            bundle.putInt("homeTabCategoryType",1);
                            intent.putExtras(bundle);
                            v.getContext().startActivity(intent);
                        }
                    }
                });


                break;


        }
    }
}
