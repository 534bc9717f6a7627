package com.lannotix.antusedcar.bbs.javabean;

/**
 * 说说, newest first (BBS_TALK type 1): the post rows of HotTopicsBean.
 */
public class TalkNewBean extends HotTopicsBean {
}
