/*
 * Lists the live-stream anchors the user follows, using data from the NMKuwoLive singleton rather
 * than a Retrofit call. The activity registers itself as that singleton's callback listener and
 * asks for the follow data. It then waits for KwLiveCallbackListener_onGetMyFocusData to deliver a
 * JSON string, which Gson turns into rows for the adapter. A loading overlay covers the list from
 * initView until that callback runs. Among the listener methods, only the follow-data and
 * room-task ones have bodies. Tapping a row as a logged-in user opens that anchor's live room.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.normal.NMKuwoLive;
import cn.zenrevik.show.KwLiveCallbackListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.gson.AnchorObservesGson;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.ActivityUserObserveAnchorBinding;
import com.bratalin.moneybao.R;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class UserObserveAnchorActivity extends BaseActivity<ActivityUserObserveAnchorBinding> implements KwLiveCallbackListener {

    /**
     * The tag is 23 characters long, the most that older Android releases accept for a log tag.
     */
    private static final String TAG = "UserObserveAnchorActivi";
    private AnchorObserveAdapter mAnchorObserveAdapter;
    private RecyclerView ryAnchor;
    private RelativeLayout rlLoading;

    @Override
    public ActivityUserObserveAnchorBinding initViewBinding() {
        return ActivityUserObserveAnchorBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserObserveAnchorBinding view) {
        setStatus().initSetBack().setTitle("我关注的主播");
        // The listener is set before getMyFocusData is called, so this activity is already
        // registered when the request starts.
        NMKuwoLive.getInstance().setCallbackListener(this);
        // The follow list is requested here and again in initData, so a response can arrive twice;
        // each response replaces the shown list.
        NMKuwoLive.getInstance().getMyFocusData();
        mAnchorObserveAdapter = new AnchorObserveAdapter(null);
        ryAnchor = view.ryAnchor;
        ryAnchor.setLayoutManager(new LinearLayoutManager(this));
        view.ryAnchor.setAdapter(mAnchorObserveAdapter);
        rlLoading = view.rlLoading;
        // The overlay stays visible until onGetMyFocusData hides it; if that callback never runs,
        // the overlay remains.
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        NMKuwoLive.getInstance().getMyFocusData();
    }

    @Override
    public void KwLiveCallbackListener_onKwNotLogin(boolean needReLogin) {

    }

    @Override
    public void KwLiveCallbackListener_onGetOAuthFinish(String s) {

    }

    @Override
    public void KwLiveCallbackListener_onKwUserInfoPicRefresh(boolean isFromUpdate, String picUrl) {

    }

    @Override
    public void KwLiveCallbackListener_onKwMainActivityLifeCycle(String s) {

    }

    @Override
    public void KwLiveCallbackListener_onKwjxUserFollowRefresh(boolean issuc, String kwjxuids) {

    }

    @Override
    public void KwLiveCallbackListener_onGetMyFocusData(String focusDataJson) {
        rlLoading.setVisibility(View.GONE);
        Log.i(TAG, "KwLiveCallbackListener_onGetMyFocusData: " + focusDataJson);
        // The whole payload is parsed into AnchorObservesGson, but only its list is used.
        AnchorObservesGson gson = new Gson().fromJson(focusDataJson, AnchorObservesGson.class);
        List<AnchorObservesGson.ListBean> list = gson.getList();
        // A null list leaves the rows from any earlier response on screen. A non-null list, even
        // an empty one, replaces them all.
        if (list != null) {
            mAnchorObserveAdapter.setList(list);
        }
        // The empty view is only set here, so it cannot appear before the first response. From
        // then on, the adapter shows it while the list holds no rows.
        mAnchorObserveAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(this, "你还没有关注的主播哦！",  R.drawable.empty_box, ryAnchor));
    }

    @Override
    public void KwLiveCallbackListener_onGetRoomTaskData(String s) {
        Log.i(TAG, "KwLiveCallbackListener_onGetRoomTaskData: ");
    }


    private static class AnchorObserveAdapter extends BaseQuickAdapter<AnchorObservesGson.ListBean, BaseViewHolder> {

        public AnchorObserveAdapter(@Nullable List<AnchorObservesGson.ListBean> data) {
            super(R.layout.ry_anchor_observe_list_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AnchorObservesGson.ListBean item) {
            Log.i(TAG, "convert: " + item.getArtpic());
            GlideLoader.loadCenterRoundImage(item.getLogo(), (ImageView) helper.getView(R.id.iv_avatar), 15);
            try {
                // Nickname and song name are URL-decoded as UTF-8, so a value such as a+b is shown
                // as "a b". The uid is shown after an "ID:" prefix, for example ID:1234.
                helper.setText(R.id.tv_username, URLDecoder.decode(item.getNickname(), "UTF-8"))
                        .setText(R.id.tv_user_id, String.format("ID:%s", item.getUid()))
                        .setText(R.id.tv_music_name, URLDecoder.decode(item.getSongname(), "UTF-8"))
                        .setText(R.id.tv_level, String.valueOf(item.getSingerlvl()));
                // The click listener sits inside the try after the text calls, so it is not
                // attached if decoding throws. Every Java platform must support UTF-8, so the
                // catch is not expected to run for that reason.
                helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SPUtils.isLogin(v.getContext())) {
                            // loginKW runs before the live-room activity starts. The room is
                            // chosen by the "RoomID" extra, which holds the anchor's rid, together
                            // with "PageType" set to "LiveRoom" and "channel" set to "waka".
                            MainActivity.loginKW();
                            Intent intent = new Intent(getContext(), cn.zenrevik.show.live.activities.MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("PageType", "LiveRoom");
                            bundle.putString("channel", "waka");
                            bundle.putString("RoomID", String.valueOf(item.getRid()));
                            intent.putExtras(bundle);
                            v.getContext().startActivity(intent);
                        }

                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
