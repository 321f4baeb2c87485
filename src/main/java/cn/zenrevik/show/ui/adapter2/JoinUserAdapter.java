/*
 * Lists receiving users from a LinkedList of seats plus one trailing footer slot, and lets the
 * user toggle each one's selection. Tapping an avatar flips the seat's locked flag, which holds
 * the selection, and rebinds that row so the ring and number badge follow it. Seat 9 shows a badge
 * image without a number; other seats show their seat number. The list is kept as passed, so the
 * caller reads the locked flags from the same objects.
 */
package cn.zenrevik.show.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.roomdetail.SeatUser;
import cn.zenrevik.show.base.utils.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.LinkedList;

/**
 * 派币参与人员列表适配器
 */
public class JoinUserAdapter extends RecyclerView.Adapter {
    /**
     * The footer is always the last position, one past the last seat.
     */
    private static final int TYPE_ITEM = 0;// 正常类型
    private static final int TYPE_FOOTER = 1;

    private LinkedList<SeatUser> receivers;
    private Context context;

    static class ReceiverViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;
        private SimpleDraweeView headImage;
        private TextView numberText;

        public ReceiverViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gift_receiver);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.gift_join_user_head);
            numberText = (TextView) itemView.findViewById(R.id.gift_join_user_num);
        }
    }

    public JoinUserAdapter(Context context, LinkedList<SeatUser> receivers) {
        this.context = context;
        this.receivers = receivers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReceiverViewHolder(parent, viewType);
    }

    public ReceiverViewHolder createReceiverViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.kwjx_specific_gift_receiver_item, parent, false);
        return new ReceiverViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReceiverViewHolder((ReceiverViewHolder) holder, position);
    }

    public void bindReceiverViewHolder(final ReceiverViewHolder holder, final int position) {
        // With no receivers only the footer exists and nothing is bound.
        if (receivers.size() > 0) {
            if (getItemViewType(position) == TYPE_ITEM) {
                final SeatUser seat = receivers.get(position);
                ImageLoader2.loadImage(holder.headImage, seat.pic, R.drawable.def_user_icon);
                holder.numberText.setText(String.valueOf(seat.seat));
                // locked marks a selected receiver: selected rows get the ring background and
                // selected badge, unselected rows a transparent background.
                if (seat.locked) {
                    if (seat.seat == 9) {
                        holder.numberText.setBackgroundResource(R.drawable.kwjx_spec_gift_singer_selected);
                        holder.numberText.setText("");
                    } else {
                        holder.numberText.setBackgroundResource(R.drawable.kwjx_specific_gift_receiver_selected_bg);
                        holder.numberText.setText(String.valueOf(seat.seat));
                    }
                    //选中状态
                    holder.itemLayout.setBackgroundResource(R.drawable.kwjx_specific_receiver_ring_bg);
                } else {
                    if (seat.seat == 9) {
                        holder.numberText.setBackgroundResource(R.drawable.kwjx_spec_gift_singer_unselect);
                        holder.numberText.setText("");
                    } else {
                        holder.numberText.setBackgroundResource(R.drawable.kwjx_specific_gift_receiver_unselect_bg);
                        holder.numberText.setText(String.valueOf(seat.seat));
                    }
                    holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                }
                // The listener is reattached on every bind and captures this bind's seat and
                // position; toggling locked and calling notifyItemChanged redraws the row with the
                // new state.
                holder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (seat.locked) {
                            seat.locked = false;
                        } else {
                            seat.locked = true;
                        }
                        notifyItemChanged(position);
                    }
                });
            } else {
                // Footer holders have their own view type, so RecyclerView never recycles this
                // hidden layout into a seat row.
                holder.itemLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, e.g. 3 receivers give 4 items with the footer at position
        // 3.
        return receivers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
