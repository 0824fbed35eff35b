/*
 * Screen titled 宝贝在线 whose back button finishes it; on destroy it passes the static
 * BabyOnlineActivity.userid to DeviceSDK.closeDevice.
 */
package hsl.p2pipcam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import hsl.p2pipcam.nativecaller.DeviceSDK;
import ralnetra.dkl.R;

/**
 * 摄像头画面: 播放 BabyOnlineActivity 打开的设备 (BabyOnlineActivity.userid), 离开时关闭设备.
 */
public class DevicePlayActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_play);
        ((TextView) findViewById(R.id.tv_common_title)).setText("宝贝在线");
        findViewById(R.id.iv_common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon has this listener, so any click finishes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static userid is read when the screen is destroyed, so it must still name this
        // screen's device at that point.
        DeviceSDK.closeDevice(BabyOnlineActivity.userid);
    }
}
