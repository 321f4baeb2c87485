/*
 * Shows a bottom-anchored, full-width dialog with a four-column grid of count choices and reports
 * the tapped choice to a SelectionListener. The constructor sizes the window, onCreate builds the
 * grid from buildCountItems and installs an item click handler, and onDetachedFromWindow removes
 * that handler again. A tap always dismisses the dialog before the listener is told, so the dialog
 * is already closing when the listener runs.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.chat.adapter.GiftCountAdapter;
import cn.zenrevik.show.ui.chat.adapter.a.ChatItemState;
import cn.zenrevik.show.ui.chat.listener.SelectionListener;
import cn.zenrevik.show.ui.show.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class GiftCountDialog2 extends Dialog {

    private RecyclerView recyclerView;

    private GiftCountAdapter countAdapter;

    private SelectionListener listener;

    public GiftCountDialog2(Context context, SelectionListener l) {
        super(context, R.style.MCDialog);
        listener = l;
        initWindow(context);
    }

    private void initWindow(Context c) {
        // Width is set to the raw display width and height to wrap content, with decor padding
        // cleared so the content spans edge to edge; gravity pins the window to the bottom.
        setCanceledOnTouchOutside(true);
        WindowManager windowManager = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_gift_select_count);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_gift_count);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        countAdapter = new GiftCountAdapter();
        countAdapter.addItems(buildCountItems());
        recyclerView.setAdapter(countAdapter);
        ItemClickSupport.get(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                dismiss();
                if (listener == null)
                    return;
                // Position indexes the list from buildCountItems, so position 3 is the entry
                // flagged selected and goes to onSelected, while positions 0 to 2 pass their
                // counts 1, 2 or 3 to onIndexChanged.
                ChatItemState state = countAdapter.getItem(position);
                if (state.isSelected())
                    listener.onSelected();
                else
                    listener.onIndexChanged(state.getCount());
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private List<ChatItemState> buildCountItems() {
        List<ChatItemState> items = new ArrayList<>();
        ChatItemState state;
        state = new ChatItemState(R.drawable.id_card_front, 1, false);
        items.add(state);
        state = new ChatItemState(R.drawable.id_card_front, 2, false);
        items.add(state);
        state = new ChatItemState(R.drawable.id_card_front, 3, false);
        items.add(state);
        // The fourth entry carries count -1 and the selected flag; the click handler routes it by
        // the flag, so its count is never passed on.
        state = new ChatItemState(R.drawable.id_card_front, -1, true);
        items.add(state);
        return items;
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the click support attached to the grid in onCreate; recyclerView is only set once
        // onCreate has run.
        ItemClickSupport.uninstall(recyclerView);
        super.onDetachedFromWindow();
    }

}
