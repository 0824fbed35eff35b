/*
 * Receives a connection status code for each device userid from BridgeService.CallBack_Status.
 */
package hsl.p2pipcam.activity;

/**
 * 摄像头连接状态的接收者
 */
public interface DeviceStatusListener {
    void receiveDeviceStatus(long userid, int status);
}
