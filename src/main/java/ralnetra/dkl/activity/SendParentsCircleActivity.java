/*
 * Publishes a recorded video with a line of text. initData reads the video path and message type
 * from the intent, and initView shows a thumbnail and wires the send label. On a tap, send reads
 * the whole file, Base64-encodes it and posts it with ActionHelp.gbbPubMsg. The label is disabled
 * while the request runs and comes back only on error; success closes the screen.
 */
package ralnetra.dkl.activity;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.core.activity.BaseActivity;
import com.classic.core.utils.ToastUtil;
import com.classic.okhttp.gbb.http.ActionHelp;
import com.classic.okhttp.gbb.http.ObjectCallback;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import ralnetra.dkl.R;

/**
 * 发布到家长圈: 拍好的视频 (extras vedioPath) 加上一段文字, 消息类型为 msgType
 */
public class SendParentsCircleActivity extends BaseActivity {
    private String vedioPath;
    private int msgType;
    private EditText etContent;
    private TextView tvSend;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_parents_circle;
    }

    @Override
    public void initData() {
        super.initData();
        // msgType falls back to 0 when the intent carries no such extra.
        vedioPath = getIntent().getStringExtra("vedioPath");
        msgType = getIntent().getIntExtra("msgType", 0);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_common_title)).setText("发布");
        findViewById(R.id.iv_common_back).setOnClickListener(this);
        // The title bar's right-hand label is reused as the send button, and viewClick tells it
        // apart by this same id.
        tvSend = findViewById(R.id.tv_common_leave_history);
        tvSend.setText("发送");
        tvSend.setVisibility(View.VISIBLE);
        tvSend.setOnClickListener(this);
        etContent = findViewById(R.id.et_content);
        // createVideoThumbnail returns null when it cannot decode a frame, so the preview then
        // keeps the layout's default image.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(vedioPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb != null) {
            ((ImageView) findViewById(R.id.iv_vedio)).setImageBitmap(thumb);
        }
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        if (v.getId() == R.id.iv_common_back) {
            finish();
        } else if (v.getId() == R.id.tv_common_leave_history) {
            send();
        }
    }

    private void send() {
        String file;
        // The buffer is sized from File.length(), and readFully must fill it exactly or throw
        // EOFException, which is an IOException caught below. The Base64 text is 4/3 of the file
        // size, so a 3 MB video becomes 4 MB of text held in memory.
        try (DataInputStream in = new DataInputStream(new FileInputStream(vedioPath))) {
            byte[] bytes = new byte[(int) new File(vedioPath).length()];
            in.readFully(bytes);
            // NO_WRAP keeps the encoding on one line, and "#mp4" is appended after it as part of
            // the uploaded string.
            file = Base64.encodeToString(bytes, Base64.NO_WRAP) + "#mp4";
        } catch (IOException e) {
            ToastUtil.showToast(activity, "视频文件读取失败");
            return;
        }
        // The label is disabled only after the file was read, so a read failure leaves it usable.
        // Disabling it stops a second tap from posting again while the request is in flight.
        tvSend.setEnabled(false);
        ActionHelp.gbbPubMsg(activity, msgType, etContent.getText().toString().trim(), file, new ObjectCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtil.showToast(activity, "发布成功");
                finish();
            }

            @Override
            public void onError(int code) {
                // The label is re-enabled only on error so the user can retry; on success the
                // screen finishes instead.
                tvSend.setEnabled(true);
                ToastUtil.showToast(activity, "发布失败");
            }

            @Override
            public Type getType() {
                return new TypeToken<String>() {
                }.getType();
            }
        });
    }
}
