/*
 * Lists the current user's own forum topics ten per page in a pull-to-refresh list and lets them
 * be liked or deleted. initGetData first makes sure a phrase-to-URL emoji map is ready, from the
 * app-wide cache or through getEmojyData, because the map is handed to MySubjectAdapter when it is
 * created; getData then loads rows. The fragment itself is passed to the adapter and implements
 * OnClickListener, and onClick expects like and delete views whose tag holds the row index. The
 * page counter moves before each request and is stepped back when that request fails.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.adapter.MySubjectAdapter;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.javabean.MyThemeBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的主题界面的Fragment
 */
public class MySubjectFragment extends BaseFragment implements View.OnClickListener {
	private PullToRefreshListView pullToRefreshListView;
	private List<MyThemeBean.MessageBean> list;
	private RequestParams params;
	private GetDataRequest request, request1;
	private MySubjectAdapter mAdapter;
	private Intent intent;
	/**
	 * Page being loaded or last loaded; changeList moves it before the request, and the callbacks
	 * step it back on a bad reply for a later page.
	 */
	private int addtimes;
	private AlertDialog.Builder builder;
	private CustomProgressDialog dialog;
	private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;
	private Map<String, String> emojiMap;

	@Override
	protected int getContentViewId() {
		return R.layout.my_subject_fragment;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.my_subject_list);
	}

	@Override
	protected void initWidgetListener() {

	}

	@Override
	protected void initGetData() {
		showDialog();
		addtimes = 1;
		// An empty cache triggers a fetch whose callback calls getData on success, refusal and
		// failure alike, so the list loads even when no emoji arrive.
		if (app.getEmojyList().size() == 0) {
			getEmojyData();
		} else {
			emojyList = app.getEmojyList();
			emojiMap = new HashMap<>();
			for (int i = 0; i < emojyList.size(); i++) {
				emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
			}
			getData(addtimes);
		}
		// Runs while the first request is in flight; the item listener is set here, not when the
		// adapter arrives.
		AddRefresh();
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {

	}

	private void AddRefresh() {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				changeList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				changeList(false);

			}

		});
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// position - 1 maps row 1 to index 0; the topic's title, bid and reply count go to the
		// detail screen.
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(getActivity(), BBSDetailActivity.class);
				intent.putExtra("title", list.get(position - 1).getTitle());
				intent.putExtra("bid", list.get(position - 1).getBid());
				intent.putExtra("repleyCount", list.get(position - 1).getRepleyCount());
				
				startActivity(intent);
			}
		});
	}

	/**
	 * 更换list,从地1页开始请求
	 */
	private void changeList(boolean isPullDownToRefresh) {
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
		// Pull down empties the rows at once and restarts at page 1, so a later good reply simply
		// appends; pull up advances first, e.g. counter 2 after two pages, so page 3 is asked for.
		if (isPullDownToRefresh) {
			addtimes = 1;
			if (list != null) {
				list.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {
			addtimes++;
		}
		getData(addtimes);
	}

	/**
	 * 请求网络获取主题的方法
	 * 
	 * @param addtimes
	 */
	private void getData(final int addtimes) {
		request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("Uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		params.put("Source", 1);
		request.getData(UrlPath.MyTheme, params, new GetDataRequest.GetDataListener() {


			@Override
			public void success(String statusCode, String responseString) {
				// Nothing is cleared here; a pull down already emptied list in changeList, so each
				// good reply appends.
				if (statusCode.equals("true")) {
					if (list == null) {
						list = new ArrayList<>();
					}
					Gson gson = new Gson();

					MyThemeBean mMyTheme = gson.fromJson(responseString, MyThemeBean.class);
					List<MyThemeBean.MessageBean> mList = mMyTheme.getMessage();
					list.addAll(mList);
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
					if (dialog != null) {
						dialog.dismiss();
					}
					if (mAdapter == null) {
						mAdapter = new MySubjectAdapter(getActivity(), list, MySubjectFragment.this, emojiMap);
						pullToRefreshListView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				} else {
					if (dialog != null) {
						dialog.dismiss();
					}
					if (addtimes == 1) {
						toastMessage(responseString);
					} else {
						toastMessage("没有查询到信息");
					}
					// Steps back only a later page and only if no newer request moved the counter,
					// e.g. a failed page 3 returns it to 2 so the next pull up retries page 3.
					if (addtimes > 1 && MySubjectFragment.this.addtimes == addtimes) {
						MySubjectFragment.this.addtimes--;
					}
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				if (dialog != null) {
					dialog.dismiss();
				}
				if (pullToRefreshListView != null) {
					pullToRefreshListView.onRefreshComplete();
				}
				toastMessage(statusMsg);
				if (addtimes > 1 && MySubjectFragment.this.addtimes == addtimes) {
					MySubjectFragment.this.addtimes--;
				}
			}
		});
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		// The tag is the row index into list; once the server accepts, the local like count goes
		// up by one and the rows redraw without a reload.
		case R.id.likelayout:
			// likeCount 加1
			request = new GetDataRequest();
			RequestParams params = new RequestParams();
			params.put("Bid", list.get(((Integer) view.getTag()).intValue()).getBid());
			params.put("Rid", "");
			params.put("Uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
			params.put("Source", 1);
			request.getData(UrlPath.ZanPost, params, new GetDataRequest.GetDataListener() {

				@Override
				public void success(String statusCode, String responseString) {
					if (statusCode.equals("true")) {
						list.get((Integer) view.getTag()).setLikeCount(
								list.get((Integer) view.getTag()).getLikeCount() + 1);
						mAdapter.notifyDataSetChanged();
					} else {
						toastMessage(responseString);
					}
				}

				@Override
				public void fail(int statusCode, String statusMsg) {
					toastMessage(statusMsg);
				}
			});

			break;

		case R.id.deleteView:
			final int position = ((Integer) view.getTag()).intValue();
			// One builder is reused, and each tap resets its text and both buttons, so the delete
			// listener holds the position just tapped.
			if (builder == null) {
				builder = new AlertDialog.Builder(getActivity());
			}
			builder.setTitle("提示");
			builder.setMessage("您是否确定删除本篇主题,删除主题,相关回复也将清除?");
			// The positive slot carries the cancel label and only closes; the negative slot
			// carries the confirm label and runs delete.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					delete(position);
				}
			});
			builder.show();
			break;

		}

	}

	/**
	 * position was captured when the dialog opened; a good reply removes that row locally instead
	 * of fetching the page again.
	 */
	private void delete(final int position) {
		GetDataRequest request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("Bid", list.get(position).getBid());
		params.put("Uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
		params.put("Source", 1);
		request.getData(UrlPath.DeleMyTheme, params, new GetDataRequest.GetDataListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					list.remove(position);
					mAdapter.notifyDataSetChanged();

				} else {
					toastMessage(responseString);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage(statusMsg);
			}
		});
	}

	/**
	 * 展示ProgressDialog
	 */
	private void showDialog() {
		dialog = new CustomProgressDialog(getActivity(), R.anim.frame);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void getEmojyData() {
		request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("Uid", (String) SPUserInfoUtil.get(getActivity(), "Uid", ""));
		params.put("Version", "");
		params.put("Source", 1);
		request.getData(UrlPath.BBS_GET_EMOJY, params, new GetDataRequest.GetDataListener() {

			@Override
			public void success(String statusCode, String responseString) {
				if (statusCode.equals("true")) {
					Gson gson = new Gson();
					EmojyBean emojyBean = gson.fromJson(responseString, EmojyBean.class);
					// Only the first emoji group is used; a missing or empty group list leaves
					// emojyList unchanged, and the loop below tolerates null.
					if (emojyBean.getEmoji() != null && !emojyBean.getEmoji().isEmpty()) {
						emojyList = emojyBean.getEmoji().get(0).getEmojiList();
					}

					emojiMap = new HashMap<>();
					for (int i = 0; emojyList != null && i < emojyList.size(); i++) {
						emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
					}
					getData(addtimes);
				} else {
					toastMessage(responseString);
					getData(addtimes);
				}
			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				// Each outcome still calls getData with the counter, which is 1 on the first load.
				toastMessage("网速有点小慢，请稍后再试");
				getData(addtimes);
			}
		});

	}
}
