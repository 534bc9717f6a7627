/*
 * Builds every server endpoint the app calls as a string constant, each made by joining one of
 * three base addresses with a fixed path. The bases are read once from the antusedcar.server
 * system property, each with its own fallback host. Every derived constant is computed from them
 * during class initialization, in declaration order. Callers read these fields directly, and
 * endpoints ending in '=' or '/' expect the caller to append an id, name or path segment. Setting
 * the property after the class has loaded, or reassigning a base field later, leaves every final
 * constant unchanged.
 */
package com.lannotix.antusedcar.utils;

/**
 * 工具类
 */

public class UrlUtils {
    /**
     * Reads the same property as IMAGE_URL and H5_URL, so setting it sends all three bases to one
     * host; only the fallbacks differ. The value is joined with no separator, so a trailing '/' in
     * the property gives '//' in every path.
     */
    public static String Url = System.getProperty("antusedcar.server", "http://www.carmarket.example"); // URL头地址

    /**
     * Base for the upload endpoints (avatar, product image, inspection image, video, live voice).
     * Its fallback is a separate image host, but a set property replaces it with the same server
     * as Url.
     */
    public static String IMAGE_URL = System.getProperty("antusedcar.server", "http://image1.carmarket.example"); // URL头地址

    /**
     * Used only by VIP_PAY in the code shown.
     */
    public static String H5_URL = System.getProperty("antusedcar.server", "http://www.carmarket.example"); // H5头地址

    // 图片URL头
    public static final String IMAGETITTLE = "";

    /**
     * Must stay below the base fields: a static initializer may not name a field declared after
     * it, so moving a derived constant above Url would not compile. Because Url is not final,
     * these are not compile-time constants and are evaluated once when the class loads.
     */
    public static final String AD_STRING_STRING = Url
            + "/upload/advert/"; // 主页广告拼TITLE

    public static final String GET_CHEXI = Url
            + "/app/home/GetCheXi"; // 品牌列表

    public static final String GET_CHEXING = Url
            + "/app/home/GetCheXing"; // 车型列表

    public static final String GET_INFO_BYCAR = Url
            + "/app/home/getCarInfoByCarModel"; // 根据选择的车型获取品牌创建时间颜色外饰

    /**
     * UPLOAD_CARINFO and UPLOAD_CARINFOSTORE are separate paths (addCar vs addStoreCar);
     * UPDATE_CARINFO and UPDATE_STORECARINFO further down repeat the same split for updates.
     */
    public static final String UPLOAD_CARINFO = Url
            + "/app/home/addCar"; // 上传车辆属性

    public static final String UPLOAD_CARINFOSTORE = Url
            + "/app/home/addStoreCar"; // 上传车辆图片 到车源管理中的店铺车辆中

    public static final String AddProductImageList = Url
            + "/app/home/AddProductImageList";

    /**
     * Directory prefix only; the caller appends the rest of the image path.
     */
    public static final String IMAGEString1 = Url
            + "/upload/store/";

    /**
     * Relative path with no host or scheme, so it must be joined to another prefix before it can
     * be requested.
     */
    public static final String IMAGEString2 = "/product/show/thumb300_200/"; // 300x200缩略图路径

    /**
     * Same pattern as IMAGEString2, for the 600x450 size.
     */
    public static final String IMAGEString3 = "/product/show/thumb600_450/"; // 600x450缩略图路径

    /**
     * Fixed address that ignores antusedcar.server, unlike HUB_URL below, which follows the
     * configured base.
     */
    public static final String HUB_Living_URL = "http://203.0.113.10:99/signalr/hubs"; // 直播地址

    /**
     * Also fixed, so changing the server property does not redirect danmaku sends.
     */
    public static final String Send_Dan_Mu = "http://203.0.113.10:99/webapi/SendMsg"; // 发送弹幕地址

    public static final String PROVINCE_LIST = Url + "/app/tool/ProvinceList"; // 获取所有省列表

    /**
     * Ends with the query key, so the province id is concatenated directly: for province 5 the
     * request goes to the base plus /app/tool/CityList/?ProvinceId=5.
     */
    public static final String CITY_LIST = Url
            + "/app/tool/CityList/?ProvinceId="; // 获取所有 市列表 省传在URL后

