/*
 * A form that creates or edits one delivery address. Opened plainly it starts blank with an empty
 * address id. Opened through startEdit, it gets an address and an edit flag, fills the fields and
 * keeps that address's id. The region comes from CityPickerActivity under request code 200 and is
 * split into province, city and district in onActivityResult. The save button checks the fields in
 * order, then saveData sends the id, user id, region parts and typed fields to the save endpoint
 * and closes the form on success.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.UserDistictGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.TextUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityUserReceiveAddressAddedBinding;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserReceiveAddressAddedActivity extends BaseActivity<ActivityUserReceiveAddressAddedBinding> {

    private EditText etUsername;
    private EditText etTel;
    private Button btnSave;
    private TextView etCity;
    private EditText etAdDetail;

    /**
     * The region parts are kept apart from the text shown in etCity. They are set by a pick or by
     * the edit extras, and saveData sends them.
     */
    private String mProvinceName = "";
    private String mCityName = "";
    private String mStreetName = "";
    /**
     * Stays empty unless the edit extras set it, and it is passed to the save call exactly as
     * held.
     */
    private String addressId = "";

    /**
     * The address is read back with getSerializableExtra, so it travels as a Serializable extra;
     * the true edit flag is what makes initView fill the form.
     */
    public static void startEdit(Context context, UserDistictGson userDistictGson) {
        Intent intent = new Intent(context, UserReceiveAddressAddedActivity.class);
        intent.putExtra("address", userDistictGson);
        intent.putExtra("edit", true);
        context.startActivity(intent);
    }

    /**
     * Reads the text fields when called, not when the form was filled. On success, finish returns
     * to the list, which reloads in its onResume.
     */
    public void saveData() {
        showProgressDialog();
        RetrofitUtils.getInstance().create()
                .saveUserAddressByUserId(addressId, String.valueOf(SPUtils.get("id", "1")),
                        mProvinceName, mCityName, mStreetName,
                        etAdDetail.getText().toString(), etTel.getText().toString(), etUsername.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<String>>() {
                    // A failure only hides the progress dialog; no toast is shown and the form
                    // stays open with its input.
                    @Override
                    public void onError(String msg) {
                        hideProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<String> stringBaseGson) {
                        hideProgressDialog();
                        if (stringBaseGson.isStatus()) {
                            ToastUtil.showToast(UserReceiveAddressAddedActivity.this, "保存成功");
                            finish();
                        } else {
                            ToastUtil.showToast(UserReceiveAddressAddedActivity.this, "保存失败");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used when the city field starts the picker. resultCode is not
        // checked, so any returned intent is parsed.
        if (requestCode == 200) {
            if (data != null) {
                // The picked region comes back as "province=city=district"
                String cityname = data.getStringExtra("cityname");
                // Example for "A=B=C": indexOf gives 1, so the province is "A". If
                // getCharacterPosition gives 3 for the second "=", the city is substring(1,3) "=B"
                // with "=" removed, giving "B", and the district is "=C" with "=" removed, giving
                // "C".
                mProvinceName = cityname.substring(0, cityname.indexOf("="));
                mCityName = cityname.substring(cityname.indexOf("="), TextUtils.getCharacterPosition(cityname, "=", 2)).replace("=","");
                mStreetName = cityname.substring(TextUtils.getCharacterPosition(cityname, "=", 2)).replace("=","");
                // A picked region is shown in black with two spaces between the parts.
                etCity.setTextColor(Color.BLACK);
                etCity.setText(mProvinceName + "  " + mCityName + "  " + mStreetName);
            }
        }
    }

    @Override
    public ActivityUserReceiveAddressAddedBinding initViewBinding() {
        return ActivityUserReceiveAddressAddedBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityUserReceiveAddressAddedBinding view) {
        setStatus().initSetBack().setTitle("填写地址");
        etUsername = view.etUsername;
        etTel = view.etTel;
        etCity = view.etCity;
        etAdDetail = view.etAdDetail;
        btnSave = view.btnSave;
        // The city field is not typed into; tapping it opens the picker and the result arrives in
        // onActivityResult.
        etCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserReceiveAddressAddedActivity.this, CityPickerActivity.class);
                startActivityForResult(intent, 200);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first problem gets a toast. The region
                // counts as not picked while etCity's text contains 请选择.
                if (etUsername.getText().toString().isEmpty()) {
                    ToastUtil.showToast(UserReceiveAddressAddedActivity.this, "请输入收件人姓名");
                } else if (etTel.getText().toString().isEmpty()) {
                    ToastUtil.showToast(UserReceiveAddressAddedActivity.this, "请输入联系方式");
                } else if (etCity.getText().toString().contains("请选择")) {
                    ToastUtil.showToast(UserReceiveAddressAddedActivity.this, "请选择所在地区");
                } else if (etAdDetail.getText().toString().isEmpty()) {
                    ToastUtil.showToast(UserReceiveAddressAddedActivity.this, "请输入详细地址");
                } else {
                    saveData();
                }
            }
        });


        Intent intent = getIntent();
        // Edit mode fills both the text fields and the region parts, so saving without a new pick
        // still sends the old region.
        if (intent.getBooleanExtra("edit", false)) {
            UserDistictGson address = (UserDistictGson) getIntent().getSerializableExtra("address");
            if (address != null) {
                mProvinceName = address.getProvince();
                mCityName = address.getCity();
                mStreetName = address.getDistrict();
                etUsername.setText(address.getUsername());
                etTel.setText(address.getTel());
                etAdDetail.setText(address.getAddress());
                // The prefilled region uses single spaces, unlike the two spaces shown after a
                // pick.
                etCity.setText(String.format("%s %s %s", address.getProvince(), address.getCity(), address.getDistrict()));
                addressId = String.valueOf(address.getId());
            }
        }
    }

    /**
     * Left empty because initView does all the setup, including reading the edit extras.
     */
    @Override
    public void initData() {

    }
}
