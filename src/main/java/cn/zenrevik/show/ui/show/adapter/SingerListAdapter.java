/*
 * Adapts a list of live rooms into a single list row, nested inside an outer paged list adapter.
 * getView inflates or recycles a row through bindView, which always renders the first room in the
 * list, whatever the position, filling in the cover, name, level badges, status colour and start
 * time. getItem and getSingerInfo instead return the room at the given position. The constructor's
 * context must be an Activity, because bindView casts it to read colours.
 */
package cn.zenrevik.show.ui.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveRoom;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class SingerListAdapter extends SingleItemAdapter{

	private ArrayList<LiveRoom> singerList;          //直播间实体
	private DisplayOptions imageOptions;   //图片可选项
	private PagedListAdapter host = null;  
	ListImageLoader imageLoader;           //图片加载器
	Context context4;
	/**
	 * 主播列表中的单元对象
	 */
	protected class SingerViewHolder{
		public TextView openTimeText;
		private View backgroundView;  
		private ImageView levelImage;
		public RelativeLayout itemLayout = null;
		public ImageView coverImage = null;  //主播封面
		public TextView audienceText = null; //观众
		public TextView roomNameText = null;  //直播间名字
	}

	/**
	 *主播列表Adapter的构造方法 
	 */
	public SingerListAdapter(BaseAdapter adapter, int itemLayoutId, ArrayList<LiveRoom> singerList, Context context, ListImageLoader imageLoader) {
		super(adapter, itemLayoutId, null, context);		//1.外层adapter  2.item布局  3.数据(无)  4. 上下文
		this.singerList = singerList;
		this.context4=context;
		this.imageLoader = imageLoader;
		// The outer adapter must be a PagedListAdapter, or this cast throws ClassCastException
		// during construction.
		host = (PagedListAdapter)adapter;
	}
	
	
	@Override
	public Object getItem(int position) {
		return getSingerInfo(position);
	}
	
	/**
	 * 
	 * 取直播间信息
	 * 
	 * @param position
	 * @return LiveRoom
	 */
	public LiveRoom getSingerInfo(int position){

		// A null list yields null; a position outside the list throws IndexOutOfBoundsException
		// from ArrayList.get.
		if(singerList != null)
		return singerList.get(position);
		else return null;
		
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);
		// Rows are bound only when the view type reported by the superclass is 5, while
		// getViewTypeCount reports a single type.
		if(5==itemType){
			convertView = bindView(position,convertView,parent);
		}
		else{
			return parent;
		}
		return convertView;
	}								
	
	/**
	 * 
	 * 取资源ID
	 * 
	 * @param variableName, c
	 * @return int
	 */
	public static  int getResourceId(String variableName, Class<?> c)
    {
        try
        {
            // Looks up the static int field named variableName on the R class passed in, e.g. "g3"
            // on R.drawable for level 3; because the field is static, the object given to getInt
            // is ignored.
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        }
        catch (java.lang.Exception e) {
            // Any failure, such as there being no field of that name, falls back to the g0
            // drawable.
            return R.drawable.g0;
        }
    }
	/**
	 * 根据ViewHolder绑定要展示的数据
	 * 
	 * @param position
	 * 				列表序号
	 * @param containerView
	 * 				每项容器
	 * @return View
	 */
	private View bindView(final int position, final View containerView,
			ViewGroup parent) {	
		SingerViewHolder viewHolder = null;
		View item = null;
		// A fresh row is inflated and its views are cached in a holder stored as the tag; a
		// recycled row reuses that holder, so every view set below must be set again on each bind.
		if (containerView == null) {  
			viewHolder = new SingerViewHolder();
			item = View.inflate(context, R.layout.singer_list_item2, null);
			viewHolder.itemLayout = (RelativeLayout)item.findViewById(R.id.ray_list_item2_left);
			viewHolder.coverImage = (ImageView) item.findViewById(R.id.singer_list_item2_left);         
			viewHolder.roomNameText = (TextView)item.findViewById(R.id.item2_left_room_name);
			viewHolder.audienceText = (TextView)item.findViewById(R.id.item2_left_audience_num); 
			viewHolder.backgroundView = item.findViewById(R.id.singer_bg);
			viewHolder.openTimeText = (TextView)item.findViewById(R.id.rec_grid_extend_left);
			viewHolder.levelImage=(ImageView)item.findViewById(R.id.singer_user_level);
			item.setTag(viewHolder);
		} else {
			viewHolder = (SingerViewHolder) containerView.getTag();					//获取View。Tag标签。此标签内放任何东西。得到viewholder对象
			item = containerView;
		}
		
		// 只展示列表中的第一个直播间
		LiveRoom singerInfo = null;
		// A null or empty list throws here; the swallowed exception leaves singerInfo null, which
		// hides the row below.
		try{
			singerInfo = singerList.get(0);
		}catch(Exception e){
			
		}
		
		if(singerInfo != null && singerInfo.getLogo() != null){
			
			if(!TextUtils.isEmpty(singerInfo.getSingerLevel())){
				viewHolder.levelImage.setImageResource(this.getResourceId("g"+singerInfo.getSingerLevel(), R.drawable.class));
			}
			
			viewHolder.itemLayout.setVisibility(View.VISIBLE);
			viewHolder.coverImage.setVisibility(View.VISIBLE);           	
			// Live status "2" gets the highlighted background and the online label; any other
			// status resets both, which matters because the row may be recycled.
			if("2".equals(singerInfo.getLiveStatus())){
				viewHolder.backgroundView.setBackgroundColor(((Activity)context4).getResources().getColor(R.color.singer_check_bg));
				viewHolder.audienceText.setText(context4.getResources().getString(R.string.foolow_online));
				
			}else{
				viewHolder.backgroundView.setBackgroundColor(((Activity)context4).getResources().getColor(R.color.kw_white));
				viewHolder.audienceText.setText("");
			}

			// startTm is in seconds, hence the ×1000. A null or empty value clears the label; a
			// non-numeric value throws NumberFormatException. The time is formatted in the device's default time zone.
			if(TextUtils.isEmpty(singerInfo.getStartTm())){
				viewHolder.openTimeText.setText("");
			}else{
			long startTime=  Long.parseLong(singerInfo.getStartTm());
			GregorianCalendar  calendar = new GregorianCalendar(); 
			calendar.setTimeInMillis(startTime*1000);
			SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
			viewHolder.openTimeText.setText("开播时间 :"+sdf.format(calendar.getTime()));
			}


			viewHolder.roomNameText.setText(singerInfo.getNickname());

			int resId = KwLevelUtils.getInstance().getSingerLevelImageResId(singerInfo.getSingerLevelText(), R.drawable.class);
			// A result of zero or less means no badge, so the name's compound drawable is left as
			// it was.
			if (resId > 0){
				Drawable drawable = context.getResources().getDrawable(resId);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth()/2, drawable.getIntrinsicHeight()/2);
				// The badge is drawn at half its intrinsic size to the left of the nickname; for
				// example, a 40×20 image is shown at 20×10.
				viewHolder.roomNameText.setCompoundDrawables(drawable, null, null, null);
			}

			//载入封面图片
			imageOptions = DisplayOptions.centerCrop(R.drawable.ic_online_list_mv_bg);
			imageOptions.fallbackResId = viewHolder.coverImage.getWidth();
			imageOptions.errorResId = viewHolder.coverImage.getHeight();
			//判空
			if (singerInfo != null) {
				// The loader is null when the constructor received none; it is then created here
				// once and kept for later binds.
				if (imageLoader == null) {
					imageLoader = new ListImageLoader(context4);
				}
				imageLoader.display(singerInfo.getLogo(), viewHolder.coverImage, imageOptions);
			}
		}else{
			// INVISIBLE rather than GONE keeps the row's space in the outer list.
			viewHolder.itemLayout.setVisibility(View.INVISIBLE);
		}
		return item;
	}
	
	
}
