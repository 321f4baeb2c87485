/*
 * Shows a list of topics and lets the user follow or unfollow each one. initData loads page 1 into
 * the adapter through requestTopicByPage, and each toggle the adapter reports sends one follow
 * request whose delete flag comes from getIsDel. When the screen is destroyed it posts an
 * AttentionToToppic event on the default EventBus.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityAlltopicAttentionBinding;
import com.bratalin.moneybao.adapter.AllTopicListAdapter;
import com.bratalin.moneybao.entity.eventbus.AttentionToToppic;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllTopicAttentionActivity extends BaseActivity<ActivityAlltopicAttentionBinding> {

    /**
     * Created empty in initView; topic pages are appended to it, and its click callback drives the
     * follow requests.
     */
    private AllTopicListAdapter adapter;

    @Override
    public ActivityAlltopicAttentionBinding initViewBinding() {
        return ActivityAlltopicAttentionBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityAlltopicAttentionBinding bind) {
        initSetBack().setTitle("关注话题");
        setStatus();
        // Starts with no data; the first page arrives later from initData.
        adapter = new AllTopicListAdapter(null);
        bind.ryAlltopic.setLayoutManager(new LinearLayoutManager(this));
        bind.ryAlltopic.setAdapter(adapter);
        // The callback gives the topic id, the position and the checked state: a checked topic is
        // unfollowed (flag 1), an unchecked one followed (flag 0). The stored avatar preference is
        // sent as a string, "" when unset.
        adapter.setOnClick((topicId, postion, isChecked) -> {
            // Network work runs on the IO scheduler and results come back on the main thread, so
            // the toasts can touch the UI.
            RetrofitUtils.getInstance().create()
                    .queryobserveTopicByUserId(SPUtils.getUserId(), String.valueOf(topicId), String.valueOf(SPUtils.get("user_avatar", "")), getIsDel(isChecked))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.showToast(AllTopicAttentionActivity.this, "稍等一会，别着急！！");
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(BaseGson<EmptyGson> gson) {
                            // The message is picked from the same isChecked value that set the
                            // flag, so a checked topic reports a successful cancel.
                            ToastUtil.showToast(AllTopicAttentionActivity.this, isChecked ? "取消成功！！" : "关注成功！！");
                        }
                    });
        });
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, AllTopicAttentionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Maps the checked state to the request's delete flag: true gives 1, false gives 0.
     */
    private int getIsDel(boolean isDel) {
        return isDel ? 1 : 0;
    }

    /**
     * Fetches one page of topics under the parent id "0" for the current user and appends its data
     * to the adapter, keeping earlier rows. Only page 1 is ever requested.
     */
    private void requestTopicByPage(int page) {
        RetrofitUtils.getInstance().create()
                .queryTopicByPid("0", String.valueOf(page), SPUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<TopicGson>>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtil.showToast(AllTopicAttentionActivity.this, "获取话题出错");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseGson<TopicGson> gson) {
                        adapter.addData(gson.getData());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the superclass teardown, each time this screen closes, whether or not any
        // follow state was changed.
        EventBus.getDefault().post(new AttentionToToppic());
    }

    @Override
    public void initData() {
        requestTopicByPage(1);
    }
}
