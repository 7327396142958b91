/*
 * Lists lesson videos for one of three categories and opens a player for the tapped item. The
 * static start helper puts the category and a file path in the intent. init reads them back, loads
 * the full list from a bundled JSON asset, picks a fixed 20-item window by category, gives it to
 * the adapter and then asks AdActivity for banners.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.talvivio.talvivio.kbdwry.ad.AdActivity;
import com.talvivio.talvivio.kbdwry.adapter.VideoAdapter;
import com.talvivio.talvivio.kbdwry.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

import swljpji.top.zjxxxw.R;

public class VideoActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private List<VideoModel> videoList = new ArrayList<>();
    private List<VideoModel> displayList = new ArrayList<>();
    private VideoModel currentVideo;

    private VideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    /**
     * Launch through this helper so the extra keys match the ones init reads.
     */
    public static void start(Context context, int type, String filePath) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        list1.setLayoutManager(new LinearLayoutManager(context));


        String filePath = getIntent().getStringExtra("filePath");

        // The asset must hold at least 70, 90 or 110 entries for category 0, 1 or 2, or subList
        // throws IndexOutOfBoundsException.
        videoList = VideoModel.getVideo(appContext, "json/调音技巧.json");

        // A missing extra defaults to category 0. For a type outside 0 to 2 no case matches, so
        // the title stays unset and displayList stays empty.
        int type = getIntent().getIntExtra("type",0);
        adapter = new VideoAdapter(null);

        switch (type) {
            case 0:
                topBar.setTitle("指弹");
                // The ranges are half-open: 50 to 70 gives items 50 to 69, twenty rows.
                displayList = videoList.subList(50,70);
                break;
            case 1:
                topBar.setTitle("节奏教学");
                displayList = videoList.subList(70,90);
                break;
            case 2:
                topBar.setTitle("乐理教学");
                displayList = videoList.subList(90,110);
                break;
        }
        adapter.setNewInstance(this.displayList);
        list1.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);

        showBannersIfDue(bannerView, findViewById(R.id.bannerView2));
    }

    /**
     * position indexes the adapter's data, which is displayList, so position 0 in category 1 is
     * item 70 of videoList.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        VideoModel m = adapter.getItem(position);
        currentVideo = m;
        VideoPlayer.Companion.start(this.context, m.title, m.url);
    }

    private void onBackClick(View v) { finish(); }
}