    public static final String STAR_CARLIST = Url + "/app/home/MXCar"; // 明星车列表

    public static final String JISHOU_CARLIST = Url + "/app/home/GetJSCar"; // 寄售车列表

    public static final String JISHOU_CARLIST_MORE = Url + "/app/home/GetMoreJsCar"; // 拉取更多寄售车列表

    public static final String STAR_CARLIST_MORE = Url + "/app/home/GetMoreStarProducts"; // 拉取更多明星车列表


    public static final String PRODUCT_INFO = Url
            + "/app/home/GetProductInfoUrl"; // 明星车/寄售车车详情


    /**
     * A separate constant from PRODUCT_INFO and PRODUCT_INFOSS; each names a distinct server path,
     * so switching between them changes which endpoint is called.
     */
    public static final String PRODUCT_INFOS = Url
            + "/app/home/GetProductInfoUrl_3_0_6";//新版详情接口

    public static final String PRODUCT_INFOSS = Url
            + "/app/home/GetProductInfoUrl_3_1_0";//车详情接口

    public static final String PRODUCT_IMAGE_LIST = Url
            + "/app/home/GetProductImagesUrl"; // 车辆图片列表地址

    public static final String GET_SMSCODE = Url
            + "/app/home/getVerificationCode"; // 发送验证码

    public static final String FIND_PASSWORD = Url
            + "/app/home/FindPwd"; // 找回密码

    public static final String Register = Url
            + "/app/home/Register"; // 注册

    public static final String Login = Url
            + "/app/home/Login_2_0_6"; //登录地址 2_0_6

    public static final String GETProduct = Url
            + "/app/Home/ProductList_2_0_6"; //车辆地址

    public static final String GETProducts = Url
            + "/app/Home/ProductList_3_0_6"; //车辆地址 3_0_6

    /**
     * Three product-list constants carry different version suffixes; each is its own server path.
     */
    public static final String GETProductss = Url
            + "/app/Home/ProductList_3_1_0"; //车辆地址 3_1_0

    public static final String GetPP = Url
            + "/app/home/GetBrandUrl_2_0_6"; //品牌数据

    public static final String ADD_Collection = Url
            + "/app/home/AddFavorite"; //添加收藏

    public static final String Delete_Collection = Url
            + "/app/home/DelFavorite"; //删除收藏

    public static final String NEWS_CHEZIXUN = Url
            + "/app/home/GetNewList_1_1"; // 车资讯地址

    /**
     * The news id is appended directly after 'newsId='.
     */
    public static final String NEWS_DETAIL = Url
            + "/app/news/details?newsId="; // 车资讯详细信息
    public static final String Get_Collection = Url
            + "/app/home/GetFavorite"; // 获取收藏列表
    public static final String Get_BrowseProduct = Url
            + "/app/home/GetBrowseProduct"; // 获取历史浏览

    public static final String SUBMITMARKET_PHONE = Url
            + "/app/home/SubmitMakePhone"; // 提交预约看车接口

    public static final String AddStore = Url
            + "/app/home/AddStoreApply"; // 助力合伙地址

    public static final String UPDATAAPP = Url
            + "/app/home/GetNewVersionsNumberAndUpdateAddress"; // 更新地址

    public static final String UserFeedfack = Url
            + "/app/home/UserFeedfack"; // 建议反馈地址

    public static final String MORE_ARGUMENTS = Url
            + "/app/home/GetCarPeiZhiInfo"; // 更多参数地址

    public static final String TestPhone = Url
            + "/app/home/TestPhone"; // 价格日志登录手机号判断是否注册


    public static final String TestEmail = Url
            + "/app/home/TestEmail"; //价格日志持有人邮箱判断是否注册

    public static final String UpdateUserInfo = Url
            + "/app/home/UpdateUserInfo"; // 价格日志重提交 ，提交信息

    /**
     * Built on IMAGE_URL, not Url, so with the property unset avatars go to the image host while
     * other calls go to the main host.
     */
    public static final String uploaduseravatar = IMAGE_URL
            + "/upload/upload?operation=uploaduseravatar"; // 价格日志头像上传

