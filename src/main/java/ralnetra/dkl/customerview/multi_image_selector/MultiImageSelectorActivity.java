/*
 * Builds a newest-first list of the image files under the public Pictures and DCIM folders and
 * shows it in a grid through ImageAdapter. When the camera is enabled, a null entry at the front
 * marks the camera cell. A tap starts the camera, returns one path at once in single mode, or
 * toggles the path in selected in multi mode, up to maxCount. The click handler and the adapter
 * share images and selected, and showCount redraws the grid after each change.
 */
package ralnetra.dkl.customerview.multi_image_selector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ImageUtils;
import com.classic.core.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ralnetra.dkl.R;
import ralnetra.dkl.adapter.CommonAdapter;
import ralnetra.dkl.adapter.ViewHolder;

/**
 * 多图选择: 列出图片文件夹 (Pictures、DCIM) 里的图片, 第一格可拍照.
 * extras: show_camera, max_select_count, select_count_mode (0 单选, 1 多选);
 * 返回 RESULT_OK 和 select_result (所选图片的路径).
 */
public class MultiImageSelectorActivity extends BaseActivity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    private static final int REQUEST_CAMERA = 100;

    private boolean showCamera;
    private int maxCount;
    private int mode;
    /**
     * Holds the paths in grid order, with index 0 null when the camera cell is shown. The adapter
     * wraps this same list.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Paths chosen in multi mode, in tap order, never more than maxCount.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView tvCommit;
    private ImageAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    public void initData() {
        super.initData();
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        // Sorts newest first by comparing b to a. A file modified at 100 and one modified at 200
        // give Long.compare(200, 100) = 1, so the file from 200 comes first. Each comparison reads
        // both files' times from disk.
        Collections.sort(images, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
        if (showCamera) {
            // The null is inserted after sorting so that the camera cell stays at position 0. Both
            // the click handler and convert treat a null path as that cell.
            images.add(0, null);
        }
    }

    private void addImages(File dir) {
        // listFiles returns null for a missing or unreadable folder, and this branch then simply
        // stops.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Lower-casing the name lets "IMG.JPG" match as well as "img.jpg". Subfolders are
            // walked recursively, so DCIM/Camera is included.
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                addImages(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(f.getAbsolutePath());
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_common_title)).setText("选择图片");
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        tvCommit = findViewById(R.id.tv_common_leave_history);
        // The finish label is needed only in multi mode; single mode returns on the first tap.
        tvCommit.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        tvCommit.setOnClickListener(this);
        GridView grid = findViewById(R.id.gv_images);
        // The empty view appears only when the camera cell is off and no image was found.
        grid.setEmptyView(findViewById(R.id.tv_no_image));
        adapter = new ImageAdapter(this, images);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (path == null) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                } else if (mode == MODE_SINGLE) {
                    finishWith(path);
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    ToastUtil.showToast(activity, "最多只能选择" + maxCount + "张图片");
                } else {
                    selected.add(path);
                }
                showCount();
            }
        });
        showCount();
    }

    private void showCount() {
        tvCommit.setText("完成(" + selected.size() + "/" + maxCount + ")");
        // Redrawing the whole grid updates every cell's check mark, because convert reads
        // selected.
        adapter.notifyDataSetChanged();
    }

    /**
     * Varargs lets the single-tap and camera cases pass one path and the finish label pass the
     * whole selection.
     */
    private void finishWith(String... paths) {
        ArrayList<String> result = new ArrayList<>();
        Collections.addAll(result, paths);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        if (v.getId() == R.id.iv_common_back) {
            finish();
        } else if (v.getId() == R.id.tv_common_leave_history) {
            // An empty selection keeps the screen open instead of returning an empty list.
            if (selected.isEmpty()) {
                ToastUtil.showToast(activity, "请选择图片");
            } else {
                finishWith(selected.toArray(new String[0]));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相机不带 EXTRA_OUTPUT 时在 "data" 里返回照片, 存进 DCIM/Camera 后作为所选图片返回
        Bitmap photo = data == null ? null : data.getParcelableExtra("data");
        // Only a Bitmap returned by the camera is handled; a cancelled capture, or one without
        // data, leaves the screen as it was.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photo != null) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";
            ImageUtils.saveBitmap(photo, dir.getAbsolutePath(), name);
            // The new photo is returned on its own, even in multi mode, so images already ticked
            // are not part of this result.
            finishWith(new File(dir, name).getAbsolutePath());
        }
    }

    private class ImageAdapter extends CommonAdapter<String> {
        ImageAdapter(Context context, ArrayList<String> paths) {
            super(context, R.layout.item_select_image, paths);
        }

        @Override
        public void convert(ViewHolder helper, String path, int position) {
            ImageView image = helper.getView(R.id.iv_image);
            View check = helper.getView(R.id.iv_check);
            // Every view's state is set on every call, because a recycled cell may last have shown
            // the camera cell or another image.
            helper.getView(R.id.tv_camera).setVisibility(path == null ? View.VISIBLE : View.GONE);
            check.setVisibility(path == null || mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
            check.setSelected(selected.contains(path));
            if (path == null) {
                // Clearing the drawable stops a recycled cell from showing an old picture behind
                // the camera text.
                image.setImageDrawable(null);
            } else {
                // Picasso decodes each image at 200x200 with a center crop, so large photos do not
                // load at full size into the grid.
                Picasso.with(activity).load(new File(path)).resize(200, 200).centerCrop().into(image);
            }
        }
    }
}
