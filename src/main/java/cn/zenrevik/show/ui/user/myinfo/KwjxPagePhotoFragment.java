/*
 * Shows one user's photos as a list of rows with up to three photos each. Building the view looks
 * up the list, computes isSelf and requests the photos through Modules.getUserInfoModule(). The
 * answer reaches photoObserver, which is attached in onCreate and detached in onDestroy, and it
 * passes lists whose sizeType is null to showPhotos. showPhotos replaces the adapter's rows with
 * either photo rows or a single empty item.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response2.SizeType;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.user.myinfo.anchor.EmptyItem;
import cn.zenrevik.show.ui.user.myinfo.anchor.PhotoRowItem;
import cn.zenrevik.show.ui.view.NestedRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KwjxPagePhotoFragment extends BaseFragment{

    private NestedRefreshListView photoList;
    /**
     * Must be set before the view is created, because loadPhotos runs from createContentView and
     * sends nothing while this is empty.
     */
    public String hostId;
    /**
     * Created once and kept across view rebuilds; showPhotos may create it before any view exists.
     */
    private ChatMessageAdapter photoAdapter;

    private View rootView = null;
    /**
     * Passed to EmptyItem when there are no photos.
     */
    private boolean isSelf = false;
    public String getHostId()
    {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment; hostId comes in
     * through setHostId.
     */
    public KwjxPagePhotoFragment() {
    }

    /**
     * The result comes back through photoObserver's onConfigsLoaded rather than as a return value.
     */
    public void loadPhotos(  )
    {
        if( StringUtils.isNotEmpty(hostId)) {
            //获取用户图片
            Modules.getUserInfoModule().requestUserPhotos(hostId);
        }
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView( createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater mInflater,
                                     Object dataSource, List dataList) {
        rootView = mInflater.inflate(R.layout.kwjx_page_photo_fragment, null, false);
        // initViews runs first, so photoAdapter is attached to the list before the photos are
        // requested.
        initViews();
        loadPhotos();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the observer attached in onCreate, so the pair spans the fragment's whole
        // lifetime.
        ObserverManager.detachObserver(ObserverType.OBSERVER_USERINFO,photoObserver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ObserverManager.attachObserver(ObserverType.OBSERVER_USERINFO,photoObserver);
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        photoList = (NestedRefreshListView)rootView.findViewById(R.id.content_list);

        // A surviving adapter is notified, so the new list redraws rows it already holds.
        if( photoAdapter == null)
            photoAdapter = new ChatMessageAdapter();
        else
            photoAdapter.notifyDataSetChanged();
        photoList.setAdapter(photoAdapter);
        // hostId is null in a page the system rebuilt (it is kept only in the field); such a page is
        // not the user's own.
        isSelf = !TextUtils.isEmpty(Modules.getLiveModule().getCurrentUser().getSid())? TextUtils.equals(hostId, Modules.getLiveModule().getCurrentUser().getUid()):false;
    }

    /**
     * Receives the user-info results; answers that carry a sizeType are ignored, and only those
     * with a null sizeType are shown.
     */
    ActivityListenerAdapter photoObserver = new ActivityListenerAdapter(){

        @Override
        public void onConfigsLoaded(boolean isSuccess,
                      List<ConfigItem> itemList, String identifer, SizeType sizeType) {
            if( sizeType != null )
                return;
            showPhotos(itemList);
        }
    };

    /**
     * An empty or null list shows an empty item with code 0. Otherwise old items are cleared and
     * rows are added, capped at 100 photos in rows of three. For example, 100 photos make 34 rows,
     * and the last row holds one photo.
     */
    public void showPhotos(final List<ConfigItem> itemList )
    {
        // Creates the adapter if needed, so results that arrive before the view exists are kept
        // and shown once initViews attaches it.
        if( photoAdapter == null)
            photoAdapter = new ChatMessageAdapter();
        if( itemList == null || itemList.size() == 0) {
            photoAdapter.clearItems();
            EmptyItem item = new EmptyItem(MainActivity.getInstance(),0,isSelf);
            photoAdapter.addItem( item );
        }
        else {
            photoAdapter.clearItems();
            List<ConfigItem> temList = new ArrayList<ConfigItem>();
            for(int i = 0; i < itemList.size() && i != 100; i++) {
                temList.add(itemList.get(i));
            }

            int size = temList.size();
            for (int i = 0; i < size; i += 3) {
                List<ConfigItem> tmpList = new ArrayList<ConfigItem>(3);
                for (int j = i; j < size && j < i + 3; j++) {
                    ConfigItem item = temList.get(j);
                    if (item != null) {
                        tmpList.add(item);
                    }
                }
                // Each row also gets hostId and the full list as received, not the capped copy.
                photoAdapter.addItem(new PhotoRowItem(tmpList, MainActivity.getInstance(),hostId,itemList));
            }
        }
        // One notify covers both the empty and the filled cases.
        photoAdapter.notifyDataSetChanged();
    }
}