    /**
     * The store id is appended after 'storeId='; for store 12 the query becomes
     * operation=uploadproductimage&storeId=12.
     */
    public static final String uploadproductimage = IMAGE_URL
            + "/upload/upload?operation=uploadproductimage&storeId="; // 上传车辆图片

    /**
     * The VIN is appended after 'vin=' as the last query value.
     */
    public static final String uploadVinimage = IMAGE_URL
            + "/upload/upload?operation=uploadqualityimages&vin="; // 上传质检图片

    /**
     * Prefix for 100x100 brand logos; the caller appends the file name.
     */
    public static final String BrandLogo = Url
            + "/upload/brand/thumb100_100/"; // 品牌LOGO地址


    public static final String UpdateProductState = Url
            + "/app/Home/UpdateProductState"; // 代售车辆 修改状态（上架到车源 下架到寄售）

    public static final String GetAdvertList = Url
            + "/app/home/GetAdvertList_1_1"; // 获取首页广告信息 （车种类自动切换）

    public static final String GetUserStoreState = Url
            + "/app/Home/GetUserStoreState"; // 获取是否有店铺 如果没有 就跳到 成为代售商 如果有就跳到车源管理

    public static final String YUYUE_MANAGE = Url
            + "/app/home/GetBookRecordsList"; // 预约管理
    public static final String PersonalCars = Url
            + "/app/Home/AddPersonalCars"; // 加入车源 个人版调用

    public static final String STORE_INFO = Url
            + "/app/home/GetStoreInfo"; // 代售商家详情

    public static final String UpdateStoreInfo = Url
            + "/app/home/UpdateStoreInfo"; // 更新代售商家信息

    public static final String COLLEC_STORE_STRING = Url
            + "/app/home/AddStoreFavorite"; // 加入商家收藏

    public static final String GET_STORECOLLECINFO = Url
            + "/app/home/GetStoreFavoriteInfo"; // 获取收藏商家信息

    public static final String DELETE_COLLECSTORE = Url
            + "/app/home/DeleStoreFavorite"; // 删除商家收藏

    /**
     * GET_PROVINCE_LIST and GET_CITY_LIST sit under /app/home and differ from PROVINCE_LIST and
     * CITY_LIST under /app/tool; CITY_LIST carries a query key, these do not.
     */
    public static final String GET_PROVINCE_LIST = Url
            + "/app/home/province";

    public static final String GET_CITY_LIST = Url
            + "/app/home/cityList";

    public static final String GET_COUNTY_LIST = Url
            + "/app/home/GetCountyList";

    public static final String NEWS_TITLEIMG = Url
            + "/upload/news/titleimg/";

    public static final String Del_ProductImage = Url
            + "/app/home/DelProductImage";

    public static final String Set_ProductMainImage = Url
            + "/app/home/SetProductMainImage";

    public static final String UPDATE_CARINFO = Url
            + "/app/home/UpdateCarInfo";

    public static final String UPDATE_STORECARINFO = Url
            + "/app/home/UpdateStoreCarInfo"; // 上传车辆图片 更新车辆到车源管理中的店铺车辆中

    public static final String GET_STORE_SERVICE = Url
            + "/app/home/GetStoreServiceList";


    //拍卖
    public static final String GET_DETECTION_TYPE = Url
            + "/app/auction/Vehicledetection";  // 选择车辆检测类型

    public static final String GET_DETECTION_DETAIL = Url
            + "/app/auction/GetQualityReportDetail";  // 获取检测检查详情

    public static final String Create_Quality_ReportDetail = Url
            + "/app/auction/CreateQualityReportDetail";  // 质检员创建检测报告

    public static final String Update_Quality_ReportDetail = Url
            + "/app/auction/UpdateQualityReportDetail";//质检员修改检测报告


    public static final String ReportList = Url
            + "/app/auction/ReportList_3_1_0"; //获取检测报告

    public static final String DelReport = Url
            + "/app/auction/DelReport"; //删除检测报告

    public static final String GET_AUCTION_LIST = Url
            + "/app/auction/GetAuctionList_2_0_6"; // 获取拍卖列表

