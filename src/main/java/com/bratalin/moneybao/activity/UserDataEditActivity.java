/*
 * Lets the user edit a profile whose values are read from SPUtils and written back to it. Sex,
 * birthday and location are chosen in bottom pickers. Each pick updates the label and the stored
 * value at once, then sends that one field to the server through updateUserData. Nickname and
 * signature are edited in place: text watchers compare both fields with the stored values and set
 * isClickon, and the save menu checks that flag before sending both fields Base64-encoded. Tapping
 * the avatar picks one image and sets it on the JMessage account, then uploads it to an OSS
 * bucket. When that upload completes, the new URL is stored and sent.
 */
package com.bratalin.moneybao.activity;

import com.belvaro.base_lib.config.AppConfig;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.SinglePicker;
import cn.addapp.pickers.util.ConvertUtils;
import cn.addapp.pickers.util.LogUtils;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.Base64Utils;
import com.belvaro.base_lib.util.GlideEngine;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityUserDataEditBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.service.OssService;
import com.bratalin.moneybao.util.GlideCacheUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A screen on BaseActivity with a view binding: initViewBinding supplies the binding, initView
 * sets up the title bar and save menu, and initUserData fills the fields and attaches the
 * listeners.
 */
public class UserDataEditActivity extends BaseActivity<ActivityUserDataEditBinding> {
/**
 * Set by the nickname and signature watchers, read by the save menu. Each watcher writes it from
 * both fields, so it stays true while either field differs from its stored value.
 */
private boolean isClickon;

