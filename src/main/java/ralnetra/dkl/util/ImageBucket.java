/*
 * Holds one album folder's name, image count and images.
 */
package ralnetra.dkl.util;

import java.util.List;

/**
 * 相册文件夹实体类
 *
 */
public class ImageBucket {
 public int count = 0;
 public String bucketName;
 public List<ImageItem> imageList;
}
