package com.lannotix.antusedcar.bbs.javabean;

/**
 * 浏览历史和收藏 (BBS_FOOTPRINT): the post rows of HotTopicsBean.
 */
public class FootprintBean extends HotTopicsBean {
}
