/*
 * A parentPath of "a.jpg;b.jpg" names two photos, and each is found by putting basePath before it;
 * this class does no splitting itself.
 */
package ralnetra.dkl.bean;

/**
 * The pick-up people's photos: parentPath holds up to four names joined by ";" ("" for none),
 * each relative to basePath.
 */
public class ParentsHeadImageBean {

    private String parentPath;
    private String basePath;

    public String getParentPath() {
        return parentPath;
    }

    public String getBasePath() {
        return basePath;
    }
}
