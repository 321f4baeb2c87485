/*
 * Shows one user's community page as two switchable lists: a photo wall in pageList and an article
 * list in communityList, each backed by its own ChatMessageAdapter. Requests go out through
 * Modules.getCommunityModule() from loadData, the photo button and the scroll listener. Every
 * answer comes back through communityObserver, which is attached in onCreate and detached in
 * onDestroy. The observer rebuilds, appends to, prepends to or patches the article rows, and sets
 * each row's expanded flag wherever the year changes between neighbouring articles. hostId should
 * be set before the page is built or shown, because every request is skipped while it is empty.
 */
package cn.zenrevik.show.ui.user.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.GiftCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.adapter2.ChatMessageAdapter;
import cn.zenrevik.show.ui.adapter.Item.CommunityAdapter;
import cn.zenrevik.show.ui.adapter.Item.ListItemAdapter;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.user.myinfo.anchor.EmptyItem;
import cn.zenrevik.show.ui.user.myinfo.anchor.PhotoRowItem;
import cn.zenrevik.show.ui.view.NestedRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KwjxPageCommunityFragment extends BaseFragment{

    /**
     * Passed into every CommunityAdapter and PhotoRowItem built here, and decides whether hostView
     * is visible when the views are created.
     */
    private boolean isHost;
    /**
     * True while the photo wall is on screen; only toggleMode flips it, and initViews resets it
     * before forcing photo mode.
     */
    private boolean photoMode = false;

    private NestedRefreshListView pageList;
    private NestedRefreshListView communityList;

    /**
     * Key for every request to the community module; loadData, the photo button and scroll paging
     * send nothing while it is null or empty.
     */
    public String hostId;
    private ImageView photoButton;
    private TextView countText;
    private TextView hostView;

    /**
     * Both adapters are created once and kept across view rebuilds, so rows that are already
     * loaded reappear when initViews runs again.
     */
    private ChatMessageAdapter photoAdapter;
    private ChatMessageAdapter communityAdapter;

    private View rootView = null;
    private boolean isSelf = false;
    /**
     * When true before the view is built, the page opens on the photo wall, and loadData requests
     * photos instead of articles.
     */
    private boolean photoTab = false;
    /**
     * Article count shown in the header; onGiftListByKey fills it from its title argument, and "0"
     * is used when that argument is empty.
     */
    private String communityCount = "0";
    /**
     * communityLoaded and photoLoaded each let their first request go out only once; they are set
     * before the request, and nothing in this class resets communityLoaded.
     */
    private boolean communityLoaded;
    private boolean photoLoaded;

    /**
     * When the views already exist, the host label is made visible whatever the argument is;
     * loadData then sends whichever first request is still pending.
     */
    public void setHost(boolean host) {
        this.isHost = host;
        if( hostView != null)
            hostView.setVisibility(View.VISIBLE);
        loadData();
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public boolean getPhotoTab() {
        return photoTab;
    }

    /**
     * Passing true makes loadData and the photo button skip the photo request.
     */
    public void setPhotoLoaded(boolean photoLoaded) {
        this.photoLoaded = photoLoaded;
    }

    /**
     * Read by initViews and loadData, so set it before the view is created for the page to open in
     * photo mode.
     */
    public void setPhotoTab(boolean photoTab) {
        this.photoTab = photoTab;
    }

    /**
     * Returns hostId.
     */
    public String getHostId()
    {
        return hostId;
    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment, so the host id has to
     * come through the setters.
     */
    public KwjxPageCommunityFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // Builds the content view with no data source or list; all data arrives later through the
        // observer.
        setContentView( createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater mInflater,
                                     Object dataSource, List dataList) {

        rootView = mInflater.inflate(R.layout.kwjx_page_community_fragment, null, false);
        // initViews must run before bindListeners, because bindListeners uses photoButton, which
        // initViews looks up.
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the observer attached in onCreate, so the pair spans the whole fragment
        // lifetime rather than just the view's.
        ObserverManager.detachObserver(ObserverType.OBSERVER_COMMUNITY,communityObserver);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Attached in onCreate rather than with the view, so responses are received for as long as
        // the fragment exists.
        ObserverManager.attachObserver(ObserverType.OBSERVER_COMMUNITY,communityObserver);
        super.onCreate(savedInstanceState);
    }

    /**
     * hostId is null in a page the system rebuilt (it is kept only in the field); such a page is
     * not the user's own.
     */
    private void initViews() {
        // With an empty sid, isSelf is false without comparing ids; otherwise it is true only when
        // hostId equals the current uid. isSelf is passed to every EmptyItem.
        isSelf = !TextUtils.isEmpty(Modules.getLiveModule().getCurrentUser().getSid())? TextUtils.equals(hostId, Modules.getLiveModule().getCurrentUser().getUid()):false;
        pageList = (NestedRefreshListView)rootView.findViewById(R.id.content_list);
        communityList = (NestedRefreshListView)rootView.findViewById(R.id.content_list_comm);
        photoButton = (ImageView)rootView.findViewById(R.id.im_community_photo);
        countText = (TextView)rootView.findViewById(R.id.rl_community_context);
        hostView = (TextView)rootView.findViewById(R.id.rl_community_host);
        if( isHost)
            hostView.setVisibility(View.VISIBLE);
        else
            hostView.setVisibility(View.GONE);
        // On a view rebuild the surviving adapter is notified, so the new list redraws the rows it
        // already holds.
        if( photoAdapter == null)
            photoAdapter = new ChatMessageAdapter();
        else
            photoAdapter.notifyDataSetChanged();
        if( communityAdapter == null)
            communityAdapter = new ChatMessageAdapter();
        else
            communityAdapter.notifyDataSetChanged();
        pageList.setAdapter(photoAdapter);
        communityList.setAdapter(communityAdapter);
        // Only the article list pages on scroll; the photo wall is loaded in one request.
        communityList.setOnScrollListener(scrollListener);
        // Divider of 2 between article rows; the observer drops it to 0 while a single empty item
        // is shown.
        communityList.setDividerHeight(2);
        // photoMode is forced to false so that toggleMode flips it to true and shows the photo
        // wall; otherwise the layout's default visibility stays as it is.
        if( getPhotoTab() )
        {
            photoMode = false;
            toggleMode();
        }
    }

    /**
     * Pages in older articles once scrolling stops with the last row fully on screen. loadingMore
     * allows only one request at a time and is cleared in onArticlesLiked and onGiftRefresh.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if( hostId == null || hostId.isEmpty())
                return;
            if( scrollState != SCROLL_STATE_IDLE)
                return;
            // A negative last position means no row is laid out, for example while the list is
            // empty.
            if( view.getLastVisiblePosition() < 0)
            {
                return;
            }
            // Paging is considered only when the last visible row is the adapter's last item.
            if (view.getLastVisiblePosition() == (communityAdapter.getCount()-1))
            {
                if( loadingMore)
                    return;
                ListItemAdapter item = communityAdapter.getItemAt(view.getLastVisiblePosition());
                // The last row must be an article row whose view bottom lies within the list, so
                // paging starts only once that row is fully shown.
                if( item instanceof CommunityAdapter && item != null
                        &&((CommunityAdapter) item).getItemView().getBottom() <= view.getBottom())
                {
                    // The last article's title is the paging cursor for requestOlderArticles; if
                    // the last item is not an ArticleDetail, the first page is requested instead.
                    Object mitem=null;
                    if( communityAdapter.getCount() > 0)
                        mitem = communityAdapter.getItem(communityAdapter.getCount()-1);
                    if( mitem != null && mitem instanceof ArticleDetail )
                    {
                        Modules.getCommunityModule().requestOlderArticles(((ArticleDetail)mitem).getTitle(),hostId);
                    }
                    else
                        Modules.getCommunityModule().requestArticles(hostId);
                    // Set after the request so that further idle scrolls send nothing until
                    // onArticlesLiked or onGiftRefresh clears it.
                    loadingMore = true;
                }

            }
            else
            {
                int index = view.getFirstVisiblePosition();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
    private boolean loadingMore = false;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lay_header) {//返回
                // A tap on the header closes the current fragment through FragmentControl.
                FragmentControl.getInstance().closeFragment();
            } else if (id == R.id.im_community_photo) {//切换图片墙与圈子模式
                // Whatever mode the tap enters, the first request sent from here is for articles
                // if none were requested yet; only after that does a tap request photos, and only
                // once.
                if( StringUtils.isNotEmpty(hostId))
                {
                    if( !communityLoaded)
                    {
                        communityLoaded = true;
                        Modules.getCommunityModule().requestArticles(hostId);
                    }else {
                        if( !photoLoaded){
                            photoLoaded = true;
                            Modules.getCommunityModule().requestPhotos(hostId,false);
                        }
                    }
                }
                // The mode switches even when hostId is empty and no request was sent.
                toggleMode();
            }
        }
    };

    private GiftCallbackAdapter communityObserver = new GiftCallbackAdapter()
    {

        @Override
        public void onConfigs(boolean isSuccess, ArrayList<ConfigItem> itemList, boolean isOnly) {

            // Answers with isOnly set are ignored entirely.
            if( !isOnly ) {
                // Any views in the state container are removed before the result is shown.
                getStateContainer().removeAllViews();
                if (isSuccess) {
                    // An empty or null list becomes a single EmptyItem with code 0; a failed
                    // request uses code 2.
                    if (itemList == null || itemList.size() == 0) {
                        if (photoAdapter != null) {
                            photoAdapter.clearItems();
                            EmptyItem item = new EmptyItem(MainActivity.getInstance(), 0, isSelf);
                            photoAdapter.addItem(item);
                            photoAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    //刷新相片区
                    if (photoAdapter != null)
                        photoAdapter.clearItems();
                    List<ConfigItem> temList = new ArrayList<ConfigItem>();
                    // Copies at most 100 photos; i stops at 100, so for example 250 photos are cut
                    // to 100.
                    for (int i = 0; i < itemList.size() && i != 100; i++) {
                        temList.add(itemList.get(i));
                    }
                    int size = temList.size();
                    // Groups the copied photos into rows of three, so 7 photos give rows of 3, 3
                    // and 1; null entries are skipped, so a row can hold fewer.
                    for (int i = 0; i < size; i += 3) {
                        List<ConfigItem> tmpList = new ArrayList<ConfigItem>(3);
                        for (int j = i; j < size && j < i + 3; j++) {
                            ConfigItem item = temList.get(j);
                            if (item != null) {
                                tmpList.add(item);
                            }
                        }
                        // Each row also gets hostId, isHost and the full list as received, not the
                        // capped copy.
                        photoAdapter.addItem(new PhotoRowItem(tmpList, MainActivity.getInstance(),
                                hostId, true, isHost, itemList));
                    }
                    photoAdapter.notifyDataSetChanged();
                } else {
                    //加载失败
                    if (photoAdapter != null) {
                        photoAdapter.clearItems();
                        EmptyItem item = new EmptyItem(MainActivity.getInstance(), 2, isSelf);
                        photoAdapter.addItem(item);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onGiftExpired(boolean isSuccess, String string, String comm) {
            // The article is matched by getTitle, the same key used in paging, deletion and the
            // other callbacks. Only the first match loses its praise mark and one from its count.
            if( isSuccess )
            {
                for(int i = 0; communityAdapter != null && i< communityAdapter.getCount(); i++)
                {
                    if( !(communityAdapter.getItem(i) instanceof ArticleDetail))
                        continue;
                    ArticleDetail article = (ArticleDetail) communityAdapter.getItem(i);
                    if( article.getTitle().equals(string))
                    {
                        article.setCurrentPraise(0);
                        article.setPraiseCount(article.getPraiseCount()-1);
                        communityAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onGiftSent(boolean isSuccess, String string, String comm) {
            // Mirrors onGiftExpired: the first article whose title matches gets its praise mark
            // set and its count raised by one.
            if( isSuccess )
            {
                for(int i = 0; communityAdapter != null && i< communityAdapter.getCount(); i++)
                {
                    if( !(communityAdapter.getItem(i) instanceof ArticleDetail))
                        continue;
                    ArticleDetail article = (ArticleDetail) communityAdapter.getItem(i);
                    if( article.getTitle().equals(string))
                    {
                        article.setCurrentPraise(1);
                        article.setPraiseCount(article.getPraiseCount()+1);
                        communityAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onDeletedPair(boolean isSuccess, String message, String articleId) {
            if( isSuccess )
            {
                boolean wasExpanded = false;
                for(int i = 0; i< communityAdapter.getCount(); i++) {
                    Object obj = communityAdapter.getItem(i);
                    // The key is compared against getTitle of each ArticleDetail in the adapter.
                    if( obj instanceof ArticleDetail && ((ArticleDetail)obj).getTitle().equals(articleId))
                    {
                        ListItemAdapter removed = communityAdapter.getItemAt(i);
                        if( removed instanceof CommunityAdapter)
                            wasExpanded = ((CommunityAdapter)removed).isExpanded();
                        // After removal the next row moves to index i; if it is an article row it
                        // takes over the removed row's expanded flag, so a year change is not
                        // lost. If no article matches, nothing is shown.
                        communityAdapter.removeItemAt(i);
                        //下一条继承被删条目的年份标题
                        ListItemAdapter next = communityAdapter.getItemAt(i);
                        if( next != null && next instanceof CommunityAdapter)
                            ((CommunityAdapter)next).setExpanded(wasExpanded);
                        communityAdapter.notifyDataSetChanged();
                        ToastUtil2.showToast(message);
                        return;
                    }
                }
                return;
            }
            // A failed deletion shows the server message as a toast.
            ToastUtil2.showToast(message);
        }

        @Override
        public void onGiftListByKey(boolean isSuccess, ArrayList<ArticleDetail> itemList, String title){
            if( isSuccess)
            {
                // Initial article list. An empty or null result, and any failure, show a single
                // EmptyItem with code 2 and remove the divider.
                if( itemList == null || itemList.size() == 0)
                {
                    if( communityAdapter != null )
                    {
                        communityAdapter.clearItems();
                        EmptyItem item = new EmptyItem(MainActivity.getInstance(),2,isSelf);
                        communityAdapter.addItem(item);
                        communityAdapter.notifyDataSetChanged();
                        communityList.setDividerHeight(0);
                    }
                }else {
                    // Each new row's expanded flag compares its year with the previous article's
                    // year; the first article is compared with the current calendar year. With
                    // current year Y and articles of years Y, Y, Y-1, Y-1, the flags are false,
                    // false, true, false.
                    for (int i = 0; i < itemList.size(); i++) {
                        CommunityAdapter item = null;
                        item = new CommunityAdapter(getContext(), (byte) 1, isHost);
                        item.setItem(itemList.get(i));
                        boolean isExpanded = false;
                        if (i == 0) {
                            if (Calendar.getInstance().get(Calendar.YEAR) == itemList.get(i).getYear())
                                isExpanded = false;
                            else
                                isExpanded = true;
                        } else if (i > 0) {
                            if (itemList.get(i - 1).getYear() == itemList.get(i).getYear())
                                isExpanded = false;
                            else
                                isExpanded = true;
                        }
                        item.setExpanded(isExpanded);
                        communityAdapter.addItem(item);
                    }
                    communityAdapter.notifyDataSetChanged();
                    communityList.setDividerHeight(2);
                }

            }else {
                if( communityAdapter!= null)
                {
                    communityAdapter.clearItems();
                    EmptyItem item = new EmptyItem(MainActivity.getInstance(),2,isSelf);
                    communityAdapter.addItem(item);
                    communityAdapter.notifyDataSetChanged();
                    communityList.setDividerHeight(0);
                }
            }
            // The title argument carries the article count shown in the header; the header text is
            // updated even while the photo wall is showing.
            if( StringUtils.isNotEmpty(title))
                communityCount = title;
            else
                communityCount = "0";
            countText.setText("全部圈子("+communityCount+"条)");
        }

        @Override
        public void onArticlesLiked(boolean isSuccess, ArrayList<ArticleDetail> itemList) {
            // Cleared before the success check, so a failed page still lets scrolling request
            // again.
            loadingMore = false;
            if( isSuccess ) {
                if( itemList!= null && itemList.size() != 0) {
                    //更新列表
                    for (int i = 0; i < itemList.size(); i++) {
                        CommunityAdapter item = null;
                        item = new CommunityAdapter(getContext(), (byte) 1,isHost);
                        item.setItem(itemList.get(i));
                        boolean isExpanded = false;
                        if (i == 0) {
                            // The first appended article is compared with the year of the current
                            // last row, so a year change across the page boundary still expands
                            // it; with no rows, the current year is used.
                            if( communityAdapter.getCount() > 0){
                                ArticleDetail detail = (ArticleDetail)((CommunityAdapter)communityAdapter.getItemAt(communityAdapter.getCount()-1)).getItem(communityAdapter.getCount()-1);
                                if( detail.getYear() == itemList.get(i).getYear())
                                    isExpanded = false;
                                else
                                    isExpanded = true;
                            }else {
                                if (Calendar.getInstance().get(Calendar.YEAR) == itemList.get(i).getYear())
                                    isExpanded = false;
                                else
                                    isExpanded = true;
                            }
                        } else if (i > 0) {
                            if (itemList.get(i - 1).getYear() == itemList.get(i).getYear())
                                isExpanded = false;
                            else
                                isExpanded = true;
                        }
                        item.setExpanded(isExpanded);
                        communityAdapter.addItem(item);
                    }
                    communityAdapter.notifyDataSetChanged();
                }
            }else {
                // Failures show a fixed fetch-failed string as a toast and leave the list as it
                // is.
                ToastUtil2.showToast( getResources().getString(R.string.kwjx_fetch_fail));
            }
        }

        @Override
        public void onGiftResult(boolean isSuccess, String string) {
            // Handled the same way as onGiftCancel.
            onGiftCancel(isSuccess,string);
        }

        @Override
        public void onGiftCancel(boolean isSuccess, String string) {
            if( isSuccess
                    && communityAdapter != null)
            {
                //刷新最新社区
                Object ob = null;
                // Newer articles are fetched relative to the top row's title, and all photos are
                // fetched again; nothing happens if the list is empty or the top item is not an
                // article.
                if( communityAdapter.getCount() > 0)
                    ob = communityAdapter.getItem(0);
                if( ob == null || !(ob instanceof ArticleDetail) )
                {

                }
                else
                {
                    Modules.getCommunityModule().requestNewerArticles(((ArticleDetail)ob).getTitle(),hostId);
                    //重新获取所有图片
                    Modules.getCommunityModule().requestPhotos(hostId,false);
                    // Set so that scroll paging waits until onGiftRefresh clears it.
                    loadingMore = true;
                }
            }
        }

        @Override
        public void onArticle(boolean isSuccess, String string, ArticleDetail item2) {
            if( isSuccess )
            {
                for(int i = 0; i< communityAdapter.getCount(); i++) {
                    Object obj = communityAdapter.getItem(i);
                    if( obj instanceof ArticleDetail )
                    {
                        ArticleDetail item = (ArticleDetail)obj;
                        if( item.getTitle().equals(item2.getTitle()))
                        {
                            // Counts are taken from the detail: comments and praisers are counted
                            // by list size, with null counted as 0, and the read count is copied.
                            item.setCommentCount(item2.getComments()==null?0:item2.getComments().size());
                            item.setPraiseCount(item2.getPraisers()==null?0:item2.getPraisers().size());
                            item.setReadCount(item2.getReadCount());
                            communityAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }

        }

        @Override
        public void onGiftFailed(boolean isSuccess, ArrayList<ArticleDetail> itemList) {
            super.onGiftFailed(isSuccess,itemList);
        }

        @Override
        public void onTriple(boolean isSuccess, final String userId, String artileId, String comm) {
            if( isSuccess)
            {
                for(int i = 0; i< communityAdapter.getCount(); i++) {
                    Object obj = communityAdapter.getItem(i);
                    if( obj instanceof ArticleDetail )
                    {
                        ArticleDetail item = (ArticleDetail)obj;
                        if( item.getTitle().equals(artileId))
                        {
                            // A successful call raises the matching article's comment count by
                            // one; only the first match changes.
                            item.setCommentCount(item.getCommentCount()+1);
                            communityAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onGiftRefresh(boolean isSuccess, final ArrayList<ArticleDetail> itemList) {
            // Cleared first so scroll paging can resume whether or not the refresh succeeded.
            loadingMore = false;
            if( isSuccess ) {
                    //更新列表
                    for (int i = itemList.size(); i > 0; i--) {
                        CommunityAdapter item = null;
                        item = new CommunityAdapter(getContext(), (byte) 1,isHost);
                        item.setItem(itemList.get(i-1));
                        boolean isExpanded = false;
                       // Before the first insert, which is N3 and ends up just above the old rows,
                       // the first old article row's expanded flag is recomputed against N3's
                       // year.
                       if( i == itemList.size())
                       {
                           for(int index = 0; index < communityAdapter.getCount(); index++)
                           {
                               Object ob=  communityAdapter.getItemAt(index);
                               if(ob instanceof CommunityAdapter){
                                   CommunityAdapter realItem = (CommunityAdapter)ob;
                                   ArticleDetail article = (ArticleDetail)realItem.getItem(index);
                                   if( article.getYear() == itemList.get(i-1).getYear())
                                       realItem.setExpanded(false);
                                   else
                                       realItem.setExpanded(true);
                                   break;
                               }
                           }
                       }
                        // Within the new list, the first article is compared with the current year
                        // and every later one with the article before it.
                        if (i-1 == 0) {
                            if (Calendar.getInstance().get(Calendar.YEAR) == itemList.get(i-1).getYear())
                                isExpanded = false;
                            else
                                isExpanded = true;
                        } else if (i-1 > 0) {
                            if (itemList.get(i - 2).getYear() == itemList.get(i - 1).getYear())
                                isExpanded = false;
                            else
                                isExpanded = true;
                        }
                        item.setExpanded(isExpanded);
                        communityAdapter.insertItem(0,item);
                    }
                    communityAdapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Only photoButton gets clickListener here.
     */
    public void bindListeners()
    {
        photoButton.setOnClickListener(clickListener);
    }

    public void toggleMode( )
    {
        // Going back to the article list restores the count header from communityCount; going to
        // the photo wall shows a fixed label, and the button icon always shows the other mode.
        if( photoMode ) {//图片变圈子
            photoMode = false;
            communityList.setVisibility(View.VISIBLE);
            pageList.setVisibility(View.GONE);
            photoButton.setImageResource(R.drawable.kwjx_community_title_photo);
            countText.setText("全部圈子(" + communityCount + "条)");
        }else {//圈子变图片墙
            photoMode = true;
            communityList.setVisibility(View.GONE);
            pageList.setVisibility(View.VISIBLE);
            countText.setText("全部图片");
            photoButton.setImageResource(R.drawable.kwjx_community_title_community);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads lazily when the page becomes visible; the loaded flags make repeated visibility
        // changes send nothing.
        if( isVisibleToUser)
            loadData();
    }

    private void loadData()
    {
        if( StringUtils.isNotEmpty(hostId))
        {
            // Without photoTab, articles are requested once. With photoTab, photos are requested
            // once. Without photoTab, if articles were already requested, nothing is sent.
            if( !photoTab && !communityLoaded)
            {
                communityLoaded = true;
                Modules.getCommunityModule().requestArticles(hostId);
            }else {
                if( photoTab ) {
                    if (!photoLoaded) {
                        photoLoaded = true;
                        Modules.getCommunityModule().requestPhotos(hostId, false);
                    }
                }
            }
        }
    }

}
