/*
 * Shows the PK result as a full-screen popup over the anchor view. Equal scores show a draw layout
 * with two head pictures, and otherwise a win or lose background with the local room's picture. A
 * tap anywhere on the content notifies the optional ResultDismissListener and then closes the
 * popup.
 */
package cn.zenrevik.show.ui.pklive.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.battle.BattleInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.manager.Modules;

import com.facebook.drawee.view.SimpleDraweeView;

public class ResultPopup {
    private PopupWindow popup;
    private Context context;
    private ResultDismissListener listener;

    private ViewGroup anchor;
    private LayoutInflater inflater;

    public ResultPopup(Context context, LayoutInflater inflater, ViewGroup anchor) {
        this.context = context;
        this.inflater = inflater;
        this.anchor = anchor;
    }

    public void setListener(ResultDismissListener listener) {
        this.listener = listener;
    }

    public void showResult(int winScore, int loseScore) {
        // A second call while a result is still showing is ignored, so the popup is not stacked
        // and the earlier scores stay visible.
        if(popup != null && popup.isShowing())
            return;

        // A new PopupWindow is made on each call and replaces the reference kept for dismiss.
        popup = new PopupWindow(context);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The transparent ColorDrawable gives the popup a background, which together with
        // outside-touchable lets touches outside the popup close it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        View resultView = createResultView(winScore, loseScore);
        resultView.setFocusableInTouchMode(true);
        resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, and only when the content is tapped;
                // dismiss() and outside touches close the popup without calling it.
                if(listener != null)
                    listener.onDismiss();
                popup.dismiss();
            }
        });
        popup.setContentView(resultView);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    private View createResultView(int winScore, int loseScore) {
        View resultView = inflater.inflate(R.layout.kwjx_pklive_result_view, null);
        RelativeLayout win = resultView.findViewById(R.id.rl_result_win);
        RelativeLayout level = resultView.findViewById(R.id.rl_result_level);
        RoomState state = Modules.getRoomModule().getRoomState();
        // For example, 50 to 50 takes the draw branch, 120 to 80 shows the win background and 80
        // to 120 the lose one.
        if(winScore == loseScore){
            win.setVisibility(View.GONE);
            level.setVisibility(View.VISIBLE);
            BattleInfo mBattleInfo = Modules.getRoomModule().getBattleInfo();
            SimpleDraweeView levelenemy = resultView.findViewById(R.id.iv_result_head_red);
            SimpleDraweeView levelmy = resultView.findViewById(R.id.iv_result_head_blue);
            // The head pictures load only when battle info, its enemy and the room state are all
            // present; if not, both heads keep whatever the layout shows.
            if(null != mBattleInfo && null != mBattleInfo.enemy && null != state){
                ImageLoader2.loadImage(levelenemy,state.getConfig().getPic());
                ImageLoader2.loadImage(levelmy,mBattleInfo.enemy.getPic());
            }
        }else{
            win.setVisibility(View.VISIBLE);
            level.setVisibility(View.GONE);
            ImageView ivResultBg = resultView.findViewById(R.id.iv_result_bg);
            SimpleDraweeView ivResultHead = resultView.findViewById(R.id.iv_result_head_portrait);
            if (winScore > loseScore) {
                ivResultBg.setImageResource(R.drawable.kwjx_pk_result_win);
            } else {
                ivResultBg.setImageResource(R.drawable.kwjx_pk_result_lose);
            }
            if(state != null)
                ImageLoader2.loadImage(ivResultHead, state.getConfig().getPic());
        }
        return resultView;
    }

    /**
     * Does nothing if showResult has never been called.
     */
    public void dismiss() {
        if(popup != null)
            popup.dismiss();
    }

    public interface ResultDismissListener {
        void onDismiss();
    }
}
