package ralnetra.dkl.customerview;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal-Image-Loader 初始化与加载
 */
public class ImageLoaderUtil {

    /**
     * @param config 为空时用默认配置
     */
    public static void initImageLoader(Context context, ImageLoaderConfiguration config) {
        if (config == null) {
            // The default configuration caches every image both in memory and on disk.
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                    .build();
        }
        ImageLoader.getInstance().init(config);
    }

    public static void loadWebUrl(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    public static void loadLocalUrl(String path, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, options, listener);
    }
}
