/*
 * Base class for a delegate that draws exactly one row around a single data object, inside
 * CompositeListAdapter. getCount is always 1, and getItem returns the stored object whatever the
 * position, so the composite can pass its own list position straight through. The view type comes
 * from the host's page type and is mapped to an ItemType id. Subclasses supply getView and the
 * attach, detach and destroy hooks, and reach the context, host, inflater, throttle and parent
 * adapter through getters.
 */
package cn.zenrevik.show.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.RoomDetail;
import cn.zenrevik.show.ui.state.OnlineExtra;
import cn.zenrevik.show.ui.state.PageName;

/**
 * 定义单个View的Adapter抽象定义
 */
public abstract class SingleViewAdapter<T> extends BaseAdapter {

    private T data;

    private OnlineExtra host;

    protected Context context;

    private LayoutInflater inflater;

    private ClickThrottle clickThrottle;

    /**
     * MainListAdapter passes null for this, so getAdapter can return null.
     */
    private MainListAdapter adapter;


    protected static final String TAG = "SingleViewAdapter";
    
    protected String label;
    

    public SingleViewAdapter(Context context, T data, String label, OnlineExtra host, ClickThrottle clickThrottle, MainListAdapter adapter) {
        this.context = context;
        this.host = host;
        this.data = data;
        this.clickThrottle = clickThrottle;
        this.adapter = adapter;
        // The inflater is built once from the context given at construction, and subclasses reuse
        // it for every getView call.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final T getItem(int position) {
        return data;
    }
    
    @Override
    public final int getItemViewType(int position){
        // The host must not be null; each branch reads its page type.
        if(host.getType() == PageName.HOT_MAIN){
            return CompositeListAdapter.ItemType.HOT.getId();
        } else if(host.getType() == PageName.NEW_MAIN){
            return CompositeListAdapter.ItemType.NEWEST.getId();
        } else if(host.getType() == PageName.MESSAGE_LIST){
            return CompositeListAdapter.ItemType.MSG_LIST.getId();
        }else if(host.getType() == PageName.RECOMMEND_ATTENTION){
            return CompositeListAdapter.ItemType.RECOMMEND.getId();
        }else if(host.getType() == PageName.FIND_FRIEDN){
            return CompositeListAdapter.ItemType.FIND_FRIEND.getId();
        }else if(host.getType() == PageName.CATEGORY_TITLE_ATTENTION){
            return CompositeListAdapter.ItemType.CATEGORY_TITLE.getId();
        }else if(host.getType() == PageName.PLAY_BACK_ATTENTION){
            return CompositeListAdapter.ItemType.PLAY_BACK.getId();
        }else if(host.getType() == PageName.MESSAGE_ATTENTION){
            return CompositeListAdapter.ItemType.MESSAGE.getId();
        }else if(host.getType() == PageName.RANK_MAIN){
        	// RANK_TITLE has id 8 and RANK_LIST has id 9. A non-empty stream url picks the title
        	// type, the same test MainListAdapter uses to choose between RankTitleAdapter and
        	// RankUserAdapter.
        	if(data instanceof RoomDetail){
        		String url = ((RoomDetail) data).getStreamUrl();
            	boolean isNotEmpty = StringUtils.isNotEmpty(url);
            	return isNotEmpty ?  CompositeListAdapter.ItemType.RANK_TITLE.getId() : CompositeListAdapter.ItemType.RANK_LIST.getId();
        	}
        }else if(host.getType() == PageName.USER_SHOP){
            return CompositeListAdapter.ItemType.MY_SHOP.getId();
        }else if(host.getType() == PageName.EMPTY_CATEGORY_TITLE_ATTENTION){
        	return CompositeListAdapter.ItemType.EMPTY_CATEGORY_TITLE.getId();
        }else if(host.getType() == PageName.PLY_BACK_EMPTY_ATTENTION){
        	return CompositeListAdapter.ItemType.PLAY_BACK_EMPTY.getId();
        }
        // Any page type not matched above, and any RANK_MAIN item that is not a RoomDetail, gets
        // 0, the HOT id.
        return 0;
    }

    @Override
    public final int getCount() {
        // Each delegate stands for exactly one row of the composite list.
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final Context getContext() {
        return context;
    }

    public final OnlineExtra getHost() {
        return host;
    }

    public final LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Subclasses must provide these lifecycle hooks.
     */
    public abstract void onAttach();

    public abstract void onDetach();

    public abstract void onDestroy();

    public MainListAdapter getAdapter() {
        return adapter;
    }

    public final ClickThrottle getClickThrottle() {
        return clickThrottle;
    }
}
