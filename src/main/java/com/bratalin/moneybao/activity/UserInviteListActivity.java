/*
 * Shows a paged list of the users invited by the current user, filtered by a type read from the
 * intent. initView builds the adapter and loads page 1, and each load-more gesture fetches the
 * next page through loadMore. Results are appended to the end of the list. The page field is
 * shared by the load-more listener and the error handler.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.ActivityUserInviteListBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.UserInviteScoreAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserInviteListActivity extends BaseActivity<ActivityUserInviteListBinding> {
    private SmartRefreshLayout smlInvite;
    private UserInviteScoreAdapter userInviteScoreAdapter;
    /**
     * The last page requested, starting at 1, which is the page initView loads first.
     */
    private int page = 1;
    /**
     * Read from the "type" intent extra, default 0, and passed to the adapter and to every
     * request.
     */
    private int type = 0;

    @Override
    public ActivityUserInviteListBinding initViewBinding() {
        return ActivityUserInviteListBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserInviteListBinding binding) {
        setStatus().setTitle("邀请好友列表").initSetBack();

        type = getIntent().getIntExtra("type", 0);

        // The progress dialog is hidden by whichever callback ends a request, onCompleted or
        // onError.
        showProgressDialog();
        userInviteScoreAdapter = new UserInviteScoreAdapter(null, type);
        binding.ryInvite.setLayoutManager(new LinearLayoutManager(this));
        binding.ryInvite.setAdapter(userInviteScoreAdapter);


        smlInvite = binding.smlInvite;
        loadMore(page);
        // Setting the empty view after the first request has started still works, because the
        // response is observed on the main thread and cannot be handled before initView returns.
        userInviteScoreAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(this, "你还没有邀请的小伙伴哦！", R.drawable.empty_box, binding.ryInvite));
        binding.smlInvite.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up even if the request then returns nothing; a failed
                // request steps it back.
                page++;
                loadMore(page);
            }
        });
    }

    /**
     * The parameter shadows the page field and only supplies the value sent to the server, so the
     * error handler must use UserInviteListActivity.this.page.
     */
    private void loadMore(int page) {
        RetrofitUtils.getInstance().create()
                .queryInviteUsersListHasLogin(SPUtils.getUserId(), String.valueOf(page), String.valueOf(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    // Both onCompleted and onError hide the dialog and end the load-more state.
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                        smlInvite.finishLoadMore();
                    }

                    @Override
                    public void onError(String msg) {
                        hideProgressDialog();
                        smlInvite.finishLoadMore();
                        UserInviteListActivity.this.page--;
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> baseGson) {
                        // Only responses whose status is true are added, inserted at the current
                        // item count so earlier pages stay in front.
                        if (baseGson.isStatus()) {
                            userInviteScoreAdapter.addData(userInviteScoreAdapter.getData().size(), baseGson.getData());
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }
}
