/*
 * Shows one car-circle board: a header with its name and its post, reply and boutique counts, plus
 * a pull-to-refresh list of its posts fetched ten per page. Startup reads ForumID and ParentID,
 * binds views, shows a wait dialog and readies the emoji phrase-to-URL map, taken from the
 * application cache or the network, before firing the header request and the page-1 request.
 * Pull-down reloads page 1 and pull-up requests the next page, both through getData, which fills
 * the one LinkedList shared with the adapter. Row taps and the adapter's comment and like buttons
 * open post details or send a like.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.LoginActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.bbs.activity.BBSDetailActivity;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;
import com.lannotix.antusedcar.bbs.adapter.AllListAdapter;
import com.lannotix.antusedcar.bbs.javabean.AllAreaBean;
import com.lannotix.antusedcar.bbs.javabean.CheQuanBean;
import com.lannotix.antusedcar.bbs.javabean.EmojyBean;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.bbs.tools.UrlPath;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.PulltoRefreshDateLayout;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 车圈所有板块Fragment
 * 
 */
public class ChakanAllCheFragment extends Fragment implements View.OnClickListener{
	private PullToRefreshListView all_pull_list_view;
	private TextView text_cheqan,tizi_number,hot_number,jingpin_number;
    private RelativeLayout re_back_image,re_province;
    private int forumID; //板块ID
    private int parentID;//城市ID
    private int newsTime,selectTime;//刷新次数
    private boolean isNew;//判断是否是最新版块
    private GetDataRequest request;//网络请求类
    private Gson gson;//解析库

