/*
 * Binds one music list row: it shows the song name, the duration as mm:ss and a selection icon,
 * changes the item's enabled and selected flags when the icon is tapped, and wires the delete
 * button that the swipe layout reveals. bindData stores the bound item in selectedMusic, and
 * onClick later reads and changes it, so onClick relies on bindData having run first. A delete
 * removes the cached file first, then the music and download rows in MusicDao, then tells
 * OBSERVER_SEARCHSONG observers on another thread that the item was unloaded.
 */
package cn.zenrevik.show.ui.show.recyclerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.db.music.MusicDao;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.callback.ClipCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.audiolive.audiochat.SwipeLayout;
import cn.zenrevik.show.ui.audiolive.audiochat.SwipeLayoutTracker;
import cn.zenrevik.show.ui.show.mvrequest.LiveRemindHelper;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The holder is its own click listener, and only selectIcon is registered with it, in the
 * constructor.
 */
public class AddMusicHolder extends PullToRefreshBothEndRecyclerView.BothEndRecyclerBaseViewHolder<MusicInfo> implements View.OnClickListener {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * This is the item from the latest bindData call. onClick acts on this field rather than on a
     * position, so a recycled holder works on whatever item was bound last.
     */
    private MusicInfo selectedMusic;
    private LiveRoomPrefs userPrefs;
    private Context context;
    private TextView nameView;
    private TextView timeView;
    private ImageView selectIcon;
    private View itemView;
    private SwipeLayout swipeLayout;
    private ImageView deleteIcon;
    private boolean flag = false;
    LiveRemindHelper remindHelper = new LiveRemindHelper();
    private String coverDir;
    private String lyricDir;

    /**
     * The super call inflates the row layout. The views are looked up once here and reused on
     * every bind.
     */
    public AddMusicHolder(ViewGroup viewGroup, Context context) {
        super(viewGroup, R.layout.kwjx_layout_add_music_item);
        this.context = context;
        nameView = findView(R.id.music_name);
        timeView = findView(R.id.music_time);
        selectIcon = findView(R.id.music_xuanzhong);
        deleteIcon = findView(R.id.swipe_delete);
        selectIcon.setOnClickListener(this);
        coverDir = Modules.getLiveModule().getEmojiModule();
        lyricDir = Modules.getLiveModule().getWebSid();
        // bindData reaches the delete button through this layout, so it must be found before any
        // bind.
        swipeLayout = findView(R.id.swipelayout);
    }

    @Override
    public void bindData(final MusicInfo item, int position) {
        if (item != null) {
            nameView.setText(item.getSongName());
            // The duration in milliseconds goes through formatDuration. For example, 185,400 ms is
            // shown as "03:05".
            timeView.setText(formatDuration(item.getDurationMs()));
            // An enabled item shows the xuanzhong_2 drawable and any other item shows xuankuang.
            // The same pair of drawables is used in onClick.
            if (item.isEnabled()) {
                selectIcon.setImageResource(R.drawable.kwjx_music_xuanzhong_2);
            } else {
                selectIcon.setImageResource(R.drawable.kwjx_music_xuankuang);
            }
            // The item is stored here so that a later tap on the icon changes this item.
            selectedMusic = item;
            ((LinearLayout) swipeLayout.getDeleteView()).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The open swipe row closes before any check, so it collapses whether or not
                    // the delete succeeds.
                    SwipeLayoutTracker.getInstance().closeCurrentLayout();
                    // Song ids that start with the checked prefix are refused with a toast, and
                    // nothing is deleted.
                    if (!item.getSongId().startsWith("kuwo")) {
                        // The database rows go only if there is a cache key and the file delete
                        // returns true. Otherwise a failure toast is shown and the item stays
                        // listed.
                        if (item.getCacheKey() != null && KwFileUtils.deleteFile(item.getCacheKey())) {
                            // Both DAO delete methods take a list, so the single item is wrapped
                            // in one.
                            ArrayList<MusicInfo> list = new ArrayList<>();
                            list.add(item);
                            MusicDao.getInstance().deleteMusics(list);
                            MusicDao.getInstance().deleteDownloadMusics(list);
                            // Observers registered under OBSERVER_SEARCHSONG as ClipCallback get
                            // onItemUnloaded for this item on an async notify, after the rows are
                            // gone.
                            ObserverManager.asyncNotify(ObserverType.OBSERVER_SEARCHSONG, new ObserverManager.ObserverCallback<ClipCallback>() {
                                @Override
                                public void call() {
                                    observer.onItemUnloaded(item);
                                }
                            });
                        } else {
                            Toast.makeText(context, "文件异常，删除失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "外部歌曲，不支持删除", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the select icon is routed here.
        if (view == selectIcon) {
            // There are three cases. An enabled, cached item keeps enabled and flips selected. An
            // enabled item that is not cached becomes disabled and deselected with the xuankuang
            // icon. A disabled item becomes enabled and deselected with the xuanzhong_2 icon.
            if (selectedMusic.isEnabled()) {
                if (selectedMusic.isCached()) {
                    selectedMusic.setEnabled(true);
                    if (selectedMusic.isSelected()) {
                        selectedMusic.setSelected(false);
                        selectIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.kwjx_music_xuanzhong_2));
                    } else {
                        selectedMusic.setSelected(true);
                        selectIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.kwjx_music_xuankuang));
                    }
                } else {
                    selectedMusic.setEnabled(false);
                    selectedMusic.setSelected(false);
                    selectIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.kwjx_music_xuankuang));
                }
            } else {
                selectedMusic.setEnabled(true);
                selectedMusic.setSelected(false);
                selectIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.kwjx_music_xuanzhong_2));
            }

        }
    }

    /**
     * This converts milliseconds to minutes and seconds, each padded to two digits when below 10.
     * For example, 65,000 ms gives 1 minute and 5,000 ms left over, so the result is "01:05".
     */
    public static String formatDuration(long duration) {
        long miunte = duration / 60000;
        // The leftover milliseconds are divided as a float and then rounded. For example, 5,400 ms
        // becomes 5.4 and rounds to 5, and 5,600 ms becomes 6.
        long sec = Math.round(((float) (duration % 60000)) / 1000);
        String time = new StringBuilder().append(miunte < 10 ? "0" : "").append(miunte).append(":")
                .append(sec < 10 ? "0" : "").append(sec).toString();
        return time;
    }
}
