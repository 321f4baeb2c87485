/*
 * Supplies a grid of square photo cells backed by a list of ConfigItem and routes each tap to one
 * action: pick a new image, report the item and close, confirm a delete, or open the full-screen
 * viewer. getView reuses a PhotoViewHolder kept as the cell's tag, and bindHolder refreshes it on
 * every call so the one shared click listener reads the current item and position from that tag.
 * The Fragment constructor starts with an empty list until setPhotos is called; the Context
 * constructor leaves fragment null, so taps that would pick an image do nothing.
 */
package cn.zenrevik.show.ui.user.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.AvatarPicker;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片适配器
 */
public class PhotoAdapter extends BaseAdapter {
    private Fragment fragment;
    private LayoutInflater inflater = null;
    /**
     * The Context constructor and setPhotos keep the caller's list by reference, so clear also
     * empties the caller's list.
     */
    protected List<ConfigItem> photoList = new ArrayList<>();
    private String extraText;
    /**
     * When 1, taps on unchecked items report the item and close instead of deleting or opening the
     * viewer.
     */
    private int mode = 0;
    /**
     * Example: a 1080 px short side with 4 dp at density 3 (12 px) gives (1080 - 12) / 3 = 356 px;
     * integer division drops any remainder.
     */
    private int itemSize;


    static class PhotoViewHolder {
        SimpleDraweeView image;
        View deleteArea;
        View photoArea;
        /**
         * Last bound item, read by itemClickListener to decide what a tap does.
         */
        ConfigItem photo;
        View itemView;
        /**
         * Updated on every bind, so it matches the position the view currently shows.
         */
        int index;
    }

    public PhotoAdapter(Context context, List<ConfigItem> photos) {
        this.inflater = LayoutInflater.from(context);
        this.photoList = photos;
        // Computed once from the screen's short side, so every cell is the same size in either
        // orientation.
        itemSize = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(4.0F))/3;
    }

    public PhotoAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getContext());
        itemSize = (DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(4.0F))/3;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPhotos(List<ConfigItem> photos) {
        this.photoList = photos;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void clear() {
        this.photoList.clear();
    }

    /**
     * Returns the live list object, not a copy.
     */
    public List<ConfigItem> getPhotos() {
        if (this.photoList != null) {
            return this.photoList;
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (null == convertView) {
            holder = new PhotoViewHolder();
            // Inflated against parent for layout params but not attached, since the grid attaches
            // the returned view itself.
            convertView = inflater.inflate(R.layout.kwjx_page_photo_item,
                    parent, false);
            holder.deleteArea = convertView.findViewById(R.id.rl_photo_delete);
            holder.photoArea = convertView.findViewById(R.id.rl_photo_iv);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.photo_iv);
            // One square LayoutParams is shared by both areas so the delete overlay covers exactly
            // the photo area.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize,itemSize);
            holder.deleteArea.setLayoutParams(params);
            holder.photoArea.setLayoutParams(params);
            convertView.setTag(holder);
            convertView.setOnClickListener(itemClickListener);
            holder.itemView = convertView;
            holder.index = position;
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Reassigned on every bind because a recycled cell may now show a different position.
        holder.index = position;
        bindHolder(holder, photoList.get(position));
        return convertView;
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            final PhotoViewHolder holder = (PhotoViewHolder) v.getTag();
            if (holder == null || holder.photo == null) {
                return;
            }

            ConfigItem photo= holder.photo;
            int index = holder.index;
            if (photo != null) {
                // Checks run in priority order: checked items always open the picker, then mode 1,
                // then enabled items, and only otherwise the viewer.
                if (photo.isChecked()) {
                    if (fragment != null) {
                        AvatarPicker.requestPickImage(fragment);
                    }
                } else if (mode == 1) {
                    FragmentControl.getInstance().closeFragment();
                    UserInfoNotifier.notifyUserItem(true, photo);
                } else if (photo.isEnabled()) {
                    // An item whose index is 0 is never offered for deletion; the index is passed
                    // as its decimal string.
                    if (photo.getIndex() != 0) {
                        //删除图片
                        showDeleteDialog(photo.getIndex()+"");
                    }
                } else {
                    //跳转到大图页面
                    //去掉第一张图片
                    List<ConfigItem> photoListTemp = new ArrayList<>();
                    // For a manager the first entry is left out of the viewer list, so a tap at
                    // grid position 3 opens viewer page 2.
                    if (isManager()) {
                        if (photoList.size() > 0) {
                            photoListTemp.addAll(photoList);
                            photoListTemp.remove(0);
                        }
                    } else {
                        photoListTemp.addAll(photoList);
                    }
                    // Nothing opens when the resulting list is empty.
                    if (photoListTemp.size() > 0) {
                        // The list is passed with loadAll false, so the shifted index is used as a
                        // page number in the viewer.
                        JumpUtils.jumpToBigPhoto(photoListTemp, isManager() ? index-1 : index,false);
                    }
                }
            }
        }
    };

    protected void bindHolder(PhotoViewHolder holder, ConfigItem item) {
        // Checked items show the built-in add drawable instead of a loaded image.
        if (item.isChecked()) {
            ImageLoader2.loadImageRes(holder.image, R.drawable.kwjx_my_photo_add);
        } else  {
            // A remote image loads only when the title is not empty.
            if (!TextUtils.isEmpty(item.getTitle())) {
                ImageLoader2.loadImage(holder.image, item.getTitle());
            }
            // Enabled items show the delete area, matching the delete branch of the click
            // listener.
            if (item.isEnabled()) {
                holder.deleteArea.setVisibility(View.VISIBLE);
            }  else {
                holder.deleteArea.setVisibility(View.GONE);
            }
        }
        // Stored after loading so the listener always acts on the item this cell now displays.
        holder.photo = item;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList;
    }

    /**
     * 弹出对话框
     */
    private void showDeleteDialog(final String photoId) {
        // The dialog is shown on MainActivity's instance rather than on the context passed in.
        FragmentActivity activity = MainActivity.getInstance();
        KwDialog dialog = new KwDialog(activity, -1);
        dialog.setTitle(R.string.kwjx_alert_title);
        dialog.setMessage("确认删除该图片？");
        dialog.setOkButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only when OK is pressed; setCancelable(false) keeps back presses
                // from dismissing the dialog.
                Modules.getLiveModule().deletePhoto(photoId);
            }
        });
        dialog.setCancelButton(R.string.login_prompt_cancle, null);
        dialog.setCancelable(false);
        dialog.show();
    }

    public boolean isManager() {
        UserInfo2 user = Modules.getLiveModule().getCurrentUser();
        // True only when a current user exists and the status string is exactly "2".
        return (user != null && !TextUtils.isEmpty(user.getStatus()) && "2"
                .equals(user.getStatus()));
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


}
