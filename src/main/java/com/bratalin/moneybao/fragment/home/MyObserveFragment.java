/*
 * Shows the users the current account follows and, when that list comes back empty, a list of
 * suggested users to follow instead. Loading starts at requestObservePost(1). A non-empty reply
 * fills ryMyObserve and hides the suggestion views. An empty reply swaps in an empty-state view
 * and calls requestPurseUser to fill ryPurseObserve. Both lists use PurseObserveAdapter, which
 * binds each user with a nested horizontal strip of that user's videos. A successful follow posts
 * a String on EventBus, which onGetMessage catches to reload page 1, so the followed list is
 * rebuilt after the follow.
 */
package com.bratalin.moneybao.fragment.home;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.FragmentMyObserveBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.SingleInstanceVideoDetailActivity;
import com.bratalin.moneybao.activity.VideoUserCenterActivity;
import com.bratalin.moneybao.util.UserLoginUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyObserveFragment extends BaseLazyFragment<FragmentMyObserveBinding> {

    private static final String TAG = "MyObserveFragment";
    private TextView tvMyObserve;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Adapter for the suggestion list in ryPurseObserve; it is built with isObserve false, so its
     * rows show the follow button.
     */
    private PurseObserveAdapter mPurseObserveAdapter;
    private RecyclerView ryMyObserve;
    private RecyclerView ryPurseObserve;
    /**
     * Adapter for the followed-users list in ryMyObserve; it is built with isObserve true, which
     * hides the follow button on its rows.
     */
    private PurseObserveAdapter observePurseObserveAdapter;

    @Override
    protected void loadData() {
        // Only the first page is requested; nothing in this class asks for a later page.
        requestObservePost(1);
    }

    private void requestPurseUser() {
        // Asks for page "1" of suggested users for the stored "id" value, which defaults to ""
        // when no id is saved; String.valueOf turns the stored object into query text.
        RetrofitUtils.getInstance().create().queryPurseUser("1", String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseGson<UserGson> userGsonBaseGson) {
                        // Inserting at index getData().size() appends the reply's users after any
                        // rows already in the adapter.
                        mPurseObserveAdapter.addData(mPurseObserveAdapter.getData().size(), userGsonBaseGson.getData());
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

    }

    @Override
    protected void initView(FragmentMyObserveBinding mBinding) {
        // Registered here and unregistered in onDestroy; the pager builds the view again when the
        // page comes back, and the fragment is then registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        this.tvMyObserve = mBinding.tvMyObserve;
        // Both adapters start with no data; their rows come only from the network replies below.
        observePurseObserveAdapter = new PurseObserveAdapter(null, true);
        mPurseObserveAdapter = new PurseObserveAdapter(null, false);
        this.ryMyObserve = mBinding.ryMyObserve;
        ryPurseObserve = mBinding.ryPurseObserve;
        ryPurseObserve.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        ryMyObserve.setLayoutManager(linearLayoutManager);
        mPurseObserveAdapter.setUseEmpty(true);
        // The footer and the full-screen loading view belong to the followed list; the loading
        // view stays until onNext either adds rows or replaces it with the empty-state layout.
        View footer = getLayoutInflater().inflate(R.layout.footer, ryMyObserve, false);
        observePurseObserveAdapter.setFooterView(footer);
        View emptyView = getLayoutInflater().inflate(R.layout.loading_fullscreen, ryMyObserve, false);
        observePurseObserveAdapter.setEmptyView(emptyView);
        ryMyObserve.setAdapter(observePurseObserveAdapter);
        ryPurseObserve.setAdapter(mPurseObserveAdapter);
        // The suggestion list shows the loading layout while its request is in flight;
        // setUseEmpty(true) above lets the adapter show it while the list has no rows.
        mPurseObserveAdapter.setEmptyView(R.layout.loading_fullscreen);

    }

    @Override
    public FragmentMyObserveBinding initViewBinding() {

        return FragmentMyObserveBinding.inflate(LayoutInflater.from(getContext()));
    }

    private void requestObservePost(int page) {
        Log.i(TAG, "requestObservePost: "+SPUtils.get("id", ""));
        // The page number and user id are sent as strings, and results are delivered on the main
        // thread, so the callbacks can change views directly.
        RetrofitUtils.getInstance().create().queryObserveUserPostByUserId(String.valueOf(page), String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // An error only shows a toast; the loading view on the followed list stays
                        // in place.
                        ToastUtil.showToast(getContext(),msg);
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> userGsonBaseGson) {
                        Log.i(TAG, "onNext: "+userGsonBaseGson.getData().size());
                        // A size of 0 selects the suggestion branch; any other size fills the
                        // followed list.
                        if (userGsonBaseGson.getData().size()>0){

                            // Page 1 replaces the existing rows; later pages are appended.
                            if (page == 1) {
                                // Calling notifyDataSetChanged after clear keeps the RecyclerView
                                // in step before addData posts its insert.
                                observePurseObserveAdapter.getData().clear();
                                observePurseObserveAdapter.notifyDataSetChanged();
                            }
                            observePurseObserveAdapter.addData(observePurseObserveAdapter.getData().size(),userGsonBaseGson.getData());
                            // With followed users present, the hint text and the suggestion list
                            // are hidden and only ryMyObserve is shown.
                            tvMyObserve.setVisibility(View.GONE);
                            ryPurseObserve.setVisibility(View.GONE);
                            ryMyObserve.setVisibility(View.VISIBLE);
                        }else {
                            // The empty-state layout replaces the loading view, so the followed
                            // list stops showing a spinner while the suggestion list is revealed
                            // and loaded.
                            View inflate = getLayoutInflater().inflate(R.layout.ry_my_observe_empty, ryMyObserve, false);
                            observePurseObserveAdapter.setEmptyView(inflate);
                            tvMyObserve.setVisibility(View.VISIBLE);
                            ryPurseObserve.setVisibility(View.VISIBLE);
                            requestPurseUser();
                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * 我的关注用户
     */
    private class PurseObserveAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {

        /**
         * True for the followed list, where the follow button is hidden.
         */
        private boolean isObserve;

        public PurseObserveAdapter(List<UserGson> data, boolean isOb) {
            super(R.layout.ry_purse_observe_item, data);
            this.isObserve = isOb;
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, UserGson userGson) {
            // For 120 fans and medal "gold" the second line reads "120 粉丝 · gold"; a null medal
            // gives "120 粉丝 · " with nothing after the dot.
            baseViewHolder.setText(R.id.tv_nickname, userGson.getNickname())
                    .setText(R.id.tv_fans, String.format("%s 粉丝 · %s", userGson.getUser_fans(), userGson.getUser_medal() == null ? "" : userGson.getUser_medal()));


            ImageView iv_avatar = baseViewHolder.getView(R.id.iv_avatar);
            TextView tvObserve = baseViewHolder.getView(R.id.tv_observe);
            baseViewHolder.setVisible(R.id.iv_vip, userGson.getIs_star());
            tvObserve.setVisibility(isObserve ? View.GONE : View.VISIBLE);
            tvObserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The follow request needs a logged-in user; this check gets the fragment
                    // context, while the avatar click below uses the no-argument form.
                    if (UserLoginUtil.checkLoginStatus(MyObserveFragment.this.getContext())) {
                        RetrofitUtils.getInstance()
                                .create()
                                .observeUserByUserId(String.valueOf(SPUtils.get("id", "")), userGson.getId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                                        // isStatus is the server's success flag. On true the
                                        // button text changes and a String event is posted, which
                                        // this fragment's onGetMessage receives to reload the
                                        // followed list.
                                        if (emptyGsonBaseGson.isStatus()) {
                                            tvObserve.setText("已关注");
                                            EventBus.getDefault().post("测试");
                                        } else {
                                            ToastUtil.showToast(MyObserveFragment.this.getContext(), "关注失败");
                                        }
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        ToastUtil.showToast(MyObserveFragment.this.getContext(), "关注失败");
                                    }
                                });
                    }
                }
            });
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserLoginUtil.checkLoginStatus()){
                        // Opens the tapped user's page, keyed by that user's id.
                        VideoUserCenterActivity.start(iv_avatar.getContext(), userGson.getId());
                    }

                }
            });


            GlideLoader.loadImage(MyObserveFragment.this.getContext(), userGson.getUser_avatar(), iv_avatar);
            // A new nested adapter and layout manager are made on each bind, so a recycled row
            // does not keep the previous user's videos.
            PurseVideoAdapter purseVideoAdapter = new PurseVideoAdapter(userGson.getVideo_list());
            RecyclerView ry_video = baseViewHolder.getView(R.id.ry_video);
            ry_video.setLayoutManager(new LinearLayoutManager(MyObserveFragment.this.getContext(), RecyclerView.HORIZONTAL, false));
            ry_video.setAdapter(purseVideoAdapter);

        }

    }


    /**
     * Binds one video's cover and title in a user's horizontal strip; a tap opens the video detail
     * screen for that VideoGson when the user is logged in.
     */
    private class PurseVideoAdapter extends BaseQuickAdapter<VideoGson, BaseViewHolder> {
        public PurseVideoAdapter(List<VideoGson> data) {
            super(R.layout.ry_purse_video_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, VideoGson videoGson) {
            ImageView iv_cover = baseViewHolder.getView(R.id.iv_cover);
            GlideLoader.loadCenterRoundImage(videoGson.getVideo_cover_img(), iv_cover, 7);
            baseViewHolder.setText(R.id.iv_video_name, videoGson.getVideo_title());
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserLoginUtil.checkLoginStatus()) {
                        SingleInstanceVideoDetailActivity.start(MyObserveFragment.this.getContext(), videoGson);
                    }
                }
            });
        }
    }

    /**
     * Receives every String posted on the default bus, not only the one sent after a follow, and
     * each one reloads page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String event) {
        requestObservePost(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView, so the bus no longer holds this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
