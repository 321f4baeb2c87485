/*
 * Shows a paged list of notification items for the signed-in user, either likes, @-mentions or
 * comments, picked by the "type" extra (1, 2 or 3, and 2 if the extra is absent). requestComment
 * fetches the current page with the stored user id and that type, then appends the result to
 * CommentAdapter. Pull-to-refresh sets page back to 1, empties the list and requests again, while
 * load-more raises page first. Both share requestComment, so its callbacks end the refresh and the
 * load-more states alike. The type also picks the toolbar title and the texts of the empty view.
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
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.UserCenterCommentGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息详情
 */
public class NotificationDetailActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout smlComment;
    private LoadingView loadingHeader;
    private RecyclerView ryComment;
    private LoadingView loadingFooter;
    private CommentAdapter mCommentAdapter;
    /**
     * Sent as the third query value. The switch below also uses it to choose the title and the
     * empty texts.
     */
    private int resultType;
    /**
     * The next page to request. Refresh resets it to 1 and load-more raises it.
     */
    private int page = 1;


    @Override
    public int intiLayout() {
        return R.layout.activity_notification_detail;
    }

    @Override
    public void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        smlComment = (SmartRefreshLayout) findViewById(R.id.sml_comment);
        loadingHeader = (LoadingView) findViewById(R.id.loading_header);
        ryComment = (RecyclerView) findViewById(R.id.ry_comment);
        loadingFooter = (LoadingView) findViewById(R.id.loading_footer);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ryComment.setLayoutManager(linearLayoutManager);
        resultType = getIntent().getIntExtra("type", 2);


        mCommentAdapter = new CommentAdapter(null);
        // A blank TextView serves as the empty view unless the switch below replaces it. A type
        // outside 1 to 3 keeps the blank view and gets no toolbar title.
        TextView emptyView = new TextView(this);

        mCommentAdapter.setEmptyView(emptyView);

        ryComment.setAdapter(mCommentAdapter);

        // First request, made with page 1.
        requestComment();


        smlComment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // The list is cleared in place, and the adapter notified, before the new first page
                // is requested. On a failed refresh the list stays empty.
                mCommentAdapter.getData().clear();
                mCommentAdapter.notifyDataSetChanged();
                requestComment();
            }
        });

        smlComment.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is bumped before the request and undone on error, so a failed load-more
                // asks for that page again.
                page++;
                requestComment();
            }
        });


        // The same empty-state layout the fans screen uses. It is filled for the type and set on
        // the adapter in place of the blank TextView.
        View noCommentEmpt = LayoutInflater.from(this).inflate(R.layout.empty_post_thumb, null, false);

        TextView tvNoCommentTitle = noCommentEmpt.findViewById(R.id.tv_title);
        TextView tvNoCommentMsg = noCommentEmpt.findViewById(R.id.tv_msg);

        switch (resultType) {
            case 1:
                initToolbar().setTitle("点赞");
                tvNoCommentTitle.setText("还没有人给你点赞哦！");
                tvNoCommentMsg.setText("赶快去上传好玩的视频吧！");
                mCommentAdapter.setEmptyView(noCommentEmpt);
                break;
            case 2:
                tvNoCommentTitle.setText("还没有人@你哦！");
                tvNoCommentMsg.setText("和其他好友进行互动吧！");
                initToolbar().setTitle("@我的");
                mCommentAdapter.setEmptyView(noCommentEmpt);
                break;
            case 3:
                initToolbar().setTitle("评论");

                tvNoCommentTitle.setText("还没有人评论哦！");
                tvNoCommentMsg.setText("赶快发布好玩有趣的视频吸引好友吧！");
                mCommentAdapter.setEmptyView(noCommentEmpt);
                break;
            default:
                break;
        }


    }

    /**
     * Here the page comes first in the query, then the user id, then the type. Results are handled
     * on the main thread.
     */
    private void requestComment() {
        RetrofitUtils.getInstance().create()
                .queryUserPostCommentByUserId(String.valueOf(page), String.valueOf(SPUtils.get("id", "")), String.valueOf(resultType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<UserCenterCommentGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        Log.i(TAG, "onError: " + msg);
                        // Both end calls are made because one callback serves the first load,
                        // refresh and load-more alike.
                        smlComment.finishLoadMore();
                        page--;
                        smlComment.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseListGson<UserCenterCommentGson> gson) {
                        // Ends both the refresh and load-more states, then appends the page after
                        // the existing rows. After a refresh the list was cleared, so page 1 lands
                        // at index 0.
                        smlComment.finishLoadMore();
                        smlComment.finishRefresh();
                        mCommentAdapter.addData(mCommentAdapter.getData().size(), gson.getData());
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
     * Binds one UserCenterCommentGson per row: the decoded description and nickname, the raw
     * create time, and the rounded avatar and post cover.
     */
    private class CommentAdapter extends BaseQuickAdapter<UserCenterCommentGson, BaseViewHolder> {


        public CommentAdapter(List<UserCenterCommentGson> data) {
            super(R.layout.ry_user_center_comment_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserCenterCommentGson item) {
            helper.setText(R.id.tv_comment, Base64Utils.decode(item.getDescription()))
                    .setText(R.id.tv_nickname, Base64Utils.decode(item.getUser_nickname()))
                    .setText(R.id.tv_time, item.getCreate_at());

            // The avatar and the cover are both loaded through GlideLoader.loadRoundImage with the
            // same corner argument, 9.
            GlideLoader.loadRoundImage(item.getUser_avatar(), ((ImageView) helper.getView(R.id.iv_avatar)), 9);
            GlideLoader.loadRoundImage(item.getPost_cover(), ((ImageView) helper.getView(R.id.iv_cover)), 9);


        }
    }
}
