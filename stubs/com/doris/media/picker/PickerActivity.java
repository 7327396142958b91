// Stand-in for the media picker's screen: lists files of the asked kind on external storage, newest first,
// ticks between min and max of them and returns them (RESULT_OK) or nothing (RESULT_CANCELED).
package com.doris.media.picker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.doris.media.picker.c.a;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;

import java.io.File;
import java.util.ArrayList;

public class PickerActivity extends AppCompatActivity {
    public static final String PARAMETER = "picker_parameter", DATA = "picker_data", REQUEST_CODE = "picker_request_code";
    private MediaPickerParameter param;
    private final ArrayList<MediaModel> items = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private TextView title;
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param = (MediaPickerParameter) getIntent().getSerializableExtra(PARAMETER);
        if (param == null) param = new MediaPickerParameter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setPadding(pad, pad, pad, pad);
        title.setTextSize(18);
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > param.getMax()) {
                list.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + param.getMax() + "个", Toast.LENGTH_SHORT).show();
            }
            update();
        });
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        confirm = new Button(this);
        confirm.setOnClickListener(v -> confirm());
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        bar.addView(cancel, half);
        bar.addView(confirm, half);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(bar);
        setContentView(root);
        load();
        String perm = Build.VERSION.SDK_INT < 33 ? Manifest.permission.READ_EXTERNAL_STORAGE
                : param.getType() == MediaPickerParameter.AUDIO ? Manifest.permission.READ_MEDIA_AUDIO
                : param.getType() == MediaPickerParameter.VIDEO ? Manifest.permission.READ_MEDIA_VIDEO
                : Manifest.permission.READ_MEDIA_IMAGES;
        if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{perm}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        load();
    }

    /** Walks external storage on a worker thread, then fills the list. */
    private void load() {
        update();
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            a.walk(Environment.getExternalStorageDirectory(), 0, param.getType(), files);
            ArrayList<MediaModel> found = a.models(files);
            runOnUiThread(() -> {
                items.clear();
                items.addAll(found);
                adapter.clear();
                for (MediaModel m : found) adapter.add(new File(m.getPath()).getName());
                list.clearChoices();
                update();
            });
        }).start();
    }

    private void update() {
        int n = list.getCheckedItemCount();
        String kind = param.getType() == MediaPickerParameter.AUDIO ? "音频"
                : param.getType() == MediaPickerParameter.VIDEO ? "视频" : "图片";
        title.setText("选择" + kind + "（" + param.getMin() + "-" + param.getMax() + "），共" + items.size() + "个");
        confirm.setText("确定(" + n + ")");
        confirm.setEnabled(n >= param.getMin() && n <= param.getMax());
    }

    private void confirm() {
        ArrayList<MediaModel> chosen = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            if (checked.get(i)) chosen.add(items.get(i));
        }
        if (chosen.size() < param.getMin() || chosen.size() > param.getMax()) return;
        a.durations(chosen);
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(DATA, chosen)
                .putExtra(REQUEST_CODE, param.getRequestCode()));
        finish();
    }
}
