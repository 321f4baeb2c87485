/*
 * Shows a paged list of one user's meeting posts and loads further pages as the list is pulled up.
 * start puts the user id into the intent, and initView reads it, wires the adapter to the list and
 * asks for page 1. Each load-more raises the shared page counter and asks again.
 * requestMeetingPage fetches on an IO thread and handles the reply on the main thread, where it
 * appends the rows and closes the load-more spinner.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.moneybao.databinding.ActivityEatMeetingBinding;
import com.bratalin.moneybao.adapter.EatMeetingAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserEatMeetingListActivity extends BaseActivity<ActivityEatMeetingBinding> {

    private EatMeetingAdapter mEatMeetingAdapter;
    private SmartRefreshLayout smlMeeting;
    /**
     * Replaced in initView by the "userId" extra, which is null when the activity was started
     * without going through start.
     */
    private String userId = "";
    /**
     * Number of the last page asked for, starting at 1; the load-more listener and the error
     * callback both change it.
     */
    private int page = 1;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserEatMeetingListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public ActivityEatMeetingBinding initViewBinding() {
        return ActivityEatMeetingBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityEatMeetingBinding binding) {
        setStatus().setTitle("我的约饭").initSetBack();
        smlMeeting = binding.smlMeeting;
        userId = getIntent().getStringExtra("userId");
        // Starts with no rows; rows are only added by addData when a page arrives.
        mEatMeetingAdapter = new EatMeetingAdapter(null);
        binding.ryMeeting.setLayoutManager(new LinearLayoutManager(this));
        binding.ryMeeting.setAdapter(mEatMeetingAdapter);

        // The reply is delivered on the main thread after initView has returned, so the empty view
        // set on the next line is already in place when the first rows or the empty state appear.
        requestMeetingPage(page);

        mEatMeetingAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(this, "你还没有发布约饭哦！", binding.ryMeeting));
        smlMeeting.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed page steps it back, so that page is
                // retried.
                page++;
                requestMeetingPage(page);
            }
        });

    }

    /**
     * The parameter hides the field of the same name; onError reaches the field through the
     * qualified name.
     */
    private void requestMeetingPage(int page) {
        RetrofitUtils.getInstance().create()
                .queryUserMeetingPostByUserId(userId, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserMeetingGson>>() {
                    @Override
                    public void onError(String msg) {
                        // The footer is closed on failure as well, or it would stay in its loading
                        // state.
                        smlMeeting.finishLoadMore();
                        UserEatMeetingListActivity.this.page--;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseGson<UserMeetingGson> gson) {
                        // Appends at the current end so earlier pages keep their positions; the
                        // status flag is not checked here, but a page without data is skipped.
                        if (gson != null && gson.getData() != null) {
                            // Inserting at the current size appends; for example, with 10 rows
                            // shown, a new page of 10 goes in at index 10.
                            mEatMeetingAdapter.addData(mEatMeetingAdapter.getData().size(), gson.getData());
                        }
                        smlMeeting.finishLoadMore();
                    }
                });
    }

    @Override
    public void initData() {

    }


}
