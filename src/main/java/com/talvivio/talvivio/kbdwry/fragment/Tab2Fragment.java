/*
 * Home tab combining a video banner read from an asset, a four-icon function grid, two shortcut
 * buttons and a feed list from the database. Each tap stores the task in pendingAction, pendingUrl
 * or pendingVideo and calls showInterstitialAd; performPendingAction carries out the task when
 * onAdClosed fires. Audio tasks launch the media picker with the action value as the request code,
 * and onPickerResult uses that code to choose MixActivity, MergeActivity or AudioPlayActivity.
 */
package com.talvivio.talvivio.kbdwry.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.a;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.talvivio.talvivio.kbdwry.activity.AudioPlayActivity;
import com.talvivio.talvivio.kbdwry.activity.Main1Activity;
import com.talvivio.talvivio.kbdwry.activity.MergeActivity;
import com.talvivio.talvivio.kbdwry.activity.MixActivity;
import com.talvivio.talvivio.kbdwry.activity.VideoPlayer;
import com.talvivio.talvivio.kbdwry.ad.AdFragment;
import com.talvivio.talvivio.kbdwry.adapter.ImageAdapter2;
import com.talvivio.talvivio.kbdwry.adapter.ImageTitleAdapter;
import com.talvivio.talvivio.kbdwry.adapter.Zd1Adapter;
import com.talvivio.talvivio.kbdwry.decoration.GridSpaceItemDecoration;
import com.talvivio.talvivio.kbdwry.entity.DataModel;
import com.talvivio.talvivio.kbdwry.entity.VideoModel;
import com.talvivio.talvivio.kbdwry.util.DatabaseHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import swljpji.top.zjxxxw.R;

public class Tab2Fragment extends AdFragment {