    @Override
    public ActivityUserDataEditBinding initViewBinding() {
        return ActivityUserDataEditBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Fills every field from SPUtils before any listener is attached. The setText calls on the two
     * EditTexts therefore run while no TextWatcher exists, so they do not turn the save menu on.
     * Each stored value falls back to an empty string, and String.valueOf turns whatever SPUtils
     * returns into text for the views.
     */
    private void initUserData(ActivityUserDataEditBinding view) {
        GlideLoader.loadImage(this, SPUtils.get("user_avatar",""),view.ivAvatar);
        view.etNickname.setText(String.valueOf(SPUtils.get("nickname","")));
        view.tvSex.setText(String.valueOf(SPUtils.get("user_sex", "")));
        view.tvBirth.setText(String.valueOf(SPUtils.get("birthday", "")));
        view.tvLocation.setText(String.valueOf(SPUtils.get("city", "")));
        view.etSignature.setText(String.valueOf(SPUtils.get("signature", "")));


        // The sex picker offers three fixed options and always opens on the first one, not on the
        // stored value.
        view.rlSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ArrayList<String> list = new ArrayList<String>();
                list.add("外星人");
                list.add("男");
                list.add("女");

                final SinglePicker<String> picker = new SinglePicker<String>(UserDataEditActivity.this, list);

                picker.setCanLoop(false);
                picker.setLineVisible(false);
                picker.setTopLineColor(0xFFFFFFFF);
                picker.setGravity(Gravity.BOTTOM);
                picker.setTextSize(20);
                picker.setSelectedIndex(0);
                picker.setItemWidth(-1);
                picker.setOuterLabelEnable(true);
                picker.setSelectedTextColor(0xFF000000);
                picker.setUnSelectedTextColor(0xFF888888);
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        view.tvSex.setText(item);
                        SPUtils.put("user_sex",item);
                       updateUserData(item,"user_sex");
                    }
                });

                picker.show();
            }
        });
        view.rlBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePicker picker = new DatePicker(UserDataEditActivity.this);
                picker.setTopPadding(15);
                picker.setTopLineColor(0XFFFFFFFF);
                // The selectable range runs from the first day of 1970 up to the current day, read
                // from the device clock each time the picker opens.
                int minYear = 1970;
                int minDay = 1;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so one is added to match the picker's months 1
                // to 12. In March, get returns 2 and month becomes 3.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                picker.setRangeStart(minYear, 1, minDay);
                picker.setRangeEnd(year, month, day);
                // The wheels open on this fixed date, not on the stored birthday.
                picker.setSelectedItem(1997, 1, 1);
                picker.setWeightEnable(true);
                picker.setLineColor(0);
                picker.setLineVisible(false);
                LineConfig config = new LineConfig();
                config.setColor(0);//线颜色
                config.setHeight(0);//线高度
                config.setVisible(false);//线可见度
                config.setAlpha(140);//线渐变透明度
                picker.setLineConfig(config);
                picker.setTextSize(20);
                picker.setCanLoop(false);//禁用循环
                picker.setSelectedTextColor(0xFF000000);
                picker.setUnSelectedTextColor(0xFF888888);
                picker.setGravity(Gravity.BOTTOM);
                picker.setLineColor(0);
                picker.setTitleText("请选择你的生日");
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        view.tvBirth.setText(year + "-" + month + "-" + day);
                        SPUtils.put("birthday",year + "-" + month + "-" + day);
                        updateUserData(year + "-" + month + "-" + day,"birthday");
                    }

                });
                // While a wheel turns, the title is rebuilt from the value just wheeled plus the
                // other two current selections, so it always previews a full year-month-day.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
            }
        });

        view.rlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure reading or parsing the city.json asset, or building the picker,
                // lands in the catch below. There the stack trace text is shown in a toast and no
                // picker opens.
                try {
                    ArrayList<Province> data = new ArrayList<>();
                    String json = ConvertUtils.toString(getAssets().open("city.json"));

                    // fastjson parses the whole asset as a JSON array of Province objects, and
                    // that list becomes the AddressPicker's data.
                    data.addAll(JSON.parseArray(json, Province.class));
                    AddressPicker picker = new AddressPicker(UserDataEditActivity.this, data);
                    picker.setCanLoop(false);
                    picker.setWeightEnable(true);
                    picker.setTopLineColor(0xFFFFFFFF);
                    picker.setTextSize(20);
                    picker.setLineVisible(false);
                    picker.setSelectedTextColor(0xFF000000);
                    picker.setUnSelectedTextColor(0xFF888888);
                    picker.setGravity(Gravity.BOTTOM);
                    picker.setLineColor(0);
                    picker.setHideProvince(false);
                    // The picker opens on a fixed default province, city and county, not on the
                    // stored location.
                    picker.setSelectedItem("浙江省", "杭州市", "杭州市");
                    picker.setOnLinkageListener(new OnLinkageListener() {
                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            Log.i(TAG, "onAddressPicked: "+province.getAreaName());
                            // The same text is built three times, for the store under city, for
                            // the label and for the server request. For the parts A, B and C it
                            // reads "A · B · C".
                            SPUtils.put("city", String.format("%s · %s · %s", province.getAreaName(),
                                            city.getAreaName(),
                                            county.getAreaName()));
                            view.tvLocation.setText(String.format("%s · %s · %s", province.getAreaName(),
                                    city.getAreaName(),
                                    county.getAreaName()));
                            updateUserData(String.format("%s · %s · %s", province.getAreaName(),
                                    city.getAreaName(),
                                    county.getAreaName()),"city");
                        }

                    });
                    picker.show();
                } catch (Exception e) {
                    ToastUtil.showToast(UserDataEditActivity.this,LogUtils.toStackTraceString(e));
                }
            }
        });


        //监听个性昵称更改
        view.etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                //你如果要比较的话，需要把其值转成字符串才可以，
                Log.e("onTextChanged",view.etSignature.getText()+"|***|"+SPUtils.get("signature",""));

                // Saving is turned on when either field differs from its stored value: the menu
                // title turns black and isClickon becomes true. Once both match again, the title
                // goes back to grey and the flag to false. For example, with abc stored, typing
                // abcd turns it on, and deleting the d turns it off again. A key that was never
                // stored compares against the empty-string default.
                if (!view.etNickname.getText().toString().equals(SPUtils.get("nickname",""))
                        || !view.etSignature.getText().toString().equals(SPUtils.get("signature",""))) {
                   initSetBack().setMenuTitleColors(getResources().getColor(R.color.black));
                    isClickon=true;
                } else {
                    isClickon=false;
                    initSetBack().setMenuTitleColors(getResources().getColor(R.color.color_d8d8d8));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

//监听个性签名更改
        view.etSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                //你如果要比较的话，需要把其值转成字符串才可以，
                Log.e("onTextChanged",view.etSignature.getText()+"|***|"+SPUtils.get("signature",""));
                // Same rule as the nickname watcher. Both fields are checked, so saving stays on
                // while either field still differs from its stored value.
                if (!view.etSignature.getText().toString().equals(SPUtils.get("signature",""))
                        || !view.etNickname.getText().toString().equals(SPUtils.get("nickname",""))){
                    initSetBack().setMenuTitleColors(getResources().getColor(R.color.black));
                    isClickon=true;
                } else {
                    isClickon=false;
                    initSetBack().setMenuTitleColors(getResources().getColor(R.color.color_d8d8d8));
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sends one field to the server, keyed by the "id" stored in SPUtils. A success toast appears
     * only when the response status is true. A false status shows a failure toast.
     */
    private void updateUserData(String data,String type) {
        // The request is subscribed on an IO thread and observed on the main thread, so the toasts
        // and the JMessage update in onNext run on the UI thread. Calls are independent, so two
        // calls in a row, as in the save handler, run side by side and may finish in either order.
        RetrofitUtils.getInstance().create().updateUserDataByUserId(String.valueOf(SPUtils.get("id","")),data,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // Errors reported through BaseObserver show the failure text with the
                        // message appended, unlike the false-status branch, which adds nothing.
                        ToastUtil.showToast(UserDataEditActivity.this,"修改失败！"+msg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                        if(emptyGsonBaseGson.isStatus()){
                            ToastUtil.showToast(UserDataEditActivity.this,"修改成功！");
                            //修改极光昵称
                            UserInfo userInfo = JMessageClient.getMyInfo();
                            // Only a successful nickname change is copied to the JMessage profile.
                            // The save handler sends the nickname Base64-encoded, so it is decoded
                            // back to plain text before updateMyInfo: the encoded form of abc goes
                            // to the server, and abc goes to JMessage. A null getMyInfo skips
                            // this, and the null callback means the result of updateMyInfo is not
                            // checked.
                            if ("nickname".equals(type) && userInfo != null) {
                                userInfo.setNickname(Base64Utils.decode(data));
                                JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, null);
                            }
                        } else {
                            ToastUtil.showToast(UserDataEditActivity.this,"修改失败！");
                        }
                    }
                });
    }


    @Override
    public void initView(ActivityUserDataEditBinding view) {
        setStatus();
        // The save menu starts grey, which matches the false default of isClickon. From then on,
        // the watchers recolor it as the fields change.
        initSetBack().setTitle("编辑资料").setMenuTitleColors(getResources().getColor(R.color.color_d8d8d8)).setMenuTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Nothing happens while both fields match storage. Otherwise finish is called
               // first. Since finish only schedules the closing, the rest of this handler still
               // runs: both fields are sent Base64-encoded under nickname and signature, and the
               // plain texts are stored in SPUtils right away, without waiting for either
               // response.
               if (isClickon==true){
                   finish();
                   updateUserData(Base64Utils.encode(view.etNickname.getText().toString()),"nickname");
                   SPUtils.put("nickname",view.etNickname.getText().toString());
                   SPUtils.put("signature",view.etSignature.getText().toString());
                   updateUserData(Base64Utils.encode(view.etSignature.getText().toString()),"signature");
               }
            }
        });
        // initUserData runs after the menu is created because its watchers recolor that same menu
        // through initSetBack.
        initUserData(view);
        view.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a gallery picker limited to one compressed image. The choice arrives in
                // onResult, and onCancel does nothing.
                PictureSelector.create(UserDataEditActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .compress(true)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // An empty result is ignored. Otherwise only the first entry is
                                // used, which matches maxSelectNum(1), and Glide's image caches
                                // are cleared through GlideCacheUtil before the upload starts.
                                if (result.size() > 0) {
                                    GlideCacheUtil.getInstance().clearImageAllCache(UserDataEditActivity.this);
                                    final String compressPath;
                                    // The Android Q copy path is used when set, and the plain path
                                    // otherwise. The same choice is made again in onNext below.
                                    if (result.get(0).getAndroidQToPath()==null){
                                        compressPath=result.get(0).getPath();
                                    }else {
                                        compressPath=result.get(0).getAndroidQToPath();
                                    }
                                    // The picked file is first set as the JMessage avatar. Only
                                    // response code 0 goes on to the OSS upload; any other code
                                    // shows the failure toast and stops there.
                                    JMessageClient.updateUserAvatar(new File(compressPath), new BasicCallback() {
                                        @Override
                                        public void gotResult(int responseCode, String responseMessage) {

                                            if(responseCode==0){
                                                // The object key keeps the file's extension and is
                                                // named after the stored user id. For a path ending
                                                // in photo.jpg and id 42, the extension is .jpg and
                                                // the key is avatar/42.jpg, so later uploads with
                                                // the same id and extension reuse that key.
                                                String extension=compressPath.substring(compressPath.lastIndexOf("."));
                                                String objectKey = String.format("avatar/%s%s",String.valueOf(SPUtils.get("id","")),extension);
                                                Observable.create(new Observable.OnSubscribe<Double>() {
                                                    @Override
                                                    public void call(Subscriber<? super Double> subscriber) {
                                                        // The OSS client is built and initialised inside the
                                                        // Observable, which subscribeOn places on an IO
                                                        // thread. The bucket name given here is the same one
                                                        // formatted into the public URL in onNext, and
                                                        // beginUpload gets the key and local path computed
                                                        // above.
                                                        OssService mOssHelper=new OssService(UserDataEditActivity.this,"vin-avatar");
                                                        mOssHelper.initOSSClient();
                                                        mOssHelper.beginUpload(UserDataEditActivity.this,objectKey,compressPath);
                                                        // The callback is registered after beginUpload is
                                                        // called. As in the upload services, progress of
                                                        // exactly 100 marks the finished upload: only then is
                                                        // one value emitted and the stream completed. An upload
                                                        // that fails before that emits nothing.
                                                        mOssHelper.setProgressCallback(new OssService.ProgressCallback() {
                                                            @Override
                                                            public void onProgressCallback(double progress) {
                                                                Log.i(TAG, "onProgressCallback: "+progress);
                                                                if (progress == 100) {
                                                                    subscriber.onNext(progress);
                                                                    subscriber.onCompleted();
                                                                }
                                                            }
                                                        });
                                                    }
                                                }).subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new BaseObserver<Double>() {
                                                            @Override
                                                            public void onCompleted() {

                                                            }

                                                            @Override
                                                            public void onError(String msg) {
                                                                // Errors delivered to this subscriber are shown as a
                                                                // toast with the bare message.
                                                                ToastUtil.showToast(UserDataEditActivity.this,msg);
                                                            }

                                                            @Override
                                                            public void onNext(Double progress) {
                                                                Log.i(TAG, "onNext: " + progress);
                                                                ToastUtil.showToast(UserDataEditActivity.this,"头像更新成功");
                                                                // The public URL is built from the same object key
                                                                // used for the upload. The success toast and the
                                                                // SPUtils write happen once progress reaches 100.
                                                                String uploadPath = String.format(AppConfig.OSS_BUCKET_URL, "vin-avatar")+objectKey;
                                                                SPUtils.put("user_avatar", uploadPath);
                                                                String path;
                                                                if (result.get(0).getAndroidQToPath()==null){
                                                                    path=result.get(0).getPath();
                                                                }else {
                                                                    path=result.get(0).getAndroidQToPath();
                                                                }
                                                                // The avatar view is loaded from the local file,
                                                                // while the remote URL is what is stored under
                                                                // user_avatar and sent to the server.
                                                                GlideLoader.loadImage(UserDataEditActivity.this,path , view.ivAvatar);
                                                                updateUserData(uploadPath,"user_avatar");
                                                            }
                                                        });
                                            }else {
                                                ToastUtil.showToast(UserDataEditActivity.this,"更新头像失败");
                                            }


                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });

    }


    @Override
    public void initData() {

    }

}
