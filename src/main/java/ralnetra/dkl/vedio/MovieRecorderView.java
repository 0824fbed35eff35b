/*
 * Video recorder view: a SurfaceView child shows the camera preview from surfaceCreated until
 * surfaceDestroyed. record unlocks the shared camera, hands it to a new MediaRecorder writing into
 * a fresh file, and starts a one-second tick; the tenth tick stops recording and notifies the
 * listener. stop cancels the tick, tears the recorder down and locks the camera back; when the
 * surface goes away the camera is released too.
 */
package ralnetra.dkl.vedio;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;

/**
 * 录像控件: 相机预览; record 开始把视频录进 ralnetra/video 下的新文件并每秒计时, 录满 10 秒自动停止并回调
 * onRecordFinish; stop 停止录制.
 */
public class MovieRecorderView extends FrameLayout implements SurfaceHolder.Callback {
    private static final int MAX_SECONDS = 10;

    private final SurfaceHolder holder;
    /**
     * Main-looper handler, so ticks, the auto stop and the listener all run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Set by record and kept after stop, so getmVecordFile returns the last recording.
     */
    private File mVecordFile;
    private int timeCount;
    private OnRecordFinishListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeCount++;
            // The first tick runs one second after start, so the tenth run, at about ten seconds,
            // stops recording.
            if (timeCount < MAX_SECONDS) {
                handler.postDelayed(this, 1000);
            } else {
                stop();
                if (listener != null) {
                    listener.onRecordFinish();
                }
            }
        }
    };

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    private void openCamera() {
        // Returns early when already open, so surfaceCreated and record may both call it.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates the preview 90 degrees; setOrientationHint below tags the file with the same
            // rotation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the half-opened camera is released, leaving camera null, which record
            // checks.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void record(OnRecordFinishListener onRecordFinishListener) {
        listener = onRecordFinishListener;
        timeCount = 0;
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "ralnetra/video");
            dir.mkdirs();
            // createTempFile adds a unique part to the name, so each recording gets a new file.
            mVecordFile = File.createTempFile("recording", ".mp4", dir);
            openCamera();
            recorder = new MediaRecorder();
            if (camera != null) {
                // The camera must be unlocked before MediaRecorder can use it; stop locks it
                // again.
                camera.unlock();
                recorder.setCamera(camera);
            }
            recorder.setPreviewDisplay(holder.getSurface());
            // MediaRecorder needs sources before the output format and the format before encoders
            // and size; prepare must come before start.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(640, 480);
            recorder.setVideoEncodingBitRate(1024 * 1024);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(mVecordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            handler.postDelayed(tick, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            // stop releases a half-configured recorder; its stop call then throws and is caught.
            stop();
        }
    }

    public void stop() {
        // Removing the pending tick keeps a manual stop from firing the listener later.
        handler.removeCallbacks(tick);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 还没有录到数据时 stop 会抛出, 文件则无效
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                // Takes the camera back from the recorder so preview and later recordings can use
                // it.
                camera.lock();
            }
        }
    }

    public int getTimeCount() {
        return timeCount;
    }

    public File getmVecordFile() {
        return mVecordFile;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The recorder is torn down before the camera is released because it still holds the
        // camera.
        stop();
        releaseCamera();
    }

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }
}
