/*
 * Shows the user's bill in two tabs: on the left, a swipe-to-delete list of MediaCard records, and
 * on the right, a plain list of RecordItem entries, both for the day shown in timeText. Building
 * the content view wires up the views and then requests both lists at once. After the user picks a
 * date, only the selected tab's list is requested again. Results arrive through consumeObserver,
 * registered in onCreate and removed in onDestroy, which refills the shared lists, refreshes the
 * adapters and drives setState. The reloadPending flag decides whether a request covers both tabs
 * and whether the right-hand result may change the page state.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.MediaCard;
import cn.zenrevik.show.base.model.RecordItem;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.show.adapter.ConsumeAdapter;
import cn.zenrevik.show.ui.show.adapter.ConsumeRecordAdapter;
import cn.zenrevik.show.ui.view.SwipeMenu.SwipeMenu;
import cn.zenrevik.show.ui.view.SwipeMenu.SwipeMenuCreator;
import cn.zenrevik.show.ui.view.SwipeMenu.SwipeMenuItem;
import cn.zenrevik.show.ui.view.SwipeMenu.SwipeMenuListView;
import cn.zenrevik.show.ui.view.datepicker.DateUtil;
import cn.zenrevik.show.ui.view.datepicker.DatePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class KwjxConsumeFragment extends BaseFragment {

    private final String tag = "KwjxConsumeFragment";
    private ConsumeRecordAdapter leftAdapter;
    private ConsumeAdapter rightAdapter;
    private SwipeMenuListView leftList;
    private View errorView;
    private TextView errorText;
    private LinearLayout errorLayout;
    private ListView rightList;
    private DatePickerDialog datePicker;
    private long selectedTime;
    private RadioGroup tabGroup;
    private TextView timeText;
    private UserInfo2 account;
    /**
     * The backing lists for the two tabs are created once in initViews and then cleared and
     * refilled in place, so the adapters built on them keep working on the same objects.
     */
    private ArrayList<MediaCard> consumeRecords;
    private ArrayList<RecordItem> rightRecords;
    /**
     * setState and the list-refresh branches act only on the list of the tab this flag selects.
     */
    private boolean leftTabSelected = true;
    /**
     * This flag is true from content creation until a date is picked. While it is true,
     * requestData fetches both lists, even from the error-page refresh button, and onRecordsLoaded
     * leaves the page state to the left list's result.
     */
    private boolean reloadPending = false;
    /**
     * Each of these holds the date text its list was last requested for, and it is put back into
     * timeText when that tab is selected, so the header matches the records below it.
     */
    private String leftDate = DateUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
    private String rightDate = DateUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");

    public static KwjxConsumeFragment newInstance() {
        return new KwjxConsumeFragment();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        View content = createContentView(getLayoutInflater(), null, null);
        setContentView(content);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object headerView, List headerViewList) {
        // initViews must run before requestData, because requestData parses timeText, which
        // initDatePicker fills with today's date; setting reloadPending makes this first request
        // cover both tabs.
        rootView = inflater.inflate(R.layout.kwjx_consumefragment, null, false);
        initViews();
        reloadPending = true;
        requestData();
        contentView = rootView;
        return rootView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ObserverManager.unregister(ObserverType.OBSERVER_USERINFO, consumeObserver);

        } catch (Exception e) {
            LogMgr.i(tag, e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ObserverManager.register(ObserverType.OBSERVER_USERINFO, consumeObserver);
    }

    private View rootView = null;

    public void initViews() {
        leftList = (SwipeMenuListView) rootView.findViewById(R.id.content_list);
        rightList = (ListView) rootView.findViewById(R.id.content_list_rigft);

        //错误信息布局
        errorView = rootView.findViewById(R.id.online_error_content);
        errorText = (TextView) rootView.findViewById(R.id.error_content);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_error_content);

        timeText = (TextView) rootView.findViewById(R.id.tv_time);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg);

        // The lists and account are created only when missing, so a rebuilt content view keeps the
        // records already loaded.
        if (consumeRecords == null) {
            consumeRecords = new ArrayList<MediaCard>();
        }

        if (rightRecords == null) {
            rightRecords = new ArrayList<RecordItem>();
        }

        if (account == null) {
            account = Modules.getLiveModule().getUserInfo();
        }

        // The init calls come after all the findViewById lookups because each one uses the views
        // found above.
        initTabListener();

        initDatePicker();

        initSwipeMenu();

        initClickListeners();

    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return StateViews.createTitleBarView(inflater, container, "我的账单");
    }

    public void initTabListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // setState runs before leftTabSelected changes, so it re-shows the previously
                // selected list; the branch below then hides the other list explicitly and shows
                // either the new list or the empty-data error.
                setState(LoadState.SUCCESS);
                if (checkedId == R.id.tv_tetle_left) {
                    leftTabSelected = true;
                    timeText.setText(leftDate);
                    if (consumeRecords != null && consumeRecords.size() > 0) {
                        leftList.setVisibility(View.VISIBLE);
                    } else {
                        setState(LoadState.DATA_ERROR);
                    }
                    rightList.setVisibility(View.GONE);
                } else if (checkedId == R.id.tv_tetle_right) {
                    leftTabSelected = false;
                    timeText.setText(rightDate);
                    if (rightRecords != null && rightRecords.size() > 0) {
                        rightList.setVisibility(View.VISIBLE);
                    } else {
                        setState(LoadState.DATA_ERROR);
                    }
                    leftList.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initClickListeners() {
        rootView.findViewById(R.id.online_error_refresh).setOnClickListener(clickListener);
        rootView.findViewById(R.id.iv_time_bt).setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens at selectedTime in yyyy-MM-dd form; the refresh button re-runs
            // requestData, which still fetches both tabs until a date has been picked.
            if (v.getId() == R.id.iv_time_bt) {
                datePicker.show(DateUtil.formatTime(selectedTime, "yyyy-MM-dd"));
            } else if (v.getId() == R.id.online_error_refresh) {
                requestData();
            }
        }
    };

    public void initSwipeMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; other rows get an empty menu.
                if(menu.getViewType() == 0){
                    addDeleteMenu(menu);
                }
            }
        };
        leftList.setMenuCreator(creator);
        leftList. setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes consumeRecords directly, which lines up with the rows because
                // the adapter is built on this same list; index 0 is the delete item, the only
                // item addDeleteMenu adds.
                MediaCard record = consumeRecords.get(position);
                switch (index) {
                    case 0:
                        Modules.getLiveModule().deleteMediaCard(account.getDisplayName(), account.getDisplayPic(), record);
                        break;
                }
                // Returning false leaves the menu handling to the list. The row is removed only
                // later, in onMediaLoaded, once the server confirms.
                return false;
            }
        });

    }

    private void addDeleteMenu(SwipeMenu menu){

        SwipeMenuItem deleteItem = new SwipeMenuItem(MainActivity.getInstance());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(255,98,98)));
        // The width is converted from dp by display density; for example, 124 dp at density 2.0
        // gives 248 px, truncated to int.
        deleteItem.setWidth(dpToPx(124 ));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);

    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    public void requestData() {
        // Without a connection no request is sent, and the current tab shows the no-network text
        // through the DATA_ERROR state.
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast("没有联网，暂时不能使用哦");
            errorText.setText("暂时无网络");
            setState(LoadState.DATA_ERROR);
            return;
        }
        String format;
        // timeText holds the yyyy年MM月dd日 form: the text before 年 becomes the year, and the parts
        // between 年 and 月 and between 月 and 日 become month and day, all passed on as strings.
        String curTime = timeText.getText().toString().trim();
        format = curTime.split("年")[0];
        String month = DateUtil.substringBetween(curTime, "年", "月");
        String day = DateUtil.substringBetween(curTime, "月", "日");

        // 首次加载时两个列表都请求
        if (reloadPending) {
            // Each date field is set just before its request, so a later tab switch shows the date
            // that list was fetched for.
            leftDate = curTime;
            Modules.getLiveModule().requestMediaCards(account.getDisplayName(), account.getDisplayPic(), format, month, day);
            rightDate = curTime;
            Modules.getLiveModule().requestRecordItems(account.getDisplayName(), account.getDisplayPic(), format, month, day);
        } else if(leftTabSelected) {
            leftDate = curTime;
            Modules.getLiveModule().requestMediaCards(account.getDisplayName(), account.getDisplayPic(), format, month, day);
        } else {
            rightDate = curTime;
            Modules.getLiveModule().requestRecordItems(account.getDisplayName(), account.getDisplayPic(), format, month, day);
        }
    }

    ActivityListenerAdapter consumeObserver = new ActivityListenerAdapter() {
        @Override
        public void onMediaListSaved(boolean ok, List<MediaCard> data, String info) {
            // The list is cleared even on failure, so a failed load leaves the left tab empty
            // instead of showing the previous records.
            if (consumeRecords != null) {
                consumeRecords.clear();
            }
            if (ok) {
                consumeRecords.addAll(data);
                setState(LoadState.SUCCESS);
            } else {
                errorText.setText(info);
                setState(LoadState.DATA_ERROR);
            }

            refreshLeftList();
        }

        @Override
        public void onMediaLoaded(boolean ok, MediaCard record, String info) {
            // This is the result of a deletion started from the swipe menu: on success the record
            // is removed with List.remove, which matches by equals, and the adapter is notified;
            // the server message is toasted in every case.
            if (ok) {
                if (consumeRecords != null && consumeRecords.size() > 0) {
                    consumeRecords.remove(record);
                    leftAdapter.notifyDataSetChanged();
                } else {
                    errorText.setText("暂无数据");
                    setState(LoadState.DATA_ERROR);
                }
            }
            ToastUtil2.showToast(info);
        }

        @Override
        public void onRecordsLoaded(boolean ok, List<RecordItem> data, String info) {
            if (rightRecords != null) {
                rightRecords.clear();
            }
            if (ok) {
                rightRecords.addAll(data);
                // While reloadPending is true, only the left list's result sets the page state, so
                // a right-list success cannot hide an error shown on the visible left tab.
                if (!reloadPending) {
                    setState(LoadState.SUCCESS);
                }
            } else {
                errorText.setText(info);
                if (!reloadPending) {
                    setState(LoadState.DATA_ERROR);
                }
            }

            refreshRightList();
        }
    };

    private void refreshLeftList() {
        if (leftAdapter == null) {
            leftAdapter = new ConsumeRecordAdapter(consumeRecords, getActivity());
            leftList.setAdapter(leftAdapter);
        } else {
            leftAdapter.setConsumeItems(consumeRecords);
            leftAdapter.notifyDataSetChanged();
        }

        // Only a page still in its initial LOADING state is switched to SUCCESS here; an error
        // state set by the callback stays.
        if (state == LoadState.LOADING) {
            setState(LoadState.SUCCESS);
        }

    }

    private void refreshRightList() {
        if (rightAdapter == null) {
            rightAdapter = new ConsumeAdapter(rightRecords, getActivity());
            rightList.setAdapter(rightAdapter);
        } else {
            rightAdapter.setItems(rightRecords);
            rightAdapter.notifyDataSetChanged();
        }

        if(state == LoadState.LOADING && ! reloadPending) {
            setState(LoadState.SUCCESS);
        }

    }

    private LoadState state = LoadState.LOADING;

    static enum LoadState {
        LOADING,
        ERROR,
        DATA_ERROR,
        SUCCESS
    }

    /**
     * Every call first resets the view: the errorView container is shown, the selected tab's list
     * is shown and the error text is hidden, and the switch then adjusts that per state.
     * DATA_ERROR hides the list and errorView but shows errorText and errorLayout, SUCCESS hides
     * all three error views, and ERROR keeps errorView with the list hidden. The other tab's list
     * is never touched.
     */
    void setState(LoadState state) {
        this.state = state;

        errorView.setVisibility(View.VISIBLE);

        if (leftTabSelected) {
            leftList.setVisibility(View.VISIBLE);
        } else {
            rightList.setVisibility(View.VISIBLE);
        }
        errorText.setVisibility(View.GONE);
        switch (state) {
            case LOADING:
                errorView.setVisibility(View.GONE);
                break;
            case ERROR:
                if (leftTabSelected) {
                    leftList.setVisibility(View.GONE);
                } else {
                    rightList.setVisibility(View.GONE);
                }
                break;
            case DATA_ERROR:
                errorView.setVisibility(View.GONE);
                if (leftTabSelected) {
                    leftList.setVisibility(View.GONE);
                } else {
                    rightList.setVisibility(View.GONE);
                }
                errorText.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                errorView.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initDatePicker() {
        long beginTimestamp = DateUtil.parseTime("2017-01-01", false);
        selectedTime = System.currentTimeMillis();
        timeText.setText(DateUtil.format(selectedTime, "yyyy年MM月dd日"));
        datePicker = new DatePickerDialog(MainActivity.getInstance(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(long timestamp) {
                // Picking a date only rewrites timeText, and requestData reads the date back from
                // that text. Clearing reloadPending makes this and every later request fetch only
                // the selected tab.
                timeText.setText(DateUtil.format(timestamp, "yyyy年MM月dd日"));

                reloadPending = false;
                requestData();
            }
        }, beginTimestamp, selectedTime);
        datePicker.setCancelable(true);
        datePicker.setShowTime(false);
        datePicker.setScrollLoop(false);
        datePicker.setShowAnimation(false);
    }

}
