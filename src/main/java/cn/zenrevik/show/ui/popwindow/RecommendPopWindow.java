/*
 * Shows a centered popup with up to four recommended rooms in a two-column grid, and dims the host
 * Activity's window while it is open. showAtCenter starts a request. roomObserver receives the
 * result, stores it in singerList, and refreshList shows all rooms when there are four or fewer,
 * or four distinct random ones otherwise. The refresh button redraws a new random pick without a
 * new request. Tapping a room announces it through RoomNotifier unless it is the current room.
 * dismiss always restores full window opacity. The context must be an Activity because
 * setBackgroundAlpha casts it.
 */
package cn.zenrevik.show.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.adapter2.GuardListAdapter;
import cn.zenrevik.show.ui.adapter.Item.AudioRecommendItem;
import cn.zenrevik.show.ui.room.control.MediaType2;

import java.util.ArrayList;
import java.util.Random;

public class RecommendPopWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG = "RecommendPopupWindow";
    /**
     * Caps the shown rooms. pickRandomSingers' loop also needs singerList to be larger than this
     * value.
     */
    private static final int MAX_SHOW_COUNT = 4;

    private ArrayList<LiveRoom> singerList = new ArrayList<LiveRoom>();
    private ArrayList<LiveRoom> displayList;
    private Context context;

    private View contentView;
    private GuardListAdapter singerAdapter;
    private LayoutInflater inflater;
    private int itemWidth;
    /**
     * True from requestRecommend until roomObserver receives any result. Duplicate requests and
     * refreshes are blocked in between.
     */
    private boolean loading;
    private GridView singerGrid;
    private TextView emptyText;
    private MessageHost observerOwner;


    public RecommendPopWindow(Context context, MessageHost host) {
        super(context);
        this.observerOwner = host;
        // The observer is registered through the host, not detached in dismiss.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_ROOM, roomObserver, this.observerOwner);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
        // The adapter is created after initView because singerGrid only exists once the layout is
        // inflated.
        singerAdapter = new GuardListAdapter();
        singerGrid.setAdapter(singerAdapter);
        setBackgroundAlpha(0.5f);
    }

    private void initView() {
        contentView = inflater.inflate(getLayoutId(), null);
        contentView.setFocusableInTouchMode(true);
        contentView.findViewById(R.id.close_popup).setOnClickListener(this);
        contentView.findViewById(R.id.btn_refresh).setOnClickListener(this);
        singerGrid = (GridView) contentView.findViewById(R.id.gd_recommend);
        singerGrid.setOnItemClickListener(itemClickListener);
        emptyText = (TextView) contentView.findViewById(R.id.tv_noSinger);
        setFocusable(true);
        setOutsideTouchable(true);

        setContentView(contentView);

        Resources res = context.getResources();
        setBackgroundDrawable(new ColorDrawable(res.getColor(R.color.kw_common_cl_transparent)));

        int horizontalSpacing = res.getDimensionPixelSize(R.dimen.recommend_popupwindow_item_horizontalSpacing);
        int margin = res.getDimensionPixelSize(R.dimen.recommend_popupwindow_margin_window);
        // The popup width is the screen's short side minus the margin on each side. itemWidth
        // splits the rest into two columns after one spacing and both paddings. Example: short
        // side 1080 and margin 40 give width 1000; spacing 20 and padding 30 give itemWidth
        // (1000-20-60)/2=460.
        int width = DeviceInfo.getScreenShortSide() - margin * 2;

        int padding_rl = res.getDimensionPixelSize(R.dimen.recommend_popupwindow_padding_rl);

        itemWidth = (width - horizontalSpacing - 2 * padding_rl) / 2;
        // Must follow the itemWidth assignment, because the grid height is derived from it.
        adjustSize();

        setWidth(width);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
    }


    private void adjustSize() {
        Resources res = context.getResources();
        int singerMarginTop = res.getDimensionPixelSize(R.dimen.recommend_popupwindow_item_tv_singer_marginTop);
        int topicMarginTop = res.getDimensionPixelSize(R.dimen.recommend_popupwindow_item_tv_topic_marginTop);
        int textSize13 = res.getDimensionPixelSize(R.dimen.text_size_13);
        int textSize11 = res.getDimensionPixelSize(R.dimen.text_size_11);
        int extraGap = ScreenUtility.dpToPx(4.0f);

        int verticalSpacing = res.getDimensionPixelSize(R.dimen.recommend_popupwindow_item_verticalSpacing);
        // Two rows, each itemWidth plus both text margins, both text sizes and a 4dp gap, plus one
        // vertical spacing between rows. The empty text gets the same height so swapping the two
        // views leaves the popup size unchanged.
        int gridHeight = (itemWidth + singerMarginTop + topicMarginTop + textSize13 + textSize11 + extraGap) * 2 + verticalSpacing;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) singerGrid.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.FILL_PARENT;
        lp.height = gridHeight;
        singerGrid.setLayoutParams(lp);

        RelativeLayout.LayoutParams emptyLp = (RelativeLayout.LayoutParams) emptyText.getLayoutParams();
        emptyLp.width = RelativeLayout.LayoutParams.FILL_PARENT;
        emptyLp.height = gridHeight;
        emptyText.setLayoutParams(emptyLp);
    }

    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * A subclass can override this to inflate another layout. That layout must still hold every id
     * initView looks up.
     */
    protected int getLayoutId() {
        return R.layout.kwjx_audio_recommend_view;
    }


    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1.0f);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_refresh) {
            refreshList();
        } else if (id == R.id.close_popup) {
            dismiss();
        }
    }


    public void showAtCenter(View root) {
        requestRecommend();
        showAtLocation(root, Gravity.CENTER, 0, 0);
    }


    private void openSingerRoom(LiveRoom info) {
        if (info != null) {
            RoomState state = Modules.getRoomMgr().getCurrentRoom();
            if (state != null && StringUtils.isNotEmpty(state.getAnchorId())
                    && state.getAnchorId().equals(String.valueOf(info.getId()))) {
                ToastUtil2.showToast("已经在当前直播间");
                return;
            }
            RoomNotifier.notifyRecommendSingerChanged(info);
        }
    }

    public void close() {
        dismiss();
    }

    private void requestRecommend() {
        if (loading) return;
        loading = true;
        // The result arrives asynchronously in roomObserver, not as a return value.
        Modules.getRoomMgr().requestRecommendSingers(MediaType2.audio, "80");
    }

    private void onSingersLoaded(ArrayList<LiveRoom> list) {
        // An empty or null result leaves the previous singerList in place.
        if (list == null || list.isEmpty()) return;

        singerList.clear();
        singerList.addAll(list);

        refreshList();
    }

    private void refreshList() {
        // Also guards the refresh button. While a request is in flight, or before any room has
        // loaded, clicking does nothing.
        if (loading || singerList.isEmpty()) return;

        if (singerList.size() <= MAX_SHOW_COUNT) {
            // Shares the singerList instance rather than copying it. In this case every room shows
            // in the list's own order.
            displayList = singerList;
        } else {
            displayList = pickRandomSingers();
        }

        showSingers(displayList);
    }

    private ArrayList<LiveRoom> pickRandomSingers() {
        Random r = new Random();
        int count = singerList.size();

        ArrayList<Integer> idx = new ArrayList<Integer>(MAX_SHOW_COUNT);
        int valTmp;
        // Rejection sampling: draws indices in [0, count) and keeps only new ones until four are
        // distinct. This ends only because refreshList calls it when count exceeds MAX_SHOW_COUNT.
        while (idx.size() < MAX_SHOW_COUNT) {
            valTmp = r.nextInt(count);
            if (!idx.contains(valTmp)) {
                idx.add(valTmp);
            }
        }

        ArrayList<LiveRoom> list = new ArrayList<LiveRoom>(MAX_SHOW_COUNT);
        for (Integer i : idx) {
            LiveRoom info = singerList.get(i);
            list.add(info);
        }

        return list;
    }

    private void showSingers(ArrayList<LiveRoom> list) {
        if (list == null || list.isEmpty()) return;

        // Items are rebuilt in list order. An item's grid position is its index in displayList,
        // which the item click relies on.
        singerAdapter.clearItems();

        AudioRecommendItem item;
        for (LiveRoom info : list) {
            item = new AudioRecommendItem(inflater, info, itemWidth);
            singerAdapter.addItem(item);
        }

        singerAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Dismisses even when displayList is null or the chosen room is the current one.
            if (displayList != null) {
                LiveRoom info = displayList.get(position);
                openSingerRoom(info);
            }
            dismiss();
        }
    };


    private ImageListenerAdapter roomObserver = new ImageListenerAdapter() {

        @Override
        public void onRoomUsersLoaded(RoomEnums.ResultCode status, ArrayList<LiveRoom> list) {
            LogMgr.d(TAG, "IRoomMgrObserver_onRecomendSingerLoad status = " + status + " singers = " + list);

            // Cleared before onSingersLoaded, because refreshList returns early while loading is
            // true and would otherwise never show the new rooms.
            loading = false;

            if (status == RoomEnums.ResultCode.SUCCESS && list != null && list.size() > 0) {
                onSingersLoaded(list);
                if (singerGrid.getVisibility() != View.VISIBLE) {
                    singerGrid.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }
            } else {
                // Any failure or empty result shows the empty text in place of the grid, even if
                // rooms were shown before.
                if (emptyText.getVisibility() != View.VISIBLE) {
                    emptyText.setVisibility(View.VISIBLE);
                    singerGrid.setVisibility(View.GONE);
                }
            }
        }
    };
}
