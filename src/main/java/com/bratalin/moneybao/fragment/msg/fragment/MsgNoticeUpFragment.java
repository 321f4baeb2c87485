/*
 * Shows system notices for the stored user id in a list. initView attaches a SystemMsgAdapter and
 * requests page 1 once. No load-more listener is registered, so only that page is fetched.
 * requestPush runs the call on an io thread and appends the notices on the main thread. On error
 * it hides the progress dialog and shows the error text as a toast. SystemMsgAdapter binds each
 * notice's title and content, then shows or hides the picture and detail views from two flags.
 */
package com.bratalin.moneybao.fragment.msg.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belvaro.base_lib.base.BaseFragment;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.SystemMsgGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.moneybao.databinding.FragmentMsgCommentBinding;
import com.bratalin.moneybao.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  消息模块的系统通知碎片
 */
public class MsgNoticeUpFragment extends BaseFragment<FragmentMsgCommentBinding> {
    private static final String TAG = "MsgNoticeUpFragment";
    /**
     * Created in initView and filled only by requestPush.
     */
    private SystemMsgAdapter mSystemMsgAdapter;
    @Override
    public FragmentMsgCommentBinding initViewBinding() {
        return FragmentMsgCommentBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(FragmentMsgCommentBinding binding) {
        binding.ryComment.setLayoutManager(new LinearLayoutManager(getContext()));
        mSystemMsgAdapter = new SystemMsgAdapter(null);
        binding.ryComment.setAdapter(mSystemMsgAdapter);
        // The only request this fragment makes, so the list never holds more than this first page.
        requestPush(1);
    }

    /**
     *  获取推送消息
     */
    private void requestPush(int page){
        showProgressDialog();
        RetrofitUtils.getInstance().create()
                .querySystemMsgByUserId(String.valueOf(SPUtils.get("id","")),String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<SystemMsgGson>>() {
                    // A failed request leaves the list as it is.
                    @Override
                    public void onError(String toString) {
                        hideProgressDialog();
                        // The fragment may be detached by the time the response arrives.
                        // getContext() then returns null and the toast is skipped.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), toString, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<SystemMsgGson> systemMsgGsonBaseGson) {
                        // Appends after any existing items rather than replacing them.
                        mSystemMsgAdapter.addData(
                                mSystemMsgAdapter.getData().size(),
                                systemMsgGsonBaseGson.getData()
                        );
                    }
                });
    }


    /**
     *  系统消息的数据适配器
     */
    private class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgGson,BaseViewHolder>{

        /**
         * With null data the adapter starts empty. Every row uses the ry_system_msg_item layout.
         */
        public SystemMsgAdapter(@Nullable List<SystemMsgGson> data) {
            super(R.layout.ry_system_msg_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMsgGson item) {
            // Title and content are set on every bind, so a recycled row always shows the current
            // notice's text.
            helper.setText(R.id.tv_title,item.getMsg_title())
                    .setText(R.id.tv_msg,item.getMsg_content());
            ImageView imageView = helper.getView(R.id.iv_thumbs);
            TextView textView = helper.getView(R.id.tv_detail);

            // 0: 无图片, 1: 有图片
            switch (item.getIs_has_picture()){
                // A flag other than 0 or 1 matches no case and leaves the picture view as the
                // recycled row last set it.
                case 0:
                    // GONE rather than INVISIBLE, so a notice without a picture takes no space for
                    // it.
                    imageView.setVisibility(View.GONE);
                    break;
                case 1:
                    imageView.setVisibility(View.VISIBLE);
                    // Loads the picture only when the flag is 1, passing 9 to loadRoundImage along
                    // with the URL and target view.
                    GlideLoader.loadRoundImage(item.getMsg_picture(), imageView, 9);
                    break;
            }

            // 0: 无详情, 1: 有详情
            switch (item.getIs_has_detail()){
                // A flag other than 0 or 1 leaves the detail view's visibility unchanged from the
                // row's previous bind.
                case 0:
                    textView.setVisibility(View.GONE);
                    break;
                case 1:
                    textView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
