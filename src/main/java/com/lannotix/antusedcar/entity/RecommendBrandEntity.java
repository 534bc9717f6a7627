package com.lannotix.antusedcar.entity;

import com.lannotix.antusedcar.entity.detectionreport.AllBrandBean;

/**
 * 推荐品牌 (AUCTION_RECOMMEND_BRANDS): brand rows as AllBrandBean has them.
 */
public class RecommendBrandEntity extends AllBrandBean {
}
