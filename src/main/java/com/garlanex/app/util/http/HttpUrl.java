/*
 * Keeps every server endpoint of the app as a public static string that starts null and is filled
 * by initUrl from a base host held in IP. The expected order is setHostAddress, which may load a
 * saved address into IP and set IS_TEST, then initUrl, which falls back to the formal or test
 * hosts only while IP is still null and then prefixes each relative path with IP.
 * changeHostAddress only stores a new address, so the static strings change only after the next
 * setHostAddress and initUrl run. All fields are shared process-wide, so any later reassignment is
 * seen by every caller.
 */
package com.garlanex.app.util.http;

import android.annotation.TargetApi;
import android.content.Context;

import com.garlanex.app.model.SystemAppModel;
import com.garlanex.app.util.data.DataSharedPreferences;

public class HttpUrl {

    //各个业务模块的区别选择
    public static String HOME_NOTICE;
    public static String NOTICE_NEWS;
    public static String REGISTER;
    public static String LOGIN;
    public static String FORGET_PASSWORD;
    public static String DESIGN_MODEL;
    public static String LABEL_MODEL;
    public static String TOPIC_MODEL;
    public static String DESIGN_COMMON_MODEL;
    public static String DESIGN_NORMAL_MODEL;
    public static String HOT_MODEL;
    public static String BANNER_MODEL;
    public static String USER_MESSAGE;
    public static String USER_FEEDBACK;
    public static String GET_VISIT;
    public static String POST_PICTURE;
    public static String CREATE_PROJECT;
    public static String MY_PROJECT;
    public static String PICTURES;
    public static String PICTURES_LIST;
    public static String PICTURES_BACKGROUND;
    public static String MUSIC_ALL;
    public static String MY_CLOUD_PICTURES;
    public static String UPDATE;
    public static String THIRD_PARTY_LOGIN;
    public static String FORM_TOTAL;
    public static String FORM_USER_INFO;
    public static String CHANGE_FORM_DATA_LIST;
    public static String DELETE_FORM;

    public static String UMENG_NOTICE;

    public static String V2_BANNER;                      //v2/banners 读取Banner的接口

    public static String COPY_PROJECT;                   // 复制项目

    public static String GET_BING_SEARCH_KEY;            //Bing兼容
    public static String MODIFY_PASSWORD;                 //修改密码接口

    public static String CREATE_PROJECT_NEW_GUIDE;       //新手引导新建项目
    public static String NEW_GUIDE_PROJECT_TO;           //新手引导项目转给用户

    public static String RECHARGE;                      //充值接口
    public static String RECHARGE_SELECT;               //充值方式
    public static String BUY_TEMPLATE;                  // 购买模板
    public static String UPDATE_TEMPLATE;               // 增加模板购买数（不关注购买是否成功）
    public static String TEMPLATE_LABEL;                // 付费模板标签
    public static String TEMPLATE_DETAIL;                  // 付费模板样板详情
    public static String BALANCE_BUY_TEMPLATE;             // 余额购买接口
    public static String BUYHISTORY;                        //购买消费记录
    public static String RECHARGEHISTORY;                   //充值记录
    public static String TEMPLATE_STATE;                    //模板的购买状态
    public static String RECOMMEND_TEMPLATE;                //推荐模板
    public static String MINE_TEMPLATE;                     //已有作品

    public static String PROJECT_DATA_V4;                         //同结构项目数据请求（支持多格式同步）

    public static String PUT_CLOUD;                         //上传文件到云端转换

    public static String ALI_STS;                           //上传权限获取

    public static String TEMPLATE_DATA_V4;                  //同结构模板数据请求（支持多格式同步）

    public static String USER_CONFIG;                         //用户云端附件容量和已使用情况

    public static String PUB_VERIFY;                         //获取验证码（注册用或忘记密码用）

    public static String PRI_VERIFY;                         //用于获取第三方登录手机验证码接口

    public static String BIND_PHONE;                        //第三方登录绑定手机接口

    public static String RESET_PASSWORD_PHONE;               //用户通过手机号重置密码

    public static String REGISTER_V4;                       //注册V4接口

    public static String SUBJECT_LIST;                       //subject列表接口

    public static String CREATE_PROJECT_V4;                  //新建项目

    public static String EDIT_PROJECT_V4;                     //编辑项目属性

    public static String TEMPLATE_LIST;                       //商店模板

    /**
     * Read only by initUrl, and only when IP is null; setHostAddress overwrites it from the stored
     * address, so this default holds only when the stored address is empty or could not be read.
     */
    public static boolean IS_TEST = false;  //切换服务器测试

