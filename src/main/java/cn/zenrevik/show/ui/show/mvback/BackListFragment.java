/*
 * Shows the user's list of replay rooms and handles deleting entries from it. Building the content
 * view inflates the layout, connects the adapter and sends the back-list request through the live
 * module. The answer comes back asynchronously through userInfoObserver: onRoomsLoaded passes it
 * to showResults, which switches between the list and the content layout shown on failure or
 * emptiness. A delete click only opens a progress dialog, and onIndexChanged later closes it and
 * removes the reported item from both the stored back list and the adapter. The observer is
 * registered in onAttach and removed in onDetach, so callbacks reach the fragment only while it is
 * attached.
 */
package cn.zenrevik.show.ui.show.mvback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshListView;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.show.adapter.BackListAdapter;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.state.StateViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放列表
 */
public class BackListFragment extends BaseFragment implements View.OnClickListener {

    private View rootLayout;

    PullToRefreshListView listView = null;
    private BackListAdapter listAdapter;
    /**
     * List type sent with requestBackList; nothing in this class changes it from 1.
     */
    private int listType = 1;

    private View contentLayout;
    /**
     * Created lazily by showProgress on first use and then reused for every later delete.
     */
    private LoadingDialog2 progressDialog = null;


    public static BackListFragment newInstance() {
        BackListFragment fragment = new BackListFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Registered before the view exists, so a result can arrive before initViews has built
        // listAdapter.
        ObserverManager.addObserver(ObserverType.OBSERVER_USERINFO, userInfoObserver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ObserverManager.removeObserver(ObserverType.OBSERVER_USERINFO, userInfoObserver);
    }

    /**
     * 删除按钮事件
     */
    BackListAdapter.OnDeleteClickListener retryListener = new BackListAdapter.OnDeleteClickListener() {
        @Override
        public void onDeleteClick(View view) {
            // The click does not finish the deletion here; the dialog stays up until
            // onIndexChanged reports the outcome and dismisses it.
            showProgress("");
        }
    };

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        View contentView = createContentView(getLayoutInflater(), null, null);
        setContentView(contentView);

    }

    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable Object param, @Nullable List params) {

        // With a null parent, the layout_* attributes on the root element of this layout are not
        // applied.
        rootLayout = inflater.inflate(R.layout.layout_back_list_fragment, null);


        // Runs before loadData so that listAdapter and contentLayout exist by the time showResults
        // is called.
        initViews();

        // The request goes out while the view is being built; the result comes back through
        // userInfoObserver.onRoomsLoaded.
        loadData(listType);

        // contentView is inherited from the base class and kept in step with the view returned
        // here.
        contentView = rootLayout;
        return rootLayout;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    protected View createTitleView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, getString(R.string.set_back_list_title));
    }

    private void loadData(int listType) {

        Modules.getLiveModule().requestBackList(listType);

    }

    private void initViews() {

        contentLayout = rootLayout.findViewById(R.id.content);
        listView = rootLayout.findViewById(R.id.content_list);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        contentLayout.setOnClickListener(this);

        listAdapter = new BackListAdapter(getActivity(), retryListener);
        listView.setAdapter(listAdapter);
    }

    /**
     * With suc true and a non-empty list, the adapter's items are replaced; with an empty list the
     * old items stay but the list is still shown. The observer never passes suc true with a null
     * or empty list, so those cases arrive here as false.
     */
    public void showResults(boolean suc, ArrayList<LiveRoom> list) {

        if (suc) {

            if (list.size() > 0) {

                listAdapter.setItems(list);
                listAdapter.notifyDataSetChanged();


            }
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

        } else {
            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

    }

    ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {

        @Override
        public void onRoomsLoaded(boolean suc, ArrayList<LiveRoom> vcourseList) {
            super.onRoomsLoaded(suc, vcourseList);

            if (suc) {
                // A successful but null or empty answer is treated like a failure, so the content
                // layout is shown instead of an empty list.
                if (vcourseList != null && vcourseList.size() > 0) {
                    showResults(suc, vcourseList);
                } else {
                    showResults(false, null);
                }
            } else {
                showResults(false, null);
            }
        }

        @Override
        public void onIndexChanged(boolean suc, int position) {
            // Dismissed before the result is checked, so the dialog closes on success and on
            // failure alike.
            dismissProgress();

            if (suc) {
                if (listAdapter != null && listAdapter.getItems() != null) {
                    // position indexes the adapter's current items; with 5 items and position 2,
                    // the third item is removed from prefs and from the list, leaving 4.
                    LiveRoom vcourse = (LiveRoom) listAdapter.getItems().get(position);
                    if (vcourse != null) {
                        // The stored back list is keyed by the room id as a string, so the id is
                        // converted before removal.
                        LiveRoomPrefs.removeFromBackList(getActivity(), String.valueOf(vcourse.getId()));
                        listAdapter.getItems().remove(position);
                        listAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast("删除成功");

                        // Deleting the last remaining item switches the screen to the content
                        // layout, the same state as an empty load.
                        if (listAdapter.getItems().size() <= 0) {
                            showResults(false, null);
                        }
                    } else {
                        ToastUtil2.showToast("删除失败,请刷新后重试");
                    }

                }
            } else {
                ToastUtil2.showToast("删除失败");
            }
        }

    };

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.content) {
            // 点击内容区域时不做处理
        }

    }

    /**
     * The dialog is built once; later calls only replace the message and show it again. Touching
     * outside does not close it, and its cancel listener does nothing.
     */
    protected final void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }

            });
        }
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    protected final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


}
