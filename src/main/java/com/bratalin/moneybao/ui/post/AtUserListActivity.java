/*
 * Lets the user pick a person to mention and hands the choice back to the caller as an activity
 * result. The list comes from a paged user query keyed by the stored "id" and the text in
 * etKeyword. An empty keyword is labelled as the friend list and any other as search results.
 * Typing clears the list, resets page to 1 and raises searchGeneration before requesting again,
 * while load-more raises page. Each request captures the generation at start, so late replies for
 * an older keyword neither add rows nor roll back page. Tapping a row returns its UserGson with
 * result code 100 and closes the screen.
 */
package com.bratalin.moneybao.ui.post;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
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

public class AtUserListActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private RelativeLayout toolbar;
    private TextView ivBack;
    private EditText etKeyword;
    private TextView tvTitle;
    private SmartRefreshLayout smlUser;
    private RecyclerView ryUser;
    private LoadingView loadingFooter;
    private UserListAdapter mUserListAdapter;
    private TextView tv_typename;
    /**
     * One-based page for the current keyword; load-more raises it before the request, and a failed
     * request of the same generation lowers it again.
     */
    private int page = 1;
    /**
     * Bumped whenever the keyword changes; responses started under an older value are dropped.
     */
    private int searchGeneration = 0;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_at_user_list;
    }


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tv_typename = findViewById(R.id.tv_typename);
        etKeyword = findViewById(R.id.et_keyword);
        tvTitle = findViewById(R.id.tv_title);
        smlUser = findViewById(R.id.sml_user);
        ryUser = findViewById(R.id.ry_user);
        loadingFooter = findViewById(R.id.loading_footer);

        ivBack.setOnClickListener(v -> {
            finish();
        });


        // The first page is requested here, but its reply writes into mUserListAdapter, which
        // initData creates; the reply comes later on the main thread, so initData must have run by
        // then.
        requestUserList();
    }

    /**
     * 请求用户列表
     */
    private void requestUserList() {
        // Captured per request and compared in both callbacks. Example: page 3 of keyword "a" is
        // in flight when the user types "b"; searchGeneration goes from 0 to 1 and page back to 1,
        // so the old reply's generation 0 no longer matches and it is dropped. The keyword itself
        // is read from the field at this moment.
        final int generation = searchGeneration;
        RetrofitUtils.getInstance().create()
                .queryObserveUserList(String.valueOf(SPUtils.get("id", "")),
                        String.valueOf(page), etKeyword.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<UserGson>>() {
                    @Override
                    public void onError(String msg) {
                        Log.i(TAG, "onError:============ " + msg);
                        ToastUtil.showToastError("获取用户列表失败");
                        // The footer is released for every reply, stale or not, so a load-more
                        // started under an old keyword does not leave it spinning.
                        smlUser.finishLoadMore();
                        // Only the current generation may undo its page bump; a stale failure must
                        // not lower the page that the new keyword already reset to 1.
                        if (generation == searchGeneration) {
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseListGson<UserGson> baseListGson) {
                        smlUser.finishLoadMore();
                        if (generation != searchGeneration) {
                            return;
                        }

                        if (baseListGson.getCode() == 0) {
                            // Without a position addData appends after the existing rows; the
                            // clear in onTextChanged is what makes a new keyword start from an
                            // empty list.
                            mUserListAdapter.addData(baseListGson.getData());

                            // The label follows the keyword at reply time, which still equals the
                            // request's keyword because any text change would have made this reply
                            // stale.
                            if (etKeyword.getText().toString().isEmpty()) {
                                tv_typename.setText("我的好友");
                            } else
                                tv_typename.setText("搜索结果");
                        }
                    }
                });
    }

    @Override
    public void initData() {
        mUserListAdapter = new UserListAdapter(null);
        ryUser.setLayoutManager(new LinearLayoutManager(this));
        ryUser.setAdapter(mUserListAdapter);

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clear the backing list and notify the adapter so the rows update at once.
                mUserListAdapter.getData().clear();
                mUserListAdapter.notifyDataSetChanged();
                page = 1;
                // Every keystroke starts a new request; responses from older keywords are
                // ignored through the generation counter.
                searchGeneration++;
                requestUserList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        smlUser.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current keyword and generation, so its page is appended to
                // the rows already shown.
                page++;
                requestUserList();
            }
        });
    }

    class UserListAdapter extends BaseQuickAdapter<UserGson, BaseViewHolder> {

        public UserListAdapter(List<UserGson> data) {
            super(R.layout.ry_user_select_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserGson item) {
            // Nickname and signature arrive Base64-encoded and are decoded before display; a
            // signature containing the phrase tested here hides the signature view.
            String signature = Base64Utils.decode(item.getSignature());
            helper.getView(R.id.tv_signature).setVisibility(signature.contains("让更多的人了解你") ? View.GONE : View.VISIBLE);

            helper.setText(R.id.tv_nickname, Base64Utils.decode(item.getNickname()))
                    .setText(R.id.tv_signature, signature);

            helper.getView(R.id.ll_item).setOnClickListener(v -> {
                Intent intent = new Intent(AtUserListActivity.this, VideoPublishActivity.class);
                // The intent only carries the chosen user back as result data; setResult does not
                // start VideoPublishActivity.
                intent.putExtra("user", item);

                setResult(100, intent);

                finish();
            });

            GlideLoader.loadImage(AtUserListActivity.this, item.getUser_avatar(), helper.getView(R.id.iv_avatar));
        }
    }

}