    public static void initUrl() {
        // A null IP means no stored address was applied, so the base host, viewer root and
        // resource root all come from the same group of constants and point at the same server.
        if (IP == null) {
            if (IS_TEST) {
                IP = TEST_IP;
                PROJECT_URL = TEST_PROJECT_URL;
                RES_URL = TEST_RES_URL;
            } else {
                IP = FORMAL_IP;
                PROJECT_URL = FORMAL_PROJECT_URL;
                RES_URL = FORMAL_RES_URL;
            }
        } else {
            // With IP already set, only the viewer root is switched, to the test one; RES_URL
            // keeps whatever value it had before, which is null on a first run.
            PROJECT_URL = TEST_PROJECT_URL;
        }
        // Fixed upload host that does not depend on IP, so switching servers leaves picture
        // uploads pointing here.
        POST_PICTURE = "http://img.designhub.example/www/app/gfile/public/index.php/picture/upload_compressed/";
        //各个模块接口的scheme
        REGISTER = IP + "app/user/register/";
        LOGIN = IP + "app/user/login/";
        CREATE_PROJECT_NEW_GUIDE = IP + "app/startupEvent";
        FORGET_PASSWORD = IP + "app/user/password/";
        DESIGN_MODEL = IP + "app/specialCategories/";
        DESIGN_COMMON_MODEL = IP + "app/commonCategories/";
        DESIGN_NORMAL_MODEL = IP + "app/templates/";
        HOT_MODEL = IP + "app/publicEvents/";
        BANNER_MODEL = IP + "app/banners/";
        LABEL_MODEL = IP + "app/tagCategories/";
        TOPIC_MODEL = IP + "app/template/";
        USER_MESSAGE = IP + "app/user/";
        USER_FEEDBACK = IP + "app/suggestion/";
        PICTURES = IP + "app/pictureIndex2/";
        PICTURES_LIST = IP + "app/pictures/";
        // This URL already carries a query string, so anything added after it has to start with an
        // ampersand rather than a question mark.
        PICTURES_BACKGROUND = IP + "app/pictures?cateId=61";
        CREATE_PROJECT = IP + "app/event/";
        MY_PROJECT = IP + "app/events2/";
        MUSIC_ALL = IP + "app/musicCategories/";
        MY_CLOUD_PICTURES = IP + "app/cloudPictures";
        UPDATE = IP + "app/config?platform=android";
        GET_VISIT = IP + "app/datastorySnapshot/";
        THIRD_PARTY_LOGIN = IP + "app/user/thirdPartyLogin";
        FORM_TOTAL = IP + "app/forms/";
        CHANGE_FORM_DATA_LIST = IP + "app/formData/";
        DELETE_FORM = IP + "app/hideForm";
        UMENG_NOTICE = IP + "app/umengNotice";
        V2_BANNER = IP + "app/v2/banners";
        COPY_PROJECT = IP + "app/copyEvent/";
        FORM_USER_INFO = IP + "app/form/";
        GET_BING_SEARCH_KEY = IP + "app/BingSearchKey";
        NEW_GUIDE_PROJECT_TO = IP + "app/eventToUser";
        MODIFY_PASSWORD = IP + "app/user/resetPassword";

        HOME_NOTICE = IP + "app/hasNotice";
        NOTICE_NEWS = IP + "app/notice";

        RECHARGE = IP + "app/recharge";
        RECHARGE_SELECT = IP + "app/rechargeSetting";
        BUY_TEMPLATE = IP + "app/payBuyTemplate/";
        UPDATE_TEMPLATE = IP + "app/updateTemplate";
        TEMPLATE_LABEL = IP + "app/tags";
        TEMPLATE_DETAIL = IP + "app/buyTemplateDetails/";
        BALANCE_BUY_TEMPLATE = IP + "app/buyTemplate/";
        BUYHISTORY = IP + "app/v4/orders";
        RECHARGEHISTORY = IP + "app/v4/recharge";
        TEMPLATE_STATE = IP + "app/buyTemplate/status/";
        // Paging and ordering are fixed here: page 0, three items per page, ordered by hot,
        // category 0.
        RECOMMEND_TEMPLATE = IP + "app/storeTemplates?perPage=3&pageNumber=0&order=hot&cateId=0";
        // Unlike most entries this path is under api/ instead of app/, as is TEMPLATE_DATA_V4
        // below.
        MINE_TEMPLATE = IP + "api/events?eventType=template";

        PUT_CLOUD = IP + "app/v4/resource";

        ALI_STS = IP + "app/v4/sts";

        TEMPLATE_DATA_V4 = IP + "api/v4/template/data/";
        PROJECT_DATA_V4 = IP + "app/v4/event/data/";

        USER_CONFIG = IP + "app/v4/resource/config";

        PUB_VERIFY = IP + "app/verifycode/";
        PRI_VERIFY = IP + "app/user/bind_verify";
        BIND_PHONE = IP + "app/user/bind_phone";
        RESET_PASSWORD_PHONE = IP + "app/v4/user/password";
        REGISTER_V4 = IP + "app/v4/user/register";

        SUBJECT_LIST = IP + "app/topic";

        CREATE_PROJECT_V4 = IP + "app/suite/event";
        EDIT_PROJECT_V4 = IP + "app/suite/event/";
        TEMPLATE_LIST = IP + "app/suite/template/store";
        // BUY_TEMPLATE was already set above; this later assignment replaces it, so after initUrl
        // it holds the suite path.
        BUY_TEMPLATE = IP + "app/suite/pay_buy_template/";
    }

