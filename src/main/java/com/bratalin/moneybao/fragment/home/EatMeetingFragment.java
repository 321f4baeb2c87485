/*
 * Lists meal-meeting posts for the user's stored location, ordered as best or newest according to
 * a radio group. The location is read once from SPUtils when the view is built and is shown in a
 * text view; the selected type is kept in a field. Changing the radio choice or pulling to refresh
 * empties the adapter and calls requestMeeting, which fetches the whole list for that location and
 * type, without paging, and appends the result. The loading layout is set as the adapter's empty
 * view, so it stays visible until rows arrive.
 */
package com.bratalin.moneybao.fragment.home;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseLazyFragment;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.FragmentEatMeetingBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.EatMeetingAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 约饭：所在地的约饭帖，可按热门或最新查看
 */
public class EatMeetingFragment extends BaseLazyFragment<FragmentEatMeetingBinding> {
    private static final String TAG = "EatMeetingFragment";

    private EatMeetingAdapter mEatMeetingAdapter;
    private SmartRefreshLayout smlMeeting;
    /**
     * Stays empty until initView reads it; it is read only there, so a later change to the stored
     * value is not used until the view is built again.
     */
    private String location = "";
    /**
     * 热门或最新，跟随单选框
     */
    private String type = AppConfig.BEST_POST;

    @Override
    public FragmentEatMeetingBinding initViewBinding() {
        return FragmentEatMeetingBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    protected void initView(FragmentEatMeetingBinding viewBinding) {
        super.initView(viewBinding);
        smlMeeting = viewBinding.smlMeeting;
        // Falls back to an empty string when nothing is stored under the key.
        location = String.valueOf(SPUtils.get("location", ""));
        viewBinding.tvLocation.setText(location);
        mEatMeetingAdapter = new EatMeetingAdapter(null);
        viewBinding.ryPost.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.ryPost.setAdapter(mEatMeetingAdapter);
        mEatMeetingAdapter.setEmptyView(R.layout.loading_fullscreen);

        // Checked before the listener is attached, so this first choice starts no request; the
        // first load comes from loadData.
        viewBinding.cbHot.setChecked(true);
        viewBinding.rbChoose.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than rb_news selects the best-post type.
            type = checkedId == R.id.rb_news ? AppConfig.NEWEST_POST : AppConfig.BEST_POST;
            mEatMeetingAdapter.getData().clear();
            mEatMeetingAdapter.notifyDataSetChanged();
            requestMeeting();
        });
        smlMeeting.setOnRefreshListener(refreshLayout -> {
            mEatMeetingAdapter.getData().clear();
            mEatMeetingAdapter.notifyDataSetChanged();
            requestMeeting();
        });
    }

    @Override
    protected void loadData() {
        requestMeeting();
    }

    private void requestMeeting() {
        RetrofitUtils.getInstance().create()
                .queryMeetingPostByType(location, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserMeetingGson>>() {
                    @Override
                    public void onError(String msg) {
                        // Only the refresh header is finished, because this list has no load-more.
                        smlMeeting.finishRefresh();
                        ToastUtil.showToast(getContext(), "稍等一会，别着急！！");
                    }

                    @Override
                    public void onCompleted() {
                        smlMeeting.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseGson<UserMeetingGson> gson) {
                        // Inserts at index size, which appends after any existing rows; the
                        // callers clear the list first so that the response replaces it.
                        mEatMeetingAdapter.addData(mEatMeetingAdapter.getData().size(), gson.getData());
                    }
                });
    }

    @Override
    public void initData() {

    }
}