    /**
     * Page rows in display order; the same instance is handed to AllListAdapter, so it is only
     * ever cleared or appended to, never replaced.
     */
    private LinkedList<AllAreaBean.MessageBean> list; //集合对象
    private AllListAdapter allListAdapter; //适配器
    /**
     * 1-based page index of the latest list request; pull-down resets it to 1, pull-up increments
     * it, and a failed page above 1 rolls it back.
     */
    private int addtimes;
    private MainApplication app;
    private List<EmojyBean.EmojiBean.EmojiListBean> emojyList;//表情数据  
    private HashMap<String,String> emojiMap;//表情字符对应的图片URL
	private ImageView logo_image;
	/**
	 * Inner ListView of the pull-to-refresh widget, assigned only in AddRefresh.
	 */
	private ListView listView;
	  //弹出框
    private CustomProgressDialog waitDialog;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chakanallche, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (MainApplication)this.getActivity().getApplication();
        //接收数据
        Bundle bundle = getArguments();
        // Bundle.getInt yields 0 when the key is absent, so a missing ForumID makes every request
        // use board 0.
        forumID = bundle.getInt("ForumID");
        parentID = bundle.getInt("ParentID");
        gson = new Gson();
        newsTime = 1;
        selectTime = 1;
        isNew = true;
        //调用控件对象
        initView();
        //给控件设置数据
        initData();
        // Must follow initData, because listView is only set by AddRefresh, which initData calls
        // at its end.
        initListener();
    }
    
    /**
     * 初始化控件监听
     */
    private void initListener() {
    	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll start or stop closes the host activity's open panel; the cast
				// requires this fragment to live in BBSHomeActivity.
				BBSHomeActivity activity = (BBSHomeActivity) getActivity();
				if(activity.isOpen){
					activity.closeAnim();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts the pull-to-refresh header row at index 0, so the row's list
				// index is position minus one.
				AllAreaBean.MessageBean messageBean = list.get(position-1);
			    Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
			    intent.putExtra("bid", messageBean.getBid());
			    intent.putExtra("title",messageBean.getTitle());
			    intent.putExtra("repleyCount",messageBean.getRepleyCount());
			    startActivity(intent);
			}
		});
	}

	/**
     * 控件对象初始化
     */
    private void initView() {
        text_cheqan = (TextView) getView().findViewById(R.id.tv_chequan_name);
        logo_image = (ImageView) getView().findViewById(R.id.iv_chequan);
        tizi_number = (TextView) getView().findViewById(R.id.tv_chequan_tizi_count);
        hot_number = (TextView) getView().findViewById(R.id.text_chequan_hot_num);
        jingpin_number = (TextView) getView().findViewById(R.id.tv_chequan_jingpin_num);
        re_back_image = (RelativeLayout) getView().findViewById(R.id.rl_image_location);
        re_province = (RelativeLayout) getView().findViewById(R.id.re_provinces);
        all_pull_list_view = (PullToRefreshListView) getView().findViewById(R.id.pull_to);
        gson = new Gson();
        //设置顶部图片
        logo_image.setImageResource(R.drawable.fffchequan);
    }

    /**
     * The wait dialog shown here is closed later by a list response or a failed header response,
     * not by this method.
     */
    private void initData() {
        //设置默认index为1开始加载数据
        addtimes = 1;
        //加载数据时ProgressDialog显示
        waitDialog = new CustomProgressDialog(getActivity(),R.anim.frame);
		waitDialog.setCanceledOnTouchOutside(false);
		waitDialog.show();
		//解析表情
		if(app.getEmojyList().size() == 0){
        	getEmojyData();
        }else{
        	emojyList = app.getEmojyList();
        	emojiMap = new HashMap<>();
    		for (int i = 0; i < emojyList.size(); i++) {
    			emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
    		}
    		//给头部上拼接数据
    		requestTopData();
    		//获取新数据
    		getData(addtimes);
        }
        //刷新
        AddRefresh();
    }
    
    /**
     * 获取所有表情
     */
    private void getEmojyData() {
		// Uid falls back to an empty string when no user is stored; the request is still sent.
		String uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
		request = new GetDataRequest();
		RequestParams params = new RequestParams();
		params.put("Uid", uid);
		params.put("Version", "");
		params.put("Source", 1);
		request.getData(UrlPath.BBS_GET_EMOJY, params,
				new GetDataRequest.GetDataListener() {
					@Override
					public void success(String statusCode, String responseString) {
						// Success, an error reply and a network failure all go on to request the
						// header and page 1; only success fills emojiMap, otherwise it is left
						// unset when the adapter is built.
						if (statusCode.equals("true")) {
							EmojyBean emojyBean = gson.fromJson(responseString,EmojyBean.class);
							// Only the first emoji group is read.
							emojyList = emojyBean.getEmoji().get(0).getEmojiList();
							emojiMap = new HashMap<>();
							for (int i = 0; i < emojyList.size(); i++) {
								emojiMap.put(emojyList.get(i).getPhrase(), emojyList.get(i).getEmojiUrl());
							}
							requestTopData();
							getData(addtimes);
						}else{
							ToastUtil.contantShow(getActivity(), responseString);
							requestTopData();
							getData(addtimes);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						ToastUtil.contantShow(getActivity(), "网速有点小慢，请稍后再试");
						//给头部上拼接数据
			    		requestTopData();
			    		getData(addtimes);
					}
				});
	}

	/**
	 * Turns on both pull directions, routes them to changeList and obtains the inner listView.
	 */
	private void AddRefresh() {
        //去除下拉刷新更新数据时间
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(all_pull_list_view,getActivity());
        //刷新Listener
        all_pull_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //下拉刷新
            	changeList(true);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //上拉加载
            	changeList(false);
            }
        });
        all_pull_list_view.setMode(PullToRefreshBase.Mode.BOTH);
        listView = all_pull_list_view.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.xuxian)); //设置listview的分隔线
    }

    /**
     * Pull-down goes back to page 1 and empties the list when that page arrives. Pull-up moves
     * to the next page, so its rows are appended. The list is cleared in place because the adapter
     * holds this same instance.
     */
    private void changeList(boolean isClear) {
        //去除下拉刷新更新数据时间
        PulltoRefreshDateLayout.newInstance().initLayoutDateView(all_pull_list_view,getActivity());
        // Example: after two pull-ups addtimes is 3; a pull-down sets it back to 1 and its reply
        // clears the rows before adding page 1.
        if (isClear){
            //如果是下拉刷新，次数重新加载
            addtimes = 1;
        }else{
            //如果是上拉加载，次数累加
            addtimes ++;
        }
        getData(addtimes);
    }

    /**
     * 联网获取数据
     */
    private void getData(final int addtimes) {
        // The parameter shadows the field: the callbacks compare the requested page with the
        // field's current value to tell whether a newer pull has moved it.
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("ForumID", forumID);
        params.put("Type", "");
        params.put("Source", "1");
        params.put("pageIndex", addtimes);  //页码
        params.put("pageSize", 10);//页面大小
        request.getData(UrlPath.BBS_GET_ALL_URL, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
            	if (statusCode.equals("true")) {
                    // The list is created lazily on the first successful reply.
                    if (list == null){
                        list = new LinkedList<AllAreaBean.MessageBean>();
                    }
                    Gson gson = new Gson();
                    AllAreaBean allAreaBean = gson.fromJson(responseString, AllAreaBean.class);
                    List<AllAreaBean.MessageBean> mList = allAreaBean.getMessage();
                    // Page 1 replaces the rows; later pages append to them.
                    if (addtimes == 1) {
                        list.clear();
                    }
                    list.addAll(mList);
                    if (all_pull_list_view != null) {
                    	// Stops the spinner of whichever pull started this request.
                    	all_pull_list_view.onRefreshComplete();
                    }
                    // The adapter is built once, with this fragment as its click listener and the
                    // emoji map, and afterwards only notified.
                    if (allListAdapter == null) {
                        allListAdapter = new AllListAdapter(getActivity(), list, ChakanAllCheFragment.this,emojiMap);
                        all_pull_list_view.setAdapter(allListAdapter);
                    } else {
                        allListAdapter.notifyDataSetChanged();
                    }
				}else{
					ToastUtil.contantShow(getActivity(),
							responseString);
					// Roll back a failed page so the next pull-up asks for it again: page 3 fails
					// while the field is still 3, it becomes 2, and the next pull-up raises it to
					// 3. If a pull-down has meanwhile reset the field, it is left alone.
					if (addtimes > 1 && ChakanAllCheFragment.this.addtimes == addtimes) {
						ChakanAllCheFragment.this.addtimes = addtimes - 1;
					} else if (addtimes == 1 && list != null && allListAdapter != null) {
						list.clear();
						allListAdapter.notifyDataSetChanged();
					}
					if (all_pull_list_view != null) {
						all_pull_list_view.onRefreshComplete();
					}
				}
                // isShowing guards against dismissing twice, since the header callbacks may also
                // close this dialog.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
            
            @Override
            public void fail(int statusCode, String statusMsg) {
            	if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            	if (all_pull_list_view != null) {
            		all_pull_list_view.onRefreshComplete();
            	}
            	// Same rollback as for an error reply, but a failed page-1 load keeps the old
            	// rows.
            	if (addtimes > 1 && ChakanAllCheFragment.this.addtimes == addtimes) {
            		ChakanAllCheFragment.this.addtimes = addtimes - 1;
            	}
            	ToastUtil.contantShow(getActivity(), statusMsg);
            }
        });
    }

    /**
     * 获取头部数据
     */
    private void requestTopData() {
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("ForumID",forumID); //板块ID
        params.put("ParentID",parentID);//城市ID
        params.put("Source",1);
        request.getData(UrlPath.BBS_TOP_URL, params, new GetDataRequest.GetDataListener() {

            @Override
            public void success(String statusCode, String responseString) {
            	if (statusCode.equals("true")) {
            		// Only the first TopSectionDisplay entry fills the header.
            		CheQuanBean cheQuanBean = gson.fromJson(responseString,CheQuanBean.class);
                    List<CheQuanBean.TopSectionDisplayBean> topSectionDisplay = cheQuanBean.getTopSectionDisplay();
                    //获取车圈名称
                    text_cheqan.setText(topSectionDisplay.get(0).getForumName());
                    //获取帖子数量
                    tizi_number.setText(String.valueOf(topSectionDisplay.get(0).getBbsCount()));
                    //获取热门数据
                    hot_number.setText(String.valueOf(topSectionDisplay.get(0).getReplyCount()));
                    //获取精品数据
                    jingpin_number.setText(String.valueOf(topSectionDisplay.get(0).getBoutiqueCount()));
				}else{
					if (waitDialog != null && waitDialog.isShowing()) {
		                waitDialog.dismiss();
		            }
					ToastUtil.contantShow(getActivity(),
							"没有查询到信息");
				}
            }
            
            @Override
            public void fail(int statusCode, String statusMsg) {
            	if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            	ToastUtil.contantShow(getActivity(), "请求数据失败,请检查网络");
            }
        });
    }

    /**
     * 控件点击事件
     * @param v 被点击View
     */
    @Override
    public void onClick(View v) {
        // Comment and like views are dispatched by id, and the casts expect the row's MessageBean
        // in each view's tag.
        switch (v.getId()){
            case R.id.bbs_ll_pinglun:
                AllAreaBean.MessageBean messageBean = (AllAreaBean.MessageBean) v.getTag();
                pinglun(messageBean);
                break;
            case R.id.bbs_ll_dianzan:
                AllAreaBean.MessageBean messageBean1 = (AllAreaBean.MessageBean) v.getTag();
                String Uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
                // An empty stored Uid means no login, so the user is sent to LoginActivity instead
                // of liking.
                if (Uid.equals("")){
                    ToastUtil.contantShow(getActivity(),"请登录");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    dianzan(messageBean1);
                }
                break;
        }
    }

    /**
     * 点赞方法
     * @param messageBean 被点赞的条目
     */
    private void dianzan(final AllAreaBean.MessageBean messageBean) {
        String Uid = (String) SPUserInfoUtil.get(getActivity(), "Uid", "");
        DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
        RequestParams params = new RequestParams();
        params.put("Bid", messageBean.getBid());
        params.put("Uid",Uid);
        params.put("Source", 1);
        request.getData(UrlPath.ZanPost, params,new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

            @Override
            public void success(String statusCode, String responseString) {
            	if (statusCode.equals("true")) {
                    // A successful like bumps the local count and redraws instead of reloading the
                    // page; any other reply is shown as already liked.
                    messageBean.setLikeCount(messageBean.getLikeCount() + 1);
                    allListAdapter.notifyDataSetChanged();
				}else{
					ToastUtil.contantShow(getActivity(), "你已经点过赞啦~");
				}
            }

			@Override
			public void fail(int statusCode, String statusMsg) {
				ToastUtil.contantShow(getActivity(), "点赞失败");
			}
        });
    }

    /**
     * 评论
     * @param messageBean 被点击的条目
     */
    private void pinglun(AllAreaBean.MessageBean messageBean) {
        // Sends the same three extras as a row tap, so both open the same detail screen.
        Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
        intent.putExtra("bid", messageBean.getBid());
        intent.putExtra("title",messageBean.getTitle());
        intent.putExtra("repleyCount",messageBean.getRepleyCount());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }
}
