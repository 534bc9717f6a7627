/*
 * Lists the quality options of a new-style inspection item. It binds each option's property text
 * and isChoose flag through QuestionListAdapter.bindRow, so both option lists share one row layout
 * and box behaviour.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lannotix.antusedcar.entity.NewAssessmentQualityList;

import java.util.List;

/**
 * 新版检测三级项的质量选项（弹窗列表），行与 QuestionListAdapter 相同：选项文字和选中框。
 */
public class NewAssessmentQuestionListAdapter extends BaseAdapter {
	private Context context;
	private List<NewAssessmentQualityList.QualityListBean> list;

	public NewAssessmentQuestionListAdapter(Context context, List<NewAssessmentQualityList.QualityListBean> list) {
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
		// isChoose is read on every bind, so a flag toggled by the caller shows up after
		// notifyDataSetChanged; convertView is passed on for reuse.
		return QuestionListAdapter.bindRow(context, convertView, list.get(position).getProperty(),
				list.get(position).getIsChoose());
	}
}
