/*
 * Records a video while a button is held and, once recording ends, passes the file to a posting
 * screen if it is large enough. Pressing starts the recorder with a finish callback. Releasing
 * either stops a too-short take or, like that callback, sends a message to the handler, which
 * calls finishActivity. isFinish is cleared when instance state is saved and set again in
 * onResume, so no handoff happens in between.
 */
package ralnetra.dkl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.classic.core.activity.TActivity;
import com.classic.core.utils.ToastUtil;

import ralnetra.dkl.R;
import ralnetra.dkl.vedio.MovieRecorderView;

import java.io.File;

public class VedioRecordActivity extends TActivity {

    private MovieRecorderView mRecorderView;
    private Button mShootBtn;
    /**
     * Gate read by finishActivity; it is false from onSaveInstanceState until the next onResume.
     */
    private boolean isFinish = true;

    /**
     * Every message leads to finishActivity whatever its what value, so the record callback and
     * the button release share one path on the thread that created the handler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            finishActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_main);
        mRecorderView = findViewById(R.id.movieRecorderView);
        mShootBtn = findViewById(R.id.shoot_button);
        mShootBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {

                        @Override
                        public void onRecordFinish() {
                            handler.sendEmptyMessage(1);
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A count of 0 or 1 stops the recorder and shows a warning instead of handing
                    // off.
                    if (mRecorderView.getTimeCount() > 1)
                        handler.sendEmptyMessage(1);
                    else {
                        mRecorderView.stop();                                              //停止录制
                        Toast.makeText(VedioRecordActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP coming to
                // this listener.
                return true;
            }
        });
    }

    /**
     * Can be reached both from the record callback and from the button release; only the first
     * one moves on.
     */
    private void finishActivity() {
        if (isFinish && !isFinishing()) {
            mRecorderView.stop();
            Log.e("vedio", mRecorderView.getmVecordFile().toString());
            Log.e("vedioPath", mRecorderView.getmVecordFile().getPath());
            File file;
            long fileSize = 0;
            if ((file = mRecorderView.getmVecordFile()).isFile() && file.exists()) {
                // Integer division by 1000 means 19,999 bytes gives 19 and is rejected below,
                // while 20,000 gives 20 and passes; a missing file keeps the size at 0.
                fileSize = mRecorderView.getmVecordFile().length() / 1000;
            }
            if (fileSize < 20) {
                ToastUtil.showToast(VedioRecordActivity.this, "拍摄视频无效！");
            } else {
                Intent intent = new Intent(this, SendParentsCircleActivity.class);
                intent.putExtra("vedioPath", mRecorderView.getmVecordFile().getPath());
                intent.putExtra("msgType", 0);
                startActivity(intent);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        isFinish = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops recording as the activity may be leaving the foreground, and blocks any handoff
        // until onResume.
        isFinish = false;
        mRecorderView.stop();
    }
}
