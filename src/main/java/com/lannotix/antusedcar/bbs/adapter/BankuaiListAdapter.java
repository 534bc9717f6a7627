/*
 * Fills each row from the section's forum name and reuses recycled rows through a one-field
 * holder; the position doubles as the item id.
 */
package com.lannotix.antusedcar.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.javabean.AllBankuaiBean;

import java.util.List;

/**
 * 发帖时选择板块的弹窗列表，每行显示板块名称。
 */
public class BankuaiListAdapter extends BaseAdapter {

    private List<AllBankuaiBean.MessageBean> list;
    private Context context;

    /**
     * The arguments come list first and context second, unlike most adapters in this package.
     */
    public BankuaiListAdapter(List<AllBankuaiBean.MessageBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Ids are only positions, so an id changes whenever the list is reordered or filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bankuai_list_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.bankuai_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only getForumName is shown in the row; getItem returns the whole bean at that position.
        holder.name.setText(list.get(position).getForumName());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
    }
}
