/*
 * Static entry point for every client request to one server endpoint. init picks the staging or
 * release base address and stores the device identity. Each request method then fills a string map
 * of form fields and builds the full address by appending a "?cmdType=..." action to the base
 * through the private getUrl(String). It posts through OkHttpUtils, tags the request with the
 * calling Activity, and hands the result to the given Callback. All settings live in static fields
 * shared across the process, so init must run before any request, and a setter changes the value
 * for every later caller.
 */
package com.classic.okhttp.gbb.http;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.classic.okhttp.base.OkHttpUtils;
import com.classic.okhttp.base.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * ActionHelp 联网请求集合类
 * 需要初始化 init（）;
 * 发送请求
 */
public class ActionHelp {
    /**
     * Base endpoint chosen when init gets isRelease false; the next constant is the release one.
     * Neither carries a query string, because every action appends its own, starting with '?'.
     */
    private static final String URL_T = "http://staging.example:8015/app/patriarchDeal.do";
    private static final String URL_R = "http://prod.example:8015/app/patriarchDeal.do";
    /**
     * Phone account of the current user; null until setAccount is called. The no-argument
     * getHeaders reads it and sends it only when it is non-empty.
     */
    private static String ACCOUNT;
    /**
     * Account type, "1" by default; within this class it is read only through getAccountType.
     */
    private static String ACCOUNTTYPE = "1";
    /**
     * 当前客户端类型 ios_N  android_N+版本号
     */
    private static String CLIENTTYPE = "android_2.0.0";
    /**
     * 手机串号
     */
    private static String CLIENT_IMEI;
    /**
     * 服务器地址
     */
    private static String URL;
    /**
     * 客户端IP 默认为空字符串
     */
    private static String USER_IP;
    /**
     * Public content-type strings: one for XML text bodies in UTF-8, one for raw binary uploads.
     */
    public static final String CONTENTTYPE = "application/xml;charset=UTF-8";
    public static final String UPLOAD_CONTENTTYPE = "application/octet-stream";
    /**
     * Charset value that both getHeaders methods send under the "Chartset" key.
     */
    private final static String CHARTSET = "UTF-8";
    /**
     * Mode flag passed to init; URL is chosen from the same flag.
     */
    private static boolean ISRELEASE;
    /**
     * Must run before any request, because URL stays null until then and getUrl(String) would
     * fail. TextUtils.isEmpty treats both null and "" as empty, so a missing imei or IP is stored
     * as "". Calling init again overwrites all four values.
     */
    public static void init(String imei, String psdnIp, boolean isRelease) {
        CLIENT_IMEI = TextUtils.isEmpty(imei) ? "" : imei;
        USER_IP = TextUtils.isEmpty(psdnIp) ? "" : psdnIp;
        URL = isRelease ? URL_R : URL_T;
        ISRELEASE = isRelease;
    }

    /**
     * These getter/setter pairs read and write the static fields directly with no checks, so a
     * value set once is seen by every later caller in the process.
     */
    public static String getAccountType() {
        return ACCOUNTTYPE;
    }

    public static void setAccountType(String accountType) {
        ACCOUNTTYPE = accountType;
    }

    public static String getClientType() {
        return CLIENTTYPE;
    }

    public static void setClientType(String clientType) {
        CLIENTTYPE = clientType;
    }

    public static String getAccount() {
        return ACCOUNT;
    }

    /**
     * Setting null or "" here makes getHeaders() leave out the phone-number header.
     */
    public static void setAccount(String account) {
        ACCOUNT = account;
    }

    /**
     * Returns the bare base address chosen by init, with no action appended, or null before init.
     * The private getUrl(String) overload appends the action.
     */
    public static String getUrl() {
        return URL;
    }

    /**
     * 用户登录
     *
     * @param callback 回调
     */