    public static final String GET_AUCTION_DETAIL = Url
            + "/app/auction/AuctionDetail_3_0_2"; // 获取拍卖详情

    public static final String DelAuction = Url
            + "/app/auction/DelAuction"; // 删除拍卖

    public static final String Terminate = Url
            + "/app/auction/Terminate"; // 终止拍卖

    public static final String sign = Url
            + "/app/auction/sign"; // 签名

    public static final String AuctionUserInfo = Url
            + "/app/auction/AuctionUserInfo"; // 获取登录用户信息

    public static final String jpxq = Url
            + "/app/auction/jpxq"; // 竞拍详情

    public static final String PostAuction = Url
            + "/app/auction/PostAuction"; // 发布拍卖

    public static final String PostAuction2 = Url
            + "/app/auction/SetPrice_2_0"; // 发布拍卖2.0

    /**
     * Ends with '/', so the report identifier is appended as the next path segment.
     */
    public static final String GET_DETECTION_WEB = Url
            + "/mob/Auction/";  // 获取检测报告PDF

    public static final String GET_USER_CHARGE = Url
            + "/app/home/UserCharge";  // 用户在某地区的保证金交纳情况


    public static final String GET_AUCTION_ORDER = Url
            + "/app/auction/AuctionOrder_2_0";  // 获取中稿车源信息

    public static final String PROCESSING_ORDERS = Url
            + "/app/auction/ProcessingOrders";  // 待处理订单列表

    public static final String PAY_FULL_AMOUNT = Url
            + "/app/auction/PayFullAmount";  // 订车成功支付全款

    public static final String ACCOUNT_DETAILS = Url
            + "/app/auction/AccountDetails";  // 资金明细

    public static final String GET_CAPITAL = Url
            + "/app/auction/GetCapital_2_0";  // 可提资金

    public static final String AUCTION_LIST = Url
            + "/app/auction/AuctionList";  // 拍卖列表

    public static final String BANDBANL_CARD = Url
            + "/app/auction/BandBanlCard2_0_6";  // 绑定银行卡

    public static final String BANDBANK_CARDCODE = Url
            + "/app/auction/BandBankCardCode";  // 获取绑定银行卡Code

    public static final String SET_PAYPASSWORD = Url
            + "/app/auction/SetPayPassword";  // 设置支付密码

    public static final String CHANGE_PAYPASSWORD = Url
            + "/app/auction/ChangePayPwd";  // 修改支付密码

    public static final String GET_BANKCARD_INFO = Url
            + "/app/auction/GetBankCardInfo";  // 获取绑定银行卡信息

    /**
     * Same endpoint name as CheckPasswords below but under /app/auction rather than /app/bbs, so
     * the two reach different server paths.
     */
    public static final String CHECK_PAY_PWD = Url
            + "/app/auction/CheckPayPwd";  // 判断密码

    public static final String WITH_DRAW_CASH = Url
            + "/app/auction/WithdrawCash";  // 提现

    /**
     * Same hub path as HUB_Living_URL but on the configured server, so the two can point at
     * different hosts.
     */
    public static final String HUB_URL = Url
            + "/signalr/hubs"; // 直播地址

    public static final String ALIPAY_CONFIG = Url
            + "/app/home/GetAlipayConfig"; // 支付宝配置


    public static final String AUCTION_OFFER = Url
            + "/app/auction/AuctionOffer";  // 竞价人出价

    public static final String JINGJIA_DETAIL = Url
            + "/app/auction/jpxq2_0_6";  // 竞拍详情2_0_6

    public static final String OnAuction = Url
            + "/app/auction/OnAuction";  // 开始拍卖

    public static final String GET_SYSNOTICELIST = Url
            + "/app/auction/GetInformHistoryList";  // 获取系统通知列表

    public static final String REMOVEBINDING_REGISTION = Url
            + "/app/home/RemoveBindingRegistration";  // 去掉注册id

    public static final String GETINFO_TYPE = Url
            + "/app/auction/GetInfoType";  // 通知类型

    public static final String MONEY_TO_UPPER = Url
            + "/app/auction/MoneyToUpper";  // 数字转汉字

