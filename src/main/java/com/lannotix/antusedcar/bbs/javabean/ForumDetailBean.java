package com.lannotix.antusedcar.bbs.javabean;

/**
 * 省份车圈 (GetForumDetail): the same section rows as AllBankuaiBean.
 */
public class ForumDetailBean extends AllBankuaiBean {
}
