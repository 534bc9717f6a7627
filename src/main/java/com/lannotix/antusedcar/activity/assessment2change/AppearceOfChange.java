/*
 * An activity for editing a vehicle's appearance assessment, identified by the "vin" intent extra,
 * with nine clickable body zones and a next button. On bind it fetches the saved detection detail
 * for that vin and parses the JSON result embedded in its first record. It then fetches the
 * detection type catalogue, splits it into eighteen grouped lists, overlays the saved answers onto
 * them and publishes the groups to the application object through setListUpdata. The data flag
 * records whether that chain finished, and zone taps open AppearceDetailsOfChange only when it is
 * set. A local broadcast carrying state "assessment" and assessment "true" closes this screen.
 */
package com.lannotix.antusedcar.activity.assessment2change;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.entity.DetectionDetailJsonResultEntity;
import com.lannotix.antusedcar.entity.DetectionDetailListEntity;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class AppearceOfChange extends BaseActivity implements View.OnClickListener{
	private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	
	private LinearLayout leftAbove;
	private LinearLayout middleAbove;
	private LinearLayout rightAbove;
	private LinearLayout leftLayout;
	private LinearLayout middleLayout;
	private LinearLayout rightLayout;
	private LinearLayout leftBehind;
	private LinearLayout middleBehind;
	private LinearLayout rihgtBehind;
	private Button nextButton;

	private CustomProgressDialog dialog1;
	/**
	 * Each of these eighteen lists holds the catalogue entries parsed for one type id, 1 through
	 * 18, in the order the fields are declared here.
	 */
	private List<DetectionTypeListEntity> zuoqianList;
	private List<DetectionTypeListEntity> zhengqianList;
	private List<DetectionTypeListEntity> youqianList;
	private List<DetectionTypeListEntity> zuoceList;
	private List<DetectionTypeListEntity> dingbuList;
	private List<DetectionTypeListEntity> youceList;
	private List<DetectionTypeListEntity> zuohouList;
	private List<DetectionTypeListEntity> zhenghouList;
	private List<DetectionTypeListEntity> youhouList;
	private List<DetectionTypeListEntity> zhongkongybList;
	private List<DetectionTypeListEntity> zuocecmList;
	private List<DetectionTypeListEntity> qianpaizyList;
	private List<DetectionTypeListEntity> houpaizyList;
	private List<DetectionTypeListEntity> youcecmList;
	private List<DetectionTypeListEntity> houweixList;
	private List<DetectionTypeListEntity> peizhijianceList;
	private List<DetectionTypeListEntity> waibuzmList;
	private List<DetectionTypeListEntity> engineList;
	/**
	 * Index i holds the group for type id i + 1, so a saved result with type id t is written into
	 * listAll.get(t - 1).
	 */
	private List<List<DetectionTypeListEntity>> listAll;
	
	/**
	 * Parsed detail records for the vin; only the first record's JSON result is read.
	 */
	private List<DetectionDetailListEntity> list;
	private String jsonResult;
	private List<DetectionDetailJsonResultEntity> jsonList;
	
	/**
	 * Set to true only after the type catalogue loads and listAll is published, and reset to false
	 * by either fail callback; onClick checks it before opening the details screen.
	 */
	private Boolean data=false;
	
	/**
	 * Registered in onCreate and released in onDestroy.
	 */
	private BroadcastReceiver mItemViewListClickReceiver;
	
	/**
	 * 显示对话框，使用自定义的progressdialog
	 */
	private void showDialog() {
		// A new dialog is made for each load. It is dismissed in either fail callback, when the
		// report lookup does not answer "true", or after the type groups are stored.
		dialog1 = new CustomProgressDialog(this, R.anim.frame);
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);
	}

	
	@Override
	protected int getContentViewId() {
		return R.layout.up_appearance;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//广播事件
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(this);
		IntentFilter mIntentFilter = new IntentFilter();
		// LocalBroadcastManager delivers only broadcasts sent within this app whose action equals
		// this string.
		mIntentFilter.addAction("android.intent.action.CART_BROADCAST");
		mItemViewListClickReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only an intent whose state extra is "assessment" and whose assessment extra is
				// "true" finishes this screen; any other broadcast on this action is ignored.
				if (intent.getStringExtra("state").equals("assessment")) {
					//评估 结束前一个界面
					String end=intent.getStringExtra("assessment");
					if(end.equals("true")){
						finish();
					}				
				}
			}
		};
		mLocalBroadcastManager.registerReceiver(mItemViewListClickReceiver, mIntentFilter);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering pairs the registration in onCreate so the receiver does not outlive the
		// activity.
		if (mItemViewListClickReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	protected void initVariable() {
	}

	private void initTopbar() {
		titleTextView.setText("外观修改");		
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.white_back_image);
		backTextView = (TextView) findViewById(R.id.white_back_text);
		titleTextView = (TextView) findViewById(R.id.white_title_text);
		
		leftAbove=(LinearLayout) findViewById(R.id.left_above);
		middleAbove=(LinearLayout) findViewById(R.id.middle_above);
		rightAbove=(LinearLayout) findViewById(R.id.right_above);
		leftLayout=(LinearLayout) findViewById(R.id.leftlayout);
		middleLayout=(LinearLayout) findViewById(R.id.middlelayout);
		rightLayout=(LinearLayout) findViewById(R.id.rightlayout);
		leftBehind=(LinearLayout) findViewById(R.id.left_behind);
		middleBehind=(LinearLayout) findViewById(R.id.middle_behind);
		rihgtBehind=(LinearLayout) findViewById(R.id.right_behind);
		
		nextButton=(Button) findViewById(R.id.nextstep);
		
	}

	@Override
	protected void initGetData() {
		initTopbar();
		// The vin is stored on the application object for other screens; addProblemItem reads it
		// again from the intent for its request.
		app.setVinString(getIntent().getStringExtra("vin"));
	}

	@Override
	protected void initWidgetListener() {
		// The views assigned in initView are used here, so initView has to run before this method.
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		leftAbove.setOnClickListener(this);
		middleAbove.setOnClickListener(this);
		rightAbove.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		leftBehind.setOnClickListener(this);
		middleBehind.setOnClickListener(this);
		rihgtBehind.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		addProblemItem();
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}
	
	/**
	 * 获取评估数据并解析
	 */
	private List<DetectionDetailJsonResultEntity> addProblemItem() {
		// The progress dialog opens first; a "true" detail response is parsed and then chains into
		// addAppeaDectType, which loads the catalogue and dismisses the dialog.
		showDialog();
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("vin", getIntent().getStringExtra("vin"));
		// stated is sent as 0 when app.isNotfromZhanTing() is true and as 1 otherwise.
		params.put("stated",app.isNotfromZhanTing()?0:1);
		request.getData(UrlUtils.GET_DETECTION_DETAIL, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						if (statusCode.equals("true")) {
							list = ParserJsonDatas
									.parserDetectionDetailData(responseString);
							// Only the first detail record is used, and its JSON result text is
							// parsed into jsonList for the overlay step.
							jsonResult = list.get(0).getJsonResult();
							jsonList = ParserJsonDatas.parserDetectionJsonResultData(jsonResult);
							//添加外观修改数据
							addAppeaDectType();
						} else {
							dialog1.dismiss();
						}
					}
			
					@Override
					public void fail(int statusCode,String statusMsg) {
						toastMessage("网络有点小慢，请稍后再说");
						data =false;
						dialog1.dismiss();
					}
				});
		// The result comes from a callback, so this returns whatever jsonList held when getData
		// returned; bindData ignores the value.
		return jsonList;
	}
	
	private void addAppeaDectType(){
		// A new container is made on each call, so earlier groups are never mixed into a new load.
		listAll = new ArrayList<List<DetectionTypeListEntity>>();
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.GET_DETECTION_TYPE, null,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						// The second argument selects the type id whose entries are parsed out of
						// the same response, 1 through 18 in order.
						zuoqianList = ParserJsonDatas
								.parserDetectionTypeData(responseString,1);
						zhengqianList = ParserJsonDatas
								.parserDetectionTypeData(responseString,2);
						youqianList = ParserJsonDatas
								.parserDetectionTypeData(responseString,3);
						zuoceList = ParserJsonDatas
								.parserDetectionTypeData(responseString,4);
						dingbuList = ParserJsonDatas
								.parserDetectionTypeData(responseString,5);
						youceList = ParserJsonDatas
								.parserDetectionTypeData(responseString,6);
						zuohouList = ParserJsonDatas
								.parserDetectionTypeData(responseString,7);
						zhenghouList = ParserJsonDatas
								.parserDetectionTypeData(responseString,8);
						youhouList = ParserJsonDatas
								.parserDetectionTypeData(responseString,9);
						zhongkongybList= ParserJsonDatas
								.parserDetectionTypeData(responseString,10);
						zuocecmList = ParserJsonDatas
								.parserDetectionTypeData(responseString,11);
						qianpaizyList = ParserJsonDatas
								.parserDetectionTypeData(responseString,12);
						houpaizyList = ParserJsonDatas
								.parserDetectionTypeData(responseString,13);
						youcecmList = ParserJsonDatas
								.parserDetectionTypeData(responseString,14);
						houweixList = ParserJsonDatas
								.parserDetectionTypeData(responseString,15);
						peizhijianceList = ParserJsonDatas
								.parserDetectionTypeData(responseString,16);
						waibuzmList = ParserJsonDatas
								.parserDetectionTypeData(responseString,17);
						engineList = ParserJsonDatas
								.parserDetectionTypeData(responseString,18);
						
						// The add order must follow type id order, because the overlay below finds
						// a group by type id minus one.
						listAll.add(zuoqianList);
						listAll.add(zhengqianList);
						listAll.add(youqianList);
						listAll.add(zuoceList);
						listAll.add(dingbuList);
						listAll.add(youceList);
						listAll.add(zuohouList);
						listAll.add(zhenghouList);
						listAll.add(youhouList);
						listAll.add(zhongkongybList);
						listAll.add(zuocecmList);
						listAll.add(qianpaizyList);
						listAll.add(houpaizyList);
						listAll.add(youcecmList);
						listAll.add(houweixList);
						listAll.add(peizhijianceList);
						listAll.add(waibuzmList);
						listAll.add(engineList);
						// The groups are parsed and published whatever the status; saved answers
						// are overlaid only when the status is "true".
						if (statusCode.equals("true")) {
							//将已有检测结果填入listAll
							for (int i = 0; i < jsonList.size(); i++) {
								// A type id below 19 maps to one of the eighteen groups, and
								// number is a 1-based position in that group; for example, type id
								// "3" with number "2" writes into listAll.get(2).get(1), the
								// second entry of youqianList, setting its text from propertytext
								// and its choice from propertyno.
								if (Integer.parseInt(jsonList.get(i).getTypeid()) < 19) {
									listAll.get(Integer.parseInt(jsonList.get(i).getTypeid()) - 1).get(Integer.parseInt(jsonList.get(i).getNumber()) - 1).setTextString(jsonList.get(i).getPropertytext());
									listAll.get(Integer.parseInt(jsonList.get(i).getTypeid()) - 1).get(Integer.parseInt(jsonList.get(i).getNumber()) - 1).setChooseString(jsonList.get(i).getPropertyno());
									// An absent or empty image list is stored as an empty string;
									// otherwise the image list text is copied as it is.
									if (jsonList.get(i).getImglist() == null || jsonList.get(i).getImglist().length() == 0) {
									listAll.get(Integer.parseInt(jsonList.get(i).getTypeid()) - 1).get(Integer.parseInt(jsonList.get(i).getNumber()) - 1).setIamgeStrings("");
								} else {
									listAll.get(Integer.parseInt(jsonList.get(i).getTypeid()) - 1).get(Integer.parseInt(jsonList.get(i).getNumber()) - 1).setIamgeStrings(jsonList.get(i).getImglist());
								}
								}
							}
						}
						// The grouped lists are handed to the application object for the details
						// screen, and then data is set so zone taps are let through.
						app.setListUpdata(listAll);
						data=true;
						dialog1.dismiss();
					}
			
					@Override
					public void fail(int statusCode,String statusMsg) {
						toastMessage("网络有点小慢，请稍后再说");
						data =false;
						dialog1.dismiss();
					}
				});	
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.white_back_image:
		case R.id.white_back_text:
			finish();
			break;
		case R.id.left_above:		
		case R.id.middle_above:
		case R.id.right_above:
		case R.id.leftlayout:
		case R.id.middlelayout:
		case R.id.rightlayout:
		case R.id.left_behind:
		case R.id.middle_behind:
		case R.id.right_behind:
			// All nine zones open the same details screen with request code 1; which zone was
			// tapped is not passed on.
			if(data){
				Intent intent  =new Intent(this,AppearceDetailsOfChange.class);
				startActivityForResult(intent, 1);
			}else{
				toastMessage("网络有点小慢，数据加载失败，请重新进入该页获取数据");
			}
			break;
		case R.id.nextstep:
			// The next step opens TrimOfChange without checking whether the data loaded.
			Intent intent  =new Intent(this,TrimOfChange.class);
			startActivity(intent);
			break; 
		default:
			break;
		}
	}
	
}
