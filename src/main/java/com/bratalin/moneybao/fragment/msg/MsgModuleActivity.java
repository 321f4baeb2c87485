/*
 * Hosts one of four message-list fragments, picked by the launching intent. initView reads the
 * "title" and "index" extras and sets up the back bar with that title. It then adds the fragment
 * for that index into R.id.container in one committed transaction. initData does nothing, and the
 * layout comes from initViewBinding.
 */
package com.bratalin.moneybao.fragment.msg;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.moneybao.databinding.ActivityMsgModuleBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.fragment.msg.fragment.MsgCommentFragment;
import com.bratalin.moneybao.fragment.msg.fragment.MsgNoticeUpFragment;
import com.bratalin.moneybao.fragment.msg.fragment.MsgObserveUsersFragment;
import com.bratalin.moneybao.fragment.msg.fragment.MsgThumbsUpFragment;

/**
 *  消息模块页面
 */
public class MsgModuleActivity extends BaseActivity<ActivityMsgModuleBinding> {
    /**
     * Which list to show; initView replaces it with the intent value before it is used.
     */
    private int index = 1;
    @Override
    public ActivityMsgModuleBinding initViewBinding() {
        return ActivityMsgModuleBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(ActivityMsgModuleBinding binding) {
        setStatus();
        String title = getIntent().getStringExtra("title");
        // A missing "index" extra falls back to 1, so MsgObserveUsersFragment is shown by default.
        index = getIntent().getIntExtra("index", 1);
        initSetBack().setTitle(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 1 maps to MsgObserveUsersFragment, 2 to MsgThumbsUpFragment, 3 to MsgCommentFragment and
        // 4 to MsgNoticeUpFragment. Any other value adds nothing, so the committed transaction is
        // empty and the container stays blank.
        switch (index){
            case 1:
                fragmentTransaction.add(R.id.container,new MsgObserveUsersFragment());
                break;
            case 2:
                fragmentTransaction.add(R.id.container,new MsgThumbsUpFragment());
                break;
            case 3:
                fragmentTransaction.add(R.id.container,new MsgCommentFragment());
                break;
            case 4:
                fragmentTransaction.add(R.id.container,new MsgNoticeUpFragment());
                break;
        }
        fragmentTransaction.commit();
    }
}
