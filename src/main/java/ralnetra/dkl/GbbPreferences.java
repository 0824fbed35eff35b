/*
 * Persists user, child, device and app-version values as strings in one private SharedPreferences
 * file, with a getter and a saver for each field. Every public method goes through getString or
 * saveString, and both open the file through getSharedPreferences. That method needs GbbCache's
 * context, which GbbApplication.onCreate sets, so any call made earlier fails with a
 * NullPointerException. Each save commits on its own, so saving several fields means several
 * separate disk writes rather than one atomic update.
 */
package ralnetra.dkl;

import android.content.Context;
import android.content.SharedPreferences;

public class GbbPreferences {
    /**
     * These strings are the stored keys, not just labels: renaming one makes previously saved
     * values unreachable, because getString would look under the new name and return null.
     */
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_PWD = "password";
    private static final String KEY_USERID = "userId";
    private static final String KEY_SCHOOLNAME = "schoolName";
    private static final String KEY_SOBJECT = "sObject";
    private static final String KEY_NICKNAME = "nickName";
    /**
     * keepLogin and isFirst act as flags but are stored as strings, so callers must agree on the
     * exact text they save and compare against; an unset flag reads back as null.
     */
    private static final String KEY_KEEP_LOGIN = "keepLogin";
    private static final String KEY_IS_FIRST = "isFirst";
    private static final String KEY_HEADIMG = "headImg";
    private static final String KEY_CLASSNAME = "className";
    private static final String KEY_CLASSID = "classId";
    private static final String KEY_CHILDRENNAME = "childrenName";
    private static final String KEY_LIGHT_SLEEP = "lightSleep";
    private static final String KEY_DEEP_SLEEP = "deepSleep";
    private static final String KEY_START_TIME = "startTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_VERSION = "version";
    private static final String KEY_VERSION_DSP = "versionDescription";
    private static final String KEY_VERSION_URL = "versionUrl";
    private static final String KEY_IMAGE_BASEURL = "imageBaseUrl";
    private static final String KEY_CHILDREN_ID = "childrenId";
    private static final String KEY_CARD_NO = "cardNo";
    private static final String KEY_CARD_NO2 = "cardNo2";
    /**
     * Existing installs look up this saved key text, so it must stay exactly as written.
     */
    private static final String KEY_BRACELET_STATUS = "braceleStatus";
    private static final String KEY_MACHINE_ID = "machineId";
    private static final String KEY_SLEEP_DAY = "sleepDay";
    private static final String KEY_BRACELETADDRESS = "braceletAddress";
    private static final String KEY_STUDENT_CARD = "studentCard";
    private static final String KEY_WEIGHT = "weight";
    private static final String KEY_HEIGHT = "height";

    /**
     * Like every getter here, this returns null when nothing has been saved under the key, because
     * getString passes null as the default.
     */
    public static String getBraceletAddress() {
        return getString(KEY_BRACELETADDRESS);
    }


    public static String getStudentCard() {
        return getString(KEY_STUDENT_CARD);
    }

    public static String getWeight() {
        return getString(KEY_WEIGHT);
    }

    public static String getHeight() {
        return getString(KEY_HEIGHT);
    }
    public static String getSleepDay() {
        return getString(KEY_SLEEP_DAY);
    }
    public static String getBraceleStatus() {

        return getString(KEY_BRACELET_STATUS);
    }

    public static String getChildrenId() {

        return getString(KEY_CHILDREN_ID);
    }

    public static String getMachineId() {

        return getString(KEY_MACHINE_ID);
    }

    public static String getCardNo() {

        return getString(KEY_CARD_NO);
    }
    /**
     * cardNo2 has its own key, separate from cardNo, so saving one never changes the other.
     */
    public static String getCardNo2() {

        return getString(KEY_CARD_NO2);
    }
    public static String getImageBaseUrl() {
        return getString(KEY_IMAGE_BASEURL);
    }

    public static String getDeepSleep() {
        return getString(KEY_DEEP_SLEEP);
    }

    public static String getLightSleep() {
        return getString(KEY_LIGHT_SLEEP);
    }

    public static String getStartTime() {
        return getString(KEY_START_TIME);
    }

    public static String getEndTime() {
        return getString(KEY_END_TIME);
    }

    public static String getVersion() {
        return getString(KEY_VERSION);
    }

    public static String getVersionDescription() {
        return getString(KEY_VERSION_DSP);
    }

    public static String getVersionUrl() {
        return getString(KEY_VERSION_URL);
    }

    public static String getChildrenName() {
        return getString(KEY_CHILDRENNAME);
    }

    public static String getClassId() {
        return getString(KEY_CLASSID);
    }

    public static String getClassName() {
        return getString(KEY_CLASSNAME);
    }

    public static String getHeadImg() {
        return getString(KEY_HEADIMG);
    }

    public static String getIsFirst() {
        return getString(KEY_IS_FIRST);
    }

    public static String getKeepLogin() {
        return getString(KEY_KEEP_LOGIN);
    }

    public static String getNickName() {
        return getString(KEY_NICKNAME);
    }

