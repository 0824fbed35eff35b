/*
 * Holds version data as three strings: a version number, a path and a description. Nothing here
 * compares versions or checks the path.
 */
package ralnetra.dkl.bean;

public class VersionInfo {

    /**
     * Kept as text, so ordering versions needs parsing by the caller.
     */
    private String VERSIONNUM;
    private String PATH;
    private String VERSIONDESCRIBLE;

    public String getVERSIONNUM() {
        return VERSIONNUM;
    }

    public void setVERSIONNUM(String VERSIONNUM) {
        this.VERSIONNUM = VERSIONNUM;
    }

    public String getPATH() {
        return PATH;
    }

    public void setPATH(String PATH) {
        this.PATH = PATH;
    }

    public String getVERSIONDESCRIBLE() {
        return VERSIONDESCRIBLE;
    }

    public void setVERSIONDESCRIBLE(String VERSIONDESCRIBLE) {
        this.VERSIONDESCRIBLE = VERSIONDESCRIBLE;
    }
}
