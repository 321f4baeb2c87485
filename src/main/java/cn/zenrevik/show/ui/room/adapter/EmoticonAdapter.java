/*
 * Shows emoticon images in a grid or list, one ImageView per entry, sized to 20dp. Each
 * NamedCount's count field is used directly as the drawable resource id. setEmoticons copies the
 * given entries into the adapter's own list, so later changes to the caller's list do not show
 * until it is called again.
 */
package cn.zenrevik.show.ui.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.NamedCount;
import cn.zenrevik.show.base.utils.ScreenUtility;

import java.util.ArrayList;
import java.util.List;

public final class EmoticonAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Owned by the adapter. setEmoticons clears and refills it rather than replacing the
     * reference.
     */
    protected ArrayList<NamedCount> emoticons = new ArrayList <NamedCount>();
    private Context context = null;

    public Object getItem(int position) {
        return getEmoticon(position);
    }

    public EmoticonAdapter(Context context, ArrayList<NamedCount> emoticons) 
    {
        inflater = LayoutInflater.from(context);
        setEmoticons(emoticons);
        this.context = context;
    }

    public void setEmoticons(List<NamedCount> emoticons) {
        this.emoticons.clear();
        if(emoticons != null) {
            this.emoticons.addAll(emoticons);
        }
    }

    /**
     * Returns the internal list itself, so changes made through it affect what the adapter shows.
     */
    public ArrayList<NamedCount> getEmoticons() {
        return this.emoticons;
    }

    public int getCount() {
        return this.emoticons.size();
    }

    public NamedCount getEmoticon(int position) {
        NamedCount emoticon = null;
        // Out-of-range positions, negative ones included, give null instead of throwing.
        if(position >= 0 && position < this.emoticons.size()) {
            emoticon = this.emoticons.get(position); 
        }
        return emoticon;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        NamedCount emoticon = null;
        View view = null;
        if(convertView == null) {
            view = inflater.inflate(R.layout.liveroom_emoticon_item, null);
        }
        else {
            view = convertView;
        }

        ImageView img =  (ImageView)view.findViewById(R.id.liveroom_emoticon_img);


        emoticon = getEmoticon(position);
        // The count field is passed as a drawable resource id, not as a number to display.
        img.setImageResource(emoticon.count);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Both sides are forced to 20dp converted by screen density on every bind, so recycled
        // views also keep the size.
        params.width = ScreenUtility.dpToPxByDpi(context, 20);
        params.height = ScreenUtility.dpToPxByDpi(context, 20);
        img.setLayoutParams(params);

        return view;
    }

    public long getItemId(int position) {
        return position;
    }
}
