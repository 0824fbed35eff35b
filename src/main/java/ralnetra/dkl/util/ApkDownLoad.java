/*
 * Downloads an update APK through the system DownloadManager into the public downloads folder,
 * named from a fixed prefix plus versionCode, then installs it only if the archive's package name
 * and signature set match the running app. The constructor registers a receiver for
 * download-complete broadcasts, and execute either installs an existing valid file or enqueues a
 * new download. The enqueued id is kept in shared preferences under APK_DOWNLOAD_ID, so both
 * execute and the receiver can read it. The receiver is unregistered on each path of one execute
 * call: on the early returns, or in onReceive when its own download finishes.
 */
package ralnetra.dkl.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class ApkDownLoad {
    private Context context;
    private DownloadManager downloadManager;
    private String url;
    private String notificationTitle;
    private String notificationDescription;
    /**
     * Kept as a String and used only in the file name, so two downloads with the same versionCode
     * write to and reuse the same file.
     */
    private String versionCode;
    /**
     * Preference key holding the id of this app's pending download; execute writes it and the
     * receiver compares broadcasts against it.
     */
    public static final String APK_DOWNLOAD_ID = "apkDownloadId";
    public static final String DOWNLOAD_FOLDER_NAME = Environment.DIRECTORY_DOWNLOADS;
    public static final String DOWNLOAD_FILE_NAME = "ralnetra";
    private CompleteReceiver completeReceiver;

    /**
     * 初始化下载器
     *
     * @param url                   下载连接
     * @param notificationTitle     标题
     * @param notificationDescription 描述
     * @param context
     */
    public ApkDownLoad(Context context, String url, String notificationTitle, String notificationDescription, String versionCode) {

        this.context = context;
        this.url = url;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        this.versionCode = versionCode;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Registration happens here rather than in execute, so an instance is set up for one
        // execute call whose exit paths unregister this receiver.
        completeReceiver = new CompleteReceiver();
        /** register download complete broadcast **/
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    public void execute() {
        // A stored id left by an earlier run is removed from DownloadManager, which cancels it and
        // deletes its file, and the key is cleared so only the new enqueue can match.
        long downloadId = PreferencesUtils.getLong(context, APK_DOWNLOAD_ID);
        if(downloadId != -1){
            Log.e("sfasd","fasdfa");
            downloadManager.remove(downloadId);
            PreferencesUtils.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
        }
        // Built to match the destination set on the request below, for example versionCode "12"
        // gives the external storage root, then Download, then ralnetra_12.apk.
        String archiveFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(File.separator)
                .append(DOWNLOAD_FOLDER_NAME)
                .append(File.separator)
                .append(DOWNLOAD_FILE_NAME)
                .append("_")
                .append(versionCode)
                .append(".apk").toString();

        // Without mounted external storage there is nowhere to write, so the receiver is released
        // here because no completion broadcast will arrive for this call.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, "无法下载安装文件，请检查SD卡是否挂载", Toast.LENGTH_SHORT).show();
            context.unregisterReceiver(completeReceiver);
            return;
        }

        File file = new File(archiveFilePath);
        // A non-empty file that passes the package and signature check is installed at once, with
        // no download; one that fails is deleted so DownloadManager can write a fresh copy under
        // the same name.
        if(file.exists() && file.length() > 0) {
            if(ApkDownLoad.getUninatllApkInfo(context, archiveFilePath)){
                context.unregisterReceiver(completeReceiver);
                ApkDownLoad.install(context, archiveFilePath);
                return;
            }else{
                file.delete();
            }
        }
        Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
        //设置下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        //设置通知的标题和描述
        request.setTitle(notificationTitle);
        request.setDescription(notificationDescription);

        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        //下载过程和下载完成后通知栏有显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //不在系统下载列表中显示
        request.setVisibleInDownloadsUi(false);

        // 判断文件下载路径的文件夹是否存在, 如果不存在则创建
        File folder = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME + "_" + versionCode + ".apk");
        /** set the file type of the download file **/
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The type comes from the URL's extension, so a URL ending in .apk yields the
        // package-archive type, while a URL with no recognised extension gives a null type.
        String type = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(type);
        // The id is saved so the receiver can tell this download's broadcast from those of other
        // downloads in the system.
        long id = downloadManager.enqueue(request);
        PreferencesUtils.putLong(context, APK_DOWNLOAD_ID, id);

    }


    /**
     * Inner, non-static class, because it reads the outer downloadManager, versionCode and
     * completeReceiver fields.
     */
    class CompleteReceiver extends BroadcastReceiver {

        /**
         * @param context
         * @param intent  广播
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to 0 when the broadcast carries no id, which then fails the comparison
            // against the stored id.
            long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long apkDownloadId = PreferencesUtils.getLong(context, APK_DOWNLOAD_ID);
            // Broadcasts for other downloads are ignored and leave the receiver registered; only
            // the matching one unregisters it.
            if (completedId == apkDownloadId) {
                context.unregisterReceiver(completeReceiver);
                // On a failed or unfinished status the stored id is kept, so the next execute call
                // removes that entry from DownloadManager.
                if (queryDownloadStatus(downloadManager, apkDownloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                    /** 下载成功之后, 删除数据 **/
                    PreferencesUtils.removeSharedPreferenceByKey(context, APK_DOWNLOAD_ID);
                    // Rebuilt exactly as in execute so it points at the file DownloadManager wrote
                    // for this versionCode.
                    String archiveFilePath =
                            new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                                    .append(File.separator)
                                    .append(DOWNLOAD_FOLDER_NAME)
                                    .append(File.separator)
                                    .append(DOWNLOAD_FILE_NAME)
                                    .append("_")
                                    .append(versionCode)
                                    .append(".apk").toString();
                    File file = new File(archiveFilePath);
                    /** 解析压缩包, 如果异常则删除文件 **/
                    if (ApkDownLoad.getUninatllApkInfo(context, archiveFilePath)) {
                        /** 如果解析正常则安装应用 **/
                        ApkDownLoad.install(context, archiveFilePath);
                    } else {
                        Toast.makeText(context, "解析包出现异常", Toast.LENGTH_SHORT).show();
                        if (file.exists()) file.delete();
                    }
                }
            }
        }
    }


    /**
     * 查询下载的状态
     *
     * @param downloadManager
     * @param downloadId
     * @return
     */
    public static int queryDownloadStatus(DownloadManager downloadManager, long downloadId) {
        // Returns the STATUS_ column of the first matching row, or -1 when no row exists, as for
        // an id already removed; the finally block closes the cursor on both returns.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * 安装apk
     *
     * @param context
     * @param filePath
     * @return 是否调用安装
     */
    public static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // Returns false without starting anything when the file is missing, empty or not a regular
        // file; true means only that the installer intent was sent, not that installation
        // succeeded.
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
            return false;
        }
        // From Android 7 a file:// address may not leave the app; the installer gets it through the FileProvider.
        i.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                : Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context, such as the receiver's, start the installer, and
        // the read grant lets the installer open the content URI.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(i);
        return true;
    }

    /**
     * 返回apk的安装包信息
     *
     * @param context
     * @param archiveFilePath
     * @return
     */
    public static boolean getUninatllApkInfo(Context context, String archiveFilePath) {

        // Stays false unless the archive parses, names this same package, and has the installed
        // app's signature set; any exception thrown while checking also leaves it false.
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            Log.e("archiveFilePath", archiveFilePath);
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            // An unreadable archive, which gives null, or another package's APK returns false
            // before any signature lookup.
            if (info != null && context.getPackageName().equals(info.packageName)) {
                PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                result = sameSignatures(info.signatures, installed.signatures);
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static boolean sameSignatures(Signature[] a, Signature[] b) {
        // Null or empty arrays and arrays of different lengths never match.
        if (a == null || b == null || a.length == 0 || a.length != b.length) {
            return false;
        }
        // Compared as sets, so order does not count: [s1, s2] against [s2, s1] is true, but [s1,
        // s1] against [s1, s2] gives {s1} against {s1, s2} and is false.
        return new HashSet<Signature>(Arrays.asList(a)).equals(new HashSet<Signature>(Arrays.asList(b)));
    }
}
