/*
 * Shows the detail screen for a topic passed in the launching Intent under the "topic" extra. When
 * the extra is present, it fills the header, loads follower avatars from the server, sets up a
 * follow toggle that reports to the server and posts an AttentionToToppic event, and fades the
 * header as the app bar collapses. In every case it builds two post-list pages in a pager and
 * links them to a tab strip.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.SettleInGson;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.GlideLoader;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.PagerTitleView;
import com.belvaro.base_lib.weight.ScaleTransitionPagerTitleView;
import com.belvaro.moneybao.databinding.ActivityTopicDetailBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.FragmentAdapter;
import com.bratalin.moneybao.entity.eventbus.AttentionToToppic;
import com.bratalin.moneybao.fragment.topic.TopicDetailListEssenceFragment;
import com.bratalin.moneybao.fragment.topic.TopicDetailListUptodateFragment;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicDetailActivity extends BaseActivity<ActivityTopicDetailBinding> {

    /**
     * Tab titles, index-aligned with mFragments: title i labels fragment i. The tab adapter's
     * count comes from this list, so both lists must grow together.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    /**
     * Stays null when the Intent has no "topic" extra; in that case all header, network and follow
     * logic is skipped and only the tabs are built.
     */
    private TopicGson mTopicGson;

    @Override
    public ActivityTopicDetailBinding initViewBinding() {
        return  ActivityTopicDetailBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(ActivityTopicDetailBinding viewbinding) {
        setStatus();
        // The first page (index 0) is the essence list and the second is the newest list, matching
        // the titles added below.
        mFragments.add(TopicDetailListEssenceFragment.getInstance(AppConfig.BEST_POST));
        mFragments.add(TopicDetailListUptodateFragment.getInstance(AppConfig.NEWEST_POST));
        mDataList.add("精华");
        mDataList.add("最新");
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);

        // Returns null if the extra is missing. A Serializable of another type would throw a
        // ClassCastException here.
        mTopicGson = (TopicGson) getIntent().getSerializableExtra("topic");

        if (mTopicGson != null) {
            final LayoutInflater inflater =LayoutInflater.from(this);
            // Fetches the users following this topic. Work runs on the io scheduler and results
            // are delivered on the main thread, so onNext can add views directly.
            RetrofitUtils.getInstance().create().queryTopicObserveUsersByTopicId(String.valueOf(mTopicGson.getId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<SettleInGson>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(TopicDetailActivity.this,"稍等一会，别着急！！");
                }

                @Override
                public void onNext(BaseGson<SettleInGson> data) {
                    //关注用户头像
                    for (int i = 0; i < data.getData().size(); i++) {
                        Log.i(TAG, "initView:i================= "+i);
                        // Inflated with attachToRoot false, then added by hand. Each avatar is
                        // appended to pileLayout and nothing is cleared first, so a second
                        // delivery would stack more avatars.
                        CircleImageView imageView = (CircleImageView) inflater.inflate(R.layout.item_praise, viewbinding.pileLayout, false);
                        GlideLoader.loadImage(TopicDetailActivity.this, data.getData().get(i).getUser_avatar(),imageView);
                        viewbinding.pileLayout.addView(imageView);
                    }
                }
            });
            //背景
            String topic_pic_url = mTopicGson.getTopic_pic_url();
            //标题
            viewbinding.tvTopicTitle.setText(mTopicGson.getTopic_name());
            //描述
            viewbinding.tvDescribe.setText(mTopicGson.getTopic_desc());
            //标题
            viewbinding.tvHeaderTitle.setText(mTopicGson.getTopic_name());

            // Tapping the back arrow finishes the activity.
            viewbinding.ivBack.setOnClickListener(view -> finish());
            //设置过渡动画图片的单一 transitionName
            viewbinding.ivTopicAvatar.setTransitionName(mTopicGson.getTopic_name());
            // The same picture URL feeds both this rounded avatar and the blurred background
            // below.
            GlideLoader.loadCenterRoundImage(topic_pic_url,viewbinding.ivTopicAvatar,60);
            //看过人数
            viewbinding.tvCount.setText(String.format("%s人看过",mTopicGson.getJoin_count()));
            //背景
            GlideLoader.loadBlurImage(topic_pic_url,viewbinding.ivTopic,18);
            //是否关注
            viewbinding.cbObserve.setChecked(mTopicGson.isIs_observe());
            // The label names the action a tap will do, not the current state: if already
            // followed, it reads as unfollow.
            viewbinding.cbObserve.setText(mTopicGson.isIs_observe()?"取消关注":"关注");

            //点击关注
            viewbinding.cbObserve.setOnClickListener(view -> RetrofitUtils.getInstance().create().queryobserveTopicByUserId(SPUtils.getUserId(), String.valueOf(mTopicGson.getId()), String.valueOf(SPUtils.get("user_avatar","")),getIsDel(viewbinding)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(String message) {
                    ToastUtil.showToast(TopicDetailActivity.this,"稍等一会，别着急！！");
                }

                // By the time onClick runs, the CheckBox has already toggled, so getIsDel and
                // isChecked here see the new state.
                @Override
                public void onNext(BaseGson<EmptyGson> data) {
                    // Tells other EventBus subscribers that the follow state changed, so they can
                    // refresh.
                    EventBus.getDefault().post(new AttentionToToppic());
                    ToastUtil.showToast(TopicDetailActivity.this, viewbinding.cbObserve.isChecked()?"关注成功":"取消成功！！");
                    viewbinding.cbObserve.setText(viewbinding.cbObserve.isChecked()?"取消":"关注");

                }
            }));
            viewbinding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int abs = Math.abs(verticalOffset);
                    // Fade factor from the collapse offset. Half the scroll range is computed with
                    // integer division. With a range of 400, the half is 200: offset 0 gives 1,
                    // offset 100 gives 0.5, offset 200 gives 0, and offset 300 gives -0.5.
                    float baifenbi = (appBarLayout.getTotalScrollRange()/2 - abs *1f)/(appBarLayout.getTotalScrollRange()/2);

                    // The threshold is the header container height minus the toolbar height, the
                    // point where the toolbar covers the remaining header.
                    if (abs < viewbinding.rlHeaderContainer.getHeight()-viewbinding.toolbar.getHeight()){
                        //1、设置标题
                        viewbinding.tvHeaderTitle.setAlpha(1-baifenbi);
                        // The header contents fade out as the collapsed title (1 - factor) fades
                        // in, so the two are never fully visible together.
                        viewbinding.tvCount.setAlpha(baifenbi);
                        viewbinding.tvDescribe.setAlpha(baifenbi);
                        viewbinding.tvTopicTitle.setAlpha(baifenbi);
                        viewbinding.ivTopicAvatar.setAlpha(baifenbi);
                        viewbinding.tvJoinUser.setAlpha(baifenbi);
                        viewbinding.pileLayout.setAlpha(baifenbi);
                        viewbinding.cbObserve.setAlpha(baifenbi);
                    } else if (abs >= viewbinding.rlHeaderContainer.getHeight()-viewbinding.toolbar.getHeight()){
                        //大于最大高度和 toolBar 高度的差的时候，我们将头部内容隐藏
                        mBinding.tvTool.setAlpha(0f);  //是设置透明度
                        // Past the threshold, all header contents are forced fully transparent.
                        // tvHeaderTitle is not touched here and keeps its last alpha.
                        viewbinding.tvCount.setAlpha(0f);
                        viewbinding.tvDescribe.setAlpha(0f);
                        viewbinding.tvTopicTitle.setAlpha(0f);
                        viewbinding.ivTopicAvatar.setAlpha(0f);
                        viewbinding.tvJoinUser.setAlpha(0f);
                        viewbinding.pileLayout.setAlpha(0f);
                        viewbinding.cbObserve.setAlpha(0f);
                    }
                }
            });
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own width instead of splitting the strip evenly.
        commonNavigator.setAdjustMode(false);//不使用自适应布局
        commonNavigator.setSmoothScroll(true);//支持滑动效果
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {//viewpager 的数量
                // Guards against a null list, giving no tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {//配置标题
                final PagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
                // index runs from 0 to getCount() - 1, so it is always a valid position in
                // mDataList.
                pagerTitleView.setText(mDataList.get(index));//设置文字
                pagerTitleView.setNormalColor(Color.GRAY);//正常状态下的颜色
                pagerTitleView.setSelectedColor(Color.BLACK);//选中状态下的颜色
                pagerTitleView.setTextSize(23);//字体大小
                pagerTitleView.setOnClickListener(new View.OnClickListener() {//设置点击事件
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps the pager to the fragment at the same index.
                        viewbinding.ryPost.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {//设置下滑线
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, not the width of the
                // title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 6));//线的高度
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 50));//下滑线宽度
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));//圆角
                // Shifts the indicator 30 pixels up from its laid-out position.
                linePagerIndicator.setY(-30f);
                // The line's start edge accelerates and its end edge decelerates, which makes the
                // line stretch while it moves between tabs.
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#ffe224"));
                return linePagerIndicator;
            }
        });
        // The pager gets its adapter before the navigator is attached and bound, so the indicator
        // starts out matched to the pager's pages.
        viewbinding.ryPost.setAdapter(mFragmentAdapter);
        viewbinding.mgTitle.setNavigator(commonNavigator);
        // Keeps the tab strip's selection and indicator in step with pager swipes and scroll
        // offsets.
        ViewPagerHelper.bind(viewbinding.mgTitle,viewbinding.ryPost);
    }
    /**
     * Maps the toggle's new state to the request flag: checked gives 0 (follow) and unchecked
     * gives 1.
     */
    private int getIsDel(ActivityTopicDetailBinding viewbinding) {
        return viewbinding.cbObserve.isChecked() ?0:1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result. No request code is acted on.
        android.util.Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
    }
}
