/*
 * Shows a paged list of users tied to one user, in one of three modes chosen by ObserveFansEnum.
 * The enum's title sets the screen title and the empty text, and its type number goes to the
 * server. start packs the enum and the user id into the intent. initView reads them, sets up the
 * list and asks for page 1. initData then adds the load-more listener, which raises the shared
 * page counter before each further request. requestObserveData fetches on an IO thread and appends
 * rows on the main thread; on an error it shows a toast, closes the spinner and steps the counter
 * back.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityUserFansAndObserveBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.UserObserveAndFansAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFansAndObserveActivity extends BaseActivity<ActivityUserFansAndObserveBinding> {

    private UserObserveAndFansAdapter mUserObserveAndFansAdapter;
    private int page = 1;
    /**
     * Extra keys shared by start, initView and requestObserveData.
     */
    private static String RESULTTYPE = "result";
    private static String USERID = "userId";
    /**
     * Read once in initView; it gives the title, the empty text and the type sent with every
     * request.
     */
    private ObserveFansEnum mObserveFansEnum;
    private SmartRefreshLayout smlObserve;

    public static void start(Context context, ObserveFansEnum observeFansEnum,String userId) {
        Intent intent = new Intent(context, UserFansAndObserveActivity.class);
        intent.putExtra(RESULTTYPE, observeFansEnum);
        intent.putExtra(USERID, userId);
        context.startActivity(intent);
    }

    @Override
    public ActivityUserFansAndObserveBinding initViewBinding() {
        return ActivityUserFansAndObserveBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserFansAndObserveBinding binding) {
        // Expects the enum extra that start puts in, because the next line reads its title.
        mObserveFansEnum = (ObserveFansEnum) getIntent().getSerializableExtra(RESULTTYPE);
        setStatus().initSetBack().setTitle(mObserveFansEnum.title);

        mUserObserveAndFansAdapter = new UserObserveAndFansAdapter(null);
        RecyclerView ryObserve = binding.ryObserve;
        ryObserve.setLayoutManager(new LinearLayoutManager(this));
        ryObserve.setAdapter(mUserObserveAndFansAdapter);
        // The request is sent before smlObserve is assigned on the next line; its callbacks run
        // later on the main thread, by which time the field is set.
        requestObserveData(String.valueOf(page));
        smlObserve = binding.smlObserve;
        // The mode's title fills the %s of the empty text, so the FANS mode shows its own title
        // there.
        mUserObserveAndFansAdapter.setEmptyView(EmptyUtil.setEmptyImageTitle(this, String.format("还没有%s哦！",mObserveFansEnum.title),R.drawable.empty_comment, binding.ryObserve));
    }

    private void requestObserveData(String page) {
        RetrofitUtils.getInstance().create()
                .queryUserFansAndObserve(getIntent().getStringExtra(USERID), page, String.valueOf(mObserveFansEnum.type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(UserFansAndObserveActivity.this, msg);
                        smlObserve.finishLoadMore();
                        // Steps back so the next load-more asks for the failed page again; for
                        // example, if page 3 fails the counter returns to 2, and the next pull
                        // asks for 3.
                        UserFansAndObserveActivity.this.page--;
                    }

                    @Override
                    public void onCompleted() {
                        // The footer is closed here on success, because onNext does not close it.
                        smlObserve.finishLoadMore();
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> gson) {
                        // Rows are appended after the existing ones only when the status is true;
                        // otherwise only a toast is shown.
                        if (gson.isStatus()) {
                            mUserObserveAndFansAdapter.addData(mUserObserveAndFansAdapter.getData().size(), gson.getData());
                        } else {
                            ToastUtil.showToast(UserFansAndObserveActivity.this, "数据获取失败！");

                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Uses smlObserve, which initView assigns, so this must run after initView.
        smlObserve.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                requestObserveData(String.valueOf(page));
            }
        });
    }


    /**
     * Each constant pairs a display title with the type number sent to the server: 1, 2 or 3.
     */
    public enum ObserveFansEnum {
        FANS("粉丝", 1),
        OBSERVE("关注", 2),
        THUMB("获赞", 3);

        private String title;
        public int type;

        ObserveFansEnum(String title, int type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Enum constants exist once per process, so this setter changes the title for every screen
         * that uses the constant.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
