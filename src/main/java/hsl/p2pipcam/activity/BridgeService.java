/*
 * Service with a static entry point, CallBack_Status, that forwards each device status to the
 * listener last registered with setDeviceStatusListener; binding returns null.
 */
package hsl.p2pipcam.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 摄像头 SDK 的回调入口: 设备的状态从这里转给当前的 DeviceStatusListener (可能不在主线程).
 */
public class BridgeService extends Service {
    /**
     * Holds one listener at a time: setting a new one replaces the old, and setting null stops
     * forwarding.
     */
    private static DeviceStatusListener deviceStatusListener;

    public static void setDeviceStatusListener(DeviceStatusListener listener) {
        deviceStatusListener = listener;
    }

    /** SDK 回调: 设备 userid 的连接状态 */
    public static void CallBack_Status(long userid, int status) {
        // The static field is read once, so the null check and the call use the same listener; the
        // call runs on whatever thread calls CallBack_Status.
        DeviceStatusListener listener = deviceStatusListener;
        if (listener != null) {
            listener.receiveDeviceStatus(userid, status);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
