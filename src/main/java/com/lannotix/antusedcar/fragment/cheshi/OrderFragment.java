/*
 * Shows a paged, sortable car list in a pull-to-refresh view. getData requests one page of ten for
 * the current sort and page counter. A successful reply is parsed into the shared list, and a
 * message to UIHandler then creates or refreshes the adapter. Pulling down or tapping a sort icon
 * clears the list and starts again at page 1, while pulling up asks for the next page. A failed or
 * empty reply steps the counter back so the same page can be retried.
 */
package com.lannotix.antusedcar.fragment.cheshi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.activity.StarCarDetailActivity;
import com.lannotix.antusedcar.adapter.PfListAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.CarPFInfo;
import com.lannotix.antusedcar.entity.CarPFInfoEntity;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.LinkedList;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
	private String carStoreid;
	// 排序图标
	private ImageView shijian, jiage, renqi;
	// 下拉listview
	private PullToRefreshListView pullToRefreshListView;
	private Handler handler;
	private LinkedList<CarPFInfo> list;
	// 请求
	private DownloadStarCarDetailRequest request;
	private RequestParams params;
	/**
	 * Current sort key sent to the server; onClick cycles it, and it starts as newest first by add
	 * time.
	 */
	private String sort = "addTimeDesc";
	/**
	 * 1-based page number of the last page requested; changeList and onClick reset or advance it.
	 */
	private int addtimes;
	/**
	 * Set to true by each sort change and cleared after the first parsed reply.
	 */
	private Boolean first = true;
	private PfListAdapter mAdapter;

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_ershoucheorder;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		shijian = (ImageView) view.findViewById(R.id.px_shijian);
		jiage = (ImageView) view.findViewById(R.id.px_jiage);
		renqi = (ImageView) view.findViewById(R.id.px_renqi);
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullsc1);

	}

	@Override
	protected void initGetData() {
		AddRefresh();
		// The handler must exist before getData's reply arrives, because UnparsedData posts to it.
		handler = new UIHandler();
		// 默认加载时间排序
		addtimes = 1;
		getData(sort, addtimes);

	}

	// 刷新数据
	private void changeList(boolean flag) {
		// Reapplies the pull view's date layout before each refresh or load-more.
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
		if (flag) {
			// 刷新
			addtimes = 1;
			if (list != null) {
				list.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}

		} else {
			// 下页
			addtimes++;
		}

		getData(sort, addtimes);

	}

	// 注册刷新
	private void AddRefresh() {
		// 加入刷新时间
		PulltoRefreshDateLayout.newInstance().initLayoutDateView(pullToRefreshListView, getActivity());
		// 添加下拉刷新
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				changeList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// 加载新数据
				changeList(false);
			}
		});
		// 允许刷新下或刷新上
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

	}

	/**
	 * Parses the reply body as a CarPFInfoEntity and appends its message items to list, creating
	 * the list on first use; the view update is posted to UIHandler as message 1.
	 */
	protected void UnparsedData(String SMSmessage) {
		if (list == null) {
			list = new LinkedList<CarPFInfo>();
		}

		Gson gson = new Gson();
		CarPFInfoEntity result = gson.fromJson(SMSmessage, new TypeToken<CarPFInfoEntity>() {
		}.getType());
		// Items are appended, so pages accumulate until a refresh or sort change clears the list.
		list.addAll(result.getMessage());
		if (first) {
			first = false;
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessage(msg);
		}

	}

	@SuppressLint("HandlerLeak")
	private class UIHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list == null) {
					toastMessage("没有数据");
					return;
				} else {
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}
				}
				// The first batch creates the adapter and item-click listener; later batches only
				// notify the existing adapter.
				if (mAdapter == null) {

					mAdapter = new PfListAdapter(getActivity(), list);
					pullToRefreshListView.setAdapter(mAdapter);
					pullToRefreshListView.setOnItemClickListener(new OnItemClickListenerImpl());

				} else {
					mAdapter.notifyDataSetChanged();
					return;
				}

				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void initWidgetListener() {
		shijian.setOnClickListener(this);
		jiage.setOnClickListener(this);
		renqi.setOnClickListener(this);

	}

	// 请求数据
	protected void getData(String Sort, int addtimes) {
		request = new DownloadStarCarDetailRequest();
		params = new RequestParams();
		// Server paging: pageIndex is the 1-based page and pageSize fixes ten rows per page.
		params.put("pageIndex", addtimes);
		params.put("pageSize", 10);
		params.put("sort", Sort);

		request.getData(UrlUtils.GETProduct, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

			@Override
			public void success(String statusCode, String responseString) {
				// Only the status string "true" counts as data; anything else means no more items
				// and ends the refresh.
				if (statusCode.equals("true")) {
					UnparsedData(responseString);
				} else {
					toastMessage("暂无更多信息");
					// Rolls the page counter back only if it still equals the page asked for.
					// Example: loading page 3 fails, so the counter goes back to 2 and the next
					// pull-up asks for 3 again; a refresh that already reset it to 1 is left
					// alone.
					if (addtimes > 1 && OrderFragment.this.addtimes == addtimes) {
						OrderFragment.this.addtimes = addtimes - 1;
					}
					if (pullToRefreshListView != null) {
						pullToRefreshListView.onRefreshComplete();
					}

				}

			}

			@Override
			public void fail(int statusCode, String statusMsg) {
				if (addtimes > 1 && OrderFragment.this.addtimes == addtimes) {
					OrderFragment.this.addtimes = addtimes - 1;
				}
				if (pullToRefreshListView != null) {
					pullToRefreshListView.onRefreshComplete();
				}
				toastMessage("网速有点小慢，请稍后再试");
			}
		});
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {

	}

	@Override
	public void onClick(View v) {
		// Any sort tap restarts from page 1 with an emptied list before the new request.
		addtimes = 1;
		if (list != null) {
			list.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		switch (v.getId()) {
		case R.id.px_shijian:
			first = true;
			// Tapping the active criterion flips its direction, and tapping another starts at
			// ascending. Example: from addTimeDesc, time gives addTimeAsc, then price gives
			// priceAsc, then price again gives priceDesc. The tapped icon shows the direction and
			// the other two are reset.
			if (sort.equals("addTimeAsc")) {
				sort = "addTimeDesc";
				shijian.setImageResource(R.drawable.sj3);
				jiage.setImageResource(R.drawable.jg1);
				renqi.setImageResource(R.drawable.rq1);
			} else if (sort.equals("addTimeDesc")) {
				sort = "addTimeAsc";
				shijian.setImageResource(R.drawable.sj2);
				jiage.setImageResource(R.drawable.jg1);
				renqi.setImageResource(R.drawable.rq1);
			} else {
				sort = "addTimeAsc";
				shijian.setImageResource(R.drawable.sj2);
				jiage.setImageResource(R.drawable.jg1);
				renqi.setImageResource(R.drawable.rq1);
			}
			getData(sort, addtimes);
			break;
		case R.id.px_jiage:
			first = true;
			if (sort.equals("priceAsc")) {
				shijian.setImageResource(R.drawable.sj1);
				jiage.setImageResource(R.drawable.jg3);
				renqi.setImageResource(R.drawable.rq1);
				sort = "priceDesc";
			}

			else if (sort.equals("priceDesc")) {
				shijian.setImageResource(R.drawable.sj1);
				jiage.setImageResource(R.drawable.jg2);
				renqi.setImageResource(R.drawable.rq1);
				sort = "priceAsc";
			}

			else {
				sort = "priceAsc";
				shijian.setImageResource(R.drawable.sj1);
				jiage.setImageResource(R.drawable.jg2);
				renqi.setImageResource(R.drawable.rq1);
			}

			getData(sort, addtimes);
			break;
		case R.id.px_renqi:
			first = true;
			if (sort.equals("popularityAsc")) {
				shijian.setImageResource(R.drawable.sj1);
				jiage.setImageResource(R.drawable.jg1);
				renqi.setImageResource(R.drawable.rq3);
				sort = "popularityDesc";
			}

			else if (sort.equals("popularityDesc")) {
				shijian.setImageResource(R.drawable.sj1);
				jiage.setImageResource(R.drawable.jg1);
				renqi.setImageResource(R.drawable.rq2);
				sort = "popularityAsc";
			}

			else {
				sort = "popularityAsc";
				shijian.setImageResource(R.drawable.sj1);
				jiage.setImageResource(R.drawable.jg1);
				renqi.setImageResource(R.drawable.rq2);
			}

			getData(sort, addtimes);
			break;

		default:
			break;
		}

	}

	// 点击进入
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A missing Uid (empty default) sends the user to log in first.
			if (((String) SPUserInfoUtil.get(getActivity(), "Uid", "")).equals("")) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				// Only a UserRid of "8" may open the detail page; any other value gets a "no
				// permission" toast.
				if (((String) SPUserInfoUtil.get(getActivity(), "UserRid", "")).equals("8")) 
				{
					if (list != null) {
						// The list position is shifted down by one before indexing list, since the
						// clicked row position and list index differ by one.
						String Pid = list.get(position -1).getPid();
						carStoreid = list.get(position -1).getStoreid();
						Intent intent = new Intent(getActivity(), StarCarDetailActivity.class);
						intent.putExtra("name", list.get(position-1).getName());
						// pid and storeid are parsed to int, so both must be numeric strings.
						intent.putExtra("pid", Integer.parseInt(Pid));
						intent.putExtra("storeid", Integer.parseInt(carStoreid));
						intent.putExtra("flag", 1);
						startActivity(intent);
					}
				}
				else
				{
					toastMessage("您的权限暂不支持查看");
				}
			}
		}

	}
}
