package com.lannotix.antusedcar.entity;

import com.lannotix.antusedcar.entity.detectionreport.AllBrandBean;

/**
 * 首页品牌 (GETHOMEBRAND): brand rows as AllBrandBean has them.
 */
public class HomeBrandBean extends AllBrandBean {
}
