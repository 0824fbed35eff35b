/*
 * Holds one picture's address in ImagePath, read through its getter.
 */
package ralnetra.dkl.bean;

/**
 * One weekly course or recipe picture; ImagePath is a full URL.
 */
public class CourseBean {

    private String ImagePath;

    public String getImagePath() {
        return ImagePath;
    }
}
