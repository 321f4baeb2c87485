/*
 * Shows emoji groups as a horizontally scrolling row of icon tabs, with a delete button beside the
 * row. addTab inflates one item per group into tabContainer and keeps its icon view in tabList, so
 * both collections grow in step. A tab click reports the index the tab had when it was added.
 * selectedTo scrolls the chosen tab into view and repaints every tab's background with the
 * selected or normal color. setSelectedColor replaces those two colors.
 */
package cn.zenrevik.jx.emoji.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.zenrevik.jx.R;
import cn.zenrevik.jx.emoji.entity.EmojiconGroupEntity;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情输入控件中的底部tabbar
 *
 */
public class EmojiconScrollTabBar extends RelativeLayout {
	/**
	 * Icon views in the order they were added; index i is the icon inside tabContainer's child i,
	 * because addTab and removeTab change both lists together.
	 */
	private List<ImageView> tabList = new ArrayList<ImageView>();
	private HorizontalScrollView scrollView;
	private LinearLayout tabContainer;
	private EaseScrollTabBarItemClickListener itemClickListener;
	private ImageView delete_btn;
	private int selectedColor;//用于tab选中后背景色
	private int nomalColor;//用于tab未选中后背景色
	/**
	 * Kept so that addTab can inflate item views after construction.
	 */
	private Context context;
	
	public EmojiconScrollTabBar(Context context) {
		this(context, null);
	}

    public EmojiconScrollTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        
    }

    /**
     * defStyle is not passed on, so this behaves like the two-argument constructor.
     */
    public EmojiconScrollTabBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
    
    
    private void init(Context context, AttributeSet attrs){
    	this.context = context;
        // Inflates the bar layout into this view; the three lookups below need those ids to exist
        // in it.
        LayoutInflater.from(context).inflate(R.layout.kwjx_emoji_widget_tab_bar, this);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        delete_btn = (ImageView) findViewById(R.id.delete_btn);
        // The listener field is read at click time, so setDeleteBtnListener works whether it is
        // called before or after init.
        delete_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteBtnListener != null){
                    deleteBtnListener.onClick(v);
                }
            }
        });
        //initialize selectedBg and nomalBg here for default
        selectedColor = ContextCompat.getColor(context, R.color.emoji_tab_selected);
		nomalColor = ContextCompat.getColor(context, R.color.emoji_tab_nomal);
    }
    
    /**
     * Only brings the tab into view when it lies outside the visible area; a tab already fully
     * visible causes no scroll.
     */
    private void scrollTo(final int position) {
    	if(position < tabContainer.getChildCount()){
    		// Posted so that getX and getWidth are read after the tab has been laid out, which
    		// matters for a tab that was only just added.
    		scrollView.post(new Runnable() {
                @Override
                public void run() {
                    int scrollX = tabContainer.getScrollX();
                    int childX = (int) tabContainer.getChildAt(position).getX();
                    // Left case: if the tab starts at x=40 and the scroll offset is 100, the view
                    // scrolls to 40 so the tab's left edge is visible.
                    if (childX < scrollX) {
                        // scroll to left
                        scrollView.scrollTo(childX, 0);
                    } else {
                        int childWidth = tabContainer.getChildAt(position).getWidth();
                        int scrollViewWidth = scrollView.getWidth();
                        if (childX + childWidth > scrollX + scrollViewWidth) {
                            // scroll to right
                            scrollView.scrollTo(childX + childWidth - (scrollX + scrollViewWidth), 0);
                        }
                    }
                }
            });
    	}
    }
    
    /**
     * add tab
     *
     */
    public void addTab(EmojiconGroupEntity emojiconGroupEntity) {
        // Inflated with no parent and attached by addView below, which gives the item the
        // container's layout params.
        View view = View.inflate(context, R.layout.kwjx_emoji_tab_bar_item, null);
        SimpleDraweeView iv_icon = view.findViewById(R.id.iv_icon);
        // An icon resource id of 0 means the group has no local icon, so the image is loaded from
        // its URL.
        if(emojiconGroupEntity.getIcon() == 0) {
            iv_icon.setImageURI(Uri.parse(emojiconGroupEntity.getIconUrl()));
        }else {
            // Builds a Fresco "res" URI whose path is the numeric resource id, so SimpleDraweeView
            // loads the local drawable through the same pipeline as remote images.
            Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(emojiconGroupEntity.getIcon())).build();
            iv_icon.setImageURI(uri);
        }
        tabContainer.addView(view);
        tabList.add(iv_icon);
        // The index is fixed when the tab is added, and the click listener keeps reporting that
        // value.
        final int position = tabList.size() - 1;
        iv_icon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
	}

    
    /**
     * remove tab
     *
     */
    public void removeTab(int index) {
        // Removes from the view container and the icon list at the same index; an out-of-range
        // index throws. Click listeners on the remaining tabs keep the positions they were given.
        tabContainer.removeViewAt(index);
        tabList.remove(index);
	}
	

    /**
     * select tab
     *
     */
	public void selectedTo(int index){
		// An index outside the tab range scrolls nothing and leaves every tab in the normal color.
		scrollTo(index);
    	for (int i = 0; i < tabList.size(); i++) {
    		tabList.get(i).setBackgroundColor(index == i ? selectedColor : nomalColor);
		}
    }
	

	private OnClickListener deleteBtnListener;
	
	/**
	 * 
	 * set delete button click listener
	 * 
	 */
	public void setDeleteBtnListener(OnClickListener listener) {
		deleteBtnListener = listener;
	}
	
	
	/**
	 * set the color the bar change when selected position
	 */
	public void setSelectedColor(int selectedColor, int noralColor){
		// A value of 0 for either color leaves both colors unchanged.
		if(selectedColor != 0 && noralColor != 0){
			this.selectedColor = selectedColor;
			this.nomalColor = noralColor;
			// Paints the scroll area and the delete button in the normal color. Tabs that already
			// exist keep their old color until the next selectedTo call.
			scrollView.setBackgroundColor(noralColor);
			delete_btn.setBackgroundColor(this.nomalColor);
		}
	}

	/**
     * 
     * set tabbar item listener
     * 
     */
    public void setTabBarItemClickListener(EaseScrollTabBarItemClickListener listener) {
    	itemClickListener = listener;
    }
    
	/**
	 * Receives the position fixed for the clicked tab in addTab.
	 */
	public interface EaseScrollTabBarItemClickListener {
		void onItemClick(int position);
	}
}
