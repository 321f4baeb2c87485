/*
 * Builds a menu row of four task entries that share one click listener, plus a bubble view whose
 * visibility can be set from outside. The requested visibility is stored, so a row bound later
 * shows the latest value. The bubble of the last bound row is updated at once.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;

public class RoomTaskItem implements ListItemAdapter{

    /**
     * Bubble view of the last bound row; null before the first getView.
     */
    View bubble;
    private OnClickListener clickListener;
    /**
     * Starts hidden until setBubbleVisibility says otherwise.
     */
    private int visibility=View.GONE;


    public RoomTaskItem(OnClickListener onClickListener) {
        clickListener=onClickListener;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomTaskHolder holder=null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.room_menu_task_item, null);
            holder = new RoomTaskHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RoomTaskHolder) convertView.getTag();
        }
        bubble=holder.bubble;
        // Applies the stored value, so new and recycled rows both match the last request.
        bubble.setVisibility(visibility);
        return convertView;
    }

    class RoomTaskHolder{
        View bubble;

        public RoomTaskHolder(View view){
            View taskAudioView=view.findViewById(R.id.room_menu_task_ll);
            View taskMessageView=view.findViewById(R.id.room_menu_sign_ll);
            View taskRnkingView=view.findViewById(R.id.room_menu_ranking_ll);
            View taskExchangeView=view.findViewById(R.id.room_menu_exchange_ll);
            bubble=view.findViewById(R.id.room_menu_task_bubble);
            taskAudioView.setOnClickListener(clickListener);
            taskMessageView.setOnClickListener(clickListener);
            taskRnkingView.setOnClickListener(clickListener);
            taskExchangeView.setOnClickListener(clickListener);

            // Audio and message entries are hidden when their feature flags are off; ranking and
            // exchange always show.
            if(!FeatureFlags.audioEnabled){
                taskAudioView.setVisibility(View.GONE);
            }
            if(!FeatureFlags.msgEnabled){
                taskMessageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getViewType(int i) {
        return 57;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setBubbleVisibility(int visible){
        visibility=visible;
        if(bubble!=null){
            bubble.setVisibility(visibility);
        }
    }
}