    /**
     * Values 0 to 3 serve both as grid positions and as picker request codes, and
     * onFunctionItemClick stores the tapped position directly. ACTION_VIDEO is -1, so it can never
     * equal an adapter position.
     */
    private static final int ACTION_CROP = 2;
    private static final int ACTION_MERGE = 1;
    private static final int ACTION_MIX = 0;
    private static final int ACTION_TUNER = 3;
    private static final int ACTION_VIDEO = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.qib1)
    TextView qib1;
    @BindView(R.id.qib2)
    TextView qib2;
    @BindView(R.id.funList)
    RecyclerView funList;
    private List<VideoModel> banners=new ArrayList<>();

    private Zd1Adapter funAdapter;
    private ImageAdapter2 feedAdapter;
    private List<DataModel>  feedItems=new ArrayList<>();

    /**
     * The icon order must follow ACTION_MIX through ACTION_TUNER, because the tapped index becomes
     * the action.
     */
    private Integer[] funIcons=new Integer[]{R.mipmap.zd1_3,R.mipmap.zd1_4,R.mipmap.zd1_5,R.mipmap.zd1_6};

    private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;
    /**
     * Starts as ACTION_VIDEO; a banner tap sets it back, so a kept action cannot replace the video.
     */
    private int pendingAction = ACTION_VIDEO;
    /**
     * Set by a feed tap. While it is non-null it takes precedence over pendingAction, and it is
     * cleared once used.
     */
    private String  pendingUrl ;
    /**
     * Set by a banner tap and cleared at the end of every performPendingAction run, whichever
     * branch ran.
     */
    private VideoModel pendingVideo;

    @Override
    protected void initViews() {
        showBannerAd(flFeed);

        funList.setLayoutManager(new GridLayoutManager(context,4));
        // Spacings are given in dp and converted to pixels for the screen density.
        funList.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(getContext(), 0), QMUIDisplayHelper.dp2px(getContext(), 22)));

        funAdapter = new Zd1Adapter(Arrays.asList(funIcons));
        funList.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener((adapter, view, position) -> onFunctionItemClick(adapter, view, position));

        // The asset must hold at least five entries, or subList(0,5) throws
        // IndexOutOfBoundsException. That includes the empty list getVideo returns when the file
        // cannot be opened.
        banners = VideoModel.getVideo(context,"json/尤克里里经典.json");
        banner.setAdapter(new ImageTitleAdapter(banners.subList(0,5)));
        banner.setLoopTime(4000);
        banner.setBannerGalleryEffect(20,8);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The cast depends on the adapter having been built from VideoModel entries.
                pendingVideo= (VideoModel) data;
                pendingAction = ACTION_VIDEO;
                showInterstitialAd();
            }
        });

        //设置布局管理器
        rv.setLayoutManager(new LinearLayoutManager(context));
        feedAdapter=new ImageAdapter2();
        rv.setAdapter(feedAdapter);
        feedAdapter.setOnItemClickListener((adapter, view, position) -> onDataItemClick(adapter, view, position));

        //延迟加载列表数据
        scheduleFeedLoad();

        qib1.setOnClickListener(this::onCropClick);
        qib2.setOnClickListener(this::onMainClick);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Launchers must be registered before the fragment is created, so this is done on attach
        // rather than in initViews.
        pickerLauncher = registerForActivityResult(new MediaPickerContract(), this::onPickerResult);
    }
    /**
     * Acts only when the picker returned a selection, routing by the request code set in
     * performPendingAction. Mix receives all 2 to 5 files, merge receives both files, and crop
     * receives only the first file, plus the argument 2.
     */
    private void onPickerResult(MediaPickerResult result) {
        if (result.isPicker()) {
            switch (result.getRequestCode()) {
                case ACTION_MIX:
                    MixActivity.Companion.start(context, result.getData());
                    break;
                case ACTION_MERGE:
                    MergeActivity.Companion.start(context, result.getData());
                    break;
                case ACTION_CROP:
                    AudioPlayActivity.Companion.start(context, result.getFirst(), 2);
                    break;
            }
        }
        // Reset on both selection and cancel; the next ad close then reaches the video case and
        // opens nothing unless a banner was tapped.
        pendingAction = ACTION_VIDEO;
    }

    /**
     * Posting through flFeed queues the work on the main thread, so it runs after the ad-close
     * callback has returned rather than inside it.
     */
    @Override
    protected void onAdClosed() {
        //处理广告回调
        flFeed.post(() -> performPendingAction());
    }

    /**
     * Runs one task per ad close: a stored feed URL if there is one, otherwise the action in
     * pendingAction.
     */
    private void performPendingAction() {
        if (pendingUrl!=null){
            // The calls take the activity, the stored URL and two true values in this order.
            // pendingUrl is then cleared so the next ad close falls through to the switch.
            a gallery =a.m();
            gallery.K(activity);
            gallery.L(pendingUrl);
            gallery.M(true);
            gallery.N(true);
            gallery.O();
            pendingUrl=null;
        }else { // 延迟执行点击事件
            switch (pendingAction) {
                case ACTION_MIX:
                    // Asks for two to five audio files. For example, tapping grid position 0 lands
                    // here, and the result comes back with request code 0.
                    pickerLauncher.launch(new MediaPickerParameter()
                            .audio()
                            .min(2)
                            .max(5)
                            .requestCode(ACTION_MIX));
                    break;
                case ACTION_MERGE:
                    pickerLauncher.launch(new MediaPickerParameter()
                            .audio()
                            .min(2)
                            .max(2)
                            .requestCode(ACTION_MERGE));
                    break;
                case ACTION_CROP:
                    // No count limits are set; onPickerResult uses only the first file.
                    pickerLauncher.launch(new MediaPickerParameter()
                            .audio()
                            .requestCode(ACTION_CROP));
                    break;
                case ACTION_TUNER:
                    startActivity(new Intent(context, Main1Activity.class));
                    break;
                case ACTION_VIDEO:
                    // pendingVideo is null when no banner was tapped since the last run, so
                    // nothing opens.
                    if (pendingVideo!=null){
                        VideoPlayer.Companion.start(context,pendingVideo.title,pendingVideo.url);
                    }
                    break;
            }
        }
        pendingVideo=null;
    }


    /**
     * Reads the row from feedAdapter by position and keeps its content string for the post-ad
     * step.
     */
    private void onDataItemClick(BaseQuickAdapter adapter, View view, int position) {
        DataModel item = feedAdapter.getItem(position);
        pendingUrl=item.content;
        showInterstitialAd();
    }

    private void onCropClick(View view) {
        pendingAction = ACTION_CROP;
        showInterstitialAd();
    }

    private void onMainClick(View view) {
        pendingAction = ACTION_TUNER;
        showInterstitialAd();
    }

    private void onFunctionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For example, position 1 becomes ACTION_MERGE.
        pendingAction = position;
        showInterstitialAd();
    }

    private void scheduleFeedLoad() {
        // Runs the load in a later main-thread pass instead of inside initViews.
        rv.post(() -> loadFeedData());
    }

    /**
     * 加载Feed数据
     */
    private void loadFeedData() {
        // The query must return at least 60 rows, or subList throws. The result is a view over the
        // queried list.
        feedItems= DatabaseHelper.queryNews().subList(0,60);

        // The adapter receives the items 500 ms after the query.
        rv.postDelayed(()-> refreshFeed(),500);
    }

    private void refreshFeed() {
        // setNewInstance keeps this list object as the adapter's data instead of copying it.
        feedAdapter.setNewInstance(feedItems);
    }

}
