/*
 * Full-screen chapter-list popup for one book, built from a serialized chapter list and the
 * current chapter id passed in the intent. onCreate reads the cached ad config and creates the ad
 * dispatcher. It then must call findViews, bindData and bindListeners in that order, because
 * binding uses the views and the listeners use the adapter that bindData creates. The list flips
 * between two orders by reversing the shared chapter list in place. Tapping a chapter broadcasts
 * its id and closes the popup, and tapping the parent view just closes it.
 */
package com.mivoto.sdk.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivoto.sdk.R;
import com.mivoto.sdk.core.ad.AdUtilityCSJ;
import com.mivoto.sdk.core.adapter.ChapterListAdapter;
import com.mivoto.sdk.core.bean.BookChapterList;
import com.mivoto.sdk.core.bean.ChapterListItem;
import com.mivoto.sdk.core.bean.ad.XsyAdInfo;
import com.mivoto.sdk.core.util.AdDispatcher;
import com.mivoto.sdk.core.util.DeviceUtils;
import com.mivoto.sdk.core.util.JsonBeanParser;
import com.mivoto.sdk.core.util.cache.AdConfigSource;

import java.util.Collections;
import java.util.List;

public class XsyChapterListStyle1Activity extends Activity {

    private LinearLayout toolbar;
    private RelativeLayout parentView;
    private LinearLayout popupView;
    private TextView titleView;
    private LinearLayout sortButton;
    private TextView sortLabel;
    private TextView countView;
    private ListView listView;
    private FrameLayout adContainer;

