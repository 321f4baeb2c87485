/*
 * Concrete adapter over untyped items that picks its content holder from the single view type
 * given at construction. Because the base reports that one type for every row, all rows use the
 * holder chosen here, each built with the parent and the stored context. The objects in the item
 * list must match what that holder binds, since the base passes them through unchecked.
 */
package cn.zenrevik.show.ui.show.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.ui.show.ranking.RankViewHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.AddMusicHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.FoolowAllViewHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.FoolowAnchorViewHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.FoolowViewHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.GuardFollowsHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.HallFollowAnchorViewHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.HeFansHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.LiveRemindHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.PagePhotoHolder;
import cn.zenrevik.show.ui.show.recyclerview.holder.PageWorksHolder;

import java.security.InvalidParameterException;

public class KWRecyclerCommonAdapter extends KWRecyclerBaseAdapter<Object> {

    private Context context;

    /**
     * The context is kept only to pass to each new holder.
     */
    public KWRecyclerCommonAdapter(int viewtype, Context ctx) {
        super(viewtype);
        this.context = ctx;
    }


    @Override
    public PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Each supported code maps to exactly one holder class. Any other code throws
        // InvalidParameterException when a content holder is first requested rather than at
        // construction, so a bad code passes unnoticed until rows are created.
        switch (viewType) {
            case 16:
                return new FoolowAnchorViewHolder(parent, context);
            case 1:
                return new FoolowViewHolder(parent, context);
            case 2:
                // Code 2 builds a RankViewHolder, which the base binding routes through
                // bindItemWithOffset instead of setItem and bindItem.
                return new RankViewHolder(parent, context);
            case 17:
                return new FoolowAllViewHolder(parent, context);
            case 21:
                return new AddMusicHolder(parent, context);
            case 20:
                return new LiveRemindHolder(parent, context);
            case 23:
                return new HallFollowAnchorViewHolder(parent, context);
            case 32:
                return new HeFansHolder(parent, context);
            case 40:
                return new GuardFollowsHolder(parent, context);
            case 34:
                return new PageWorksHolder(parent, context);
            case 35:
                return new PagePhotoHolder(parent, context);
            case 36:
                // Codes 36 and 39 create the two search holders defined in this package.
                return new SearchAnchorViewHolder(parent, context);
            case 39:
                return new SearchAnchorAssociationViewHolder(parent, context);
            default:
                throw new InvalidParameterException();
        }

    }


}
