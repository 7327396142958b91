/*
 * Lists music rows from the local database whose type matches a fixed string, plays a tapped row's
 * audio URL, and puts search and download behind an interstitial ad. Loading runs on a worker
 * thread and hands the list to the adapter on the UI thread. A search or download click records
 * its intent in pendingAction or pendingModel and shows the ad. onAdClosed then posts
 * handlePendingAction to carry it out, and a pending download takes priority over a pending
 * search. Playback stops on pause, on a StopAudioEvent and before each new track.
 */
package com.talvivio.talvivio.kbdwry.fragment;

import android.Manifest;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.talvivio.talvivio.kbdwry.App;
import com.talvivio.talvivio.kbdwry.activity.SearchActivity;
import com.talvivio.talvivio.kbdwry.ad.AdFragment;
import com.talvivio.talvivio.kbdwry.adapter.Music1Adapter;
import com.talvivio.talvivio.kbdwry.entity.DataModel;
import com.talvivio.talvivio.kbdwry.entity.StopAudioEvent;
import com.talvivio.talvivio.kbdwry.util.DatabaseHelper;
import com.talvivio.talvivio.kbdwry.util.DownloadCallback;
import com.talvivio.talvivio.kbdwry.util.Downloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import swljpji.top.zjxxxw.R;

public class Tab3Fragment extends AdFragment {
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;

    private int pendingAction = -1; // 1=搜索，-1=无
    /**
     * Set when a download button is tapped and cleared by handlePendingAction after use, so one ad
     * close starts at most one download.
     */
    private DataModel pendingModel; // 待下载的模型

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    private String keyword;

    @Override
    protected void initViews() {
        showBannerAd(flFeed);
        qibSearch.setOnClickListener(v -> onSearchClick(v));
        rv.setLayoutManager(new LinearLayoutManager(context));
        musicAdapter = new Music1Adapter();
        rv.setAdapter(musicAdapter);
        // A non-null row means start that row's audio and null means stop. Either way the current
        // player is stopped first, so two tracks never play at once.
        musicAdapter.setListener(new Music1Adapter.Listener() {
            @Override
            public void updateCheck(DataModel bean) {
                if (bean != null) {
                    stopPlayback();
                    playAudio(bean.content);
                } else {
                    stopPlayback();
                }
            }
        });
        // Only taps on the row's load view reach onDownloadClick. Taps elsewhere in the row are
        // left to the adapter's own selection handling.
        musicAdapter.addChildClickViewIds(R.id.load);
        musicAdapter.setOnItemChildClickListener((adapter, view, position) -> onDownloadClick(adapter, view, position));

        startLoadMusic();
    }

    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * stop runs only while playing, but release always runs. An IllegalStateException, such as
     * from isPlaying on an already released player, is absorbed, so repeated calls do not throw.
     */
    private void stopPlayback() {
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (java.lang.IllegalStateException e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    /**
     * A download that ends after the tab is gone shows no dialog.
     */
    @Override
    public void onDestroy() {
        // Read by the download's onSuccess, which returns early once this is set.
        downloadCancelled = true;
        super.onDestroy();
    }

    private List<DataModel> musicList = new ArrayList<>();
    private Music1Adapter musicAdapter;

    private void startLoadMusic() {
        new Thread(() -> {
            // 加载本地歌曲
            loadMusicList();
        }).start();
    }

    /**
     * Runs off the UI thread. It releases the old player, builds a fresh one, sets the URL and
     * prepares it asynchronously. onPrepared starts the instance it receives. If setDataSource
     * throws an IOException, the exception is only printed and the new player stays unprepared.
     */
    private void playAudio(String url) {
        new Thread() {

            @Override
            public void run() {
                super.run();
                stopPlayback();
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.reset(); // 先重置MediaPlayer
                    mediaPlayer.setDataSource(url); // 设置数据源
                    // 异步准备资源
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 资源准备成功时回调，此时可以开始播放（mp 是这次准备好的播放器）
                        mp.start();
                        onPlayStarted();
                    }
                });
            }
        }.start();
    }

    /**
     * Called once the player has started. The tapped row already shows its pause icon, so nothing
     * else on the screen changes.
     */
    private void onPlayStarted() {
    }

    @Override
    protected void onAdClosed() {
        // post defers the pending work until the ad's close handling has returned, and runs it on
        // the UI thread.
        flFeed.post(() -> handlePendingAction());
    }

    /**
     * Example: a download tap sets pendingModel, the ad closes, and downloadAudio starts with that
     * row's title and URL, after which pendingModel is cleared. With no pending model and
     * pendingAction equal to 1, SearchActivity opens with the stored keyword and 5.
     */
    private void handlePendingAction() {
        if (pendingModel != null) {
            downloadAudio(pendingModel.title, pendingModel.content);
        } else if (pendingAction != -1) {
            if (pendingAction == 1) {
                SearchActivity.start(context, keyword, 5);
            }
        }
        pendingModel = null;
    }

    /**
     * An empty keyword shows a toast and no ad. Otherwise the search is marked pending and runs
     * only after the ad closes.
     */
    private void onSearchClick(View v) {
        keyword = search.getText().toString();
        QMUIKeyboardHelper.hideKeyboard(search);
        if (TextUtils.isEmpty(keyword)) {
            showToast("未输入关键词");
            return;
        }
        pendingAction = 1; // 1 表示要启动 SearchActivity
        showInterstitialAd();
    }

    private boolean downloadCancelled = false;

    /**
     * A success shows a dialog with the returned path unless onDestroy has already run. A failure
     * shows a snackbar on flFeed.
     */
    private void downloadAudio(String name, String url) {
        Toast.makeText(activity, "正在下载，请稍等...", Toast.LENGTH_SHORT).show();
        Downloader.INSTANCE.download(activity, url, name, new DownloadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                if (downloadCancelled) return;
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                builder.setMessage("下载完成，下载路径：" + fileUrl);
                builder.addAction("OK", (dialog, index) -> {
                    dialog.dismiss();
                });
                builder.show();
            }

            @Override
            public void onFailure() {
                showSnackbar(flFeed, "下载失败");
            }
        });
    }

    private void showAdBeforeDownload() {
        showInterstitialAd();
    }

    private void onDownloadClick(BaseQuickAdapter adapter, View view,int position) {
        // The row is saved before the permission request so it is still available when the ad
        // closes.
        pendingModel = musicAdapter.getItem(position);
        com.doris.media.picker.b.h_2.c(activity,
                App.getInstance().getString(R.string.permission_storage),
                () -> showAdBeforeDownload(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Called on the worker thread from startLoadMusic. It keeps the first 100 rows of the type
     * query, so the query must return at least 100 rows, and then switches to the UI thread
     * because the adapter may only be touched there.
     */
    private void loadMusicList() {
        musicList = DatabaseHelper.queryMusicByType("怀旧");
        musicList = musicList.subList(0, 100);

        activity.runOnUiThread(() -> {
            updateAdapterData();
        });
    }

    private void updateAdapterData() {
        musicAdapter.setNewInstance(musicList);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopEvent(StopAudioEvent event) {
        stopPlayback();
    }
}
