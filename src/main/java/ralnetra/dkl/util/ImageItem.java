package ralnetra.dkl.util;

/**
 * 相册中的一张图片
 */
public class ImageItem {
}
