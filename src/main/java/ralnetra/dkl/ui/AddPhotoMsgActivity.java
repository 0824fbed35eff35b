/*
 * Compose screen for a text message with up to nine pictures: mImagePaths feeds the grid, with
 * chosen file paths first and the add cell always last. Tapping the add cell opens the multi-image
 * picker for the remaining slots, the picked paths are inserted before it, and publish encodes
 * every real image and posts them with the text. Server code 200 shows the message and closes,
 * 1000 opens login and closes, anything else shows the message.
 */
package ralnetra.dkl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.classic.core.utils.ImageUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.ResultCallback;
import com.zhy.http.okhttp.request.OkHttpRequest;

import ralnetra.dkl.R;
import ralnetra.dkl.activity.LoginActivity;
import ralnetra.dkl.adapter.ImageShowAdapter;
import ralnetra.dkl.base.BaseActivity;
import ralnetra.dkl.bean.StatusBean;
import ralnetra.dkl.customerview.multi_image_selector.MultiImageSelectorActivity;
import ralnetra.dkl.util.Const;
import ralnetra.dkl.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家校互通发布: 一段文字和最多 9 张图片 (末格为添加), 发到 pubmsg.do
 */
public class AddPhotoMsgActivity extends BaseActivity {
    private static final int MAX_IMAGES = 9;
    private static final int REQUEST_IMAGE = 2;
    private EditText et_content;
    /**
     * The last entry is the add-cell placeholder, the drawable id as a string; real paths come
     * before it, so size - 1 is the number of chosen images.
     */
    private List<String> mImagePaths = new ArrayList<String>();
    private ImageShowAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo_msg);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("发布");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_content = findViewById(R.id.et_content);
        // Seeds the list with only the add cell, so an empty selection still shows one tappable
        // cell.
        mImagePaths.add(String.valueOf(R.drawable.ic_add_pic));
        mAdapter = new ImageShowAdapter(this, mImagePaths, 0, 0, new MyImageCallBack());
        ((GridView) findViewById(R.id.gv_photos)).setAdapter(mAdapter);
        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPubMsg();
            }
        });
    }

    public class MyImageCallBack implements ImageShowAdapter.ICallBack {
        /** 末格 (添加) 打开图片选择 */
        @Override
        public void chooseImage(int position) {
            // Only the last (add) cell opens the picker; taps on image cells do nothing here.
            if (position != mImagePaths.size() - 1) {
                return;
            }
            // The add cell's position equals the count of chosen images, so at nine the picker is
            // not opened.
            if (position >= MAX_IMAGES) {
                Toast.makeText(AddPhotoMsgActivity.this, "最多选择" + MAX_IMAGES + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(AddPhotoMsgActivity.this, MultiImageSelectorActivity.class);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // Asks only for the free slots: with 4 images chosen the position is 4 and up to 5
            // more can be picked.
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_IMAGES - position);
            intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            startActivityForResult(intent, REQUEST_IMAGE);
        }

        @Override
        public void deleImage(int position) {
            mImagePaths.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Inserting at size - 1 keeps the add cell last: [a, add] plus [b, c] becomes [a, b,
            // c, add].
            mImagePaths.addAll(mImagePaths.size() - 1, data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT));
            mAdapter.notifyDataSetChanged();
        }
    }

    private void requestPubMsg() {
        StringBuilder images = new StringBuilder();
        // The loop stops before the placeholder; each image becomes Base64 text tagged "#jpg" and
        // joined by ";", so two images give "A#jpg;B#jpg".
        for (int i = 0; i < mImagePaths.size() - 1; i++) {
            images.append(i == 0 ? "" : ";").append(ImageUtils.bitmap2ToBase64(ImageUtils.getBitmapByPath(mImagePaths.get(i)))).append("#jpg");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", et_content.getText().toString().trim());
        params.put("imagefile", images.toString());
        // "1" when at least one image was encoded, "0" for text only.
        params.put("iscontentpic", images.length() > 0 ? "1" : "0");
        new OkHttpRequest.Builder().url(Const.UPLOADIMAGEANDMSG).params(params).post(new ResultCallback<StatusBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Shows "--" when a network is present, otherwise asks the user to check network
                // settings.
                Toast.makeText(AddPhotoMsgActivity.this, NetUtils.isConnected(AddPhotoMsgActivity.this) ? "--" : "请检查网络设置", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(StatusBean status) {
                if (status.getCode() == 200) {
                    Toast.makeText(AddPhotoMsgActivity.this, status.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (status.getCode() == 1000) {
                    startActivity(new Intent(AddPhotoMsgActivity.this, LoginActivity.class));
                    // Closing after opening login means back does not return to this form.
                    finish();
                } else {
                    Toast.makeText(AddPhotoMsgActivity.this, status.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