    public static void userLogin(Activity activity, String account, String password,
                                 Callback callback) {
        // Credentials go out as the plain form fields "username" and "password". Login does not
        // update ACCOUNT; only setAccount does that.
        Map<String, String> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);
        // Every request follows the same chain: post, full URL, tag with the activity, optional
        // fields, build, then execute with the callback.
        OkHttpUtils.post().url(getUrl("?cmdType=PATRIARCH_LOGIN")).tag(activity).params(params).build().execute(callback);
    }

    /**
     * 用户登出
     *
     * @param callback 回调
     */
    public static void userLoginOut(Activity activity, Callback callback) {
        // Logout sends no form fields, and nothing here clears ACCOUNT.
        OkHttpUtils.post().url(getUrl("?cmdType=PATRIARCH_LOGINOUT"))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 获取验证码
     *
     * @param activity 上下文
     * @param phone    电话号码
     * @param callback 回调
     */
    public static void gbbVerifyCode(Activity activity, String phone, Callback callback) {
        // Sends only the phone number. gbbFindPassword later sends the code the user received,
        // under the key "code".
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_VERIFYCODE"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 找回密码
     *
     * @param activity       上下文
     * @param phone          电话号码
     * @param newPassword    新密码
     * @param verificationNo 验证码
     * @param callback       回调
     */
    public static void gbbFindPassword(Activity activity, String phone, String newPassword, String verificationNo, Callback callback) {
        // The new password uses the same "password" key as userLogin, and the verification code
        // goes under "code".
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", newPassword);
        params.put("code", verificationNo);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_FINDPASSWORD"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 上传头像
     *
     * @param activity  上下文
     * @param imagefile 头像base64编码图片
     * @param callback  回调
     */
    public static void gbbUploadHeadImg(Activity activity, String imagefile, Callback callback) {
        // The whole image travels as base64 text in one form field, so the request body grows with
        // the image size.
        Map<String, String> params = new HashMap<>();
        params.put("imagefile", imagefile);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_UPLOADHEADIMG"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 查询用户信息
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbQueryUserInfo(Activity activity, Callback callback) {
        // Only the action is sent; there are no form fields.
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_QUERYUSERINFO"))
                .tag(activity)
                .build()
                .execute(callback);
    }


    /**
     * 新增、修改用户信息
     *
     * @param activity 上下文
     * @param nickname 昵称
     * @param sex      性别
     * @param sport    运动类型
     * @param callback 回调
     */
    public static void gbbUserInfo(Activity activity, String nickname, String birthday, int sex, int height, double weight, int sport, Callback callback) {
        // Numbers become strings by concatenation: sex 1 gives "1" and height 170 gives "170".
        // Weight is a double, so 60 gives "60.0" and 60.5 gives "60.5". The sport value goes under
        // "sobject", not "sport".
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("birthday", birthday);
        params.put("sex", sex + "");
        params.put("height", height + "");
        params.put("weight", weight + "");
        params.put("sobject", sport + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_ADDUSERINFO"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 运动设置保存
     *
     * @param activity 上下文
     * @param sport    适用运动类型
     * @param callback 回调
     */
    public static void gbbSportsSetting(Activity activity, int sport, Callback callback) {
        // Uses the same "sobject" key that gbbUserInfo uses for the sport value, sent as decimal
        // text, e.g. 3 becomes "3".
        Map<String, String> params = new HashMap<>();
        params.put("sobject", sport + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_SPORTSSETSAVE"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 服务工具-点评-查询各类型点评个数
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbSelectQty(Activity activity, Callback callback) {
        // Only the action is sent; there are no form fields.
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_SELECTQTY"))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 教师点单
     *
     * @param activity 上下文
     * @param pageNum  页数
     * @param callback 回调
     */
    public static void gbbMessages(Activity activity, int pageNum, Callback callback) {
        // pageNum is sent as decimal text, e.g. 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_MESSAGES"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }
    /**
     * 视频转播
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbLoadOnlineData(Activity activity,Callback callback) {
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_CAMERA_LIST"))
                .tag(activity)
                .build()
                .execute(callback);
        // Logs the full request URL at error level under the tag "ActionHelp". The URL is built a
        // second time by another getUrl call with the same action.
        Log.e("ActionHelp","请求地址为："+ActionHelp.getUrl("?cmdType=PATRIARCH_CAMERA_LIST"));
    }
    /**
     * 点评 - 发布消息
     *
     * @param activity 上下文
     * @param iscontentpic 消息类型
     * @param content 消息文字内容
     * @param imagefile base64图片
     * @param callback 回调
     */
    public static void gbbPubMsg(Activity activity, int iscontentpic, String content, String imagefile, Callback callback) {
        // iscontentpic becomes decimal text, e.g. 0 gives "0". content and imagefile are sent as
        // given, with imagefile holding base64 image text.
        Map<String, String> params = new HashMap<>();
        params.put("iscontentpic", iscontentpic + "");
        params.put("content", content);
        params.put("imagefile", imagefile);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_PUBMSG"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 点评-删除消息
     *
     * @param activity 上下文
     * @param id 消息ID
     * @param callback 回调
     */
    public static void gbbDelMsg(Activity activity, int id, Callback callback) {
        // Picks the message by its id, sent as decimal text under "id".
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_DELMSG"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 点评-消息质量的评论
     *
     * @param activity 上下文
     * @param id 消息ID
     * @param commentype 评论类型
     * @param content 评论内容
     * @param callback 回调
     */
    public static void gbbPubComment(Activity activity, int id, int commentype, String content, Callback callback) {
        // Both the message id and commentype are sent as decimal text, and content as given.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("commentype", commentype + "");
        params.put("content", content);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_PUBCOMMENT"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 点评-屏蔽评论
     *
     * @param activity 上下文
     * @param id 消息ID
     * @param userid 用户ID
     * @param callback 回调
     */
    public static void gbbShieidMsg(Activity activity, int id, int userid, Callback callback) {
        // Blocks using the message id and the user id together. gbbDelShieid undoes the block with
        // the user id alone.
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("userid", userid + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_SHIEIDMSG"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 点评-取消屏蔽评论
     *
     * @param activity 上下文
     * @param userid 用户ID
     * @param callback 回调
     */
    public static void gbbDelShieid(Activity activity, int userid, Callback callback) {
        // Sends only the user id, unlike gbbShieidMsg, which also sends the message id.
        Map<String, String> params = new HashMap<>();
        params.put("userid", userid + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_DELSHIEID"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 平台课程或平台菜谱
     *
     * @param activity 上下文
     * @param classId 课程ID
     * @param callback 回调
     */
    public static void gbbQueryCourseOrRecipe(Activity activity, String dotypeid, int classId, Callback callback) {
        // dotypeid goes under the key "isRC" and chooses between course and recipe. classId
        // becomes decimal text.
        Map<String, String> params = new HashMap<>();
        params.put("isRC", dotypeid);
        params.put("classId", classId + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_COURSEORRECIPE"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * Same action as the overload above, but without classId, so only the "isRC" selector is sent.
     */
    public static void gbbQueryCourseOrRecipe(Activity activity, String dotypeid, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("isRC", dotypeid);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_COURSEORRECIPE"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 服务工具-请假-考勤
     *
     * @param activity 上下文
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param callback 回调
     */
    public static void gbbQueryAttendance(Activity activity, String startDate, String endDate, Callback callback) {
        // The dates pass through as the caller formatted them; no date parsing or checking happens
        // here.
        Map<String, String> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_ATTENDANCE"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 服务工具-请假-提交请假
     *
     * @param activity 上下文
     * @param beginDate 开始时间
     * @param endDate 结束时间
     * @param Reason 请假理由
     * @param callback 回调
     */
    public static void gbbSubmitLeave(Activity activity, String beginDate, String endDate, String Reason, Callback callback) {
        // The key is "Reason" with a capital R, unlike the lower-case keys used elsewhere.
        Map<String, String> params = new HashMap<>();
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        params.put("Reason", Reason);
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_LEAVE"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 服务工具-请假-已请假日期
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbLeaveDetail(Activity activity, Callback callback) {
        // Only the action is sent; there are no form fields.
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_LEAVEDETAIL"))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /* 运动数据 */
    public static void getSportInfo(Activity activity, Callback callback) {
        // Attaches an empty map, so params() is called with no fields. The sleep, temperature and
        // body queries below do the same with their own actions.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_SPORT"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /* 睡眠数据 */
    public static void getSleepInfo(Activity activity, Callback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_SLEEP"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /* 体温数据 */
    public static void getTemperatureInfo(Activity activity, Callback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_TEMPERATURE"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /* 体征数据 */
    public static void getBodyInfo(Activity activity, Callback callback) {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_CHILDBODY"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * Paged message list, with pageNum sent as decimal text. The overload below uses the same
     * action but filters by status instead of paging.
     */
    public static void getMessageInfo(Activity activity, int pageNum, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_MESSAGEINFORM"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    public static void getMessageInfo(Activity activity, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Sends the fixed status "N" and no pageNum.
        params.put("status", "N");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_MESSAGEINFORM"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * Changes the state of one message, chosen by its id sent as decimal text.
     */
    public static void changeMessageState(Activity activity, int id, Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        OkHttpUtils.post().url(ActionHelp.getUrl("?cmdType=PATRIARCH_MESSAGEINFORMSTATUS"))
                .tag(activity)
                .params(params)
                .build()
                .execute(callback);
    }

    /**
     * 升级APP
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbVersion(Activity activity, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Every app version check sends the fixed "type" value "1". The bracelet check below sends
        // no fields.
        params.put("type", "1");
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_FINDBYVERSION"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 升级智能手环
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbBraceletVersion(Activity activity, Callback callback) {
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_FINDBYBRACELETVERSION"))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 车辆定位
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbLacation(Activity activity, Callback callback) {
        // Attaches an empty map, so the request carries no fields.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_VEHICLE"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 健康数据上传
     *
     * @param activity      上下文
     * @param AddressValue
     * @param TimeOne
     * @param TimeTow
     * @param OneSleep
     * @param TowSleep
     * @param SportStep
     * @param PowerValue
     * @param callback      回调
     */
    public static void gbbUploadDeviceData(Activity activity, String AddressValue, String TimeOne, String TimeTow, String OneSleep, String TowSleep, String SportStep, String PowerValue, Callback callback) {
        // All seven values are sent as the caller's strings. The keys match the parameter names
        // exactly as written, e.g. "TimeTow" and "TowSleep", so renaming a parameter must not
        // change its key.
        Map<String, String> params = new HashMap<>();
        params.put("AddressValue", AddressValue);
        params.put("TimeOne", TimeOne);
        params.put("TimeTow", TimeTow);
        params.put("OneSleep", OneSleep);
        params.put("TowSleep", TowSleep);
        params.put("SportStep", SportStep);
        params.put("PowerValue", PowerValue);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_ADDHEALTH"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 更新手环设备号
     *
     * @param activity        上下文
     * @param braceletAddress
     * @param callback        回调
     */
    public static void gbbUpdateBraceletAddress(Activity activity, String braceletAddress, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The device address is sent as given under "braceletAddress".
        params.put("braceletAddress", braceletAddress);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_ADDBRACELET"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 更新身份证
     *
     * @param activity 上下文
     * @param cardNo
     * @param cardtype
     * @param callback 回调
     */
    public static void gbbUpdateCardId(Activity activity, String cardNo, String cardtype, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // cardNo and cardtype are both sent as strings, exactly as given.
        params.put("cardNo", cardNo);
        params.put("cardtype", cardtype);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_SCAN_CARD"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 分享信箱
     *
     * @param activity 上下文
     * @param content
     * @param callback 回调
     */
    public static void gbbUpdateMailsInfo(Activity activity, String content, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The shared text is sent as given under "content".
        params.put("content", content);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_ADDMAILBOX"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 我的信箱
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbGetMailsInfo(Activity activity, Callback callback) {
        // Attaches an empty map, so the list request carries no fields.
        Map<String, String> params = new HashMap<>();
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_MAILBOX_LIST"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 查询宝贝位置及状态
     *
     * @param activity  上下文
     * @param machineId
     * @param callback  回调
     */
    public static void gbbChildrenLocation(Activity activity, String machineId, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Asks for the position of the given machineId. The overload below posts the same action
        // with no fields.
        params.put("machineId", machineId);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_BABYLOCATION"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 查询宝贝位置
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbChildrenLocation(Activity activity, Callback callback) {
        // Same action as the overload above, but with no machineId.
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_BABYLOCATION"))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 查询亲友地图头像
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbParentsHeadImages(Activity activity, Callback callback) {
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PARENTIMG"))
                .tag(activity)
                .build()
                .execute(callback);

    }

    /**
     * 设置亲友地图头像
     *
     * @param activity  上下文
     * @param imagefile base64编码图片
     * @param callback  回调
     */
    public static void gbbUploadHeadImage(Activity activity, String imagefile, Callback callback) {
        // Sends base64 image text like gbbUploadHeadImg, but to the PATRIARCH_UPLOADPARENTIMG
        // action.
        Map<String, String> params = new HashMap<>();
        params.put("imagefile", imagefile);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_UPLOADPARENTIMG"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 删除亲友地图头像
     *
     * @param activity 上下文
     * @param imagefile 亲友头像路径
     * @param callback 回调
     */
    public static void gbbDelHeadImage(Activity activity, String imagefile, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Here imagefile holds the path of the stored image to delete, not image data, even though
        // it shares the key with the upload.
        params.put("imagefile", imagefile);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_DELPARENTIMG"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 商城商品列表
     *
     * @param activity 上下文
     * @param pageNum  页数
     * @param callback 回调
     */
    public static void gbbStoreGoodsList(Activity activity, int pageNum, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // pageNum is sent as decimal text, e.g. 1 becomes "1".
        params.put("pageNum", pageNum + "");
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_LIST"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 获取收货地址列表
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbStoreAddressList(Activity activity, Callback callback) {
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_ADDRESS_LIST"))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 添加商城收货地址
     *
     * @param activity 上下文
     * @param paName
     * @param paPhone
     * @param paLocalArea
     * @param paAddress
     * @param callback    回调
     */
    public static void gbbStoreAddAddress(Activity activity, String paName, String paPhone, String paLocalArea, String paAddress, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The four address fields are sent as the caller's strings under their own keys.
        params.put("paName", paName);
        params.put("paPhone", paPhone);
        params.put("paLocalArea", paLocalArea);
        params.put("paAddress", paAddress);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_ADDRESS"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 删除商城收货地址
     *
     * @param activity 上下文
     * @param ids      收货地址ID
     * @param callback 回调
     */
    public static void gbbStoreDelAddress(Activity activity, int ids, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // ids is a single int sent as decimal text, even though the key is plural.
        params.put("ids", ids + "");
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_DELADDRESS"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 创建订单
     *
     * @param activity  上下文
     * @param poid
     * @param odnum
     * @param odMessage
     * @param paid
     * @param callback  回调
     */
    public static void gbbStoreSubmitOrder(Activity activity,
                                           int poid,
                                           int odnum,
                                           String odMessage,
                                           int paid,
                                           Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The three ints become decimal text, e.g. poid 12, odnum 2 and paid 5 give "12", "2" and
        // "5". odMessage is sent as given.
        params.put("poid", poid + "");
        params.put("odnum", odnum + "");
        params.put("paid", paid + "");
        params.put("odMessage", odMessage);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_ADDORDER"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 取消订单
     *
     * @param activity 上下文
     * @param orid     订单ID
     * @param callback 回调
     */
    public static void gbbStoreCancleOrder(Activity activity, int orid, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Cancels the order whose id is sent under "orid", through the update-order action.
        params.put("orid", orid + "");
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_UPDATEORDER"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 获取订单列表
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbStoreOrderList(Activity activity, Callback callback) {
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_ORDER_LIST"))
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 地区列表
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbStoreAreaList(Activity activity, Callback callback) {
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_PO_LOCALAREA"))
                .tag(activity)
                .build()
                .execute(callback);
    }
    /**
     * 微信统一接单下单
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbWeChatPay(Activity activity, String body, String out_trade_no, int total_fee, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // total_fee is an int sent as decimal text, e.g. 100 becomes "100". body and out_trade_no
        // are sent as given.
        params.put("body", body);
        params.put("out_trade_no", out_trade_no);
        params.put("total_fee", total_fee + "");
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_WEIXIN_PAY_UNIFIEDORDER"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 查询微信支付状态
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbWeChatPayStatus(Activity activity, String orderNo, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Asks for the payment status of orderNo. The next method sends the same key to a
        // different action to change that status.
        params.put("orderNo", orderNo);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_WEIXIN_PAY_PAYMENTSTATUS"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }

    /**
     * 修改订单支付状态
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void gbbWeChatChangePayStatus(Activity activity, String orderNo, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // Sends the same "orderNo" key as the status query, but to the
        // PATRIARCH_WEIXIN_PAY_PAYORDERSTATUS action.
        params.put("orderNo", orderNo);
        OkHttpUtils
                .post()
                .url(getUrl("?cmdType=PATRIARCH_WEIXIN_PAY_PAYORDERSTATUS"))
                .params(params)
                .tag(activity)
                .build()
                .execute(callback);
    }
    /* 拼接服务器地址与请求参数 */
    private static String getUrl(String action) {
        // Joins the base and the action, e.g. base + "?cmdType=PATRIARCH_LOGIN". init must run
        // first, because new StringBuffer(null) throws NullPointerException.
        return new StringBuffer(URL).append(action).toString();
    }

    /**
     * Builds fixed connection, cache and language headers plus the device identity stored by init.
     * phone-number is added only when ACCOUNT is neither null nor empty.
     */
    private static Map<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Connection", "Keep-Alive");
        headerMap.put("Chartset", CHARTSET);
        headerMap.put("Cache-Control", "no-cache");
        headerMap.put("Accept-Language", "zh-CN,en-US");
        headerMap.put("client-imei", CLIENT_IMEI);
        headerMap.put("user-ip", USER_IP);
        if (!TextUtils.isEmpty(ACCOUNT))
            headerMap.put("phone-number", ACCOUNT);
        return headerMap;
    }

    /**
     * Same headers as the method above, but phone-number comes from the account argument instead
     * of the static ACCOUNT, so the headers can carry an account that has not been stored.
     */
    private static Map<String, String> getHeaders(String account) {
        HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Connection", "Keep-Alive");
        headerMap.put("Chartset", CHARTSET);
        headerMap.put("Cache-Control", "no-cache");
        headerMap.put("Accept-Language", "zh-CN,en-US");
        headerMap.put("client-imei", CLIENT_IMEI);
        headerMap.put("user-ip", USER_IP);
        if (!TextUtils.isEmpty(account))
            headerMap.put("phone-number", account);
        return headerMap;
    }
}