    private AdDispatcher adLoader = null;
    private XsyAdInfo adInfo;
    private Boolean firstFocus = true;
    /**
     * sortOrder is empty for the starting order and desc after one toggle; each click on the sort
     * button flips it.
     */
    private String sortOrder = "", selectedChapterId;
    private ChapterListAdapter adapter = null;
    private BookChapterList chapterList = null;
    /**
     * This is the same list object the adapter holds, so reversing it also reorders the adapter's
     * data.
     */
    private List<ChapterListItem> chapters = null;
    /**
     * Row to scroll to, one above the selected chapter; it keeps its previous value when the
     * selected chapter is first or not found.
     */
    private int scrollPosition = 0;
    /**
     * Set when the dispatcher posts MSG_AD_RETURNED; onResume only clears it.
     */
    private boolean refreshPending = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AdUtilityCSJ.MSG_AD_RETURNED) {
                refreshPending = true;
            }
        }
    };

    private void updateFastScroll(ListView listView, Boolean enabled) {
        // getSdkVersion is parsed as an integer, and setFastScrollAlwaysVisible is skipped at API
        // 11 and below.
        if (Integer.valueOf(DeviceUtils.getSdkVersion()).intValue() > 11) {
            listView.setFastScrollAlwaysVisible(enabled);
        }
    }

    private XsyAdInfo loadAdInfo() {

        XsyAdInfo adinfo = null;
        try {
            // Any failure reading or parsing the cached config is logged and yields null, which
            // bindData treats as no ad.
            String data = AdConfigSource.getInstance(this).getCachedAdInfo();
            JsonBeanParser parser = JsonBeanParser.getInstance();
            adinfo = (XsyAdInfo) parser.fromJson(XsyAdInfo.class, data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return adinfo;
    }

    protected void bindData() {

        // 重设状态栏高度
        LinearLayout.LayoutParams toolbarParam = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so it sits below that area.
        toolbarParam.topMargin = DeviceUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(toolbarParam);

        // Requires the info extra; chapterList stays null without it.
        chapters = this.chapterList.getChapterList();

        // 顺序图标
        Drawable icon = getResources().getDrawable(R.mipmap.xsy_ic_dx);
        sortLabel.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        sortLabel.setCompoundDrawablePadding(DeviceUtils.dpToPx(this, 7.0F));

        // 绑定数据
        titleView.setText(this.chapterList.getBookName());
        countView.setText("" + this.chapters.size() + "");

        // The banner shows only when a cached config exists, its showad flag is 1 and a dispatcher
        // exists; in every other case the slot is hidden.
        if(this.adInfo != null && this.adInfo.getShowad() == 1 && adLoader != null) {
            adLoader.showBannerAd(adContainer, false, 300, 47.0F, false, null);
            adContainer.setVisibility(View.VISIBLE);
        }
        else {
            adContainer.setVisibility(View.GONE);
        }

        // The first bind creates and attaches the adapter; later binds reuse it with the current
        // list and selection.
        if (adapter == null) {

            // 初始化适配器
            adapter = new ChapterListAdapter(this, this.chapterList.getBookID());
            adapter.setChapters(this.chapters);
            adapter.setSelectedChapterId(selectedChapterId);
            listView.setAdapter(adapter);
        } else {
            adapter.setChapters(this.chapters);
            adapter.setSelectedChapterId(selectedChapterId);
        }
        adapter.notifyDataSetChanged();

        // 目录快速滚动
        listView.setFastScrollEnabled(true);
        updateFastScroll(listView, true);

        // Example: if the selected chapter is at index 5, scrollPosition becomes 4, and
        // setSelection puts that row at the top so the chosen chapter sits just below it; the
        // match ignores case.
        for (int j = 0; j < this.chapters.size(); j++) {
            if (this.chapters.get(j).getChapterID().equalsIgnoreCase(selectedChapterId)) {
                if (j > 0) {
                    scrollPosition = j - 1;
                }
                break;
            }
        }
        scrollToPosition(listView, scrollPosition);
    }

    // 自动滚动
    public void scrollToPosition(ListView view, int pos) {
        view.setSelection(pos);
    }

    public void bindListeners() {

        // 背景事件处理
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 列表切换处理
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 正序和反序的切换
                Collections.reverse(XsyChapterListStyle1Activity.this.chapters);

                // A non-empty sortOrder means the list was reversed before, so this click restores
                // the starting order, scrolls back near the selected chapter and shows the
                // xsy_ic_dx icon again.
                if (!sortOrder.equalsIgnoreCase("")) {

                    // 更新显示和排序图标
                    adapter.setChapters(chapters);
                    adapter.setSelectedChapterId(selectedChapterId);
                    for (int i = 0; i < chapters.size(); i++) {
                        if (chapters.get(i).getChapterID().equalsIgnoreCase(selectedChapterId)) {
                            if (i > 0) {
                                scrollPosition = i - 1;
                            }
                            break;
                        }
                    }
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    scrollToPosition(listView, scrollPosition);

                    sortOrder = "";
                    Drawable icon = getResources().getDrawable(R.mipmap.xsy_ic_dx);
                    sortLabel.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    sortLabel.setCompoundDrawablePadding(DeviceUtils.dpToPx(XsyChapterListStyle1Activity.this, 7.0F));
                    sortLabel.setText("");
                } else {
                    // 更新显示和排序图标
                    adapter.setChapters(chapters);
                    adapter.setSelectedChapterId(selectedChapterId);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // In the reversed order the list jumps to the top instead of to the selected
                    // chapter.
                    scrollToPosition(listView, 0);

                    sortOrder = "desc";
                    Drawable icon = getResources().getDrawable(R.mipmap.xsy_ic_zhx);
                    sortLabel.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                    sortLabel.setCompoundDrawablePadding(DeviceUtils.dpToPx(XsyChapterListStyle1Activity.this, 7.0F));
                    sortLabel.setText("");
                }
            }
        });

        //选中目录处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads from the adapter's list, so position indexes the order currently on
                // screen, whether reversed or not.
                ChapterListItem item = adapter.getChapters().get(position);
                if (item != null) {

                    selectedChapterId = item.getChapterID();
                    adapter.setSelectedChapterId(selectedChapterId);
                    adapter.notifyDataSetChanged();

                    // 发送广播
                    Intent intent = new Intent("android.intent.action.read.loadchapter.received");
                    // Any receiver registered for this action gets the tapped chapter id, and the
                    // popup closes right after sending.
                    intent.putExtra("chapterid", selectedChapterId);
                    sendBroadcast(intent);

                    finish();
                } else {
                    Toast.makeText(XsyChapterListStyle1Activity.this, "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void findViews() {

        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        parentView = (RelativeLayout) findViewById(R.id.parentview);
        popupView = (LinearLayout) findViewById(R.id.popupview);
        titleView = (TextView) findViewById(R.id.popup_title);
        sortButton = (LinearLayout) findViewById(R.id.ll_right);
        sortLabel = (TextView) findViewById(R.id.popup_right);
        adContainer = (FrameLayout) findViewById(R.id.popup_chapterlist_ad);
        countView = (TextView) findViewById(R.id.popup_chaptercount);
        listView = (ListView) findViewById(R.id.listview);

        Integer[] arrsize = DeviceUtils.getScreenSize(getWindow());

        ViewGroup.LayoutParams params = popupView.getLayoutParams();
        // The panel width is arrsize[0] minus a sixth of it by integer division; for example, 1080
        // gives 1080 - 180 = 900.
        params.width = arrsize[0] - arrsize[0] / 6;
        popupView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.popup_chapterlist);

        // 接收传入数据
        if (getIntent().hasExtra("selectedchapterid")) {
            selectedChapterId = getIntent().getStringExtra("selectedchapterid");
        }
        if (getIntent().hasExtra("info")) {
            chapterList = (BookChapterList) getIntent().getSerializableExtra("info");
        }

        // The ad config and the dispatcher are set before bindData, which reads both.
        this.adInfo = loadAdInfo();

        // 初始化
        adLoader = new AdDispatcher(this, handler);

        findViews();
        bindData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(refreshPending) {
            refreshPending = false;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && this.firstFocus) {
            this.firstFocus = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
