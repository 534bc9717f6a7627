/*
 * Lists auction updates through AuctionMessageListAdapter, swapping the argument order; this
 * compiles because MessageBean is an AuctionMessageEntity.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;

import com.lannotix.antusedcar.entity.AuctionDynamicEntity;

import java.util.List;

/**
 * 竞拍动态、竞拍历史列表：行与拍卖消息相同（内容和时间）
 */
public class AuctionDynamicAdapter extends AuctionMessageListAdapter {

	public AuctionDynamicAdapter(List<AuctionDynamicEntity.MessageBean> list, Context context) {
		super(context, list);
	}
}
