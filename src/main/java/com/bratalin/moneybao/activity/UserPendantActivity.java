/*
 * Lets the user preview and buy an avatar pendant from a paged grid with three columns. initView
 * requests page 1, adds a local "默认" entry, and wires load-more to fetch further pages, which are
 * appended after that entry. Picking an item loads its image as a GIF over the user's avatar and
 * shows an exchange button priced in coins; picking the first entry hides both. The picked item's
 * id is kept in pendantId and sent by the exchange button. When the server reports success, the
 * screen closes.
 */
package com.bratalin.moneybao.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserDecGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityUserPendantBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.UserDecAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPendantActivity extends BaseActivity<ActivityUserPendantBinding> {

    private UserDecAdapter mUserDecAdapter;
    /**
     * Last page requested. Load-more raises it before the request, and a failed request lowers it
     * again.
     */
    private int page = 1;
    private SmartRefreshLayout smlDec;
    /**
     * Id of the last non-default item picked. It stays empty until such an item is chosen, and
     * picking the default entry leaves it unchanged.
     */
    private String pendantId = "";

    @Override
    public ActivityUserPendantBinding initViewBinding() {
        return ActivityUserPendantBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserPendantBinding view) {
        setStatus().setTitle("头像挂件").initSetBack();
        mUserDecAdapter = new UserDecAdapter(null);
        view.ryDec.setLayoutManager(new GridLayoutManager(this, 3));
        view.ryDec.setAdapter(mUserDecAdapter);
        // The request starts before smlDec is assigned and before the default entry is added. Its
        // result is delivered on the main thread only after initView returns, so the default entry
        // stays first and smlDec is set before any callback uses it.
        requestDec(page);
        smlDec = view.smlDec;
        UserDecGson decGson = new UserDecGson();
        decGson.setDec_img_url(R.drawable.empty_user_dec);
        decGson.setDec_name("默认");
        mUserDecAdapter.addData(decGson);
        view.smlDec.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestDec(page);
            }
        });
        GlideLoader.loadImage(this, String.valueOf(SPUtils.get("user_avatar", "")), view.ivAvatar);
        view.rlTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserCoinCenterActivity.class);
            }
        });
        view.btnRecharge.setVisibility(View.GONE);

        mUserDecAdapter.setOnItemClick(new UserDecAdapter.OnItemClick() {
            @Override
            public void onClick(UserDecGson gson, int position) {
                // Position 0 is the local default entry, so choosing it hides the preview and the
                // exchange button.
                if (position == 0) {
                    view.ivDec.setVisibility(View.GONE);
                    view.btnRecharge.setVisibility(View.GONE);
                } else if (gson != null) {
                    view.btnRecharge.setVisibility(View.VISIBLE);
                    // For an item costing 100 coins, the button reads "兑换（100金币） 30天".
                    view.btnRecharge.setText(String.format("兑换（%s金币） 30天", gson.getDec_spend_coin()));
                    view.ivDec.setVisibility(View.VISIBLE);
                    pendantId = String.valueOf(gson.getId());
                    GlideLoader.loadGifImage(gson.getDec_img_url(), view.ivDec);
                }
            }
        });

        view.btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since the button is only visible after a non-default item is picked, this check
                // guards the case where pendantId was never set.
                if (TextUtils.isEmpty(pendantId)) {
                    ToastUtil.showToast(UserPendantActivity.this, "你还没有选择挂饰哦！");
                } else {
                    showProgressDialog();
                    rechargePendant();
                }
            }
        });
    }


    @Override
    public void initData() {

    }

    private void rechargePendant() {
        // The progress dialog opened by the click is hidden in both onNext and onError. The
        // server's message is toasted in both cases, and the activity finishes only when status is
        // true.
        RetrofitUtils.getInstance().create().rechargeUserDecByUserId(SPUtils.getUserId(), pendantId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
            @Override
            public void onError(String msg) {
                ToastUtil.showToast(UserPendantActivity.this, msg);
                hideProgressDialog();
            }

            @Override
            public void onNext(BaseGson<EmptyGson> gson) {
                hideProgressDialog();
                if (gson.isStatus()) {
                    finish();
                }
                ToastUtil.showToast(UserPendantActivity.this, gson.getMsg());
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    private void requestDec(int page) {
        RetrofitUtils.getInstance().create().queryUserDecorationByType(SPUtils.getUserId(), String.valueOf(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<UserDecGson>>() {
            @Override
            public void onError(String msg) {
                smlDec.finishLoadMore();
                // Steps the field back so the next load-more asks for the same page again; a
                // failed page 3 leaves page at 2.
                UserPendantActivity.this.page--;
            }

            @Override
            public void onNext(BaseGson<UserDecGson> gson) {
                smlDec.finishLoadMore();
                // A false status is treated as the end of the pages and turns load-more off. A
                // true status appends the items after the default entry and the earlier pages.
                if (gson.isStatus()) {
                    mUserDecAdapter.addData(mUserDecAdapter.getData().size(), gson.getData());
                } else {
                    smlDec.setEnableLoadMore(false);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
