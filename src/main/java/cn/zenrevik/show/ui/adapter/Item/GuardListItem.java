/*
 * Renders one guard entry of a grid list as a single-item adapter. The constructor fixes the
 * square cell size and image options, and getView binds the one ProgramSchedule it holds to a
 * recycled or freshly inflated cell. The position argument is ignored, so getItem and getGuardInfo
 * return the same object for any index. getView picks the level badge's loading path through
 * isRichLevelVisible and picks the guard icon from the location and gid fields.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.KwLevelUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.image.DisplayOptions;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuardListItem implements ListItemAdapter {
	private LayoutInflater inflater;
	private ProgramSchedule guardInfo;
	private Context context;

	private ListImageLoader imageLoader;
	private DisplayOptions imageOptions;
	private int gridWidth, gridHeight;
	private OnGuardClickListener listener;
	private String label;
	private String className = this.getClass().getName();

	public class ViewHolder {
		SimpleDraweeView avatar;
		TextView nameText;
		SimpleDraweeView levelImage;
		ImageView guardIcon;
	}

	public interface OnGuardClickListener {
		public void onItemClick2();
	}

	public GuardListItem(ProgramSchedule guardInfo, Context context,
			ListImageLoader imageLoader, OnGuardClickListener listener) {
		this.guardInfo = guardInfo;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
		// Half the screen's short side after a 28dp margin is taken off. For example, a 1080px
		// side with dpToPx(28) returning 84 gives (1080 - 84) / 2 = 498. The cell is square
		// because gridHeight copies this value.
		gridWidth = (DeviceInfo.screenShortSide - ScreenUtility.dpToPx(28)) / 2;
		gridHeight = gridWidth;
		imageOptions = DisplayOptions.centerCrop(R.drawable.show_lib_default);
		imageOptions.fallbackResId = gridWidth;
		imageOptions.errorResId = gridHeight;
		imageOptions.animate = true;
		this.listener = listener;
		imageOptions.loadedScaleType = ImageView.ScaleType.CENTER_CROP;
	}

	@Override
	public int getViewType(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return getGuardInfo(position);
	}

	public ProgramSchedule getGuardInfo(int position) {
		return guardInfo;
	}

	@Override
	public View getView(int position, View itemView, final ViewGroup parent) {
		// The holder caches the four child views in the view's tag, so a recycled itemView skips
		// the lookups; the cast relies on every recycled view having been built by this branch.
		ViewHolder holder;
		if (itemView == null) {
			itemView = inflater.inflate(R.layout.show_live_guard_list_grid_full_item,null);
			holder = new ViewHolder();
			holder.avatar = (SimpleDraweeView) itemView.findViewById(R.id.rec_grid_pic);
			holder.guardIcon = (ImageView) itemView.findViewById(R.id.rec_guard_icon);
			holder.nameText = (TextView) itemView.findViewById(R.id.rec_grid_name);
			holder.levelImage = (SimpleDraweeView) itemView.findViewById(R.id.audience_level_img);
			itemView.setTag(holder);
		} else {
			holder = (ViewHolder) itemView.getTag();
		}
		// Set on every bind so a recycled view never keeps an earlier visibility.
		itemView.setVisibility(View.VISIBLE);
		String url = null;
		ProgramSchedule info = guardInfo;
		if (info != null) {
			url = info.getPic();
		}
		// With an empty or missing picture URL the avatar is not touched, so a recycled cell keeps
		// the image it last showed.
		if (StringUtils.isNotEmpty(url)) {
			ImageLoader2.loadUrl(holder.avatar, url);
		}
		holder.nameText.setTag(info);
		// With a null guardInfo the remaining views are left as they are.
		if (info == null) {
			return itemView;
		}
		String richLevel=info.getHostName();
		String guardLevel=info.getHostRid();
		// The lookup is given the drawable class, and a result of 0 or below falls through to the
		// f0 badge.
		int resId = KwLevelUtils.getInstance().getRichLevelImageResId(richLevel, R.drawable.class);
		if (resId > 0) {
			// Levels that pass isRichLevelVisible load through loadDynamicResource; all others
			// load as a plain resource.
			if(isRichLevelVisible(richLevel, guardLevel)){					
				ImageLoader2.loadDynamicResource(holder.levelImage, resId);
			}else{
				ImageLoader2.loadResource(holder.levelImage, resId);
			}
		} else {
			ImageLoader2.loadResource(holder.levelImage,
					R.drawable.f0);
		}
		// Exceptions from decoding the name or setting the icon are swallowed, and the views set
		// above stay as they are.
		try {
			if (!TextUtils.isEmpty(info.getName())) {
				// The name is URL-decoded as UTF-8 before display; an empty name leaves the
				// previous text in place.
				holder.nameText.setText(StringUtils.decodeUrl(info.getName(),"UTF-8"));
			}
			String expansion = info.getLocation();
			// Location "0" picks the icon by gid: "6701" gets head_s and any other non-empty gid
			// gets head_y, while an empty gid leaves the icon unchanged. Any other location,
			// including an empty one, shows head_t.
			if (StringUtils.isNotEmpty(expansion) && "0".equals(expansion)) {
				if (!TextUtils.isEmpty(info.getGid())) {
					if ("6701".equals(info.getGid())) {
						holder.guardIcon.setImageResource(R.drawable.live_guard_head_s);
					} else {
						holder.guardIcon.setImageResource(R.drawable.live_guard_head_y);
					}
				}

			} else {
				holder.guardIcon.setImageResource(R.drawable.live_guard_head_t);
			}
		} catch (Exception e) {
		}

		return itemView;
	}
	/**
	 * Returns true only when both strings are non-empty and all digits, richLevel is above 10, and
	 * guardLevel has both bit 0x1000 and bit 0x1 clear. For example ("12", "0") gives true, ("12",
	 * "4096") and ("12", "1") give false, and ("10", "0") fails the level test.
	 */
	public boolean isRichLevelVisible(String richLevel, String guardLevel) {
        if (StringUtils.isNotEmpty(richLevel) && StringUtils.isNotEmpty(guardLevel)) {
        //	仅在两者均为数字时解析
        	Pattern pattern = Pattern.compile("[0-9]*");
        	Matcher isNum = pattern.matcher(richLevel);
        	Matcher isGNum = pattern.matcher(guardLevel);
            if (isNum.matches() && isGNum.matches()) {
            	int rich = Integer.parseInt(richLevel);
                int guard = Integer.parseInt(guardLevel);
            	if (rich > 10 && (guard & 0x1000)!= 4096 && (guard & 0x1) != 1) {
            		return true;
            	}
            }

        }
        return false;
    }
}
