/*
 * Connects to a network camera and shows progress while the connection is made. onCreate starts
 * BridgeService, registers this activity as its device-status listener, then reads the device id
 * from the launching intent and the credentials, host and port from preferences, and creates and
 * opens the device through DeviceSDK. Status callbacks for the current user id become handler
 * messages, which update the text and then either open DevicePlayActivity or close the screen. The
 * id that was created is kept in the static userid, which the callback compares against.
 */
package hsl.p2pipcam.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.classic.core.utils.ToastUtil;

import ralnetra.dkl.BlueToothUtils.PreferencesUtils;
import ralnetra.dkl.R;

import hsl.p2pipcam.nativecaller.DeviceSDK;

public class BabyOnlineActivity extends BaseActivity implements DeviceStatusListener {
    private static final String TAG = "BabyOnlineActivity";

    private ProgressBar online_loading_bar;
    private TextView online_loading_txt;

    /**
     * Holds the id returned by DeviceSDK.createDevice and stays -1 until a device is created; a
     * value of zero or below is treated as failure. Status callbacks carrying any other id are
     * ignored.
     */
    public static long userid = -1;
    private ImageView loadingImage; //animation
    private AnimationDrawable loadingAnimation;
    private String userName = "";
    private String psWord = "" ;
    private String hostName = "";
    private int portName = 0;
    private String deviceId = "";
    /**
     * Passed unchanged as the last argument of createDevice.
     */
    private int netType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_screen);

        online_loading_txt = findViewById(R.id.online_loading_txt);
        //start Background service
        Intent intent = new Intent(this, BridgeService.class);
        startService(intent);
        //set connect server device status
        BridgeService.setDeviceStatusListener(this);
        //init server config
        initData();

        loadingImage = findViewById(R.id.online_loading_bar);
        // The frame animation is taken from the view's background, and setOneShot(false) makes it
        // loop for as long as the activity lives.
        loadingImage.setBackgroundResource(R.anim.splash_login_list);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.setOneShot(false);
        // AnimationDrawable.start does nothing while the animation is already running, so stopping
        // it first makes it restart from the first frame.
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        loadingAnimation.start();
    }

    //connect the camera
    private void initData(){
        // getStringExtra gives null when the caller supplied no "onLineDeviceId" extra, and the
        // value is passed to createDevice as it is.
        deviceId = getIntent().getStringExtra("onLineDeviceId");
        userName = PreferencesUtils.getString(getApplicationContext(),"onLineUsername");
        psWord = PreferencesUtils.getString(getApplicationContext(),"onLinePassword");
        hostName = PreferencesUtils.getString(getApplicationContext(),"onLineHostname");
        portName = PreferencesUtils.getInt(getApplicationContext(),"onLinePort");

        Log.e(TAG,"登录摄像头信息为：userName = " + userName + ", hostName"
              + hostName + ", portName =" + portName + ", deviceId =" + deviceId);

        createAndOpenDevice();
    }

    /**
     * Open the device to get the user id
     */
    private void createAndOpenDevice(){
        // Only a positive id leads to openDevice; otherwise a toast is shown and the screen stays
        // up with the animation running.
        userid = DeviceSDK.createDevice(userName, psWord, hostName, portName, deviceId, netType);
        if(userid > 0){
            // only open camera
            DeviceSDK.openDevice(userid);
        } else {
            ToastUtil.showLongToast(this,"连接摄像头失败，请重试！");
        }
    }

    @Override
    public void receiveDeviceStatus(long userid, int status){
        // The parameter shadows the static field, so the class name is needed to compare against
        // the stored id.
        if(BabyOnlineActivity.userid == userid) {
            // The status goes in arg1 and what is 0. The Handler was built with no Looper
            // argument, so it handles messages on the thread that constructed the activity, and
            // the view updates run there.
            Message msg = handler.obtainMessage(0, status, 0);
            handler.sendMessage(msg);
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what ==0){
                // arg1 carries the raw status. Every branch except 0 and 100 finishes the
                // activity, and 9 finishes without the one-second pause. Statuses not listed here
                // are ignored and leave the text unchanged.
                if(msg.arg1 == 0){  // try connecting

                    online_loading_txt.setText("连接中...");
                } else if(msg.arg1 == 100){ //connected success

                    online_loading_txt.setText("连接中...");
                    SystemClock.sleep(1000);
                    // Once the play screen covers this one, onStop finishes this activity, so
                    // going back from the play screen does not return here.
                    Intent intent = new Intent(BabyOnlineActivity.this, DevicePlayActivity.class);
                    startActivity(intent);
                }
                else if(msg.arg1 == 101){ //connected fail

                    online_loading_txt.setText("连接错误");
                    SystemClock.sleep(1000);
                    finish();
                } else if (msg.arg1 == 10) {

                    online_loading_txt.setText("连接超时");
                    SystemClock.sleep(1000);
                    finish();
                } else if (msg.arg1 == 9) {
                    online_loading_txt.setText("不在线");
                    finish();
                } else if (msg.arg1 == 5) {
                    online_loading_txt.setText("无效ID");
                    SystemClock.sleep(1000);
                    finish();
                } else if (msg.arg1 == 11) {
                    online_loading_txt.setText("断开");
                    SystemClock.sleep(1000);
                    finish();
                } else if (msg.arg1 == 1) {
                    online_loading_txt.setText("用户名密码错误");
                    SystemClock.sleep(1000);
                    finish();
                }
            }
        }
    };

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Whenever this screen stops being visible it is closed instead of being kept for a
        // return.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
