/*
 * Lists quality options for an inspection item, showing each option's text and a box image drawn
 * from its isChoose flag. The row logic lives in the static bindRow, so
 * NewAssessmentQuestionListAdapter can draw the same rows from its own beans.
 */
package com.lannotix.antusedcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.entity.QuestionEntity;

import java.util.List;

/**
 * 检测项的质量选项（弹窗列表）：选项文字，勾选的显示选中框。点击由调用方切换 IsChoose 后刷新。
 */
public class QuestionListAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionEntity> list;

	public QuestionListAdapter(Context context, List<QuestionEntity> list) {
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
		// Only the text and flag are passed, which keeps bindRow independent of the bean type.
		return bindRow(context, convertView, list.get(position).getProperty(),
				list.get(position).getIsChoose());
	}

	/**
	 * 一行选项：文字和选中框（NewAssessmentQuestionListAdapter 也用）。
	 */
	static View bindRow(Context context, View convertView, String text, boolean isChoose) {
		ViewHolder holder;
		// A holder is built and cached only when convertView is null; otherwise the tag is
		// trusted, so a recycled row must have been built by this method.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.question_list_item, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.question_text);
			holder.check = (ImageView) convertView.findViewById(R.id.question_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(text);
		// Both branches set the image so a recycled row never keeps a stale checked box.
		if (isChoose) {
			holder.check.setImageResource(R.drawable.xuanzhongkuang);
		} else {
			holder.check.setImageResource(R.drawable.morenkuang);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView text;
		ImageView check;
	}
}
