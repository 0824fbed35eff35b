/*
 * Holds the server endpoint addresses the app's requests use, all built from one host-and-port
 * constant, so changing IP_URL moves every endpoint at once. Each constant is a full http URL
 * ending in a path under app/, with the inline comments giving the feature it serves.
 */
package ralnetra.dkl.util;

/**
 * 常量类
 *
 */
public class Const {
    /**
     * Host and port only, with no scheme or slash; REQUEST_URL adds both.
     */
    public final static String IP_URL = "203.0.113.10:8015";
    /**
     * The trailing slash lets each endpoint append a relative path such as app/login.do directly.
     */
    public final static String REQUEST_URL = "http://" + IP_URL + "/";
    public final static String LOGIN_REQUEST = REQUEST_URL + "app/login.do";
    public final static String REGISTER_REQUEST = REQUEST_URL + "app/register.do";
    public final static String LOGINOUT = REQUEST_URL + "app/loginOut.do";
    public final static String RECIPE = REQUEST_URL + "app/recipe.do";//食谱
    public final static String REQUESTLEAVE = REQUEST_URL + "app/leave.do";//请假
    public final static String REQUEST_REPLY = REQUEST_URL + "app/leaveDetail.do";//请假回复
    public final static String REQUEST_ATTENDANCE = REQUEST_URL + "app/attendance.do";//考勤通知
    public final static String COURSE_INFO = REQUEST_URL + "app/courses.do";//课程表
    public final static String EDUNOTICE_INFO = REQUEST_URL + "app/edunotice.do";//教育信息
    public final static String BABYLOCATION = REQUEST_URL + "app/childstatus.do";//孩子安全定位
    public final static String PARENTSCRICLEQUESTLIST = REQUEST_URL + "app/messages.do";//亲子圈列表
    public final static String PUBCOMMENT= REQUEST_URL+"app/pubcomment.do";//发表评论
    public final static String UPLOADIMAGEANDMSG= REQUEST_URL+"app/pubmsg.do";//图文留言发布
    public final static String DELEMSG= REQUEST_URL+"app/delmsg.do";//删除留言
    public final static String UPLOADHEADIMG= REQUEST_URL+"app/uploadHeadImg.do";//上传用户头像
    /**
     * Already carries a query parameter, so any further parameter must be joined with & rather
     * than ?.
     */
    public final static String VERSIONUPDATE= REQUEST_URL+"app/findNewVersion.do?type=1";//版本升级
    public final static String BOBYWEIGHTDATA= REQUEST_URL+"app/childbody.do";//宝贝体重数据
    public final static String SLEEPDATA= REQUEST_URL+"app/sleep.do";//宝贝睡眠数据
    public final static String SPORTDATA= REQUEST_URL+"app/sport.do";//宝贝运动步数数据
    public final static String SPORTSSET= REQUEST_URL+"app/sportsset.do";//宝贝运动目标设置
    public final static String SPORTSSETSAVE= REQUEST_URL+"app/sportssetsave.do";//宝贝运动目标保存
    public final static String ELECTQTY= REQUEST_URL+"app/electQty.do";//电子秤体重参数
    public final static String PUNCHCLOCK= REQUEST_URL+"app/punchClock.do";//打卡钟打卡数据
    public final static String SAVECHILDINFO = REQUEST_URL + "app/saveChildInfo.do";//基本信息修改
    public final static String SEARCHSCHOOL = REQUEST_URL + "app/searchSchool.do";//查询学校
    public final static String SEARCHCLASS = REQUEST_URL + "app/searchClass.do";//查询班级
    public final static String BASEINFOCOMMIT = REQUEST_URL + "app/addUserInfo.do";//最终提交用户信息
    public final static String QUERYUSERINFO = REQUEST_URL + "app/queryUserInfo.do";//查询用户角色
    public final static String FORGOTPASSWORD = REQUEST_URL + "app/getPassword.do";//忘记密码
    public final static String GETMSGCODE = REQUEST_URL + "app/verifyCode.do";//获取验证码
    public final static String GREETINFO = REQUEST_URL + "app/queryToGreetInfo.do";//问候语

}
