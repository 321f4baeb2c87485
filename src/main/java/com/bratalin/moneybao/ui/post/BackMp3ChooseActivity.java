/*
 * Shows a pageable list of background music tracks fetched from the server and, when one is
 * tapped, downloads its audio file and hands the result back to the recording screen. initView
 * wires the list and requests the first page. Each load-more pull advances page and calls
 * requestMp3List, whose observer appends rows to Mp3Adapter and steps page back on failure. A tap
 * in the adapter shows a blocking progress dialog and starts the download on a new thread. When
 * the download finishes, the track's details are stored, the result intent is set and the activity
 * closes.
 */
package com.bratalin.moneybao.ui.post;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.gson.BaseListGson;
import com.bratalin.moneybao.gson.MusicVideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.util.GlideLoader;
import com.bratalin.moneybao.util.OssUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.download.DownloadListener;
import com.bratalin.moneybao.util.down.DownloadUtil;
import com.bratalin.moneybao.wiget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tiktokdemo.lky.tiktokdemo.record.RecordVideoActivity;

import java.util.List;
import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BackMp3ChooseActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private SmartRefreshLayout smlMusic;
    private RecyclerView ryMusic;
    private LoadingView loadingFooter;
    private Mp3Adapter mMp3Adapter;
    /**
     * Last page requested; starts at 1 and grows once per load-more pull; a pull whose request
     * fails steps it back.
     */
    private int page=1;

    /**
     * Returns no presenter; the network work goes through RetrofitUtils directly in
     * requestMp3List.
     */
    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_back_mp3_choose;
    }

    @Override
    public void initView() {
        initToolbar().setTitle("选择音乐");
        smlMusic = (SmartRefreshLayout) findViewById(R.id.sml_music);
        ryMusic = (RecyclerView) findViewById(R.id.ry_music);
        loadingFooter = (LoadingView) findViewById(R.id.loading_footer);
        // The adapter starts with a null list, so rows appear only after requestMp3List(1)
        // succeeds and appends them through addData.
        mMp3Adapter = new Mp3Adapter(null);
        ryMusic.setLayoutManager(new LinearLayoutManager(this));
        ryMusic.setAdapter(mMp3Adapter);

        // The first page is asked for with a literal 1 while the page field already holds 1, so
        // later pulls ask for 2, 3 and so on.
        requestMp3List(1);

        smlMusic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is bumped before the request; a failed page steps it back, so it is
                // retried on the next pull.
                page++;
                requestMp3List(page);
            }
        });
    }

    /**
     * Fetches one page of tracks on the io scheduler and delivers callbacks on the main thread, so
     * the observer can touch smlMusic and the adapter directly. The parameter shadows the field,
     * which is why the error path writes BackMp3ChooseActivity.this.page.
     */
    private void requestMp3List(int page) {
        RetrofitUtils.getInstance().create()
                .queryMusicByPage(String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseListGson<MusicVideoGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        // On failure a toast is shown, the spinner is closed and the counter goes
                        // back by one. For example, a failed page 3 leaves page at 2, so the next
                        // pull asks for 3 again. A failed first load takes it from 1 to 0, so the
                        // next pull asks for 1.
                        ToastUtil.showToastError("获取数据失败，重新试试看！");
                        smlMusic.finishLoadMore();
                        BackMp3ChooseActivity.this.page--;
                        Log.i(TAG, "onNext:================ "+msg);
                    }

                    @Override
                    public void onNext(BaseListGson<MusicVideoGson> gson) {
                        Log.i(TAG, "onNext:================ "+gson.getData().size());
                        // Rows are appended after the current last item only when the returned
                        // code is 0; the load-more spinner is closed whatever the code.
                        if(gson.getCode()==0){
                            mMp3Adapter.addData(mMp3Adapter.getData().size(),gson.getData());

                        }
                        smlMusic.finishLoadMore();
                    }
                });
    }

    @Override
    public void initData() {

    }
    private static final String TAG = "BackMp3ChooseActivity";

    /**
     * Binds each MusicVideoGson to a ry_music_item row and turns a tap on the row into a download
     * of that track.
     */
    private class Mp3Adapter extends BaseQuickAdapter<MusicVideoGson, BaseViewHolder> {


        public Mp3Adapter(List<MusicVideoGson> list) {
            super(R.layout.ry_music_item, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, MusicVideoGson item) {
            helper.setText(R.id.tv_music_name, item.getMusic_name())
                    .setText(R.id.tv_music_duration, item.getMusic_duration())
                    .setText(R.id.tv_author_name, item.getAuthor());
            helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-cancelable dialog goes up before the download starts, so back cannot
                    // close it; it stays until onFinish or onFail dismisses it.
                    progressDialog = new Dialog(BackMp3ChooseActivity.this , R.style.progress_dialog);
                    progressDialog.setContentView(R.layout.base_dialog);
                    progressDialog.setCancelable(false);
                    progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    progressDialog.show();

                    // The download is started from a new thread so the main thread is not held
                    // while DownloadUtil starts it; the listener callbacks run on whatever thread
                    // DownloadUtil calls them from.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String music_url = item.getMusic_url();
                            String musicDir = Environment.getExternalStorageDirectory() + "/"  + "哇咔搞笑";
                            // The saved file name is a random UUID, a dot, and the string
                            // OssUtil.getFileNameWithSuffix returns for the URL, so picking the
                            // same track twice writes two separate files.
                            String destFileName = UUID.randomUUID().toString() + "." + OssUtil.getFileNameWithSuffix(music_url);
                            // Files are written to a fixed folder directly under the external
                            // storage root.
                            DownloadUtil.get().download(music_url,Environment.getExternalStorageDirectory().getAbsolutePath() + "/"  + "哇咔搞笑", destFileName, new DownloadListener() {
                                @Override
                                public void onProgress(int progress) {
                                    Log.i(TAG, "onProgress: "+progress);
                                }

                                @Override
                                public void onFinish(String path) {
                                    Log.i(TAG, "onFinish: "+path);
                                    progressDialog.dismiss();
                                    // The result intent carries the path that onFinish receives
                                    // under "path" and the generated file name under "name".
                                    Intent intent=new Intent(BackMp3ChooseActivity.this, RecordVideoActivity.class);
                                    intent.putExtra("path",path);
                                    intent.putExtra("name",destFileName);
                                    // The chosen track's id, cover and name are stored in SPUtils
                                    // for later screens, separately from the result intent.
                                    SPUtils.put("musicId",item.getId());
                                    SPUtils.put("musicCover",item.getMusic_cover());
                                    SPUtils.put("musicName",item.getMusic_name());
                                    // RecordVideoActivity.MUSIC_CHOOSE_REQUEST is passed as the
                                    // result code, which is what the calling screen receives in
                                    // onActivityResult.
                                    setResult(RecordVideoActivity.MUSIC_CHOOSE_REQUEST,intent);
                                    finish();
                                }

                                @Override
                                public void onFail(final String erroInfo) {
                                    Log.i(TAG, "onFail: "+erroInfo);
                                    // On failure the dialog closes and an error toast shows, but
                                    // the activity stays open so another track can be picked.
                                    progressDialog.dismiss();
                                    ToastUtil.showToastError("下载失败");
                                }

                                @Override
                                public void onStart() {

                                }
                            });
                        }
                    }).start();


                }
            });
            // The cover image is loaded into iv_cover through GlideLoader with a rounding argument
            // of 6.
            GlideLoader.loadRoundImage(item.getMusic_cover(),helper.getView(R.id.iv_cover),6);
        }
    }
}
