/*
 * Collects endpoint addresses for the forum features as static strings, each made by joining a
 * base address to a fixed path. Url and IMAGE_URL take the UrlUtils values when this class
 * initialises. Every final constant is computed from them at that same moment, so reassigning Url
 * or IMAGE_URL later does not change any constant. BBS_DETAIL_Url comes from the antusedcar.server
 * system property, with a built-in fallback used when the property is unset.
 */
package com.lannotix.antusedcar.bbs.tools;

import com.lannotix.antusedcar.utils.UrlUtils;

/**
 * HotTopics and BBS_THEME both hold Url plus /app/bbs/HotTopics, so the two names reach one
 * endpoint. BBSBanner, BBSHomeList and ZanPost use the segment /app/BBS, while all other Url-based
 * constants use /app/bbs. Keep each spelling as written, since paths on a server may be
 * case-sensitive.
 */
public class UrlPath {
    /**
     * Read once during class initialisation; setting the system property after that does not
     * change this field.
     */
    public static String BBS_DETAIL_Url = System.getProperty("antusedcar.server", "http://bbs.usedcar.example");
    /**
     * Non-final, yet the constants below already hold the value it had at initialisation.
     * Reassigning it changes only code that reads Url directly.
     */
    public static String Url = UrlUtils.Url;
    /**
     * BBS_ADDTHEME_UPLOADPHOTO is the only constant built on IMAGE_URL, so post image uploads can
     * go to a different base address than every other request listed here.
     */
    public static String IMAGE_URL = UrlUtils.IMAGE_URL;
    /**
     * 猜你喜欢
     */
    public static final String GuessYouLike = Url + "/app/bbs/GuessYouLike";
    /**
     * 热门话题
     */
    public static final String HotTopics = Url + "/app/bbs/HotTopics";
    /**
     * 热门推荐
     */
    public static final String HotBBSRecommend = Url + "/app/bbs/HotBBSRecommend";
    /**
     * 精彩活动
     */
    public static final String WonderfulActivities = Url
            + "/app/bbs/WonderfulActivities";

    /**
     * 发帖上传图片
     */
    public static final String BBS_ADDTHEME_UPLOADPHOTO = IMAGE_URL + "/upload/upload?operation=BbsUploadImage";

    /**
     * 获取全部分类
     */
    public static final String BBS_ALLSECTIONLIST = Url
            + "/app/bbs/GetSectionList";

    /**
     * 发帖上传信息和图片返回ID
     */
    public static final String BBS_ADDTHEME_SUBMITINFO = Url
            + "/app/bbs/AddTheme";
    /**
     * 获取表情包
     */
    public static final String BBS_GET_EMOJY = Url
            + "/app/bbs/GetEmojiByUid";
    /**
     * 发帖获取
     */
    public static final String MyTheme = Url + "/app/bbs/MyTheme";

    /**
     * 回复获取
     */
    public static final String MyReply = Url + "/app/bbs/MyReply";

    /**
     * 获取BBSBanner
     */
    public static final String BBSBanner = Url + "/app/BBS/GetBbsBanner";
    /**
     * 获取论坛首页数据
     */
    public static final String BBSHomeList = Url + "/app/BBS/HomePageList";

    /**
     * 点赞接口
     */
    public static final String ZanPost = Url + "/app/BBS/AddLike";
    /**
     * 浏览记录接口
     */
    public static final String BBS_FOOTPRINT = Url + "/app/bbs/MyFootprint";

    /**
     * 获取地区信息
     */
    public static final String BBS_GET_LOCATION_CAR = Url + "/app/bbs/BbsRegion";

    /**
     * 获取顶级车友圈
     */
    public static final String BBS_TOP_URL = Url + "/app/bbs/TopPlate";
    /**
     * Like its neighbours, this is computed once at class initialisation from the Url value at
     * that time.
     */
    public static final String BBS_GET_ALL_URL = Url
            + "/app/bbs/RegionCarCircle";
    /**
     * 设置昵称
     */
    public static final String BBS_SET_NICKNAME = Url
            + "/app/bbs/SetNickname";

    /**
     * 添加海报活动
     */

    public static final String AddActivity = Url + "/app/bbs/AddActivity";
    /**
     * 获取帖子和评论总数
     */

    public static final String BBS_GetBBSCountReplyCount = Url
            + "/app/bbs/GetBBSCountReplyCount";

    /**
     * 动态记录
     */

    public static final String BBS_GETDYNAMIC_RECORDING = Url + "/app/bbs/DynamicRecording";

    /**
     * 点赞记录
     */

    public static final String BBS_MYLIKELIST = Url + "/app/bbs/LikeList";

    /**
     * 话题列表
     */
    public static final String BBS_THEME = Url + "/app/bbs/HotTopics";

    /**
     * 说说列表
     */
    public static final String BBS_TALK = Url + "/app/bbs/SaySayList";

    /**
     * 回复列表
     */
    public static final String BBS_REPLY = Url + "/app/bbs/Replys";

    /**
     * 取消收藏
     */
    public static final String BBS_CANCEL_COLLECT = Url + "/app/bbs/CancelCollection";
    /**
     * 删除我得帖子
     */
    public static final String DeleMyTheme = Url + "/app/bbs/DeleMyTheme";
    /**
     * 获取标签列表
     */
    public static final String BBS_TAG_LIST = Url + "/app/bbs/GetTagsList";
    /**
     * 举报
     */
    public static final String BBS_CORRUPTION = Url + "/app/bbs/Report";

    /**
     * 意见反馈
     */
    public static final String BBS_FEEDBACK = Url + "/app/bbs/zlfk";
    /**
     * 竞拍师动态
     */
    public static final String BBS_AUCTION_DYNAMIC = Url + "/app/bbs/jpsjz";
    /**
     * 竞拍师历史记录
     */
    public static final String BBS_AUCTION_HISTORY = Url + "/app/bbs/jpdtsjz";
    /**
     * 获取图片
     */
    public static final String GetImage = Url + "/app/bbs/GetImage";
    /**
     * 获取二级区域
     */
    public static final String GetForumDetail = Url + "/app/bbs/ForumDetail";
    /**
     * 分享
     */
    public static final String ADD_BBS_SHARE = Url + "/app/bbs/addbbsshare";
    /**
     * 访问次数
     */
    public static final String BBS_VISIT = Url + "/app/bbs/BBSVisit";

    /**
     * 我精彩的分享
     */
    public static final String BBS_Wonderful_Share = Url + "/app/bbs/MyBbsShare";
    /**
     * 大家精彩的分享
     */
    public static final String BBS_Share_Wonderful = Url + "/app/bbs/BbsShare";

}
