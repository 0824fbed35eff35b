/*
 * Holds only ImagePath, read through its single getter.
 */
package ralnetra.dkl.bean;

/**
 * An uploaded picture; ImagePath is a full URL.
 */
public class ImageBean {

    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }
}
