package com.lannotix.antusedcar.bbs.javabean;

/**
 * 说说, hottest first (BBS_TALK type 3): the post rows of HotTopicsBean.
 */
public class TalkHotBean extends HotTopicsBean {
}
