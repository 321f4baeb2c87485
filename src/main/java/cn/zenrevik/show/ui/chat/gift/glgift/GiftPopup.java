/*
 * Shows a bottom-right popup with a grid of twelve gift choices and reports the user's pick to a
 * listener. The constructor sizes the grid cells for the orientation at that moment. show builds
 * the window and its click handlers once and reuses them after that. GiftAdapter fills each cell
 * from the gifts array by position. Ordinary cells send their amount string and close the popup,
 * while the last cell asks for a custom amount and leaves the popup open; the recharge and give
 * buttons pass their view id through onViewClick.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.live.activities.MainActivity;

public class GiftPopup {

    /**
     * The adapter shows amount as the cell label and also uses it to pick the cell's drawable;
     * title is not displayed.
     */
    public class GiftItem {
        public String title;
        public String amount;
        public GiftItem(String title, String amount) {
            this.title = title;
            this.amount = amount;
        }
    }

    /**
     * onGiftSelected receives the amount as text, which is "All in" at position 10 rather than a
     * number; onViewClick receives the clicked view's resource id.
     */
    public interface GiftPopupListener {
        public void onGiftSelected(String amount);
        public void onCustomClick();
        public void onViewClick(int cmd);
    }

    private Context context;
    private Resources resources;
    private PopupWindow popupWindow;

    private int popupHeight;
    private int itemWidth;
    private int itemHeight;
    
    private GiftPopupListener listener;
    
    private GiftAdapter adapter;
    
    /**
     * Positions 10 and 11 are special-cased by index in the click handler and in getView, so
     * reordering or inserting entries has to keep those indices in step.
     */
    public GiftItem[] gifts = new GiftItem[] {
            new GiftItem("礼物", "1"),
            new GiftItem("礼物", "10"),
            new GiftItem("笑脸", "50"),
            new GiftItem("心", "99"),
            new GiftItem("爱", "300"),
            new GiftItem("I LOVE U", "520"),
            new GiftItem("一见钟情", "999"),
            new GiftItem("一生一世", "1314"),
            new GiftItem("生生世世", "3344"),
            new GiftItem("比翼双飞", "9999"),
            new GiftItem("All in", "All in"),
            new GiftItem("All in", "自定义")
    };


    /**
     * Cell width is a quarter of the short screen side minus one pixel, so 1080 gives 269. In
     * landscape the popup is as tall as the short side, and the area above the bottom bar is split
     * into three rows. Portrait uses fixed dp sizes. Orientation is read only here, so an instance
     * keeps these sizes after a rotation.
     */
    public GiftPopup(Context context) {
        this.context = context;
        resources = context.getResources();
        itemWidth = (DeviceInfo.screenShortSide / 4) - 1;
        if (isLandscape()) {
            popupHeight = DeviceInfo.screenShortSide;
            itemHeight = (DeviceInfo.screenShortSide - resources.getDimensionPixelSize(R.dimen.live_gift_window_bottom_area_height))/3 - 1;
        } else {
            popupHeight = ScreenUtility.dpToPxByDpi(context, 325 + 9);
            itemHeight = ScreenUtility.dpToPxByDpi(context, 20 + 25 + 49);
        }
        adapter = new GiftAdapter();

    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = MainActivity.getInstance().getWindow().getAttributes();
        lp.alpha = alpha;
        MainActivity.getInstance().getWindow().setAttributes(lp);
    }

    public void show(View parent) {

        // The window and its handlers are created on the first show only; later calls reuse them.
        if (popupWindow == null) {
            View contentView = View.inflate(context, R.layout.gl_gift_pop_layout_full, null);
            
            // Recharge and give both forward their own view id, so the listener tells them apart
            // by id; each then closes the popup.
            contentView.findViewById(R.id.call_gift_racharge_view).setOnClickListener(new android.view.View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onViewClick(v.getId());
                        }
                        dismiss();
                    }
                });
            contentView.findViewById(R.id.call_gift_give_view).setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewClick(v.getId());
                    }                    dismiss();
                }
            });
            
            GridView gridView = (GridView)contentView.findViewById(R.id.gift_grid_view);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
                    // At position 11 the popup stays open so the listener can collect an amount;
                    // every other position reports its amount and closes.
                    if (position == 11) { //custom gift
                        if (listener != null) {
                            listener.onCustomClick();
                        }
                    } else {
                        if (listener != null) {
                            listener.onGiftSelected(gifts[position].amount);
                        }
                        dismiss();
                    }
                }
            });
            
            // Width is the short screen side in both orientations.
            popupWindow = new PopupWindow(contentView, DeviceInfo.screenShortSide, popupHeight);
            
            // Cancel closes the window without notifying the listener.
            contentView.findViewById(R.id.cancel_tv).setOnClickListener(new android.view.View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });

        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // PopupWindow needs a background set for outside touches and the back key to dismiss it on
        // older platform levels; an empty BitmapDrawable meets that need without drawing anything.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.GLPopAnimation);
        // Anchored to the bottom-right of the parent's window with no offset.
        popupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Does nothing if the window was never built or is already hidden.
     */
    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    
    public void setListener(GiftPopupListener listener) {
        this.listener = listener;
    }

    class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifts.length;
        }

        @Override
        public Object getItem(int position) {
            return gifts[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // New cells get a ViewHolder and the constructor's fixed size. Inflating without a
            // parent normally leaves no layout params, so they are created here. Recycled cells
            // reuse the holder kept in the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.gl_gift_pop_item_full, null);
                holder.image = (ImageView) view.findViewById(R.id.gl_gift_img);
                holder.label = (TextView) view.findViewById(R.id.gl_gift_name_tv);
                view.setTag(holder);
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) view.getLayoutParams();
                if (params == null) {
                    params = new AbsListView.LayoutParams(itemWidth, itemHeight);
                } else {
                    params.width = itemWidth;
                    params.height = itemHeight;
                }
                view.setLayoutParams(params);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            
            GiftItem gift = gifts[position];
            
            if (gift != null) {
                holder.label.setText(gift.amount);
                // Positions 10 and 11 have non-numeric amounts and use fixed images. The rest look
                // up a drawable by name, so amount 99 resolves gl_gift_99. getIdentifier returns 0
                // when no such drawable exists.
                if (position == 10) {
                    holder.image.setImageResource(R.drawable.gl_gift_all_in);
                } else if (position == 11) {
                    holder.image.setImageResource(R.drawable.gl_gift_free);
                } else {
                    int giftdrawableId = resources.getIdentifier("gl_gift_" + gift.amount, "drawable", context.getPackageName());
                    holder.image.setImageResource(giftdrawableId);
                }
            }
            return view;
        }
        
        class ViewHolder {
            ImageView image;
            TextView label;
        }
    }

    private boolean isLandscape() {
        Configuration conf = context.getResources().getConfiguration();
        return (conf.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

}
