/*
 * Renders one short video as a list card with an inline player. getView inflates a card or reuses
 * one, and bindVideo fills cover, title, duration, counts and author, then resets the card to its
 * not-started state. The returned view is kept in currentView so that resetPlayState and
 * refreshCare can update it later. One static click listener serves the comment, praise, avatar
 * and play controls, and reads what it needs from each view's tag. Playback state lives on the
 * ShortVideo in readCount2. At 2 the next tap plays from the path, at 1 it pauses, and at 3 it
 * resumes.
 */
package cn.zenrevik.show.ui.adapter.Item;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.community.shortvideo.ShortVideoDispatcher;
import cn.zenrevik.show.ui.utils.JumpUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.skin.loader.ThemeManager;

public class VideoAdapter2 implements ListItemAdapter {
    
    protected LayoutInflater inflater;
    private ShortVideo video;
    private int itemHeight;
    private int itemWidth;
    
    /**
     * This listener is static and shared by every card. It reads no adapter fields, only the tags
     * that bindVideo set on each view.
     */
    private static View.OnClickListener sharedClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int id = v.getId();
            
            if (id == R.id.tv_video_comment) { // 评论
                if (v.getTag() != null) {
                    JumpUtils.jumpToShortVideoDetail((ShortVideo)v.getTag(), true);
                }
            } else if (id == R.id.ll_video_care_bt) { // 点赞
                
                // A logged-out user gets jumpToLive and no praise request.
                if (!Modules.getLiveModule().isLogin()) {
                    JumpUtils.jumpToLive(false);
                    return;
                }
                
                // The tag is the ShortVideo that bindVideo put on the care container. The count
                // and icon are left for refreshCare to update.
                ShortVideo shortVideo = (ShortVideo)v.getTag();
                if (shortVideo.getCurrentPraise() == 0) {
                    Modules.getTaskModule().praiseVideo(shortVideo.getId());
                    // Same 500 ms pulse as the comment praise: scale 0.85 to 1 to 1.15 to 1, with
                    // alpha dipping to 0.85.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.85f, 1f, 1.15f, 1f) ;
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.85f, 1f, 1.15f, 1f) ;
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 1f, 0.85f, 1f) ;
                    AnimatorSet animator = new AnimatorSet() ;
                    animator.playTogether(scaleX, scaleY, alpha);
                    animator.setDuration(500); 
                    animator.start(); 
                } else {
                    Modules.getTaskModule().cancelVideoPraise(shortVideo.getId());
                }
                
            } else if (id == R.id.sdv_video_header_img) { // 头像
                if (v.getTag() != null) {
                    JumpUtils.jumpToAnchorInfo((String)v.getTag(), 1);
                }
            } else if (id == R.id.ib_play_ctrl) { // 播放控制
                // The play button's tag is its own VideoHolder, set on every bind.
                VideoHolder holder = (VideoHolder)v.getTag();
                ShortVideo video = holder != null ? holder.video : null;
                if (holder != null && video != null) {
                    // State 2 or 3 starts or resumes playback; any other state, including 1,
                    // pauses.
                    if (holder.video.getReadCount2() == 2 || holder.video.getReadCount2() == 3) {
                        if (holder.video.getReadCount2() == 2) {
                            // The shared player is stopped before a fresh start. The dispatcher is
                            // then told which list position is now playing.
                            Modules.getNoticeModule().stop();
                            ShortVideoDispatcher.notifyCommentPosition(true, video, holder.position);
                        }
                        if (holder.video.getReadCount2() == 3) {
                            Modules.getNoticeModule().resume();
                        } else {
                            // For state 2 only, a read is reported when the author is known. The
                            // path is then played once, without looping, into this card's video
                            // view.
                            if (video.getAuthor() != null) {
                                Modules.getTaskModule().reportVideoRead(video.getAuthor().getId(), video.getId());
                            }
                            Modules.getNoticeModule().setLooping(false);
                            Modules.getNoticeModule().play(holder.video.getPath(), holder.videoView, holder.videoBackground);
                        }
                        holder.playButton.setImageResource(R.drawable.kwjx_community_video_paly);
                        // The controls hide after 3 s. The time task first runs after 1 s and then
                        // reposts itself, so both tasks must be removed on pause.
                        holder.playButton.postDelayed(holder.hideControlsTask, 3*1000);
                        holder.playButton.postDelayed(holder.updateTimeTask, 1000L);
                        holder.video.setReadCount2(1);
                    } else {
                        // When pausing, the pending hide and tick tasks are cancelled and the
                        // button is kept visible with the stopped icon. The state becomes 3 so the
                        // next tap resumes.
                        holder.playButton.removeCallbacks(holder.hideControlsTask);
                        holder.playButton.removeCallbacks(holder.updateTimeTask);
                        holder.playButton.setVisibility(View.VISIBLE);
                        Modules.getNoticeModule().pause();
                        holder.playButton.setImageResource(R.drawable.kwjx_community_video_off);
                        holder.video.setReadCount2(3);
                    }
                }
                
            }
        }
        
    };

    public ShortVideo getVideo() {
        return video;
    }
    
    /**
     * This holds the last view returned by getView, or null before the first call.
     */
    private View currentView;

    public View getCurrentView() {
        return currentView;
    }

    public void setCurrentView(View currentView) {
        this.currentView = currentView;
    }

    public VideoAdapter2(Context context){
        this.inflater = LayoutInflater.from(context);
        // The card is the short screen side minus 30dp wide. Height uses integer math, so 330px
        // wide gives 330 / 4 = 82, times 3, which is 246.
        itemWidth = DeviceInfo.getScreenShortSide() - ScreenUtility.dpToPx(30.0F);
        itemHeight = itemWidth / 4 * 3;//高度为宽度3/4
    }

    public void setVideo(ShortVideo video) {
        this.video = video;
    }

    @Override
    public Object getItem(int position) {
        // Position is ignored, because this adapter holds a single video.
        return video;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.kwjx_community_video_item, null);
            holder = new VideoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        
        bindVideo(video, holder, position);
        
        currentView = convertView;
        
        return convertView;
    }
    
    public void bindVideo(ShortVideo item, VideoHolder holder, int position) {

        // The position is kept on the holder for the play handler, which passes it to
        // notifyCommentPosition.
        holder.position = position;
        LogMgr.i("tag", position + "'");
        // One params object, MATCH_PARENT wide and itemHeight tall, is shared by the video view,
        // cover image and cover background.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
        holder.videoView.setLayoutParams(params);
        holder.coverImage.setLayoutParams(params);
        holder.coverBackground.setLayoutParams(params);
            
        // With a null video only the heights are applied, and every other view keeps its previous
        // binding.
        if (item != null) {
            
            holder.video = item;
                
            // The same cover URL is loaded twice: blurred into the background and sharp into the
            // picture view.
            if (StringUtils.isNotEmpty(item.getCoverUrl())) {
                ImageLoader2.loadBlurImage(holder.coverImage, item.getCoverUrl(), 10, 10);
            }
            if (StringUtils.isNotEmpty(item.getCoverUrl())) {
                ImageLoader2.loadImage(holder.pictureImage, item.getCoverUrl());
            }
            if (StringUtils.isNotEmpty(item.getTitle())) {
                holder.nameText.setText(item.getTitle());
            }
            // The duration is formatted as seconds, for example 75 becomes "01:15".
            holder.dateText.setText(formatDuration(item.getDuration()));
            holder.commentText.setText(Integer.toString(item.getCommentCount()));
            holder.commentText.setTag(item);
            holder.careCountText.setText(Integer.toString(item.getPraiseCount()));
            // Sets the care icon to match the item's praise state, as refreshCare does.
            holder.careButton.setCompoundDrawablesWithIntrinsicBounds(item.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_3 : R.drawable.kwjx_ic_has_care_2, 0, 0, 0);
            // The care container's tag gives the praise branch of the shared listener its video.
            holder.careContainer.setTag(item);
            
            if (item.getAuthor() != null) {
               // The avatar tag is only refreshed when a picture URL exists. Otherwise a tap sees
               // the old tag, or null, which the listener skips.
               if (StringUtils.isNotEmpty(item.getAuthor().getPic())) {
                   ImageLoader2.loadImage(holder.headerImage, item.getAuthor().getPic());
                   // The avatar view's tag holds the author id, and the click handler passes
                   // that tag to jumpToAnchorInfo.
                   holder.headerImage.setTag(item.getAuthor().getId());
               }
               if (StringUtils.isNotEmpty(item.getAuthor().getNickname())) {
                   holder.userNameText.setText(item.getAuthor().getNickname());
               }
            }
            
            // Rebinding a card that was marked as playing stops the shared player first.
            if (holder.video.getReadCount2() == 1) {
                Modules.getNoticeModule().stop();
            }

            // The card goes back to state 2 with its controls visible. The pending tasks are
            // removed so that no earlier hide or tick acts on the rebound card.
            holder.video.setReadCount2(2);
            holder.playButton.setImageResource(R.drawable.kwjx_community_video_off);
            holder.playButton.removeCallbacks(holder.hideControlsTask);
            holder.playButton.removeCallbacks(holder.updateTimeTask);
            holder.videoBackground.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.playButton.setOnClickListener(sharedClickListener);
            holder.playButton.setTag(holder);
        }
        
    }
    
    /**
     * Converts seconds to mm:ss under an hour and to hh:mm:ss up to 99 hours. Larger values are
     * capped at 99:59:59, and zero or negative input gives 00:00. For example, 3725 gives 62
     * minutes, so hour 1, minute 2, second 3725 - 3600 - 120 = 5, which is "01:02:05".
     */
    public static String formatDuration(long s) {

        String result = "";
        if (s > 0) {
            long temp = s / 60;
            if (temp < 60) {
                
                long sec = s % 60;
                
                result = twoDigits(temp)+":"+twoDigits(sec);
            } else if (temp/60 <= 99){
                long hour = temp / 60;
                long min = temp % 60;
                long sec = s - hour * 3600 - min * 60;
                result = twoDigits(hour)+":"+twoDigits(min)+":"+twoDigits(sec);
            } else {
                result = "99:59:59";
            }
        } else {
            result = "00:00";
        }
        
        return result;
    }
    
    /**
     * Values 0 to 9 gain a leading zero, so 7 becomes "07". All other values, including negatives,
     * print unchanged, so 123 stays "123".
     */
    public static String twoDigits(long t) {
        if (t >= 0 && t < 10) {
            return "0" + Long.toString(t);
        }
        return t + "";
    }
    
    /**
     * Returns the last card to state 2 and shows its controls. Unlike bindVideo, it does not call
     * the player.
     */
    public void resetPlayState() {
        if (currentView == null) {
            return;
        }
        
        VideoHolder holder = (VideoHolder)currentView.getTag();
        if (holder == null) {
            return;
        }
        holder.video.setReadCount2(2);
        holder.playButton.setImageResource(R.drawable.kwjx_community_video_off);
        holder.playButton.removeCallbacks(holder.hideControlsTask);
        holder.playButton.removeCallbacks(holder.updateTimeTask);
        holder.videoBackground.setVisibility(View.VISIBLE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.nameText.setVisibility(View.VISIBLE);
        holder.dateText.setVisibility(View.VISIBLE);
    }

    /**
     * This reads the adapter's own video field rather than holder.video. The two match after
     * getView has bound a non-null video.
     */
    public void refreshCare() {
        if (currentView == null) {
            return;
        }
        
        VideoHolder holder = (VideoHolder)currentView.getTag();
        if (holder == null) {
            return;
        }
        holder.careCountText.setText(Integer.toString(this.video.getPraiseCount()));
        holder.careButton.setCompoundDrawablesWithIntrinsicBounds(this.video.getCurrentPraise() == 0 ? R.drawable.kwjx_ic_care_3 : R.drawable.kwjx_ic_has_care_2, 0, 0, 0);
    }

    @Override
    public int getViewType(int position) {
        // This value is fixed and does not depend on position.
        return 29;
    }
    
    
    public static class VideoHolder {
        View itemView;
        SimpleDraweeView coverImage;
        SimpleDraweeView pictureImage;
        ImageButton playButton;
        TextView nameText;
        TextView userNameText;
        TextView dateText;
        SimpleDraweeView headerImage;
        TextView careCountText;
        TextView careButton;
        TextView commentText;
        LinearLayout careContainer;
        RelativeLayout videoView;
        RelativeLayout videoBackground;
        RelativeLayout contentLayout;
        View coverBackground;
        ShortVideo video;
        View placeholderView;
        
        int position;
        
        /**
         * Hides the play button, title and time. It is posted 3 s after play starts and again
         * after each touch during playback.
         */
        private Runnable hideControlsTask = new Runnable() {
            
            @Override
            public void run() {
                playButton.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                dateText.setVisibility(View.GONE);
                
            }
        };
        
        /**
         * Shows the remaining time as total duration minus current position, in milliseconds, then
         * divided by 1000. For example, 90000 - 30000 gives 60, shown as "01:00".
         */
        private Runnable updateTimeTask = new Runnable() {
            String timeText;

            @Override
            public void run() {
                // The task reposts itself before doing any work, so it ticks every second until
                // removeCallbacks cancels it.
                playButton.postDelayed(updateTimeTask, 1000L);
                long duration = Modules.getNoticeModule().getDuration() - Modules.getNoticeModule().getCurrentPosition();
                
                timeText = formatDuration(duration/1000);
                
                dateText.setText(timeText);
            }
        };

        public VideoHolder(View view) {
            coverImage = (SimpleDraweeView) view.findViewById(R.id.sdv_video_bg);
            pictureImage = (SimpleDraweeView) view.findViewById(R.id.sdv_video_pic);
            headerImage = (SimpleDraweeView) view.findViewById(R.id.sdv_video_header_img);
            nameText = (TextView) view.findViewById(R.id.tv_video_name);
            userNameText = (TextView) view.findViewById(R.id.tv_video_user_name);
            careButton = (TextView) view.findViewById(R.id.tv_video_care_pre);
            careCountText = (TextView) view.findViewById(R.id.tv_video_care);
            commentText = (TextView) view.findViewById(R.id.tv_video_comment);
            dateText = (TextView) view.findViewById(R.id.tv_video_date);
            careContainer = (LinearLayout) view.findViewById(R.id.ll_video_care_bt);
            videoView = (RelativeLayout) view.findViewById(R.id.rl_video_view);
            playButton = (ImageButton) view.findViewById(R.id.ib_play_ctrl);
            videoBackground = (RelativeLayout) view.findViewById(R.id.rl_video_bg);
            coverBackground = view.findViewById(R.id.v_sdv_video_bg);
            
            careContainer.setOnClickListener(sharedClickListener);
            commentText.setOnClickListener(sharedClickListener);
            headerImage.setOnClickListener(sharedClickListener);
            
            contentLayout = (RelativeLayout)view.findViewById(R.id.rl_content);
            
            // While playing, a touch shows the controls and restarts the 3 s hide timer. Returning
            // false leaves the touch unconsumed.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (Modules.getNoticeModule().isPlaying()) {
                        playButton.removeCallbacks(hideControlsTask);
                        playButton.postDelayed(hideControlsTask, 3000L);
                        playButton.setVisibility(View.VISIBLE);
                        nameText.setVisibility(View.VISIBLE);
                        dateText.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });
            
            // A black view is built from the MainActivity instance. Its minimum height is the
            // video view's current measured height, and it is added to the content layout.
            placeholderView = new View(MainActivity.getInstance());
            placeholderView.setMinimumHeight(videoView.getMeasuredHeight());
            placeholderView.setBackgroundColor(Color.BLACK);

            contentLayout.addView(placeholderView);
        }
    }
}
