/*
 * Lists songs found for a keyword, plays a tapped item and downloads one on request. start passes
 * the keyword and a search type, and init sets up the list and posts loadResults, which queries
 * DatabaseHelper only for type 5. A single MediaPlayer field is replaced for each new item, and
 * stopPlayback runs on pause, on StopAudioEvent and before each new play. The cancelled flag set
 * in onDestroy suppresses the download dialog.
 */
package com.talvivio.talvivio.kbdwry.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.b.h_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.talvivio.talvivio.kbdwry.App;
import com.talvivio.talvivio.kbdwry.ad.AdActivity;
import com.talvivio.talvivio.kbdwry.adapter.Music1Adapter;
import com.talvivio.talvivio.kbdwry.entity.DataModel;
import com.talvivio.talvivio.kbdwry.entity.StopAudioEvent;
import com.talvivio.talvivio.kbdwry.util.DatabaseHelper;
import com.talvivio.talvivio.kbdwry.util.DownloadCallback;
import com.talvivio.talvivio.kbdwry.util.Downloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swljpji.top.zjxxxw.R;

public class SearchActivity extends AdActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private int searchType;

    private String keyword;

    /**
     * Starts empty and stays empty for any search type other than 5, which makes the adapter show
     * empty_layout.
     */
    private List<DataModel> results = new ArrayList<>();
    private Music1Adapter musicAdapter;

    private boolean cancelled = false;
    private DataModel selectedModel;

    /**
     * Shows a toast, then downloads url to fileName. On success a dialog shows the saved path
     * unless the screen was destroyed, while a failure shows the error tip regardless of
     * cancelled.
     */
    private void downloadMusic(String fileName, String url) {
        Toast.makeText(mActivity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
        Downloader.INSTANCE.download(mActivity, url, fileName, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                if (!cancelled) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
                    builder.setMessage("下载完成，下载路径：" + path);
                    builder.addAction("OK", (dialog, index) -> dialog.dismiss());
                    builder.show();
                }
            }

            @Override
            public void onFailure() {
                showErrorTip(topBar, "下载失败");
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void downloadSelected() {
        // title becomes the file name and content the download URL, the same content value that
        // updateCheck plays.
        downloadMusic(selectedModel.title, selectedModel.content);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is stored in selectedModel because downloadSelected, handed to h_2.c as a
        // lambda with the storage permission and its message, takes no position argument.
        selectedModel = musicAdapter.getItem(position);
        h_2.c(mActivity, App.getInstance().getString(R.string.permission_storage), () -> downloadSelected(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void refreshList() {
        musicAdapter.setNewInstance(results);
    }

    private void loadResults() {
        if (searchType == 5) {
            topBar.setTitle(keyword + "的搜索结果");
            results = DatabaseHelper.queryMusicByTitle(keyword);
        }
        mActivity.runOnUiThread(() -> refreshList());
    }

    private void scheduleLoad() {
        // Posting to topBar defers loading until after init returns. loadResults then runs on the
        // main thread, so the runOnUiThread inside it calls refreshList at once.
        topBar.post(() -> loadResults());
    }

    /**
     * Created up front so stopPlayback has a player to release before the first playAudio call.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private void playAudio(String path) {
        // On a new thread, releases the previous player, creates a fresh one and prepares the path
        // asynchronously; playback starts and the loading indicator hides in onPrepared. An
        // IOException from setDataSource only prints the stack trace.
        new Thread() {
            @Override
            public void run() {
                super.run();
                stopPlayback();
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();
                        hideLoading();
                    }
                });
            }
        }.start();
    }

    public static void start(Context context, String keyword, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("title", keyword);
        intent.putExtra("type", searchType);
        context.startActivity(intent);
    }

    /**
     * The field is not cleared after release, so a second call reaches isPlaying on a released
     * player, and the IllegalStateException that follows is caught and ignored. updateCheck does
     * exactly this: stopPlayback runs once directly and again inside playAudio's thread.
     */
    private void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        keyword = getIntent().getStringExtra("title");
        // A missing type defaults to -1, which loadResults treats like any type other than 5.
        searchType = getIntent().getIntExtra("type", -1);
        musicAdapter = new Music1Adapter();
        rv.setAdapter(musicAdapter);

        musicAdapter.setListener(new Music1Adapter.Listener() {
            @Override
            public void updateCheck(DataModel model) {
                // A null model only stops playback; any other model replaces the current audio
                // with its content path.
                if (model != null) {
                    stopPlayback();
                    playAudio(model.content);
                } else {
                    stopPlayback();
                }
            }
        });
        // Only taps on the load view inside an item reach onItemChildClick.
        musicAdapter.addChildClickViewIds(R.id.load);
        musicAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        musicAdapter.setEmptyView(R.layout.empty_layout);

        scheduleLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        stopPlayback();
    }

    /**
     * A download that ends after the screen is gone shows no dialog.
     */
    @Override
    protected void onDestroy() {
        cancelled = true;
        super.onDestroy();
    }

    /**
     * Runs on the main thread for each StopAudioEvent posted while this subscriber is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent event) {
        stopPlayback();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