    public static String getSubjectDetailListUrl(long topic_id) {
        return SUBJECT_LIST + "/" + topic_id;
    }

    /**
     * Built from IP on every call rather than stored by initUrl, so it follows the current IP even
     * if initUrl has not run again.
     */
    public static String getSuiteLoginUrl() {
        return IP + "app/suite/user/login";
    }

    public static final String FORMAL_IP = "http://api.designhub.example/";
    public static final String FORMAL_PROJECT_URL = "http://viewer.designhub.example/k/";

    public static final String TEST_IP = "http://test.api.designhub.example/";
    private static final String FORMAL_RES_URL = "http://res.designhub.example/";
    public static final String TEST_PROJECT_URL = "http://test.viewer.designhub.example/k/";
    private static final String TEST_RES_URL = "http://test.res.designhub.example/";

    /**
     * Base host for all endpoints; stays null until setHostAddress applies a stored address longer
     * than one character or initUrl picks a default.
     */
    public static String IP;

    public static String PROJECT_URL;
    public static String RES_URL;                                // 云端资源路径与配置

    public static final String PICTURE_URL = "http://img1.designhub.example/";
    public static final String TEST_PICTURE_URL = "http://test.img1.designhub.example/";


    public static final boolean CAN_SELECT_SERVER = false;

    public static final String MY_CLOUD_MUSIC_END = "/data/uploadedMusic.json";

    public static final String USER_PROTOCOL = "http://www.designhub.example/home/UserAgreement.html";                //软件使用协议地址

    public static final String CAPTURE_IMAGE_MIDDLE = "_capture_";                                    //编辑surfaceView 截取部分时，生成的中间名（一般用于截取后后生成的图片url）
    public static final String CAPTURE_IMAGE_END = ".jpg";                                            //生成的截取图片的后缀名

    /*************************
     * 本地服务器设置
     ******************************************************/
    @TargetApi(19)
    public static void setHostAddress(Context context) {

        // Loads the saved SystemAppModel under key system_APP; if reflective creation fails, the
        // method returns and leaves IP and IS_TEST unchanged.
        DataSharedPreferences preferences = new DataSharedPreferences(context);
        SystemAppModel model = null;
        try {
            model = (SystemAppModel) preferences.getData(SystemAppModel.class, "system_APP");
        } catch (InstantiationException e) {
            e.printStackTrace();
            return;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        if (model.getIPAddress().length() != 0) {
            if (model.getIPAddress().length() > 1) {
                IP = model.getIPAddress();
            }
            if (model.getIPAddress().equals("0")) {
                IS_TEST = false;
            } else {
                IS_TEST = true;
            }
        }
    }

    /**
     * Writes IPAddress into the saved model and stores it back under the same key. It does not
     * touch IP or the endpoint strings, which pick up the change only after setHostAddress and
     * initUrl run again. Returns false only when the model could not be loaded, and then nothing
     * is saved.
     */
    @TargetApi(19)
    public static boolean changeHostAddress(Context context, String IPAddress) {
        boolean isSuccess = false;
        DataSharedPreferences preferences = new DataSharedPreferences(context);


        SystemAppModel model = null;
        try {
            model = (SystemAppModel) preferences.getData(SystemAppModel.class, "system_APP");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Load exceptions are only printed above, so they reach this point as a null model and a
        // false result.
        if (model == null) {
            isSuccess = false;
        } else {
            model.setIPAddress(IPAddress);
            preferences.saveData(model, "system_APP", 0);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Exact string comparison with FORMAL_IP, so an address that differs only by a missing
     * trailing slash counts as not formal. IP must be set first, because equals is called on it.
     */
    public static boolean isFormal_IP() {
        return IP.equals(FORMAL_IP);
    }
}
