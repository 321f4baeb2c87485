/*
 * Shows the logged-in user's shell and point counts, plus a button that jumps to the exchange
 * page. Both counts are read once from the live module's user info when the content is built, and
 * nothing here refreshes them afterwards.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * 活动收益：显示当前用户在活动中得到的贝壳和积分，可去兑换。
 */
public class KwjxActivityIncomeFragment extends CodeLayoutFragment {

    public static KwjxActivityIncomeFragment newInstance() {
        return new KwjxActivityIncomeFragment();
    }

    public KwjxActivityIncomeFragment() {
        super("活动收益");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List<Object> moreData) {
        LinearLayout root = createRootLayout(inflater);
        UserInfo2 user = Modules.getLiveModule().getUserInfo();
        TextView shellText = new TextView(inflater.getContext());
        // A missing user or missing value shows 0 rather than the text null that string
        // concatenation would produce.
        shellText.setText("贝壳：" + (user == null || user.getShell() == null ? "0" : user.getShell()));
        root.addView(shellText);
        TextView pointText = new TextView(inflater.getContext());
        pointText.setText("积分：" + (user == null || user.getPoint() == null ? "0" : user.getPoint()));
        root.addView(pointText);
        Button exchangeButton = new Button(inflater.getContext());
        exchangeButton.setText("去兑换");
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is left to JumpUtils; this page neither reads nor updates the counts
                // after the jump.
                JumpUtils.jumpToExchangeSerena();
            }
        });
        root.addView(exchangeButton);
        return root;
    }
}
