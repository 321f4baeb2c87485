/*
 * Lets the user pick up to maxCount images from the device's external media store in a
 * three-column grid, then hands the chosen file paths back to the community module. Creating the
 * content view inflates the layout, sets up the title bar and grid, and fills photos from a
 * MediaStore query. A tap on a cell flips that item's selected flag, adds it to or removes it from
 * selectedPhotos, and updates the "(n/max)" confirm label. Confirming closes the fragment and
 * sends the selected paths to CommunityDispatcher in the order they were picked.
 */
package cn.zenrevik.show.ui.main.community;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.community.CommunityDispatcher;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoSelectFragment extends BaseFragment {


    private KwTitleBar titleBar;
    private PhotoAdapter adapter;
    /**
     * Backing list for the adapter: the cell at position i shows photos.get(i), so its order is
     * the order of the MediaStore cursor.
     */
    ArrayList<PhotoItem> photos = new ArrayList<>();
    /**
     * Keeps the same PhotoItem objects as photos, in tap order; its size is what gets checked
     * against maxCount and shown in the title.
     */
    ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();
    /**
     * Stays 0 unless setMaxCount is called, and it is read both when building the confirm label
     * and on every tap.
     */
    private int maxCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // A null parent is passed, so the layout is inflated without parent layout params.
        View view = createContentView(getLayoutInflater(), null, null);
        setContentView(view);
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, Object o, List list) {
        View contentView = layoutInflater.inflate(R.layout.select_photo_fragment, null);
        this.contentView = contentView;
        initTitleBar(contentView);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        initRecyclerView(recyclerView);
        // Has to run after initRecyclerView, since loadPhotos calls notifyDataSetChanged on
        // adapter and adapter is only created there.
        loadPhotos();
        return contentView;
    }

    private void initTitleBar(View contentView) {
        titleBar = contentView.findViewById(R.id.title);
        titleBar.setMainTitle("选择图片")
                .setBackClickListener(new KwTitleBar.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                        FragmentControl.getInstance().closeFragment();

                    }
                })
                .setCompleteText(String.format("(%d/%d)确定", selectedPhotos.size(), maxCount))
                .setRightPanelClickListener(new KwTitleBar.OnRightPanelClickListener() {
                    @Override
                    public void onRightPanelClick() {
                        FragmentControl.getInstance().closeFragment();
                        // Only the file paths of the selected items are passed on, in the order
                        // they were picked.
                        ArrayList<String> tags = new ArrayList<>();
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            tags.add(selectedPhotos.get(i).path);
                        }
                        CommunityDispatcher.notifyTagsChanged(tags);

                    }
                });
    }

    /**
     * Loads every image row from external storage into photos and refreshes
     * the grid; it runs after initRecyclerView so adapter is already set.
     */
    private void loadPhotos() {
        ContentResolver cr = this.getContext().getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

        while (cursor.moveToNext()) {
            PhotoItem itemInfo = new PhotoItem();
            itemInfo.selected = false;
            itemInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            photos.add(itemInfo);
        }
        adapter.notifyDataSetChanged();
    }


    private void initRecyclerView(RecyclerView recyclerView) {
        adapter = new PhotoAdapter();
        // The 3 here is the number of grid columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged rebinds a cell in place with no
        // cross-fade. The cast expects the RecyclerView to still have its default item animator.
        defaultItemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Sets the selection limit used by the title label and the tap check; call it before the view
     * is built.
     */
    public void setMaxCount(int maxcount){
        this.maxCount = maxcount;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves key events unconsumed, so back presses are handled outside this
        // fragment.
        return false;
    }


    class PhotoAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.kwjx_select_photo_item, null);
            PhotoViewHolder holder = new PhotoViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag set in onBindViewHolder rather than a
                    // captured value, because this listener is made once per holder and the holder
                    // is reused for other positions.
                    int position = (int) v.getTag(R.id.view_tag_1);
                    PhotoItem photoItem = photos.get(position);
                    // A tap is rejected only when the limit is already reached and the item is not
                    // selected. With maxCount 9 and 9 picked, tapping a new photo shows the toast,
                    // while tapping a picked one still deselects it. With maxCount 0, every tap on
                    // an unselected photo is rejected.
                    if (selectedPhotos.size() == maxCount && !photoItem.selected) {
                        ToastUtil2.showToast(String.format("只能选择 %d 张图片", maxCount));
                        return;
                    }

                    photoItem.selected = !photoItem.selected;
                    if (photoItem.selected)
                        selectedPhotos.add(photoItem);
                    else
                        selectedPhotos.remove(photoItem);
                    // Rebinding this one cell redraws its check icon from the updated selected
                    // flag.
                    adapter.notifyItemChanged(position);
                    titleBar.setCompleteText(String.format("(%d/%d)确定", selectedPhotos.size(), maxCount));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof PhotoViewHolder){
                // Stores the current position for the click listener to read.
                holder.itemView.setTag(R.id.view_tag_1, position);
                PhotoViewHolder VH = (PhotoViewHolder)holder;
                VH.photoView.setImageURI("file://" + photos.get(position).path);
                // The check icon is decided only by the item's selected flag, so a recycled cell
                // always shows the state of the photo it is now bound to.
                VH.checkIcon.setImageResource(photos.get(position).selected ? R.drawable.kwjx_music_xuanzhong_2 : R.drawable.kwjx_music_xuankuang);
            }
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView photoView;
        private ImageView checkIcon;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_select);
            photoView = itemView.findViewById(R.id.iv_pic);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * One image row: its file path and whether it is currently in selectedPhotos.
     */
    class PhotoItem {
        boolean selected;
        String path;
    }

}
