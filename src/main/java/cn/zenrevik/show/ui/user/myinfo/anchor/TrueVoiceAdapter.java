/*
 * Backs a list of songs, each row showing the room avatar and nickname, the song name, play and
 * pause icons, an animated playing indicator and a select toggle. getView binds a recycled
 * ViewHolder for each row and attaches three click handlers. A row click plays the song and jumps
 * to another screen. An image click starts, pauses or resumes playback through the login and share
 * modules and rewrites play states in the shared list. A right-area click adds or removes the song
 * from a selection kept by the login module. One AnimationDrawable field serves every row, so
 * release() must be called to stop it and drop the pending start callback.
 */
package cn.zenrevik.show.ui.user.myinfo.anchor;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.truevoice.TrueVoiceNotifier;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class TrueVoiceAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<SongItem> musicList;
    /**
     * Replaced each time setAnimationVisible(..., true) runs, so release() and frameListener only
     * ever reach the most recently built animation.
     */
    private AnimationDrawable frameAnimation;
    public TrueVoiceAdapter(Context context, ArrayList<SongItem> list) {
        this.context = context;
        this.musicList = list;
    }
    @Override
    public Object getItem(int position) {
        return getMusic(position);
    }
    /**
     * Stops the latest indicator animation and removes any start still queued by
     * setAnimationVisible; call it when the list is torn down.
     */
    public void release(){
        if(frameAnimation!=null&&frameAnimation.isRunning()){
            frameAnimation.stop();
        }
        ObserverManager.removeCallback(frameListener);
    }

    private void setAnimationVisible(ImageView imageview, boolean visible){
        if (imageview == null) {
            return;
        }
        if(visible){
            imageview.setVisibility(View.VISIBLE);

            // A new three-frame drawable is built on every call; at 300 ms per frame and looping,
            // one cycle lasts 900 ms.
            frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.kwjx_true_voice_black_first), 300);
            frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.kwjx_true_voice_black_second), 300);
            frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.kwjx_true_voice_black_three), 300);
            frameAnimation.setOneShot(false);

            imageview.setImageDrawable(frameAnimation);
            // The start is posted 800 ms later, and frameListener starts whatever frameAnimation
            // holds at that moment, not necessarily this row's drawable.
            ObserverManager.postDelayed(800, frameListener);
        } else {
            imageview.setVisibility(View.GONE);
        }
    }
    private ObserverManager.Callback2 frameListener = new ObserverManager.Callback2() {

        @Override
        public void call() {
            if (frameAnimation!=null) {
                frameAnimation.start();
                LogMgr.i("TrueVoice", "开启item帧动画");
            }
        }
    };

    @Override
    public int getCount() {
        return musicList.size();
    }

    public SongItem getMusic(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Inflates the row and caches its views in a ViewHolder stored as the tag; a recycled row
        // reuses that holder instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.kwjx_my_true_voice_item, null);
            holder.rlItemView = (RelativeLayout) convertView.findViewById(R.id.rl_item_view);
            holder.tvSongName = (TextView) convertView.findViewById(R.id.tv_true_voice_my_song_name);
            holder.ivPlayItem = (ImageView) convertView.findViewById(R.id.iv_true_voice_my_play_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_true_voice_my_name);
            holder.llRight = (LinearLayout) convertView.findViewById(R.id.ll_true_voice_my_right);
            holder.ivNoSelect = (ImageView) convertView.findViewById(R.id.iv_true_voice_my_right_no_select);
            holder.ivYesSelect = (ImageView) convertView.findViewById(R.id.iv_true_voice_my_right_yes_select);
            holder.rlImage = (RelativeLayout) convertView.findViewById(R.id.rl_true_voice_image);
            holder.sdvPlayImage = (SimpleDraweeView) convertView.findViewById(R.id.simplev_true_voice_play_item_image);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.im_true_voice_play_item_play);
            holder.ivPause = (ImageView) convertView.findViewById(R.id.im_true_voice_play_item_pause);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (musicList != null) {
            SongItem songItem = musicList.get(position);
            if (songItem != null) {
                LiveRoom liveRoom = songItem.getLiveRoom();
                if (liveRoom != null) {
                    String headUrl = liveRoom.getAvatarUrl();
                    // Falls back from avatar to logo to cover URL, ending at an empty string, so
                    // ImageLoader2 always gets a non-null URL and shows the default drawable when
                    // nothing is set.
                    if (TextUtils.isEmpty(headUrl)) {
                        headUrl = liveRoom.getLogoUrl();
                        if (TextUtils.isEmpty(headUrl)) {
                            headUrl = liveRoom.getCoverUrl();
                            if (TextUtils.isEmpty(headUrl)) {
                                headUrl = "";
                            }
                        }
                    }
                    ImageLoader2.displayImage(holder.sdvPlayImage, headUrl, R.drawable.show_lib_default);
                    holder.tvName.setText(liveRoom.getNickName());
                }
                holder.tvSongName.setText(songItem.getSongName());

                // Only state 1 animates the indicator and shows the play icon; any other value
                // hides the indicator and shows the pause icon.
                int status = songItem.getPlayState();
                if(status == 1){
                    setAnimationVisible(holder.ivPlayItem,true);
                }else{
                    setAnimationVisible(holder.ivPlayItem,false);
                }
                if (status == 1) {
                    holder.ivPause.setVisibility(View.GONE);
                    holder.ivPlay.setVisibility(View.VISIBLE);
                } else {
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPause.setVisibility(View.VISIBLE);
                }
                // Selection comes from the login module by song id, not from view state, so
                // recycled rows redraw the correct checkmark.
                if (Modules.getLoginModule().isSelected(songItem.getId())) {
                    holder.ivNoSelect.setVisibility(View.GONE);
                    holder.ivYesSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.ivYesSelect.setVisibility(View.GONE);
                    holder.ivNoSelect.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are reattached on every bind and capture this call's final position and
            // holder, so they act on the item the row currently shows.
            holder.rlItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the tapped song with the whole list as context, sets play type 2, then
                    // jumps to the true-voice screen.
                    Modules.getLoginModule().playMusic(context, musicList.get(position), musicList);
                    Modules.getLoginModule().setPlayType(2);
                    JumpUtils.jumpToTrueVoice();
                }
            });

            holder.rlImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取当前播放的歌曲
                    SongItem currentMusic = Modules.getLoginModule().getCurrentMusic(context);
                    //获取当前点击条目的歌曲
                    SongItem mSongItem = musicList.get(position);
                    LogMgr.i("TrueVoice", "当前正在播放的歌曲currentMusic:"+currentMusic);
                    // With no current song, playback needs network; the share module is stopped
                    // first, the tapped item is marked playing and play type 0 is used.
                    if (currentMusic == null) {
                        if (NetworkStateUtil.isAvailable()) {
                            if (mSongItem != null) {
                                Modules.getShareModule().stop();
                                updatePlayState(holder, position, true);
                                setAnimationVisible(holder.ivPlayItem, true);
                                Modules.getLoginModule().setPlayType(0);
                                Modules.getLoginModule().playMusic(context, mSongItem, musicList);
                                notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil2.showToast("无网络,请检查网络");
                        }
                    } else {
                        if (mSongItem != null) {
                            String currentItemId = currentMusic.getId();
                            LogMgr.i("TrueVoice", "当前正在播放的歌曲的id:"+currentItemId);
                            String itemId = mSongItem.getId();
                            LogMgr.i("TrueVoice", "当前条目的歌曲itemId:"+itemId);
                            // A song without an id leaves the list untouched and skips the refresh
                            // below.
                            if(itemId == null){
                                return;
                            }
                            // For the song already loaded, share-module state decides the action:
                            // playing and paused resumes, playing and not paused pauses (state 3),
                            // and not playing restarts it from scratch.
                            if (itemId.equals(currentItemId)) {
                                boolean playing = Modules.getShareModule().isPlaying();//当前点击的条目是否开启播放
                                boolean pause = Modules.getShareModule().isPaused();//当前点击的条目是否在暂停
                                LogMgr.i("TrueVoice", "当前item的歌曲是否在播放，playing " + playing+"   当前item的歌曲是否在暂停，pause "+pause);
                                if (playing) {
                                    if (pause) {
                                        updatePlayState(holder, position, true);
                                        setAnimationVisible(holder.ivPlayItem, true);
                                        Modules.getShareModule().resume();
                                    } else {
                                        updatePlayState(holder, position, false);
                                        setAnimationVisible(holder.ivPlayItem, false);
                                        Modules.getShareModule().pause();
                                    }
                                } else {
                                    Modules.getShareModule().stop();
                                    updatePlayState(holder, position, true);
                                    setAnimationVisible(holder.ivPlayItem, true);
                                    Modules.getLoginModule().setPlayType(0);
                                    Modules.getLoginModule().playMusic(context, musicList.get(position), musicList);
                                }
                            } else {
                                // Switching to a different song needs network; without it only a
                                // toast is shown, though the list still refreshes below.
                                if (NetworkStateUtil.isAvailable()) {
                                    Modules.getShareModule().stop();
                                    updatePlayState(holder, position, true);
                                    setAnimationVisible(holder.ivPlayItem, true);
                                    Modules.getLoginModule().setPlayType(0);
                                    Modules.getLoginModule().playMusic(context, musicList.get(position), musicList);
                                } else {
                                    ToastUtil2.showToast("无网络,请检查网络");
                                }
                            }
                            // Runs after both the same-song and different-song branches; the
                            // no-current-song branch refreshes the list but does not call
                            // TrueVoiceNotifier.
                            notifyDataSetChanged();
                            TrueVoiceNotifier.notifyStateChanged();
                        }
                    }
                }
            });
            holder.llRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting requires login; otherwise a dialog is shown and nothing changes.
                    if (!Modules.getLiveModule().isLoggedIn()) {
                        AlertDialogs.closeRoomAlert();
                        return;
                    }
                    SongItem songItem = musicList.get(position);
                    // The toggle direction is read from the checkmark's visibility, which was set
                    // from the login module's selection at bind time.
                    if (holder.ivYesSelect.getVisibility() == View.VISIBLE) {
                        holder.ivYesSelect.setVisibility(View.GONE);
                        holder.ivNoSelect.setVisibility(View.VISIBLE);
                        Modules.getLoginModule().removeSelected(songItem);
                    } else {
                        showScaleAnimation(holder.ivNoSelect, holder.ivYesSelect);
                        Modules.getLoginModule().addSelected(songItem);
                    }
                }
            });
        }
        return convertView;
    }
    /**
     * Swaps to the checked icon and scales it from 1x to 1.5x about its centre over 500 ms; with
     * no fill-after it snaps back to normal size. The log line runs as soon as the animation
     * starts, not when it ends.
     */
    private void showScaleAnimation(ImageView ivNoSelect,ImageView ivYesSelect){
        ivNoSelect.setVisibility(View.GONE);
        ivYesSelect.setVisibility(View.VISIBLE);
        ivYesSelect.bringToFront();
        ScaleAnimation animation = new ScaleAnimation(1f,1.5f,1f,1.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(500);
        ivYesSelect.startAnimation(animation);
        LogMgr.i("TrueVoice", "缩放动画执行完毕!!!");
    }
    /**
     * Rewrites the play state of every item: the tapped position gets 1 when playing or 3 when
     * paused, and every other item gets 2. For example, with three songs, position 1 and playing
     * true, the states become 2, 1, 2. The icons of the given holder are rewritten on each pass,
     * so the last index visited fixes what it shows until notifyDataSetChanged rebinds it.
     */
    private void updatePlayState(ViewHolder holder, int position, boolean playing) {
        if (musicList != null && musicList.size() > 0){
            for (int i = 0; i < musicList.size(); i++) {
                if (i == position) {
                    if(playing) {
                        musicList.get(position).setPlayState(1);
                        holder.ivPlay.setVisibility(View.VISIBLE);
                        holder.ivPause.setVisibility(View.GONE);
                    } else{
                        musicList.get(position).setPlayState(3);
                        holder.ivPlay.setVisibility(View.GONE);
                        holder.ivPause.setVisibility(View.VISIBLE);
                    }

                } else {
                    musicList.get(i).setPlayState(2);
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPause.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Per-row view cache kept as the row's tag, so recycled rows skip view lookups.
     */
    class ViewHolder {
        RelativeLayout rlItemView;
        TextView tvSongName;
        ImageView ivPlayItem;//帧动画播放按钮
        TextView tvName;
        LinearLayout llRight;
        ImageView ivNoSelect;
        ImageView ivYesSelect;
        RelativeLayout rlImage;
        SimpleDraweeView sdvPlayImage;
        ImageView ivPlay;
        ImageView ivPause;
    }
}
