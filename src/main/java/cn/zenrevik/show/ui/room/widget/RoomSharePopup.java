/*
 * Shows a share card for the current live room and sends a picture of it to a social channel.
 * refreshContent fills the card's name, room id, images and QR code from the room module, and
 * toggleAt calls it just before showing the popup centred on the parent. Each share button click
 * captures the shareRoot view as a bitmap, saves it to a file and passes that path to
 * ShareManager. The captured image shows whatever the card holds at click time, so its contents
 * come from the last toggleAt that opened the popup.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.share.ShareManager;
import cn.zenrevik.show.ui.utils.ScreenShotHelper;
import cn.zenrevik.show.ui.utils.UiUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class RoomSharePopup extends PopupWindow implements View.OnClickListener {
	private View 			contentView;
	private TextView 		nameText;
	private TextView 		roomIdText;
	private SimpleDraweeView picImage;
	private SimpleDraweeView logoImage;
	private SimpleDraweeView bgImage;
	private TextView 		wechatBtn;
	private TextView 		qqBtn;
	private TextView 		weiboBtn;
	private TextView 		qzoneBtn;
	private TextView 		timelineBtn;
	private ImageView		qrCodeImage;
	private FrameLayout 	shareRoot;

	private ScreenShotHelper imageBuilder;
	private String shareSource;
	private Context context;
	/**
	 * Set on every toggleAt call; refreshContent reads it to choose between the plain and the
	 * "jz/" QR URL.
	 */
	private boolean isJzShare=false;

	public RoomSharePopup(Context context,String shareSource) {
		this.context = context;
		this.shareSource = shareSource;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.kwjx_room_share_view, null);

		shareRoot = (FrameLayout) contentView.findViewById(R.id.ll_room_share);
		nameText = (TextView) contentView.findViewById(R.id.tv_share_name);
		roomIdText = (TextView) contentView.findViewById(R.id.tv_share_roomId);
		qrCodeImage = (ImageView) contentView.findViewById(R.id.iv_share_code);
		picImage = (SimpleDraweeView) contentView.findViewById(R.id.iv_share_pic);
		logoImage = (SimpleDraweeView) contentView.findViewById(R.id.iv_share_logo);
		bgImage = (SimpleDraweeView) contentView .findViewById(R.id.iv_share_bg);

		wechatBtn = (TextView) contentView.findViewById(R.id.btn_wechat);
		qqBtn = (TextView) contentView.findViewById(R.id.btn_qq);
		weiboBtn = (TextView) contentView.findViewById(R.id.btn_weibo);
		qzoneBtn = (TextView) contentView.findViewById(R.id.btn_qzone);
		timelineBtn = (TextView) contentView.findViewById(R.id.btn_timeline);

		wechatBtn.setOnClickListener(this);
		qqBtn.setOnClickListener(this);
		weiboBtn.setOnClickListener(this);
		qzoneBtn.setOnClickListener(this);
		timelineBtn.setOnClickListener(this);

		this.setContentView(contentView);
		this.setWidth(ScreenUtility.dpToPx(300.0F));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// A non-null background lets the popup's outside-touch and back-key dismissal work on
		// older platform versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.update();
		this.setAnimationStyle(R.style.RecodePopupAnimation);

		// Besides capturing and saving the card, this helper's config also draws the QR bitmap in
		// refreshContent.
		imageBuilder = new ScreenShotHelper.ScreenShotConfig(context.getApplicationContext()).build();
	}

	@Override
	public void onClick(View v) {
		// A click that follows another within the 800 window is dropped, so a double tap does not
		// capture and share twice.
		if (UiUtils.isRepeatedClick(800))
		{
			return;
		}

		// Fallback id, used only as the saved file's key when the room module has no RoomState.
		String roomId = "999999";
		RoomState rs = Modules.getRoomModule().getRoomState();
		if (rs != null)
		{
			roomId = rs.getRoomId();
		}

		// capture the share card and save it as the image to share
		Bitmap bitmap = imageBuilder.captureView(shareRoot);
		String imgFile = imageBuilder.saveToFile(roomId,bitmap, context);

		// When saving fails, the method returns without hiding the popup, so the user can try
		// again.
		if (imgFile == null || imgFile.equals(""))
		{
			return;
		}
		// Channel codes passed to ShareManager: WeChat 0, timeline 1, QQ 3, Qzone 4, Weibo 5.
		if(v == wechatBtn)
		{
			hide();
			// hide() runs before the auth check, so if checkAuth fails the popup is gone and
			// nothing is shared.
			if(ShareManager.checkAuth(true))
			{
				ShareManager.share(0, imgFile,shareSource);
			}
		}
		else if(v == qqBtn)
		{
			hide();
			ShareManager.share(3, imgFile,shareSource);
		}
		else if(v == weiboBtn)
		{
			hide();
			ShareManager.share(5, imgFile,shareSource);
		}
		else if(v == qzoneBtn)
		{
			hide();
			ShareManager.share(4, imgFile,shareSource);
		}
		else if(v == timelineBtn)
		{
			hide();
			if(ShareManager.checkAuth(true))
			{
				ShareManager.share(1, imgFile,shareSource);
			}
		}
	}

	/**
	 * The flag is stored even when this call dismisses, so it only takes effect on the next
	 * refreshContent.
	 */
	public void toggleAt(View parent,boolean isJzshare) {
		this.isJzShare = isJzshare;
		if (!isShowing()) {
			refreshContent();
			this.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			this.dismiss();
		}
	}

	public void refreshContent() {

		LiveRoom room = Modules.getRoomModule().getLiveRoom();
		if (room != null) {
			// The logo and the blurred background both use the text from resolveShareText as their
			// image source.
			ImageLoader2.loadImage(logoImage, resolveShareText(room), R.drawable.show_lib_default);
			ImageLoader2.loadBlurImage(bgImage, resolveShareText(room), 6,3);
		}

		RoomState rs = Modules.getRoomModule().getRoomState();
		// Without audio info, the title, room id text and QR code keep whatever they showed last
		// time.
		if (rs != null && rs.getAudioInfo() != null) {
			ImageLoader2.loadImage(picImage, rs.getAudioInfo().getPic(), R.drawable.show_lib_default);
			nameText.setText(rs.getAudioInfo().getTitle());
			roomIdText.setText("房间号："+rs.getRoomId());

			// For example, room id 1234 gives webHost + "jz/1234" when isJzShare is true, and
			// webHost + "1234" otherwise.
			String getUrl = isJzShare?LiveUrls.webHost+"jz/"+rs.getRoomId():LiveUrls.webHost + rs.getRoomId();
			Bitmap qrCodeBitmap = imageBuilder.config.watermarkStyle.createQrBitmap(getUrl);

			qrCodeImage.setImageBitmap(qrCodeBitmap);
		}
	}

	public void hide()
	{
		this.dismiss();
	}

	/**
	 * Tries the logo, then the room id as a string, then the topic; a null room gives "", and an
	 * empty topic can still come back as null or empty.
	 */
	public String resolveShareText(LiveRoom room) {
		if (room == null)
			return "";
		String name = room.getLogo();
		if (TextUtils.isEmpty(name)) {
			name = room.getRoomId() == null ? null : String.valueOf(room.getRoomId());
			if (TextUtils.isEmpty(name)) {
				name = room.getTopic();
			}
		}
		return name;
	}
}