    public static final String RESERVATION_ORDER = Url
            + "/app/auction/ReservationOrder";  // 预定订单 返回参数

    public static final String GetQualityList = Url
            + "/app/auction/GetQualityList";//根据用户ID获取该用户可用的检测报告数量

    public static final String GetPermissionsByUid = Url
            + "/app/permissions/GetPermissionsByUid"; //权限接口

    public static final String GET_AUCTION_STATUS = Url
            + "/app/auction/GetAuctionStatus";  // 获取拍卖车状态

    public static final String GET_TOKEN = Url
            + "/app/auction/GetToken";  // 获取Token
    public static final String UpdateSendIsSee = Url
            + "/app/auction/UpdateSendIsSee";  // 中标人查看车源修改订单状态和查看天数（弹框关闭调用）
    /**
     * Path starts with /text rather than /app, so it sits outside the app API prefix but still
     * follows the configured base.
     */
    public static final String ONLINE_CONSULT = Url
            + "/text/mayimsg";  // 在线咨询
    /**
     * The message id is appended after 'id='.
     */
    public static final String MESSAGE_H5 = Url
            + "/mob/notice/index?id=";  // 消息H5
    public static final String MESSAGE_GETINFOREMID = Url
            + "/app/home/GetInforemID";  // 获取消息id
    public static final String MoneyDetails = Url
            + "/app/auction/MoneyDetails_2_0";  // 中标人方出价管理
    public static final String OfferManagement = Url
            + "/app/auction/OfferManagement_2_0_6";  // 中标人方出价管理2.0.6
    public static final String CANCELORDER = Url
            + "/app/auction/CancelOrder_2_0";  //取消订单
    public static final String SubmitAudit_2_0 = Url
            + "/app/auction/SubmitAudit_2_0"; //发布车源接口
    public static final String CancelAuction_2_0 = Url
            + "/app/auction/CancelAuction_2_0"; // 取消拍卖2.0
    public static final String GetVehicleCondition_2_0 = Url
            + "/app/auction/GetVehicleCondition_2_0"; // 获取流拍车状态2.0
    public static final String PAYCARPRICE = Url
            + "/app/auction/PayCarPrice_2_0";  // 中标人订车(拍卖)2.0
    public static final String CONTRACTMANAGEMENT = Url
            + "/app/auction/ContractManagement_2_0";  // 合同管理
    /**
     * A /mob page path, like AUCTION_RULE and GET_DETECTION_WEB; no query key is built in.
     */
    public static final String SEE_CONTRACT = Url
            + "/mob/contract/index";  // 查看合同
    public static final String CREATE_PDF = Url
            + "/app/auction/CreatePdf_2_0";  // 获取合同PDF地址
    public static final String CheckUpdateQualityReportDetail_2_0 = Url
            + "/app/auction/CheckUpdateQualityReportDetail_2_0";  // 检测报告拍卖前判断条件
    public static final String GetAuctionPriceInfo_2_0 = Url
            + "/app/auction/GetAuctionPriceInfo_2_0";  // 根据所选保证金档次获取对应的保证金
    public static final String CheckSetPrice = Url
            + "/app/auction/CheckSetPrice";  // 判断是否有足够的保证金竞价,去竞拍接口
    public static final String AUCTION_RULE = Url
            + "/mob/contract/agreement";  // 拍卖规则
    public static final String PayCarPriceDetail = Url
            + "/app/auction/PayCarPriceDetail";  // 拍卖订单保证金转支付尾款 订单提交 订单数据（获取）

    public static final String NEWASSESSMENT_GET_DETECTION_URL = Url
            + "/app/auction/NewVehicledetection_2_0_6";//2_0_6新检测类型

    public static final String NEWASSESSMENT_GET_QUALITYLIST_URL = Url
            + "/app/auction/GetQualityListAll_2_0_6";//2_0_6新质检报告

    /**
     * Same path stem as GET_DETECTION_TYPE with a version suffix; NEWASSESSMENT_GET_DETECTION_URL
     * above is a different path again.
     */
    public static final String Vehicledetection_2_0_6=Url
            +"/app/auction/Vehicledetection_2_0_6"; //选择车辆检测类型

