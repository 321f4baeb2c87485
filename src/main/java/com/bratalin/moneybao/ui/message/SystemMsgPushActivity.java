/*
 * Shows the system message inbox as a list that grows one page at a time. initData installs an
 * empty adapter, asks for the first page through requestMsg, then hooks load-more to raise page
 * and call requestMsg again. Each response is handled on the main thread. It ends the load-more
 * footer and, when the code is 0, appends that page's items after the rows already shown. The
 * adapter turns each message into a row with its title, content, a relative time and an action
 * button chosen by message type.
 */
package com.bratalin.moneybao.ui.message;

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
import com.bratalin.moneybao.gson.SystemMsgGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.util.TimeUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMsgPushActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private SmartRefreshLayout smlMsg;
    private RecyclerView ryMsg;
    private LoadingView loadingFooter;
    private MsgAdapter mMsgAdapter;
    /**
     * One-based page index, raised before each load-more request; it is rolled back when a
     * request fails, so a retry asks for the same page.
     */
    private int page = 1;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_system_msg_push;
    }

    @Override
    public void initView() {
        initToolbar().setTitle("小V消息箱");
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        smlMsg = findViewById(R.id.sml_msg);
        ryMsg = findViewById(R.id.ry_msg);
        loadingFooter = findViewById(R.id.loading_footer);

        ryMsg.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void initData() {
        // Starts with no rows; pages are only ever appended through addData, so nothing in this
        // screen removes rows.
        mMsgAdapter = new MsgAdapter(null);
        ryMsg.setAdapter(mMsgAdapter);

        // Runs once with page still 1; later pages come only from the listener below.
        requestMsg();

        smlMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;

                requestMsg();
            }
        });
    }

    private void requestMsg() {
        // The query runs on the IO scheduler and its callbacks run on the main thread, which lets
        // them touch smlMsg and the adapter directly; the page number is sent as a string.
        RetrofitUtils.getInstance().create()
                .querySystemMsg(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<SystemMsgGson>>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToastError("别着急，重新试试看呗！");
                        // The footer must be released on failure too, or it stays in its loading
                        // state.
                        smlMsg.finishLoadMore();
                        page--;
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseListGson<SystemMsgGson> baseListGson) {
                        smlMsg.finishLoadMore();
                        if (baseListGson.getCode() == 0) {
                            // Inserting at the current size appends, e.g. with 20 rows shown the
                            // new page starts at index 20. A non-zero code only releases the
                            // footer and adds nothing.
                            mMsgAdapter.addData(mMsgAdapter.getData().size(), baseListGson.getData());
                        }
                    }
                });
    }

    class MsgAdapter extends BaseQuickAdapter<SystemMsgGson, BaseViewHolder> {


        public MsgAdapter(List<SystemMsgGson> data) {
            super(R.layout.ry_sys_push_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMsgGson item) {
            String create_at = item.getCreate_at();
            // Only the leading year-month-day is read; parse stops once the pattern is matched, so
            // any time text after the date is ignored and the Date falls at midnight of that day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            try {
                Date parse = format.parse(create_at);
                // The texts and the button are set only after parsing succeeds; a ParseException
                // skips all of them for this row.
                helper.setText(R.id.tv_title, item.getMsg_title())
                        .setText(R.id.tv_content, item.getMsg_content())
                        .setText(R.id.tv_time, TimeUtils.getTimeFormatText(parse));

                // Types 1 to 3 share the "view" label, type 4 uses the "join" label, and type 5
                // hides the button.
                switch (item.getMsg_type()) {
                    case "1":
                    case "2":
                    case "3":
                        helper.setText(R.id.tv_enter, "查看");
                        helper.setVisible(R.id.tv_enter, true);
                        break;
                    case "4":
                        helper.setText(R.id.tv_enter, "参加");
                        helper.setVisible(R.id.tv_enter, true);
                        break;
                    case "5":
                        // Types 1 to 4 set the button visible again when a recycled row that
                        // last held type 5 is reused.
                        helper.setVisible(R.id.tv_enter, false);
                        break;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
