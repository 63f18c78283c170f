/*
 * Holds app-wide static values: the server base URL and relative page paths, request parameter
 * keys, the photo directory, the support phone number and the WeChat app id. It also holds the
 * integer codes that screens use to tell activity results apart.
 */
package ixdafen.lingxiu.com.utils;

public class Constants {

    /**
     * Global switch for debug logging, declared as a boxed Boolean.
     */
    public static final Boolean SHOW_LOG = false;
    /**
     * 共享文件名
     */
    public static final String SP_NAME = "config";
    /**
     * 访问地址
     */
    public static final String BASEURL ="https://www.carmarket.example/appHome.do";

    //二维码下载地址
    public static final String ERWEIMA = "inviteRegister/toDownLoadPage.do";
    //有奖邀请
    public static final String YAOQINGYOUJIANG = "inviteRegister/toYaoqingPage.do";

    /**
     * 提交的图片名称地址
     */
    public static final String FILEURL = "https://www.carmarket.example/fileUpload/fileUploadWTWQ.do";
    public static final String IMAGE_URL = "http://www.carmarket.example/";
    public static final String success = "success";
    /**
     * 请求参数
     */
    public static final String METHODSTR = "method";

    /**
     * post参数key
     **/
    public static final String SERVICE_NAME = "serviceName";
    public static final String VALUESTR = "value";
    /**
     * 错误提示
     */
    public static final String ERROR_TIPS = "联网失败,请检查网络";

    /**
     * 照片path
     */
    public static final String headpath = "/sdcard/mcwy/photo/";

    /**
     * Request codes passed to startActivityForResult; PhotoUtil uses 3, 4 and 5. Each value should
     * stay distinct so onActivityResult can tell the sources apart.
     */
    public static final int CAMERA_DATA = 3;  //拍照
    public static final int LOCAL_DATA = 4;   //相册
    public static final int CROP_DATA = 5;    //剪切
    public static final int CAR_MODEL = 6;
    public static final int CITY = 7;   //车牌所在地
    public static final int SELECT_TIME = 8;   //选择时间
    public static final int WEIZHANG = 9;  //违章缴费 传递车牌号
    public static final int REGISTER = 10;  //改变注册状态
    public static final int MODIFY_NAME = 11;  //改变个人资料状态
    public static final int MODIFY_TEL = 12;  //改变个人资料状态
    public static final int PAY = 13;
    public static final int FLEET_CARD = 14;  //刷新车队卡
    public static final int RECHARGE = 15;
    public static final int WX_PAY_OK = 16;
    public static final int QUERY_INSURANCE = 111;  //查询保险  传递车牌号
    public static final int WANGDIANG = 124;  //保险网点
    /**
     * Mutable, unlike the other members, so any class can read or reset this shared flag at any
     * time.
     */
    public static boolean payflay = false; // 微信支付成功与否的标志

    public static final String KEFU_PHONE = "4000000000"; //客服电话

    public static final int REQUEST_CODE_GENERAL_BASIC = 106;

    // 微信
    public static final String WX_APPID = "YOUR_WX_APPID";
}