    public static final String AuctionRecordByUid = Url
            + "/app/auction/AuctionRecordByUid";

    public static final String AUCTION_HOT_REGION = Url
            + "/app/auction/HotRegion";  // 竞拍城市标签

    public static final String AUCTION_RECOMMEND_BRANDS = Url
            + "/app/auction/GetRecommendBrands";  // 推荐品牌列表


    //论坛模块的接口

    public static final String VIDEOLIST = Url
            + "/app/BBS/VideoList"; //论坛视频列表

    public static final String ClueSubmit = Url
            + "/app/bbs/ClueSubmit"; //寻车提交

    public static final String MyClue = Url
            + "/app/bbs/MyClue"; //我的寻车列表

    public static final String SelectBrand = Url
            + "/app/bbs/GetCarBrandList"; //选择品牌

    public static final String InsuranceCompanyList = Url
            + "/app/bbs/InsuranceCompanyList"; // 保险公司

    public static final String VerifyCode = Url
            + "/app/bbs/VerifyCode"; // 保险图片验证码

    public static final String InsuranceInquiry = Url
            + "/app/bbs/InsuranceInquiry"; // 保险询价

    public static final String GetInsuranceList = Url
            + "/app/bbs/GetInsuranceList"; // 保险报价

    public static final String GetInsuranceDetail = Url
            + "/app/bbs/InsuranceDetail"; // 保险报价详情

    public static final String GetMaintenanceRecordDetail = Url
            + "/app/bbs/GetMaintenanceRecordDetail"; // 保养记录详情

    public static final String VouchersList = Url
            + "/app/home/VouchersList"; //论坛代金卷列表

    public static final String BaoYangRecord = Url
            + "/app/bbs/MaintenanceRecordQuery"; //保养记录查询

    public static final String SearchYuSuccess = Url
            + "/app/bbs/Maintenance"; // 提交预约

    /**
     * Under /app/bbs; not interchangeable with CHECK_PAY_PWD, which uses the /app/auction path.
     */
    public static final String CheckPasswords = Url
            + "/app/bbs/CheckPayPwd"; //判断密码

    /**
     * The only endpoint built on H5_URL. H5_URL follows the property as Url does, and with the
     * property unset both fall back to the same host.
     */
    public static final String VIP_PAY = H5_URL + "/mob/vip/VipPay"; //支付vip费用

    public static final String STOP_LIVE = Url + "/app/bbs/CloseVideo";//主播关闭直播

    public static final String I_HAVE_LIVE = Url + "/app/bbs/IHaveLive";//主播开启直播窗口 没有直播

    public static final String JingPaiDetailShare = Url + "/app/auction/GetActionUrl"; //竞拍详情分享

    public static final String BaoYangDetail_H5 = Url + "/app/bbs/GetMaintenanceHtml"; //保养

    public static final String SERACH_HOT_BRAND = Url + "/app/auction/GetHotbrands";//热门品牌

    //提交上传视频

    public static final String Submit_Video = IMAGE_URL + "/Upload/UpLoadVideo?operation=uploadCarVideos&vin="; //提交上传视频

    /**
     * Unlike the video upload above, which is on IMAGE_URL, this call goes to Url.
     */
    public static final String Save_Video = Url + "/app/auction/UpLoadCarVideos";// 保存上传的视频

    public static final String Delete_Video = Url + "/app/auction/DelCarVideos"; //删除上传的视频

    /**
     * The uploader id is appended after 'uid='; also on IMAGE_URL.
     */
    public static final String Upload_Live_Voice = IMAGE_URL + "/Upload/uploadLiveVoice?operation=uploadLiveVoice&uid="; //上传直播弹幕语音

    /**
     * Path starts at /Catalog rather than /app, so it is outside the app API prefix.
     */
    public static final String AddBrowseHistories = Url + "/Catalog/AddBrowseHistories"; // 添加浏览历史

    public static final String GETHOMEBRAND = Url + "/app/Home/GetHomeBrand"; // 首页品牌列表

    public static final String SECURITYCODE = Url + "/app/Home/SecurityCode"; // 防伪码上传

}
