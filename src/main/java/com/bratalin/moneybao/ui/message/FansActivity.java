/*
 * Shows a paged list of users for the signed-in account, either its fans or the users it follows,
 * chosen by the "type" intent extra, with a follow button on each row. initView reads the type,
 * wires the views, sets the title and empty view for types 0 and 1, sends the first requestFans
 * and attaches FansAdapter. Each load-more raises the shared page counter and calls requestFans
 * again, and its onNext appends the returned users after the current rows. Tapping a row's button
 * sends a follow toggle for that user and flips the button's text and background when the call
 * succeeds.
 */
package com.bratalin.moneybao.ui.message;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 粉丝
 */
public class FansActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout smlUser;
    private LoadingView loadingFooter;
    private RecyclerView ryUser;
    private FansAdapter mFansAdapter;
    /**
     * The page to request next. It starts at 1 and moves by one: up on load-more, and down again
     * on a failed request while it is above 1.
     */
    private int page = 1;
    /**
     * Sent to the server as the third query value. initView overwrites it from the intent, and a
     * missing extra gives 3.
     */
    private int type = 0;


    @Override
    public int intiLayout() {
        return R.layout.activity_fans;
    }

    @Override
    public void initView() {
        // A missing extra yields 3, which matches no case in the switch below, so the toolbar
        // title and the adapter's empty view are then left unset.
        type = getIntent().getIntExtra("type", 3);

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        smlUser = (SmartRefreshLayout) findViewById(R.id.sml_user);
        ryUser = (RecyclerView) findViewById(R.id.ry_user);
        loadingFooter = (LoadingView) findViewById(R.id.loading_footer);

        ryUser.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data. Rows arrive only when requestFans appends to it.
        mFansAdapter = new FansAdapter(null);

        // One empty-state layout is inflated, and its two texts are filled for the type before it
        // is handed to the adapter.
        View inflate = LayoutInflater.from(this).inflate(R.layout.empty_post_thumb, null, false);
        TextView tvFansTitle = inflate.findViewById(R.id.tv_title);
        TextView tvFansMsg = inflate.findViewById(R.id.tv_msg);
        switch (type) {
            case 0:
                initToolbar().setTitle("粉丝");
                tvFansTitle.setText("还没有人关注你哦！");
                tvFansMsg.setText("和其他好友进行互动吧！");
                mFansAdapter.setEmptyView(inflate);
                break;
            case 1:
                initToolbar().setTitle("关注");
                tvFansTitle.setText("你还没有关注其他用户哦！");
                tvFansMsg.setText("和其他好友进行互动吧！");
                mFansAdapter.setEmptyView(inflate);
                break;

        }

        requestFans();

        ryUser.setAdapter(mFansAdapter);


        smlUser.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is bumped before the request and rolled back in onError when the request
                // fails, so a failed load retries that page on the next attempt.
                page++;
                requestFans();
            }
        });


    }

    /**
     * Queries the list for the stored user id, the current page and the type on the io scheduler,
     * and handles the results on the main thread. Both callbacks end the footer's load-more state,
     * so the next pull can fire.
     */
    private void requestFans() {
        RetrofitUtils.getInstance().create()
                .queryUserFans(String.valueOf(SPUtils.get("id", "")), String.valueOf(page), String.valueOf(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<UserGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError("数据异常");
                        // The check keeps page at 1 or above. A failure on the first page leaves
                        // it at 1, while a failure on page 3 sets it to 2.
                        if (page > 1) {
                            page--;
                        }
                        smlUser.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseListGson<UserGson> gson) {
                        smlUser.finishLoadMore();
                        Log.i(TAG, "onNext: " + gson.getData().size());
                        // Appends at the current end instead of replacing, so page 2's users
                        // follow page 1's. Nothing in this class clears the list.
                        mFansAdapter.addData(mFansAdapter.getData().size(), gson.getData());
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }


    /**
     * Binds one UserGson per row: the nickname, the follow date, a tag text, the avatar, and a
     * follow button whose state is kept for each bound row.
     */
    class FansAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {

        public FansAdapter(List<UserGson> data) {
            super(R.layout.ry_fans_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserGson item) {
            // The nickname passes through Base64Utils.decode. The date is the five characters at
            // indices 5 to 9 of the observe time, so that string needs at least 10 characters. The
            // tag reads the type extra again with a default of 1: type 1 shows "你关注了Ta", and any
            // other value shows "Ta关注了你".
            helper.setText(R.id.tv_nickname, Base64Utils.decode(item.getNickname()))
                    .setText(R.id.tv_date, item.getObserve_time().substring(5, 10))
                    .setText(R.id.tv_tag, getIntent().getIntExtra("type", 1) == 1 ? "你关注了Ta" : "Ta关注了你");


            ImageView ivAvatar = helper.getView(R.id.iv_avatar);

            // Captured at bind time and updated after each successful toggle, so the click handler
            // and its callback use the current state.
            final boolean[] observeState = {item.isIs_observe()};
            // Used only for the first text and background. Later clicks read observeState instead.
            final boolean is_observe = observeState[0];

            // A followed user gets "互相关注" with red_btn_bg_observe_2dp. Any other user gets "关注"
            // with red_btn_bg_2dp.
            helper.setText(R.id.tv_observe, is_observe ? "互相关注" : "关注")
                    .setBackgroundResource(R.id.tv_observe, is_observe ? R.drawable.red_btn_bg_observe_2dp : R.drawable.red_btn_bg_2dp);

            helper.getView(R.id.tv_observe).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state at tap time decides what is sent: true sends "1" and false sends
                    // "0", along with the signed-in id and this row's user id. For example, a row
                    // showing "互相关注" sends "1" and, on success, turns into "关注".
                    final boolean current = observeState[0];
                    RetrofitUtils.getInstance().create()
                            .submitUserObserveByUserId(String.valueOf(SPUtils.get("id", "")), String.valueOf(item.getId()), current ? "1" : "0")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<String>>() {
                                @Override
                                public void onCompleted() {

                                }

                                // A failed toggle changes neither the stored state nor the button.
                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onNext(BaseGson<String> gson) {
                                    // On success the button shows the opposite of the sent state.
                                    // The item itself is not updated, so a rebind shows the old
                                    // state again.
                                    observeState[0] = !current;
                                    helper.setText(R.id.tv_observe, !current ? "互相关注" : "关注")
                                            .setBackgroundResource(R.id.tv_observe, !current ? R.drawable.red_btn_bg_observe_2dp : R.drawable.red_btn_bg_2dp);

                                }
                            });
                }
            });

            GlideLoader.loadImage(FansActivity.this, item.getUser_avatar(), ivAvatar);

        }
    }


}
