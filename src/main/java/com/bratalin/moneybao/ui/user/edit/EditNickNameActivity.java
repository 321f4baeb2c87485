/*
 * Lets the user change their nickname and saves it in three places in order: the server, the
 * JMessage profile and local SPUtils storage. initView loads the stored name. A text watcher keeps
 * the save button dimmed and unclickable until the text is non-empty and differs from that name,
 * and it shows a character count out of 20. Save sends the new name to the server. Only on a zero
 * response code does it update JMessage, and that callback decides whether the local copy is
 * written before the screen closes.
 */
package com.bratalin.moneybao.ui.user.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits the nickname, which is stored Base64-encoded on the server and as plain text in SPUtils, and
 * then copies it to the JMessage user profile.
 */
public class EditNickNameActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {


    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    private EditText etNickname;
    private TextView tvTextCount;
    /**
     * Name read from SPUtils when the screen opens. The watcher compares the edit text against it,
     * and it is not refreshed after a save.
     */
    private String nickname;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    public void initView() {
        nickname = String.valueOf(SPUtils.get("nickname",""));
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        tvTextCount = (TextView) findViewById(R.id.tv_text_count);

        initToolbar().setTitle("修改昵称");
        // Starts dimmed because the field is about to be filled with the unchanged stored name.
        tvSave.setAlpha(0.4f);
        etNickname.setText(nickname);
        // The count is only displayed; nothing here stops input past 20 characters.
        tvTextCount.setText(nickname.length() + "/" + 20);
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example with a stored name Tom: typing Toms enables save, and changing back to
                // Tom or clearing the field disables it again.
                if (!s.toString().equals(nickname) && !etNickname.getText().toString().isEmpty()) {
                    tvSave.setAlpha(1);
                    tvSave.setClickable(true);
                } else {
                    tvSave.setAlpha(0.4f);
                    tvSave.setClickable(false);
                }
                tvTextCount.setText(s.toString().length() + "/" + 20);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server receives the name Base64-encoded and keyed by the user id from
                // SPUtils, while JMessage and SPUtils get the plain text. The call runs on the io
                // scheduler and its results arrive on the main thread, so the callbacks can touch
                // the views.
                RetrofitUtils.getInstance().create().updateUserFieldByUserId(String.valueOf(SPUtils.get("id","")), "nickname",Base64Utils.encode(String.valueOf(etNickname.getText().toString()))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<String>>() {
                            @Override
                            public void onError(String msg) {
                                ToastUtil.showToastError("修改失败:" + msg);
                            }

                            @Override
                            public void onNext(BaseGson<String> gson) {
                                // A non-zero code means the server refused the change. The screen
                                // stays open with the edited text so the user can try again.
                                if (gson.getCode() == 0) {
                                    //修改极光昵称
                                    UserInfo userInfo = JMessageClient.getMyInfo();
                                    // Reads the field again rather than reusing the value that was
                                    // sent. Any edit made while the request is in flight is what
                                    // goes to JMessage and into local storage.
                                    userInfo.setNickname(etNickname.getText().toString());
                                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                                        @Override
                                        public void gotResult(int responseCode, String responseMessage) {
                                            // The local copy is saved only when both updates
                                            // succeed. If only the JMessage update fails, the
                                            // server already holds the new name while SPUtils keeps
                                            // the old one.
                                            if (responseCode == 0) {
                                                ToastUtil.showToastError("修改成功");
                                                //修改sp
                                                SPUtils.put("nickname",etNickname.getText().toString());
                                                finish();
                                            } else {
                                                // The screen closes on failure as well, so the user
                                                // must reopen it to retry.
                                                finish();
                                                ToastUtil.showToastError("修改失败");
                                            }
                                        }
                                    });
                                } else {
                                    ToastUtil.showToastError("修改失败");
                                }
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        });
        // Setting the listener makes the view clickable, so save is turned off after it until the
        // name changes.
        tvSave.setClickable(false);
    }

    @Override
    public void initData() {

    }
}
