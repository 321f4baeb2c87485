/*
 * Lists ExpiringTicket entries with a picture, name, end time, a status badge, a renew button and
 * an optional send-time button. getView reuses a MountViewHolder kept in the row's tag and sets
 * the badge and buttons from the ticket's reserve and expire flags. The send-time button is shown
 * only when a bit in the coin activity's attribute number is set, found by converting that number
 * to binary text. The two buttons get fresh click listeners on every bind so they act on the
 * current row's ticket.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.CoinActivity;
import cn.zenrevik.show.base.model.ExpiringTicket;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class MountAdapter extends BaseAdapter{
	ArrayList<ExpiringTicket> items = null;
	Context context = null;
	private LayoutInflater inflater;

	public MountAdapter(ArrayList<ExpiringTicket> items,Context context){
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(ArrayList<ExpiringTicket> items){
		this.items = items;
	}

	public int getCount() {
		if(items != null){
			return items.size();
		}else{
			return 0;
		}

	}

	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		if(items != null && position < items.size()){
			return items.get(position);
		}else{
			return null;
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		MountViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.mount_list_itme, null);
			holder = new MountViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.month_tv_name);
			holder.timeView = (TextView) view.findViewById(R.id.month_tv_time);
			holder.giftImage = (SimpleDraweeView) view.findViewById(R.id.tv_consume_giftname);
			holder.typeView = (ImageView) view.findViewById(R.id.tv_mount_type);
			holder.xbButton = (Button) view.findViewById(R.id.tv_consume_xbcoin);
			holder.sendTimeButton = (Button) view.findViewById(R.id.tv_consume_sendtime);
			view.setTag(holder);
		} else {
			holder = (MountViewHolder) view.getTag();
		}

		holder.position = position;

		// getCoinActivity() may be null, so it is checked here as in the send-time block below.
		final ExpiringTicket  ticket = items.get(position);
		if (ticket.getCoinActivity() != null) {
			String url = "http://images.example/live/vip/"
					+ "gid_" + ticket.getCoinActivity().getId() + "_car.jpg";
			ImageLoader2.load(holder.giftImage, url);
			holder.nameView.setText(ticket.getCoinActivity().getName());
		} else {
			holder.nameView.setText("");
		}
		holder.timeView.setText(ticket.getEndTmDisp() + " 到期");

		// The reserve flag is checked first, so a ticket with both flags "1" shows the reserve
		// badge; only when neither is "1" is the renew button visible.
		if ("1".equals(ticket.getReserve())) {
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setImageResource(R.drawable.mount_shiyong);
			holder.xbButton.setVisibility(View.GONE);
		} else if ("1".equals(ticket.getExpireFlag())) {
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setImageResource(R.drawable.kwjx_mount_guoqi);
			holder.xbButton.setVisibility(View.GONE);
		} else {
			holder.typeView.setVisibility(View.INVISIBLE);
			holder.xbButton.setVisibility(View.VISIBLE);
		}

        // 属性值二进制倒数第7位为1时显示该按钮
        if(ticket.getCoinActivity() != null) {
        	CoinActivity activity = ticket.getCoinActivity();
            if(StringUtils.isNotEmpty(activity.getAttr())) {
                // Example: attr "64" gives "1000000", seven digits with a 1 seventh from the
                // right, so the button shows; "63" gives "111111", only six digits, so it is
                // hidden.
                String result = toBinary(activity.getAttr());
                if(result.length() >= 7) {
                    if(StringUtils.equalsIgnoreCase("1", String.valueOf(result.charAt(result.length() - 7)) )) {
                        holder.sendTimeButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.sendTimeButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.sendTimeButton.setVisibility(View.GONE);
                }
            }
        }

		holder.xbButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Renews using the ticket's fid and its coin activity's id, both turned into
				// strings.
				Modules.getLiveModule().renewMount(String.valueOf(ticket.getFid()), String.valueOf(ticket.getCoinActivity().getId()));
			}
		});

        holder.sendTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToWebMall();
            }
        });
		return view;
	}
	
	public void clear(){
		// Unlike the other adapters, this does not check for a null list.
		items.clear();
	}

    /**
     * Integer.parseInt needs a decimal integer string and throws NumberFormatException otherwise;
     * a negative number gives its 32-bit two's complement digits.
     */
    public String toBinary(String str) {
        int number=Integer.parseInt(str);
        String result = Integer.toBinaryString(number);
        return result;
    }

	static class MountViewHolder{
		TextView nameView;
		TextView timeView;
		SimpleDraweeView giftImage;
		ImageView typeView;
		Button xbButton;
        Button sendTimeButton;
		/**
		 * Set in getView but not read in this adapter.
		 */
		int position = -1;
	}
}
