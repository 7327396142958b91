/*
 * Shows a banner and a list of tuning videos read from a JSON asset, and opens a video screen only
 * after an interstitial ad closes. Each of the three buttons stores a pendingType of 0, 1 or 2 and
 * an asset path. A row tap stores selectedVideo. onAdClosed posts openPendingVideo, which prefers
 * the selected row over a pending button, starts the matching activity and then clears both.
 */
package com.talvivio.talvivio.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvivio.talvivio.kbdwry.activity.VideoActivity;
import com.talvivio.talvivio.kbdwry.activity.VideoPlayer;
import com.talvivio.talvivio.kbdwry.ad.AdFragment;
import com.talvivio.talvivio.kbdwry.adapter.VideoAdapter;
import com.talvivio.talvivio.kbdwry.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

import swljpji.top.zjxxxw.R;

public class Tab4Fragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.qib1)
    ImageView qib1;
    @BindView(R.id.qib2)
    ImageView qib2;
    @BindView(R.id.qib3)
    ImageView qib3;

    private String jsonPath;
    private int pendingType = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        showBannerAd(flFeed);
        qib1.setOnClickListener(this::onQib1Click);
        qib2.setOnClickListener(this::onQib2Click);
        qib3.setOnClickListener(this::onQib3Click);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the entries at indices 10 to 49, which is 40 rows. The asset must
        // yield at least 50 entries, or subList throws.
        videoList = VideoModel.getVideo(context,"json/调音技巧.json");
        videoAdapter = new VideoAdapter(videoList.subList(10,50));
        rv.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter,view, position));
    }

    @Override
    protected void onAdClosed() {
        flFeed.post(this::openPendingVideo);
    }
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position){
        selectedVideo = videoAdapter.getItem(position);
        showInterstitialAd();
    }
    /**
     * If both a row and a button are pending, the row wins. Clearing both afterwards keeps a later
     * ad close from reopening anything.
     */
    private void openPendingVideo(){
        if (selectedVideo != null){
            VideoPlayer.Companion.start(context, selectedVideo.title, selectedVideo.url);
        } else {
            if (pendingType != -1) {
                VideoActivity.start(context, pendingType, jsonPath);
            }
        }
        pendingType = -1;
        selectedVideo=null;
    }
    private void onQib1Click(View v) {
        pendingType = 0;
        // All three buttons set the same path, so only pendingType tells VideoActivity which one
        // was tapped.
        jsonPath = "json/调音技巧.json";
        showInterstitialAd();
    }

    private void onQib2Click(View v) {
        pendingType = 1;
        jsonPath = "json/调音技巧.json";
        showInterstitialAd();
    }

    private void onQib3Click(View v) {
        pendingType = 2;
        jsonPath = "json/调音技巧.json";
        showInterstitialAd();
    }

    private List<VideoModel> videoList = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private VideoModel selectedVideo;
}
