/*
 * Lists ShareMyBean.MessageBean rows in MyShareAdapter's share_list_item layout by reusing its
 * bindRow; only the second line differs, because it adds the sharer's nickname.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannotix.antusedcar.bbs.javabean.ShareMyBean;

import java.util.List;

/**
 * 精彩共享（大家的分享）：每行显示分享的标题、谁分享到哪里和分享时间。
 */
public class ShareMyAdapter extends BaseAdapter {

    private Context context;
    private List<ShareMyBean.MessageBean> list;

    public ShareMyAdapter(Context context, List<ShareMyBean.MessageBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareMyBean.MessageBean bean = list.get(position);
        // The nickname 车友 and share type QQ give "车友 分享到QQ", with a space after the name; a null
        // part shows as "null".
        return MyShareAdapter.bindRow(context, convertView, bean.getStitle(),
                bean.getNickName() + " 分享到" + bean.getShareType(), bean.getShareTime());
    }
}
