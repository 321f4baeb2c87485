/*
 * Shows a half-screen ranking for the current server hour, with a live countdown to the end of
 * that hour. onCreate attaches rankCallback to the room observer, and onDestroy detaches it and
 * stops the timer. onViewCreated calls initViews, which starts a one-second countdown and the
 * first loadUserRank. loadUserRank fetches the gift list when it is missing, and otherwise asks
 * for the hour-rank info of the room's config user. rankCallback then writes ranking and
 * contribution values to that user, calls requestRank, and shows the list delivered by
 * onRoomsExtraLoaded. showState sets which of four views are visible for each
 * FansTabFullFragment.ViewState.
 */
package cn.zenrevik.show.ui.room.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RankUser;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.room.adapter.OneHourRankAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class OneHourRankFragment extends HalfScreenBaseFragment implements View.OnClickListener {

    /**
     * Used only in formatTime, where its time zone is set to UTC, so a duration in milliseconds
     * prints as minutes and seconds; for example, 125000 gives "02:05".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    private CountDownTimer2 countDownTimer;
    /**
     * Server time when the current countdown began; onTick measures the time left from it, and it
     * is read again once the hour has run out.
     */
    private long startTime;

    private TextView hourText;
    private TextView countDownText;
    /**
     * Holds the label "(HH:00-HH:00)" currently shown; a change in this label marks the start of a
     * new hour.
     */
    private String currentRange = "";
    private View backgroundView;
    private String placeholderText = "";
    private String placeholderTextTwo = "";
    private View defView;
    private ListView listView;
    private OneHourRankAdapter adapter;
    private View loadContentView;
    private View errorView;
    private View nonContentView;
    private View placeholderView;
    private boolean loaded = false;
    private ArrayList<RankUser> rankList = new ArrayList<>();

    public boolean isLoaded() {

        return loaded;
    }

    View.OnClickListener refreshClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Retrying goes back through loadUserRank, so the gift list is fetched first if it is
            // still missing.
            if (view.getId() == R.id.online_error_refresh) {
                loadUserRank();
            }
        }
    };

    void loadUserRank() {
        RoomState state = RoomManager.getInstance().getRoom();
        if (state != null) {
            LiveUserInfo user = state.getConfig();
            // The hour-rank info is requested only when gift data already exists; otherwise only
            // the gift list is requested here. Nothing is requested without a room state.
            if (Modules.getRoomModule().getGiftData() == null) {
                Modules.getRoomModule().requestGiftList(false);
            } else {
                Modules.getRoomModule().requestOneHourRankInfo(user.getId());
            }
        }
    }

    private void requestRank(boolean noLoading) {

        // When offline, a toast and the error view are shown and nothing is requested.
        if (!NetworkStateUtil.isConnected()) {
            ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(
                    R.string.network_no_available));
            showState(FansTabFullFragment.ViewState.ERROR);
            return;
        }
        if (!noLoading) {
            showState(FansTabFullFragment.ViewState.LOADING);
        }
        if (adapter != null && rankList.size() != 0) {
            rankList.clear();
        }
        Modules.getRoomModule().requestOneHourRankList();
    }

    /**
     * All four views start visible, and each case hides some of them. LOADING keeps the list and
     * loading views, ERROR keeps only the error view, SUCCESS keeps only the list, and NON keeps
     * only the no-content view.
     */
    void showState(FansTabFullFragment.ViewState state) {
        errorView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        nonContentView.setVisibility(View.VISIBLE);
        loadContentView.setVisibility(View.VISIBLE);
        switch (state) {
            case LOADING:
                errorView.setVisibility(View.GONE);
                nonContentView.setVisibility(View.GONE);
                break;
            case ERROR:
                listView.setVisibility(View.GONE);
                nonContentView.setVisibility(View.GONE);
                loadContentView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                errorView.setVisibility(View.GONE);
                nonContentView.setVisibility(View.GONE);
                loadContentView.setVisibility(View.GONE);
                break;
            case NON:
                errorView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                loadContentView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views, the timer and the first load are all set up only after the view exists.
        initViews(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and detached in onDestroy, so callbacks can arrive
        // before initViews has set up the views.
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, rankCallback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object o, List list) {
        return inflater.inflate(R.layout.kwjx_one_hour_rank_full, null, false);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        ScreenUtility.setStatusBarStyle(MainActivity.getInstance(), 2);
    }

    public String formatHourRange(long start) {
        String todayHour = new KwDate(start).formatHourMinuteAt(start);

        // Takes the first two characters of the formatted time as the hour, so it relies on
        // formatHourMinuteAt starting with a two-digit hour; for example, "14:37" gives
        // "(14:00-15:00)".
        String sHour = todayHour.substring(0, 2);
        String eHour = new KwDate(start + 60 * 60 * 1000).formatHourMinuteAt(
                start + 60 * 60 * 1000).substring(0, 2);
        sHour += ":00";
        eHour += ":00";
        return "(" + sHour + "-" + eHour + ")";
    }

    private void initViews(View tmpView) {

        hourText = (TextView) tmpView.findViewById(R.id.one_hour_time);
        countDownText = (TextView) tmpView.findViewById(R.id.count_down);
        backgroundView = tmpView.findViewById(R.id.background);
        startTime = Modules.getLiveModule().getServerTime();
        currentRange = formatHourRange(startTime);
        hourText.setText(currentRange);

        // 设置倒计时
        countDownTimer = new CountDownTimer2(new CountDownTimer2.TimerCallback() {

            @Override
            public void onTick(CountDownTimer2 timer) {
                // Milliseconds left until the next whole hour of epoch time. For example,
                // startTime % 3600000 = 3000000 gives leftTime 600000; at tick 120 that leaves
                // 480000, shown as "剩余 08:00".
                long leftTime = 60 * 60 * 1000 - startTime % (60 * 60 * 1000);
                if (timer.getTickCount() * 1000 <= leftTime) {
                    long left = leftTime - timer.getTickCount() * 1000;
                    String rangeLeftTime = formatTime(left);
                    countDownText.setText("剩余 " + rangeLeftTime);
                } else {
                    countDownText.setText("剩余 00:00");
                    startTime = Modules.getLiveModule().getServerTime();
                    if (!currentRange.equals(formatHourRange(startTime))) {
                        // 剩余时间结束后，时间段递增
                        timer.stop();
                        currentRange = formatHourRange(startTime);
                        hourText.setText(currentRange);
                        timer.start(1000);
                        loadUserRank();
                    }
                }
            }
        });
        // onTick counts each tick as 1000 ms, matching the value passed here.
        countDownTimer.start(1000);


        defView = tmpView.findViewById(R.id.def_view);
        defView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FragmentControl.getInstance().closeFragment();
                return false;
            }
        });

        listView = (ListView) tmpView.findViewById(R.id.content_list);
        loadContentView = tmpView.findViewById(R.id.load_content);
        // The loading view also serves as the list's empty view, so it appears whenever the
        // adapter has no rows.
        listView.setEmptyView(loadContentView);
        adapter = new OneHourRankAdapter(null, getActivity(), true);
        listView.setAdapter(adapter);
        errorView = tmpView.findViewById(R.id.online_error_content);
        tmpView.findViewById(R.id.online_error_refresh).setOnClickListener(refreshClickListener);
        nonContentView = tmpView.findViewById(R.id.non_content);

        loadUserRank();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        ObserverManager.detach(ObserverType.OBSERVER_ROOM, rankCallback);

        // countDownTimer is created in initViews, so this assumes that the view was created.
        countDownTimer.stop();

        super.onDestroy();
    }

    /**
     * Returns true when the string, parsed as an integer, equals the id of any gift in any list of
     * the gift map, and false when there is no map. A non-numeric string makes Integer.parseInt
     * throw NumberFormatException.
     */
    private boolean containsUser(String uid) {
        HashMap<Integer, ArrayList<GiftInfo>> map = Modules.getRoomModule().getGiftMap();
        if (map == null) return false;
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            int key = (int) iterator.next();
            ArrayList<GiftInfo> list = map.get(key);
            for (GiftInfo info : list) {
                if (info.getGiftId() == Integer.parseInt(uid)) return true;
            }
        }
        return false;
    }

    ImageListenerAdapter rankCallback = new ImageListenerAdapter() {


        @Override
        public void onTextResult(boolean beingHour, String contribution, String ranking) {
            LiveUserInfo user = Modules.getRoomModule().getRoomState().getConfig();
            if (beingHour) {
                // Each value is the parsed number only when the string is non-empty and
                // containsUser finds it, and otherwise the fixed value 52 or 927. For example,
                // ranking "3" with a gift of id 3 sets ranking 3.
                int value = !TextUtils.isEmpty(ranking) && containsUser(ranking) ? Integer.parseInt(ranking) : 52;
                user.setRanking(value);
                value = !TextUtils.isEmpty(contribution) && containsUser(contribution) ? Integer.parseInt(contribution) : 927;
                user.setContribution(value);
            } else {
                user.setRanking(52);
                user.setContribution(927);
            }
            // Every text result reloads the ranking list and shows the loading view.
            requestRank(false);
        }

        @Override
        public void onSelectedChanged(boolean isHour) {
            if (isHour) {
                backgroundView.setVisibility(View.VISIBLE);
            } else {
                backgroundView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClose() {
            FragmentControl.getInstance().closeFragment();
        }

        @Override
        public void onRoomsExtraLoaded(RoomEnums.ResultCode result, ArrayList<RankUser> list) {
            // Results that are not SUCCESS leave rankList and the current view state unchanged.
            if (result.equals(RoomEnums.ResultCode.SUCCESS)) {
                rankList.clear();
                rankList.addAll(list);
                showRankList();
            }
        }

    };

    private void showRankList() {
        // The list is made visible before the adapter gets the new rows, and notifyDataSetChanged
        // then redraws them.
        showState(FansTabFullFragment.ViewState.SUCCESS);
        adapter.setRankList(rankList);
        adapter.notifyDataSetChanged();
    }

    private String formatTime(long time) {
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return timeFormat.format(new Date(time));
    }

}