    public static String getSObject() {
        return getString(KEY_SOBJECT);
    }

    public static String getSchoolName() {
        return getString(KEY_SCHOOLNAME);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static String getUserId() {
        return getString(KEY_USERID);
    }

    public static String getUserPwd() {
        return getString(KEY_USER_PWD);
    }

    /**
     * Like every saver here, passing null removes the key, because SharedPreferences.Editor treats
     * putString with a null value as remove; a later get then returns null.
     */
    public static void saveBraceletAddress(String braceletAddress) {
        saveString(KEY_BRACELETADDRESS, braceletAddress);
    }

    public static void saveVersion(String version) {
        saveString(KEY_VERSION, version);
    }

    public static void saveImageBaseUrl(String imageBaseUrl) {
        saveString(KEY_IMAGE_BASEURL, imageBaseUrl);
    }

    public static void saveVersionDescription(String versionDescription) {
        saveString(KEY_VERSION_DSP, versionDescription);
    }

    public static void saveVersionUrl(String versionUrl) {
        saveString(KEY_VERSION_URL, versionUrl);
    }

    public static void saveChildrenName(String childrenName) {
        saveString(KEY_CHILDRENNAME, childrenName);
    }

    public static void saveClassId(String classId) {
        saveString(KEY_CLASSID, classId);
    }

    public static void saveClassName(String className) {
        saveString(KEY_CLASSNAME, className);
    }

    public static void saveHeadImg(String headImg) {
        saveString(KEY_HEADIMG, headImg);
    }

    public static void saveIsFirst(String isFirst) {
        saveString(KEY_IS_FIRST, isFirst);
    }

    public static void saveKeepLogin(String keepLogin) {
        saveString(KEY_KEEP_LOGIN, keepLogin);
    }

    public static void saveNickName(String nickName) {
        saveString(KEY_NICKNAME, nickName);
    }

    public static void saveSObject(String sObject) {
        saveString(KEY_SOBJECT, sObject);
    }

    public static void saveSchoolName(String schoolName) {
        saveString(KEY_SCHOOLNAME, schoolName);
    }

    public static void saveUserAccount(String use_account) {
        saveString(KEY_USER_ACCOUNT, use_account);
    }

    public static void saveUserId(String userId) {
        saveString(KEY_USERID, userId);
    }

    public static void saveUserPwd(String use_password) {
        saveString(KEY_USER_PWD, use_password);
    }
    public static void saveDeepSleep(String deepSleep) {
        saveString(KEY_DEEP_SLEEP, deepSleep);
    }

    public static void saveLightSleep(String lightSleep) {
        saveString(KEY_LIGHT_SLEEP, lightSleep);
    }

    public static void saveStartTime(String startTime) {
        saveString(KEY_START_TIME, startTime);
    }

    public static void saveMachineId(String machineId) {
        saveString(KEY_MACHINE_ID, machineId);
    }
    public static void saveCardNo(String CardNo) {
        saveString(KEY_CARD_NO, CardNo);
    }
    public static void saveCardNo2(String CardNo2) {
        saveString(KEY_CARD_NO2, CardNo2);
    }
    public static void saveEndTime(String endTime) {
        saveString(KEY_END_TIME, endTime);
    }
    public static void saveChildrenId(String _id) {
        saveString(KEY_CHILDREN_ID,_id);
    }
    public static void saveBraceleStatus(String braceleStatus) {
        saveString(KEY_BRACELET_STATUS,braceleStatus);
    }
    /**
     * sleepDay, like the sleep and time fields, is plain text, and any parsing into dates or
     * numbers is left to callers.
     */
    public static void saveSleepDay(String sleepDay) {
        saveString(KEY_SLEEP_DAY,sleepDay);
    }
    public static void saveStudentCard(String studentCard) {
        saveString(KEY_STUDENT_CARD,studentCard);
    }
    public static void saveWeight(String weight) {
        saveString(KEY_WEIGHT,weight);
    }
    /**
     * Height and weight are stored as free-form strings, with no unit or numeric check applied
     * here.
     */
    public static void saveHeight(String height) {
        saveString(KEY_HEIGHT,height);
    }
    /**
     * Package-private, so other classes in this package can read the same file directly. It opens
     * the file named Sample in private mode on every call, and Android returns the same cached
     * instance for a given name, so repeated calls stay cheap.
     */
    static SharedPreferences getSharedPreferences() {
        return GbbCache.getContext().getSharedPreferences("Sample",
                Context.MODE_PRIVATE);
    }

    /**
     * Reads with null as the default, so a missing key, a removed key and one saved as null all
     * look the same to callers.
     */
    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Opens a fresh editor for each value, so each save is written and flushed on its own.
     */
    private static void saveString(String key, String value) {
        SharedPreferences.Editor edit = getSharedPreferences().edit();
        edit.putString(key, value);
        // commit writes to disk synchronously on the calling thread and returns whether it
        // succeeded. That result is dropped here, so callers never learn of a failed write, and a
        // save made on the main thread blocks it until the write finishes.
        edit.commit();
    }
}
