/*
 * Shows a popup numeric keypad at the bottom right for typing a gift count, and passes the typed
 * digits to a GiftPopupListener when OK is tapped. The constructor sizes the keys from the
 * screen's short side and the orientation; show builds the popup view, grid and click handlers
 * once and reuses them on later calls; KeypadAdapter supplies the twelve keys. Key positions 0 to
 * 8 type 1 to 9, 9 cancels, 10 types 0 and 11 deletes the last character, and the click handler
 * and the adapter must keep this mapping in step.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;

public class GiftCountPopup {

    private Context context;
    private PopupWindow popupWindow;
    private KeypadAdapter adapter;
    private GiftPopup.GiftPopupListener listener;
    private int itemWidth;
    private int itemHeight;
    private int popupHeight;

    public GiftCountPopup(Context context) {
        this.context = context;
        // Each key is a third of the short side less one pixel, so a 1080 px short side gives 359
        // px keys, and three of them fit across a popup exactly the short side wide.
        this.itemWidth = DeviceInfo.screenShortSide / 3 - 1;
        if (isLandscape()) {
            popupHeight = DeviceInfo.screenShortSide;
            // In landscape the popup is as tall as the short side, and the space below the top
            // area is split into four rows: with a 1080 px short side and a 200 px top area each
            // key is 880 / 4 - 1 = 219 px tall. Portrait uses fixed dp sizes instead.
            itemHeight = (DeviceInfo.screenShortSide - this.context.getResources().
                    getDimensionPixelSize(R.dimen.live_gift_edit_count_top_area_height)) / 4 - 1;
        } else {
            popupHeight = ScreenUtility.dpToPxByDpi(context, 352.0f);
            itemHeight = ScreenUtility.dpToPxByDpi(context, 75.0f);
        }
        adapter = new KeypadAdapter();
    }

    public void show(View anchorView) {
        if (popupWindow == null) {
            View popView = View.inflate(context, R.layout.gl_gift_edit_count_pop_layout, null);
            final TextView editText = (TextView) popView.findViewById(R.id.edit_text);
            View okBtn = popView.findViewById(R.id.count_ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharSequence charSequence = editText.getText();
                    // Empty input sends nothing, but the field is cleared and the popup dismissed
                    // either way; the listener receives the digits as a string, not a number.
                    if (charSequence != null && StringUtils.isNotEmpty(charSequence.toString())) {
                        if (listener != null) {
                            listener.onGiftSelected(charSequence.toString());
                        }
                    }
                    editText.setText("");
                    dismiss();
                }
            });
            GridView gridView = (GridView) popView.findViewById(R.id.gift_edit_count_grid_view);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Position 9 only dismisses, so whatever was typed stays in the field for the
                    // next show, because the view is reused.
                    if (pos == 9) {
                        dismiss();
                    } else if (pos == 10) {
                        CharSequence charSequence = editText.getText();
                        if (charSequence != null && StringUtils.isNotEmpty(charSequence.toString())) {
                            // Zero is appended only to non-empty input, so a count can never start
                            // with 0, and only while the input is shorter than nine characters.
                            if (charSequence.length() < 9) {
                                editText.append("0");
                            }
                        }
                    } else if (pos == 11) {
                        CharSequence charSequence = editText.getText();
                        if (charSequence != null && StringUtils.isNotEmpty(charSequence.toString())) {
                            // Removes the last character; an empty field is left unchanged, so
                            // subSequence never gets a negative end.
                            CharSequence subSequence = charSequence.subSequence(0, charSequence.length() - 1);
                            editText.setText(subSequence);
                        }
                    } else {
                        CharSequence charSequence = editText.getText();
                        if (charSequence != null && StringUtils.isNotEmpty(charSequence.toString())) {
                            // Input is capped at nine digits: "12345678" accepts one more digit
                            // and later digits are ignored, so the largest entry, 999999999, still
                            // fits in an int.
                            if (charSequence.length() >= 9) {
                                return;
                            }
                        }
                        editText.append(String.valueOf(pos + 1));
                    }
                }
            });
            // Created only on the first show; later calls skip to the settings below and reuse the
            // same view, grid and handlers.
            popupWindow = new PopupWindow(popView, DeviceInfo.screenShortSide, popupHeight);
        }
        // 允许获取焦点
        popupWindow.setFocusable(true);
        // 允许外部点击
        popupWindow.setOutsideTouchable(true);
        // 设置弹窗消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 动画效果
        popupWindow.setAnimationStyle(R.style.GLPopAnimation);
        // 位置
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setListener(GiftPopup.GiftPopupListener listener) {
        this.listener = listener;
    }

    class KeypadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeypadViewHolder holder;
            if (convertView == null) {
                holder = new KeypadViewHolder();
                convertView = View.inflate(context, R.layout.gl_gift_edit_count_pop_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.gl_gift_count_tv);
                holder.iconView = (ImageView) convertView.findViewById(R.id.gl_gift_count_back_img);
                convertView.setTag(holder);
                // Layout params are forced to the computed key size only when a view is inflated;
                // recycled views already carry them.
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                if (params == null) {
                    params = new AbsListView.LayoutParams(itemWidth, itemHeight);
                } else {
                    params.width = itemWidth;
                    params.height = itemHeight;
                }
                convertView.setLayoutParams(params);
            } else {
                holder = (KeypadViewHolder) convertView.getTag();
            }
            // Visibility is reset on each bind because a recycled view may come from position 11,
            // where the icon is shown and the text hidden.
            holder.iconView.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            if (position == 9) {
                holder.textView.setText("取消");
            } else if (position == 10) {
                holder.textView.setText("0");
            } else if (position == 11) {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.GONE);
            } else {
                holder.textView.setText(String.valueOf(position + 1));
            }
            return convertView;
        }

        class KeypadViewHolder {
            ImageView iconView;
            TextView textView;
        }

    }

    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

}
