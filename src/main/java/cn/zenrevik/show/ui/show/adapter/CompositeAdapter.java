/*
 * Merges several list adapters into one flat list, in the order their keys were first added, so
 * one ListView can show sections from different sources. Each lookup walks the map in that order
 * and subtracts each child's count from the position until the position falls inside a child, then
 * hands the local index to that child. Every added child is registered with one shared
 * ObserverProxy, so a data change in any child is passed on to whoever observes this composite.
 * Single views can be added as one-row sections through addView.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CompositeAdapter extends BaseAdapter{
    /**
     * Iteration order is insertion order; putting an existing key again swaps in the new adapter
     * but keeps the key's original slot in the list.
     */
    protected LinkedHashMap<Integer, ListAdapter> adapterMap = new LinkedHashMap<Integer, ListAdapter>();
    /**
     * One instance is shared by all children, so any child's change notifies this adapter's own
     * observers.
     */
    protected ObserverProxy observer = new ObserverProxy(); 

    public void addAdapter(int key, ListAdapter adapter){
        adapterMap.put(key, adapter);
        // Registration is what lets child changes reach the outer list; without it the composite
        // would not refresh when a child's data changes.
        adapter.registerDataSetObserver(observer);
    }
    
    /**
     * Only the map is emptied; children stay registered with the observer and no change
     * notification is sent here.
     */
    public void clear(){
    	if(adapterMap != null){
    		adapterMap.clear();
    	}
    }

    /**
     * Wraps the view in a one-element list so it occupies exactly one row at its key's place in
     * the order.
     */
    public void addView(int key, View view){
        List<View> views = new ArrayList<View>();
        views.add(view);
        addAdapter(key, new ViewListAdapter(views));
    }

    /**
     * Returns the key of the child that owns the flat position, or -1 past the end. Example with
     * counts 2 then 3: position 3 is not below 2, so it becomes 1, which is below 3, so the second
     * key is returned.
     */
    public int findAdapterKey(int position){
        if(adapterMap == null){
            return -1;
        }

        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            int count = adapter.getCount();
            if(position < count){
                return key;
            }else{
                position -= count;
            }
        }
        return -1;
    }

    /**
     * Sums the counts of every child before the given key, giving the flat position of that
     * child's first row. With counts 2 then 3, the second key gives 2; a key not in the map gives
     * the total of all counts.
     */
    public int getOffset(int adapterKey){
        int offset = 0;
        if(adapterMap == null){
            return offset;
        }

        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            if(key == adapterKey){
                break;
            }else{
                offset += adapter.getCount();
            }
        }
        return offset;
    }

    @Override
    public int getCount() {
        if(adapterMap == null){
            return 0;
        }
        int count = 0;
        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if(adapterMap == null){
            return null;
        }
        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            int count = adapter.getCount();

            if(position < count){
                return adapter.getItem(position);
            }else{
                position -= count;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if(adapterMap == null){
            return 0;
        }
        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            int count = adapter.getCount();

            if(position < count){
                return adapter.getItemId(position);
            }else{
                position -= count;
            }
        }
        return 0;
    }

    @Override
	public int getViewTypeCount() {
		if(adapterMap == null){
            return 0;
        }
        int count = 0;
        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            count += Math.max(adapter.getViewTypeCount(), 1);
        }
        return count;
	}

	@Override
	public int getItemViewType(int position) {
		if(adapterMap == null){
            return super.getItemViewType(position);
        }
        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            int count = adapter.getCount();

            if(position < count){
                return adapter.getItemViewType(position);
            }else{
                position -= count;
            }
        }
        return super.getItemViewType(position);
	}
	
	@Override
	public boolean isEnabled(int position) {
		if(adapterMap == null){
            return super.isEnabled(position);
        }
        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            int count = adapter.getCount();

            if(position < count){
                return adapter.isEnabled(position);
            }else{
                position -= count;
            }
        }
        return super.isEnabled(position);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(adapterMap == null){
            return null;
        }
        for(Integer key : adapterMap.keySet()){
            ListAdapter adapter = adapterMap.get(key);
            int count = adapter.getCount();

            if(position < count){
                return adapter.getView(position, convertView, parent);
            }else{
                position -= count;
            }
        }
        return null;
    }

    /**
     * Turns child change and invalidate events into the same events on the composite.
     */
    class ObserverProxy extends DataSetObserver {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }

    }

    /**
     * Serves a fixed list of already built views, one per row.
     */
    class ViewListAdapter extends BaseAdapter {

        List<View> views;

        public ViewListAdapter(List<View> views){
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Always returns the stored view itself and ignores convertView.
            return views.get(position);
        }

        @Override
        public int getItemViewType(int position) {
        	// The row index doubles as the view type.
        	return position;
        }

    }

}
