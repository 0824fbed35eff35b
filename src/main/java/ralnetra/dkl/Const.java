/*
 * Shared constants: a release flag passed to ActionHelp.init at startup, a database file name and
 * version, and string keys plus two integer codes read by other classes.
 */
package ralnetra.dkl;

public class Const {

	
	public final static boolean IS_RELEASE = true;
    /**
     * 数据库名
     */
    public final static String DB_NAME = "gbb.db";
    /**
     * 数据库版本号
     */
    public final static int DB_VERSION = 10;
    public final static String NI_ATLASSEE_URL = "Urls";
    public final static String NI_POSITION = "position";
    
    public final static String FROM_TYPE  = "fromType";
    
    public final static int NI_FROM_WEBURL = 5;
    
    public final static int NI_FROM_LOCALURL = 6;
}
