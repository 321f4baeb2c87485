/*
 * Shows the mini-program screen: a fixed game logo that opens the game SDK's view when tapped, and
 * a list of mini-programs fetched once from the server in initView. The request runs on an IO
 * thread, and its result is appended to the adapter on the main thread. initData does nothing.
 */
package com.bratalin.moneybao.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisatra.sdk.gamesdk.PrisatraGameSdk;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.LittleProgramGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.GlideLoader;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LittleProgramActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout toolbar;
    private ImageView ivGame;
    private RecyclerView ryGram;
    private LittleGramAdapter mLittleGramAdapter;

    @Override
    public int intiLayout() {
        return R.layout.activity_little_programmar;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        initToolbar().setTitle("小程序");
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivGame = findViewById(R.id.iv_game);
        ryGram = findViewById(R.id.ry_gram);
        // The logo is a bundled drawable drawn with corner radius 20. It is loaded into the same
        // view that ivGame refers to.
        GlideLoader.loadRoundImage(R.drawable.game_logo, (ImageView) findViewById(R.id.iv_game), 20);


        // The adapter starts with no data, so the list stays empty until the request below
        // returns.
        mLittleGramAdapter = new LittleGramAdapter(null);
        ryGram.setLayoutManager(new LinearLayoutManager(this));
        ryGram.setAdapter(mLittleGramAdapter);
        ivGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrisatraGameSdk.getInstance().jzShowGameView();
            }
        });
        // The list is fetched only once per screen creation, with no paging. A failure is ignored
        // in onError, which leaves the list empty without any message.
        RetrofitUtils.getInstance()
                .create()
                .queryLittleProgram()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<LittleProgramGson>>() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onNext(BaseListGson<LittleProgramGson> gson) {
                        // Appends every returned entry. Because this is the only call, the list
                        // shows exactly one server response.
                        mLittleGramAdapter.addData(gson.getData());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initData() {

    }


    class LittleGramAdapter extends BaseQuickAdapter<LittleProgramGson, BaseViewHolder> {

        public LittleGramAdapter(List<LittleProgramGson> data) {
            super(R.layout.ry_little_program_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LittleProgramGson item) {
            // Each row shows the name and description as text and loads the item's small_pro_pic
            // picture with a smaller corner radius of 10.
            helper.setText(R.id.tv_title, item.getSmall_pro_name())
                    .setText(R.id.tv_desc, item.getSmall_pro_describe());
            GlideLoader.loadRoundImage(item.getSmall_pro_pic(),
                    (ImageView) helper.getView(R.id.iv_avatar), 10);
        }
    }

}
