/*
 * Lets the user compose a new community post, or edit an existing one passed to setEditInfo, from
 * a caption and a grid of pictures, and submits it through the audience module. Submission runs as
 * a chain. submitPost stamps submitTime and uploads the first local picture that has no recorded
 * remote URL. Each successful onTimed callback records the result in uploadedUrlMap and then
 * either uploads the next such picture or, when none remain, sends the final URL list with
 * editArticle or publishArticle. Callbacks arrive through uploadListener, which is registered with
 * the observer manager from onCreate to onDestroy.
 */
package cn.zenrevik.show.ui.main.community;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.constants.PermissionConfig;
import cn.zenrevik.show.base.uilib.LoadingDialog2;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.base.utils.PermissionsUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.listener.GiftCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.IntentUtils;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowCommunityAddFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * When non-null the fragment is in edit mode: the save button is relabelled, the form is
     * prefilled, and submission calls editArticle with this article's title instead of
     * publishArticle.
     */
    private ArticleDetail communityInfo;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered first so upload and publish callbacks reach uploadListener for the fragment's
        // whole life; onDestroy detaches the same instance.
        ObserverManager.attachObserver(ObserverType.OBSERVER_COMMUNITY, uploadListener);

        // Request code 7 must match the check in onRequestPermissionsResult, where a denial closes
        // the screen through a dialog.
        boolean openPermission = PermissionsUtil.requestPermissions(ShowCommunityAddFragment.this,
                PermissionConfig.getCameraStoragePermissions(), 7, "请在权限设置中，开启存储、相机权限后，重新进入圈子发布功能");
        // When the request call returns false the screen closes at once instead of waiting for a
        // permission result.
        if (!openPermission) {
            // 权限没开启，关闭当前界面
            FragmentControl.getInstance().closeFragment();
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ObserverManager.detachObserver(ObserverType.OBSERVER_COMMUNITY, uploadListener);
    }

    /**
     * Receives the community observer callbacks; it reads photoAdapter, progressDialog, submitTime
     * and uploadedUrlMap, so it relies on the view having been created.
     */
    private GiftCallbackAdapter uploadListener = new GiftCallbackAdapter() {

        @Override
        public void onIds(ArrayList<String> arrs) {
            // Each string is appended to the grid as a picture; nothing is added while the adapter
            // does not exist yet.
            for(String url: arrs) {
                if(photoAdapter != null) {
                    photoAdapter.addPic(url);
                }
            }
        }

        @Override
        public void onGiftResult(boolean success, String result) {
            // The loading dialog is dismissed only while showing and while the activity is alive;
            // dismissal also resets submitTime to 0 through its dismiss listener.
            if(progressDialog != null && progressDialog.isShowing() && !getActivity().isFinishing()){
                progressDialog.dismiss();
            }
            // On success the screen closes before the toast; on failure the result string itself
            // is shown.
            if(success) {
                FragmentControl.getInstance().closeFragment();
                ToastUtil2.showToast("编辑成功！等待审核");
            } else {
                ToastUtil2.showToast(result);
            }
        }

        @Override
        public void onGiftCancel(boolean success, String result) {
            if(progressDialog != null && progressDialog.isShowing() && !getActivity().isFinishing()){
                progressDialog.dismiss();
            }
            if(success) {
                FragmentControl.getInstance().closeFragment();
                ToastUtil2.showToast("文章发布成功！等待审核");
            } else {
                ToastUtil2.showToast(result);
            }
        }

        // tag is used as the local path key and name as the uploaded URL; key is the submitTime
        // the upload was started with.
        @Override
        public void onTimed(boolean success, String tag, String name, long key) {


            if(success && photoAdapter != null) {
                // Stored even when the key is stale, so a later submission skips re-uploading this
                // picture.
                uploadedUrlMap.put(tag, name);


                // Only the current submission continues the chain; after the progress dialog is
                // dismissed submitTime is 0, so late callbacks stop here. Example: submit at 1000,
                // dismiss, submit at 2000; a callback with key 1000 records its URL and returns.
                if (key != submitTime) {
                    return;
                }
                // Finds the first picture, in grid order, that is local (not starting with "http")
                // and has no recorded URL, so pictures upload one at a time.
                int preIndex = -1;
                for (int i = 0; i < photoAdapter.getPicPaths().size(); i++) {
                    if (!photoAdapter.getPicPaths().get(i).startsWith("http")) {
                        if (TextUtils.isEmpty(uploadedUrlMap.get(photoAdapter.getPicPaths().get(i)))) {
                            preIndex = i;
                            break;
                        }
                    }

                }
                if (preIndex != -1) {
                    // Passes the same key so the next callback passes the check above.
                    Modules.getAudienceModule().uploadImage(photoAdapter.getPicPaths().get(preIndex), key);
                } else {
                    // Builds the final list in grid order, swapping each local path for its
                    // uploaded URL and keeping remote entries. Example: [remoteA, localB] with
                    // localB mapped to remoteB gives [remoteA, remoteB].
                    ArrayList<String> uploadUrlList = new ArrayList<>(photoAdapter.getPicPaths().size());
                    for (String obj : photoAdapter.getPicPaths()) {
                        if (!obj.startsWith("http")) {
                            uploadUrlList.add(uploadedUrlMap.get(obj));
                        } else {
                            uploadUrlList.add(obj);
                        }
                    }
                    if(communityInfo != null){
                        // content is the caption captured by submitPost, not the live text, so
                        // edits made during upload are not sent.
                        Modules.getAudienceModule().editArticle(content,communityInfo.getTitle(), uploadUrlList);

                    }else {
                        Modules.getAudienceModule().publishArticle(content, uploadUrlList);
                    }
                }
            } else {
                // Reached on any failure and also on success while photoAdapter is null; the
                // progress dialog is left as it is.
                ToastUtil2.showToast("上传失败，点击重新发布");
            }
        }

    };

	@Override
	protected void onInitContent(Bundle savedInstanceState)
	{
        // Builds the view with the fragment's own inflater and installs it through BaseFragment's
        // setContentView.
        View view = createContentView(getLayoutInflater(), null, null);
        setContentView(view);
	}

    @Override
    protected View createContentView(LayoutInflater inflater, Object ojb, List params)
    {
        // Kept in the inherited contentView field as well as returned.
        View v = inflater.inflate(R.layout.add_community_fragment, null);
        contentView = v;

        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        TextView txt_save = (TextView) v.findViewById(R.id.tv_save);
        txt_save.setOnClickListener(this);
        // communityInfo must already be set by setEditInfo for the label to switch.
        if(communityInfo != null){
            txt_save.setText("保存");
        }

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        setupRecyclerView(recyclerView);
        // Must follow setupRecyclerView, because fillFromCommunityInfo writes into photoAdapter,
        // which is created there.
        fillFromCommunityInfo();
        return v;

    }

    /**
     * Copies the article's content into the caption and appends its images in order; does nothing
     * in publish mode, and adds no pictures when the image list is null.
     */
    public void fillFromCommunityInfo()
    {
        if (communityInfo != null) {
            photoAdapter.setCaptionText(communityInfo.getContent());
            ArrayList<String> urls = communityInfo.getImages();
            if (urls != null) {
                for (String url : urls) {
                    photoAdapter.addPic(url);

                }
            }
        }
    }

    private ShowAddCommunityRecyclerAdapter photoAdapter;

    /**
     * Maps a local picture path to the URL returned by its upload; it outlives single submissions,
     * so a retry reuses finished uploads.
     */
    private HashMap<String, String> uploadedUrlMap = new HashMap<>();

    /**
     * Token of the active submission, set to the current time in submitPost and reset to 0 when
     * the progress dialog is dismissed.
     */
    private long submitTime = 0;
    private LoadingDialog2 progressDialog;
    /**
     * The dialog is built once on the main activity and reused; show is skipped while the
     * fragment's activity is finishing.
     */
    private void showProgressDialog(){
        if(progressDialog == null){
            progressDialog =new LoadingDialog2(MainActivity.getInstance(), R.style.MCDialog);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    submitTime = 0;
                }
            });
        }
        if(!getActivity().isFinishing()) {
            progressDialog.show();
        }
    }
    private void setupRecyclerView(RecyclerView recyclerView) {
        photoAdapter = new ShowAddCommunityRecyclerAdapter(getContext());
        // The item click listener opens the camera/album chooser; which items fire it is up to the
        // adapter.
        photoAdapter.setItemClickListener(new ShowAddCommunityRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                showPhotoChooser();
            }
        });
        // 12-span grid: position 0 takes all 12 spans and each later item 4, so pictures sit three
        // to a row under a full-width first item.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i != 0) {
                    return 4;
                } else {
                    return 12;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(photoAdapter);
        ((DefaultItemAnimator)recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpacingItemDecoration());

    }

	/**
	 * The back key's result comes from the adapter's canSubmit; every other key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && photoAdapter != null) {
            return photoAdapter.canSubmit();
        }
        return false;
    }

    /**
     * Position 0 gets no spacing; other items get horizontal gaps by column and a 4.5dp top gap.
     */
    static class SpacingItemDecoration extends RecyclerView.ItemDecoration
    {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 0;
            } else {
                // Column index counted after the first item. Example: position 5 gives (5-1)%3 =
                // 1, the middle column, with 1.5dp on each side. Each column has 3dp of horizontal
                // inset in total, so the three cells keep equal widths.
                int r = (pos - 1) % 3;
                if (r == 0) {
                    outRect.left = 0;
                    outRect.right = (int)dpToPx(view.getContext(), 3);
                }
                if (r == 1) {
                    outRect.left = (int)dpToPx(view.getContext(), 1.5f);
                    outRect.right = (int)dpToPx(view.getContext(), 1.5f);
                }
                if (r == 2) {
                    outRect.left = (int)dpToPx(view.getContext(), 3);
                    outRect.right = 0;
                }
                outRect.top = (int)dpToPx(view.getContext(), 4.5f);
                outRect.bottom = 0;
            }
        }

        /**
         * Converts density-independent pixels to pixels for the current display; callers truncate
         * the result to int.
         */
        float dpToPx(Context context,float dp){
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (UiUtils.isInputMethodActive(v.getContext())) {
                UiUtils.hideKeyboard(v);
            }
            // Set when unsaved changes exist; then a confirmation dialog is shown instead of
            // closing.
            boolean needAlert = false;
            if (communityInfo != null) {
                // In edit mode any picture not among the article's original images counts as a
                // change.
                for (int i = 0; i < photoAdapter.getPicPaths().size(); i++) {
                    // When the article has no images, any picture in the adapter counts as new.
                    if (communityInfo.getImages() == null || !communityInfo.getImages().contains(photoAdapter.getPicPaths().get(i))) {
                        needAlert = true;
                        break;
                    }
                }
                if (!needAlert) {
                    // Captions are compared only when both are non-empty; otherwise a change
                    // exists when exactly one is non-empty. Example: caption "" with content
                    // "hello" alerts, both empty does not.
                    if (StringUtils.isNotEmpty(photoAdapter.getCaptionText()) && StringUtils.isNotEmpty(communityInfo.getContent())) {
                        if (!photoAdapter.getCaptionText().equals(communityInfo.getContent())) {
                            needAlert = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(photoAdapter.getCaptionText()) || !TextUtils.isEmpty(communityInfo.getContent())){
                            needAlert = true;
                        }
                    }
                }
            } else {
                // In publish mode any picture or any caption text counts as unsaved.
                if (photoAdapter.getPicCount() > 0 || StringUtils.isNotEmpty(photoAdapter.getCaptionText())) {
                    needAlert = true;
                }
            }
            if (needAlert) {
                showExitDialog(v.getContext());
            } else {
                FragmentControl.getInstance().closeFragment();
            }
        }
        if (id == R.id.tv_save) {
            if (UiUtils.isInputMethodActive(v.getContext())) {
                UiUtils.hideKeyboard(v);
            }
            submitPost();
        }
    }

    /**
     * Caption snapshot taken at submit time and read later by onTimed.
     */
    private String content;

    /**
     * An empty caption is rejected before anything starts. Otherwise a new submitTime is stamped
     * and the progress dialog shown; then either the first pending upload starts or, when nothing
     * needs uploading, the article is sent at once.
     */
    private void submitPost() {
        content = photoAdapter.getCaptionText();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.showToast("文字内容不能为空");
            return;
        }
        if (photoAdapter.getPicPaths().size() > 0 || StringUtils.isNotEmpty(content)) {
            submitTime = System.currentTimeMillis();
            showProgressDialog();
            if (photoAdapter.getPicPaths().size() > 0) {
                int needUploadIdx = -1;
                for (int i = 0; i < photoAdapter.getPicPaths().size(); i++) {
                    if (!photoAdapter.getPicPaths().get(i).startsWith("http")) {
                        if (TextUtils.isEmpty(uploadedUrlMap.get(photoAdapter.getPicPaths().get(i)))) {
                            needUploadIdx = i;
                            break;
                        }
                    }

                }
                if (needUploadIdx != -1) {
                    // The result returns through onTimed with submitTime as its key.
                    Modules.getAudienceModule().uploadImage(photoAdapter.getPicPaths().get(needUploadIdx), submitTime);
                } else {
                    // Each path is replaced by its recorded upload URL where one exists, otherwise
                    // kept as is.
                    ArrayList<String> uploadUrlList = new ArrayList<>();
                    for (String obj : photoAdapter.getPicPaths()) {
                        if (uploadedUrlMap.get(obj) == null) {
                            uploadUrlList.add(obj);
                        } else {
                            uploadUrlList.add(uploadedUrlMap.get(obj));
                        }
                    }
                    if(communityInfo != null){
                        Modules.getAudienceModule().editArticle(content, communityInfo.getTitle(), uploadUrlList);
                    }else {
                        Modules.getAudienceModule().publishArticle(content, uploadUrlList);
                    }
                }
            } else {
                // With no pictures the article is sent with a null image list.
                if(communityInfo != null){
                    Modules.getAudienceModule().editArticle(content,communityInfo.getTitle(), null);
                }else {
                    Modules.getAudienceModule().publishArticle(content, null);
                }
            }
        } else {
            ToastUtil2.showToast(getResources().getString(R.string.data_not__error));
        }
    }

    private KwDialog exitDialog;
    /**
     * Built once with the first caller's context and reused. The button set by setOkButton only
     * dismisses; the one set by setCancelButton closes the fragment.
     */
    private void showExitDialog(Context context) {
        if (exitDialog == null) {
            exitDialog = new KwDialog(context, -1);
            exitDialog.setTitle(R.string.kwjx_alert_title);
            exitDialog.setMessage("编辑未发布，是否退出？");
            exitDialog.setOkButton("取消",new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setCancelButton("退出",new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentControl.getInstance().closeFragment();
                }
            });
            exitDialog.setCancelable(true);
        }
        exitDialog.show();
    }

    private static final int REQUEST_CODE_TAKE_PHOTO = 1001;
    private Uri cameraImageUri;
    private File cameraImageFile;
    private KwDialog photoChooserDialog;
    /**
     * A new chooser is built on each call and kept in photoChooserDialog so both listeners can
     * dismiss it.
     */
    private void showPhotoChooser() {
        photoChooserDialog = new KwDialog(getActivity());
        photoChooserDialog.setTitleBarVisibility(View.GONE);
        String[] selNames = new String[]{getActivity().getString(R.string.alert_take_photo), getActivity().getString(R.string.alert_photo_album)};
        OnClickListener[] selListeners =
                new OnClickListener[]{takePhotoListener, albumListener};
        photoChooserDialog.setCanceledOnTouchOutside(true);
        photoChooserDialog.setItems(selNames, selListeners);
        photoChooserDialog.show();
    }

    OnClickListener takePhotoListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The photo goes to a new temp file named after the current milliseconds, shared with
            // the camera app as a content URI in EXTRA_OUTPUT; cameraImageFile is kept so
            // onActivityResult can find it when no data comes back.
            String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            cameraImageFile = new File(KwDirs.getDir(KwDirs.TEMP), fileName);
            cameraImageUri = FileProviderUtils
                    .getUriForFile(KuwoLiveSdk.getContext(), cameraImageFile);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

            // When no app handles the capture intent the click does nothing and the chooser stays
            // open.
            if (!IntentUtils.hasCameraApp(takePhotoIntent)) {
                return;
            }

            if (!getActivity().isFinishing()) {
                photoChooserDialog.dismiss();
            }

            if (getActivity() != null) {
                startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    };

    OnClickListener albumListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!getActivity().isFinishing()) {
                photoChooserDialog.dismiss();
            }
            // Asks the picker only for the slots left out of 9. Example: 4 pictures already added
            // allows up to 5 more.
            JumpUtils.jumpToPhotoSelect(9 - photoAdapter.getPicCount());
        }
    };

    /**
     * Handles only successful camera results. A returned Uri is first tried as a file path, then
     * resolved through the MediaStore; without one, the temp file from takePhotoListener is used.
     * A picture is added only if its file exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != REQUEST_CODE_TAKE_PHOTO) {
            return;
        }
        if (data != null && data.getData() != null) {
            String path = data.getData().getPath();
            File f = new File(path);
            if (f.exists()) {
                photoAdapter.addPic(path);
            } else {
                path = getRealPathFromUri(getActivity(), data.getData());
                if (path != null && new File(path).exists()) {
                    photoAdapter.addPic(path);
                }
            }
        } else {
            String path = cameraImageFile.getPath();
            if (new File(path).exists()) {
                photoAdapter.addPic(path);
            }
        }
    }

    /**
     * Reads the MediaStore data column for the Uri; returns null when the query gives no cursor,
     * the column is missing or no row exists, and closes the cursor in every case.
     */
    private String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri,  projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Must be called before the view is created. createContentView and fillFromCommunityInfo
     * read communityInfo to switch to edit mode.
     */
    public void setEditInfo(ArticleDetail article)
    {
        communityInfo = article;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denied permission shows a non-dismissable dialog whose button closes the
        // fragment and stops the check; the success toast appears only if none is denied,
        // including when grantResults is empty.
        if(7 == requestCode )
        {
            for (int _gr : grantResults)
            {
                if(_gr != PackageManager.PERMISSION_GRANTED)
                {
                    // 权限未开通，关闭退出
                    KwDialog dlg = new KwDialog(getActivity(),
                            -1);
                    dlg.setTitle(R.string.kwjx_alert_title);
                    dlg.setMessage("相机、存储权限申请未开通，无法使用圈子发布功能");

                    dlg.setOkButton(R.string.kwjx_alert_confirm,
                            new OnClickListener()
                            {
                                public void onClick(View v)
                                {
                                    FragmentControl.getInstance().closeFragment();
                                }
                            });
                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                    dlg.show();
                    return;
                }
            }

            ToastUtil2.showToast("权限申请成功");
        }
    }
}
