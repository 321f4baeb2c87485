/*
 * Loads one exchangeable item for the current user by the goodsId passed in through start(), shows
 * it with the user's delivery address, and submits the exchange after a payment confirmation
 * dialog. The item query decides the screen: a true status fills in the item and address, a
 * missing main SKU shows an out-of-stock view, and codes 202 and 205 close the screen. The query
 * and onActivityResult set singleData and mUserDistictGson, and the submit button reads them.
 * Submit refuses to send anything until both are set, and the user id always comes from SPUtils
 * under "id".
 */
package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.GoodsGson;
import com.belvaro.base_lib.gson.UserDistictGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.CommonPayDialog;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivitySubmitOrderBinding;
import com.bratalin.moneybao.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SubmitOrderActivity extends BaseActivity<ActivitySubmitOrderBinding> {

	private ImageView ivLoading;
	private String goodsId;
	/**
	 * The item from the query; it stays null while loading, after an error, and when the item has
	 * no main SKU, and submit checks for that.
	 */
	private GoodsGson singleData;
	/**
	 * The address the order is sent to; it comes from the item response or is replaced by the one
	 * picked in UserCityChooseActivity.
	 */
	private UserDistictGson mUserDistictGson;
	private TextView tvUsername;
	private TextView tvTel;
	private TextView tvAddress;
	private View rlAddressEmpty;
	private View rlAddressContainer;

	/**
	 * The goodsId goes in the "goodsId" extra, which initView reads back to query the item.
	 */
	public static void start(Context context, String goodsId) {
		Intent starter = new Intent(context, SubmitOrderActivity.class);
		starter.putExtra("goodsId", goodsId);
		context.startActivity(starter);
	}

	/**
	 * Nothing to prepare here; all loading starts from initView.
	 */
	@Override
	public void initData() {

	}

	@Override
	public void initView(ActivitySubmitOrderBinding binding) {
		setStatus();
		initSetBack().setTitle("兑换零食");
		ivLoading = binding.ivLoading;
		// The loading image's background must be an AnimationDrawable, or this cast throws; the
		// spinner keeps running until a response hides it.
		AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getBackground();
		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}

		goodsId = getIntent().getStringExtra("goodsId");

		tvUsername = binding.tvUsername;
		tvTel = binding.tvTel;
		tvAddress = binding.tvAddress;
		rlAddressEmpty = binding.rlAddressEmpty;
		rlAddressContainer = binding.rlAddressContainer;

		// The id is read with a default of "", so a user with no saved id sends an empty string.
		// The request runs on the io scheduler and its callbacks on the main thread, so they can
		// touch views.
		RetrofitUtils.getInstance().create().queryUserOrderByGoodsId(String.valueOf(SPUtils.get("id", "")), goodsId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<BaseGson<GoodsGson>>() {
					@Override
					public void onError(String msg) {
						ToastUtil.showToast(SubmitOrderActivity.this, msg);
						ivLoading.setVisibility(View.GONE);

					}

					@Override
					public void onNext(BaseGson<GoodsGson> goodsGsonBaseGson) {
						if (goodsGsonBaseGson.isStatus()) {
							// With no main SKU the method returns before singleData is set, so a
							// later tap on submit reports a data error instead of ordering.
							if (goodsGsonBaseGson.getSingleData().getMain_sku() == null) {
								ivLoading.setVisibility(View.GONE);
								binding.nullAddress.setVisibility(View.VISIBLE);
								binding.nullAddress.removeAllViews();
								binding.rlGoodsContainer.setVisibility(View.GONE);
								binding.nullAddress.addView(EmptyUtil.setEmptyImageTitle(SubmitOrderActivity.this, "你选择的零食没有库存了哦！", R.drawable.empty_comment, binding.nullAddress));
								return;
							}
							// Both address rows open the chooser with request 10001; its answer
							// arrives in onActivityResult.
							binding.rlAddress.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(SubmitOrderActivity.this, UserCityChooseActivity.class);
									startActivityForResult(intent, 10001);
								}
							});
							binding.rlAddressEmpty.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(SubmitOrderActivity.this, UserCityChooseActivity.class);
									startActivityForResult(intent, 10001);
								}
							});

							singleData = goodsGsonBaseGson.getSingleData();
							GlideLoader.loadRoundImage(singleData.getMain_sku_pic(), binding.ivGoodsCover, 9);
							binding.tvCoinCount.setText(1.4f, String.valueOf(singleData.getMain_sku_price()));
							binding.rlGoodsContainer.setVisibility(View.VISIBLE);
							ivLoading.setVisibility(View.GONE);
							binding.tvGoodsName.setText(singleData.getTitle());
							binding.tvGoodsAttribute.setText(singleData.getMain_sku().getSku_name());
							// The address object decides which address row shows: a null city
							// shows the empty row, otherwise the filled row.
							mUserDistictGson = singleData.getAddress();
							if (mUserDistictGson.getCity() == null){
								binding.rlAddressEmpty.setVisibility(View.VISIBLE);
								binding.rlAddressContainer.setVisibility(View.GONE);
							} else {
								binding.rlAddressEmpty.setVisibility(View.GONE);
								binding.rlAddressContainer.setVisibility(View.VISIBLE);
								tvUsername.setText(singleData.getAddress().getUsername());
								// Joins province, city, district and street as, say, "A B  C D",
								// with two spaces between city and district.
								tvAddress.setText(String.format("%s %s  %s %s", singleData.getAddress().getProvince(), singleData.getAddress().getCity(), singleData.getAddress().getDistrict(), singleData.getAddress().getAddress()));
								tvTel.setText(singleData.getAddress().getTel());
							}
							binding.emptyMsg.setVisibility(View.GONE);
							binding.rlGoodsContainer.setVisibility(View.VISIBLE);
						} else if (goodsGsonBaseGson.getCode() == 202) {
							binding.emptyMsg.setVisibility(View.VISIBLE);
							binding.rlGoodsContainer.setVisibility(View.GONE);
							ivLoading.setVisibility(View.GONE);
							binding.nullAddress.setVisibility(View.VISIBLE);
							binding.emptyMsg.setText("还没有收获地址哦！\n请先在用户界面填写收货地址");
							ToastUtil.showToast(SubmitOrderActivity.this, "还没有收获地址哦！");
							startActivity(new Intent(SubmitOrderActivity.this, UserReceiveAddressActivity.class));
							// Nothing here reloads the item once an address is added, so this screen
							// closes, as for 205; opening it again loads the item with the address.
							finish();

						} else if (goodsGsonBaseGson.getCode() == 205) {
							binding.emptyMsg.setText("商品不存在");
							ivLoading.setVisibility(View.GONE);
							binding.rlGoodsContainer.setVisibility(View.GONE);
							binding.emptyMsg.setVisibility(View.VISIBLE);
							ToastUtil.showToast(SubmitOrderActivity.this, "商品不存在！");
							finish();
						}
					}

					@Override
					public void onCompleted() {

					}
				});


		binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is null while the query runs or when it failed or found no stock.
				if (singleData == null) {
					ToastUtil.showToast(SubmitOrderActivity.this, "数据获取错误！");
					return;
				}
				// Only the chosen address's street text is checked here; a filled row whose street
				// is null still asks for an address.
				if (mUserDistictGson == null || mUserDistictGson.getAddress() == null) {
					ToastUtil.showToast(SubmitOrderActivity.this, "请选择地址");
					return;
				}
				// The dialog shows the SKU price and title; only its success callback sends the
				// order.
				new CommonPayDialog
						.PayBuilder()
						.setCoinCount(singleData.getMain_sku_price())
						.setGoodsName(singleData.getTitle())
						.setOnPayCallBack(new CommonPayDialog.OnPayCallBack() {
							@Override
							public void success(Dialog dialog) {

								showProgressDialog();
								// The order carries user id, item id, address id and SKU id, in
								// that order.
								RetrofitUtils.getInstance().create().submitUserScoreGoodsOrder(String.valueOf(SPUtils.get("id", "")), String.valueOf(singleData.getId()), String.valueOf(mUserDistictGson.getId()), singleData.getMain_sku_id())
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
											@Override
											public void onError(String msg) {
												hideProgressDialog();
												ToastUtil.showToast(SubmitOrderActivity.this, msg);
											}

											@Override
											public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
												// The progress dialog is hidden on every response,
												// before the status is checked, so a refused order
												// only shows its message.
												hideProgressDialog();
												if (emptyGsonBaseGson.isStatus()) {
													// Confirming or dismissing the success dialog both
													// close this screen, so the user cannot send the
													// same exchange twice from it.
													showMsgDialog("兑换成功", "(づ￣3￣)づ╭❤～，兑换积分商品成功了哦，请等待官方发货！", new OnItemClickListener() {
														@Override
														public void onConfirm(MyDialog dialog) {
															finish();
															dialog.dismiss();

														}

														@Override
														public void onDismiss(MyDialog dialog) {
															finish();
															dialog.dismiss();

														}
													});
												} else {
													ToastUtil.showToast(SubmitOrderActivity.this, emptyGsonBaseGson.getMsg());

												}
											}

											@Override
											public void onCompleted() {

											}
										});


							}

							// A failed or cancelled payment confirmation does nothing and leaves
							// the screen as it was.
							@Override
							public void onError(String msg) {

							}
						}).build().show(getSupportFragmentManager(), "CommonPayDialog");
			}
		});
	}

	@Override
	public ActivitySubmitOrderBinding initViewBinding() {
		return ActivitySubmitOrderBinding.inflate(LayoutInflater.from(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen address is matched by result code 10001 and read from the Serializable
		// "address" extra. When that extra is present, the address row switches to the filled view
		// with the same format as the item response.
		if (resultCode == 10001) {
			if (data != null) {
				mUserDistictGson = (UserDistictGson) data.getSerializableExtra("address");
				if (mUserDistictGson != null) {
					rlAddressEmpty.setVisibility(View.GONE);
					rlAddressContainer.setVisibility(View.VISIBLE);
					tvUsername.setText(mUserDistictGson.getUsername());
					tvAddress.setText(String.format("%s %s  %s %s", mUserDistictGson.getProvince(), mUserDistictGson.getCity(), mUserDistictGson.getDistrict(), mUserDistictGson.getAddress()));
					tvTel.setText(mUserDistictGson.getTel());
				}

			}
		}
	}
}
