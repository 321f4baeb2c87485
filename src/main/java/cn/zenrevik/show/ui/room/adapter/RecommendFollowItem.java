/*
 * Builds a two-tab header row, recommend and follow, and tracks which tab is active through text
 * colours and the following flag. getView rebinds the two text views from the latest row and
 * attaches the caller's click listener to both. setFollowing, resetSelection and clearFollowing
 * recolour those stored views, so they affect only the row last returned by getView.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;

public class RecommendFollowItem implements ListItemAdapter{

    /**
     * Point to the text views of the last bound row; null until getView runs.
     */
    private TextView recommendText;
    private TextView followText;

    private boolean following=false;
    private Context context;
    private OnClickListener clickListener;

    public RecommendFollowItem(Context context, OnClickListener clickListener) {
        super();
        this.context = context;
        this.clickListener = clickListener;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView ==null){
            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.kwjx_room_right_nav_recommend_follow, null);
        }
        // Looked up on every bind, recycled or not, so the fields always follow the newest row.
        recommendText = (TextView) convertView.findViewById(R.id.room_right_nav_recommend);
        followText = (TextView) convertView.findViewById(R.id.room_right_nav_follow);

        recommendText.setOnClickListener(clickListener);
        followText.setOnClickListener(clickListener);

        return convertView;
    }

    @Override
    public int getViewType(int i) {
        return 60;
    }

    /**
     * Does nothing until getView has run. Otherwise it makes recommend the active tab and fires
     * the click listener on the recommend text, as if the user had tapped it.
     */
    public void resetSelection(){
        if(recommendText !=null && followText!=null){
            recommendText.setTextColor(context.getResources().getColor(R.color.black));
            followText.setTextColor(context.getResources().getColor(R.color.room_menu_follow_color));
            if(recommendText!=null&&clickListener!=null){
                clickListener.onClick(recommendText);
            }
            following=false;
        }

    }
    /**
     * true gives the follow text black and the recommend text the follow colour; false reverses
     * them. The flag is stored even while the views are still null.
     */
    public void setFollowing(boolean attention){
        following=attention;
        if(attention){
            if(recommendText !=null){
                recommendText.setTextColor(context.getResources().getColor(R.color.room_menu_follow_color));
            }
            if(followText !=null){
                followText.setTextColor(context.getResources().getColor(R.color.black));
            }

        }else{
            if(recommendText !=null){
                recommendText.setTextColor(context.getResources().getColor(R.color.black));
            }
            if(followText !=null){
                followText.setTextColor(context.getResources().getColor(R.color.room_menu_follow_color));
            }
        }
    }

    public boolean isFollowing() {
        return following;
    }

    public void clearFollowing(){
        setFollowing(false);
    }
}
