/*
 * Stand-in for the p2p camera SDK (hsl.p2pipcam.nativecaller, a native library no registry serves),
 * written from its callers. createDevice gives a handle for a camera account; openDevice connects to
 * the camera server (hostname:port) on a thread of its own and reports the statuses through
 * BridgeService as the native library does: 0 connecting, 100 connected, 1 wrong user name or
 * password, 5 no such camera, 9 camera offline, 10 timed out, 101 connection failed.
 */
package hsl.p2pipcam.nativecaller;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hsl.p2pipcam.activity.BridgeService;

public class DeviceSDK {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, String[]> DEVICES = new ConcurrentHashMap<>();

    /** A handle (> 0) for the camera, or 0 when an account field is missing. */
    public static long createDevice(String user, String pwd, String host, int port, String devId, int netType) {
        if (empty(user) || empty(host) || port <= 0 || empty(devId)) {
            return 0;
        }
        long id = NEXT.getAndIncrement();
        DEVICES.put(id, new String[]{user, pwd == null ? "" : pwd, host, String.valueOf(port), devId});
        return id;
    }

    public static int openDevice(final long userid) {
        final String[] d = DEVICES.get(userid);
        if (d == null) {
            return 0;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BridgeService.CallBack_Status(userid, 0);
                BridgeService.CallBack_Status(userid, connect(d));
            }
        }, "p2p-" + userid).start();
        return 1;
    }

    public static int closeDevice(long userid) {
        return DEVICES.remove(userid) == null ? 0 : 1;
    }

    private static int connect(String[] d) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http", d[2], Integer.parseInt(d[3]), "/app/p2pconnect.do").openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            String form = "user=" + enc(d[0]) + "&pwd=" + enc(d[1]) + "&deviceId=" + enc(d[4]);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            String body;
            try (InputStream in = c.getInputStream()) {
                java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
                byte[] b = new byte[1024];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                body = buf.toString("UTF-8");
            }
            Matcher m = Pattern.compile("\"status\"\\s*:\\s*(\\d+)").matcher(body);
            return m.find() ? Integer.parseInt(m.group(1)) : 101;
        } catch (SocketTimeoutException e) {
            return 10;
        } catch (Exception e) {
            return 101;
        }
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
