/*
 * Shows a row of user avatars as one list item. computeColumns must run before any CareHolder is
 * built: it sets the static column count and avatar size, and the holder reads these to add that
 * many image children to its LinearLayout. bindImages then fills those children in order from the
 * user list and hides the children that are left over. Both statics are shared by every instance.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveUserInfo;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommunityCareAdapter implements ListItemAdapter {
    
    /**
     * Only computeColumns writes this. Until it runs the value is 0, so a holder built earlier
     * gets no image children.
     */
    private static int columnCount;
    private View.OnClickListener clickListener;
    /**
     * Despite its name, this value is the width and height in pixels of each avatar view.
     */
    private static float columnSpacing;
    private List<LiveUserInfo> items;
    
    protected LayoutInflater inflater;
    
    public void setItems(List<LiveUserInfo> items) {
        this.items = items;
    }
    
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
    
    public CommunityCareAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        
    }

    @Override
    public Object getItem(int position) {
        // setItems must be called first. getView itself ignores position and binds the whole list
        // into one row.
        return items.get(position);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CareHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.show_community_care_item, null);
            
            // The listener is captured when the holder is built. Calling setClickListener later
            // does not reach rows that already exist.
            holder = new CareHolder(convertView, clickListener);
            convertView.setTag(holder);
        } else {
            holder = (CareHolder) convertView.getTag();
        }
        

        holder.bindImages(items);
        return convertView;
    }
    
    public static int computeColumns(Context context) {
        
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Columns are floor((width - 60dp) / 36dp) + 1. For example, at density 1 with 360px: 300
        // / 36 = 8, plus 1 gives 9.
        columnCount = (int) (screenWidth - dpToPx(context, 30) * 2) / (int) dpToPx(context, 36) + 1;
        // The leftover width is spread over the gaps and 30dp is added. Continuing the example:
        // 300 % 36 = 12, 12 / 8 = 1.5, plus 30 gives 31.5px, cast to 31 when used.
        columnSpacing = ((screenWidth - dpToPx(context, 30) * 2) % dpToPx(context, 36))  / (columnCount - 1) + dpToPx(context, 30);

        return columnCount;
    }
    
    private static float dpToPx(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        return px;
    }
    

    @Override
    public int getViewType(int position) {
        // This value is fixed and does not depend on position.
        return 28;
    }

    public static class CareHolder {
        ViewGroup container;
        
        private SimpleDraweeView inflateSubImage(Context context) {
            return (SimpleDraweeView) View.inflate(context, R.layout.show_community_care_item_sub, null);
        }
            
        public CareHolder(View view, View.OnClickListener listener){
            this.container = (ViewGroup) view;
            if (view instanceof LinearLayout) {
                // Every child gets a 5dp top margin. All but the last also get a 6dp right margin.
                for (int i = 0; i < columnCount; i++) {
                    SimpleDraweeView child = inflateSubImage(view.getContext());
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) columnSpacing, (int) columnSpacing);
                    p.topMargin = (int) dpToPx(view.getContext(), 5);
                    if (i != columnCount - 1) {
                        p.rightMargin = (int) dpToPx(view.getContext(), 6);
                    }
                    child.setOnClickListener(listener);
                    ((LinearLayout)view).addView(child, p);
                }
            }
        }
        
        public void bindImages(List<LiveUserInfo> items) {
            // Children beyond the list length are hidden. With 9 children and 4 users, children
            // 0–3 show and 4–8 are GONE. Each visible child's tag is its user id, for the shared
            // click listener.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof SimpleDraweeView && i < items.size()) {
                    ((SimpleDraweeView)child).setImageURI(items.get(i).getPic());
                    child.setTag(items.get(i).getId());
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }
}
