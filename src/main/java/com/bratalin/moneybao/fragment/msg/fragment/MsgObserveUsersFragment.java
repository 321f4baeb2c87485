/*
 * Lists the users returned by queryObserveUsersByUserId for the "userId" extra of the hosting
 * activity's intent. initView attaches an ObserveAdapter, requests page 1 once, then sets an empty
 * view and a footer. No load-more listener is registered. requestObserveData hides the progress
 * dialog on error or completion and appends the returned page. An empty page switches off
 * load-more on smlComment. ObserveAdapter binds each user's nickname, a slice of create_time and
 * the avatar image.
 */
package com.bratalin.moneybao.fragment.msg.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.moneybao.databinding.FragmentMsgCommentBinding;
import com.bratalin.moneybao.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgObserveUsersFragment extends BaseFragment<FragmentMsgCommentBinding> {
    /**
     * Filled only through addData in requestObserveData.
     */
    private ObserveAdapter mObserveAdapter;
    @Override
    public FragmentMsgCommentBinding initViewBinding() {
        return FragmentMsgCommentBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(FragmentMsgCommentBinding binding) {
        mObserveAdapter = new ObserveAdapter(null);
        binding.ryComment.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.ryComment.setAdapter(mObserveAdapter);
        // Called before the empty and footer views are set. Responses come on the main thread, so
        // they cannot arrive until initView returns.
        requestObserveData(binding,1);
        View view = getLayoutInflater().inflate(R.layout.empty_img_container, binding.ryComment, false);
        TextView text = view.findViewById(R.id.tv_empty);
        ImageView imageView = view.findViewById(R.id.iv_empty);
        GlideLoader.loadImage(getContext(),R.drawable.empty_bg,imageView);
        text.setText("还没有人关注你哦！");
        mObserveAdapter.setEmptyView(view);
        mObserveAdapter.setFooterView(getLayoutInflater().inflate(R.layout.view_load_more,binding.ryComment,false));
    }

    /**
     *  请求获取数据
     */
    private void requestObserveData(FragmentMsgCommentBinding binding,int page){
        showProgressDialog();
        RetrofitUtils.getInstance().create()
                .queryObserveUsersByUserId(getActivity().getIntent().getStringExtra("userId"),String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserGson>>() {
                    @Override
                    public void onError(String toString) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<UserGson> userGsonBaseGson) {
                        // An empty page, including an empty first page, turns load-more off. If
                        // the adapter still has no items, its empty view then shows.
                        if (userGsonBaseGson.getData().size() == 0){
                            binding.smlComment.setEnableLoadMore(false);
                        }
                        // Appends at the end of the current list, keeping any rows already shown.
                        mObserveAdapter.addData(
                                mObserveAdapter.getData().size(),
                                userGsonBaseGson.getData()
                        );
                    }
                });
    }
    /**
     *  观察用户的数据适配器
     */
    class ObserveAdapter extends BaseQuickAdapter<UserGson,BaseViewHolder>{

        /**
         * With null data the adapter starts empty. Every row uses the ry_observe_user_item layout.
         */
        public ObserveAdapter(@Nullable List<UserGson> data) {
            super(R.layout.ry_observe_user_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserGson item) {
            // substring(5,10) keeps characters 5 through 9 of create_time, for example the "MM-dd"
            // part of a "yyyy-MM-dd HH:mm:ss" string. A value shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            helper.setText(R.id.tv_nickname,item.getNickname())
                    .setText(R.id.tv_date,item.getCreate_time().substring(5,10));
            ImageView imageView = helper.getView(R.id.iv_avatar);
            // The inner adapter reaches the outer fragment's context through
            // MsgObserveUsersFragment.this.
            GlideLoader.loadImage(MsgObserveUsersFragment.this.getContext(),item.getUser_avatar(),imageView);
        }
    }
}
