/*
 * Shows two inspection lists taken from the shared application data at indices 15 and 16, and lets
 * the user pick question items for each row from a popup. Question lists come from the server and
 * are cached by row name in mapList. PopMiss writes the chosen names and IDs back into the shared
 * entity and refreshes the matching list. A separate photo path goes from album or camera to a
 * two-pass decode, a save to a fixed external file and a multipart upload, whose returned name
 * becomes the row's image path. onClick must store the clicked row's tag in map before the popup,
 * PopMiss or the upload read it, and a local broadcast can close the activity.
 */
package com.lannotix.antusedcar.activity.assessment2change;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.assessment2up.AssessmentAddQuestionPhoto;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.adapter.DetectionListAdapter;
import com.lannotix.antusedcar.adapter.QuestionListAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.QuestionEntity;
import com.lannotix.antusedcar.popupwindow.SelectPicPopupWindow;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;
import com.lannotix.antusedcar.utils.uploadcar.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfigFunctionOfChange extends BaseActivity implements View.OnClickListener{
	private MainApplication app;
	private ImageView backImageView;
	private TextView  backTextView;
	private TextView titleTextView;
	
	private CustomListView customListView1;		//检测项目1
	private CustomListView customListView2;		//检测项目2
	private List<DetectionListAdapter> adapetrList;
	private Button nextButton;					//下一步
	
	private View popupWindow_view;				//弹出问题层
	private PopupWindow popupWindow;			//弹出自定义层
	private ListView listView;					//弹出层ListView
	private CustomProgressDialog dialog1;		//等待对话框
	private List<QuestionEntity> listEntity;	//有限存放问题项的集合
	/**
	 * Keyed by the row's name, so rows that share a name share one cached question list and its
	 * selection flags.
	 */
	private Map<String,List<QuestionEntity>> mapList;			//存放所有问题数据
	private DetectionListAdapter waibuAdapter;
	private DetectionListAdapter peizhiAdapter;
	/**
	 * Holds the tag of the last clicked row, with keys "position" and "TypeID". showPopwindow,
	 * PopMiss and the upload callback all read it, so a later click changes which row they write
	 * to.
	 */
	private Map<String,Integer> map;			//储存Button的Tag类型
	/**
	 * Comma-joined property names of the chosen questions, rebuilt on each PopMiss call.
	 */
	private String string="";
	/**
	 * Comma-joined IDs in the same order as string.
	 */
	private String chooseString ="";
	/**
	 * Static, so it is replaced by the newest queue each time doUploadImage runs.
	 */
	private static RequestQueue mSingleQueue;
	private BroadcastReceiver mItemViewListClickReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();			
		filter.addAction("android.intent.action.CART_BROADCAST");
		mItemViewListClickReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// Both extras are read with equals on the returned string. The activity closes
				// only when "state" is "assessment" and "assessment" is "true".
				if(intent.getStringExtra("state").equals("assessment")){
					if(intent.getStringExtra("assessment").equals("true")){
						ConfigFunctionOfChange.this.finish();
					}
				}
			}
		};
		// Registered only with the local broadcast manager, so it receives only broadcasts sent
		// inside this app. onDestroy removes it again.
		instance.registerReceiver(mItemViewListClickReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mItemViewListClickReceiver);
		super.onDestroy();
	}
	@Override
	protected int getContentViewId() {
		return R.layout.upconfig_function;
	}

	/**
	 * 设置标题
	 */
	private void initTopbar() {
		titleTextView.setText("配置功能");
	}

	@Override
	protected void initVariable() {
		
	}

	/**
	 * 初始化布局
	 */
	@Override
	protected void initView() {
		
		backImageView = (ImageView) findViewById(R.id.white_back_image);
		backTextView = (TextView) findViewById(R.id.white_back_text);
		titleTextView = (TextView) findViewById(R.id.white_title_text);
		customListView1=(CustomListView) findViewById(R.id.config_peizhijiance);
		customListView2=(CustomListView) findViewById(R.id.config_waibuzhaoming);
		nextButton=(Button) findViewById(R.id.nextstep);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initGetData() {
		initTopbar();
		
		app = (MainApplication) getApplication();//获取全局变量
		initTopbar();
		// When no data is present, UpUI is skipped, so adapetrList and both adapters stay unset.
		if(app.getListUpdata() == null){
			toastMessage("没有数据");
		}else{
			UpUI();															//更新导入的数据
		}
		
		// Created fresh on each data load, so cached question lists do not outlive this activity.
		mapList=new HashMap<String,List<QuestionEntity>>();
	}

	/**
	 * 布局初始化
	 */
	@Override
	protected void initWidgetListener() {
		
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {
		
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}
	/**
	 * 更新传过来的数据
	 */
	public void UpUI() {
		adapetrList=new ArrayList<DetectionListAdapter>();
		// TypeID in a row tag is one-based. Type 16 reads index 15 here, and type 17 reads index
		// 16.
		peizhiAdapter=new DetectionListAdapter(this,app.getListUpdata().get(15),this);
		waibuAdapter=new DetectionListAdapter(this, app.getListUpdata().get(16),this);
		customListView1.setAdapter(peizhiAdapter);
		customListView2.setAdapter(waibuAdapter);
		adapetrList.add(peizhiAdapter);
		// The order matters. PopMiss picks the adapter with TypeID-16, so type 16 maps to index 0
		// (peizhiAdapter) and type 17 maps to index 1 (waibuAdapter).
		adapetrList.add(waibuAdapter);
		
	}
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.white_back_image:
		case R.id.white_back_text:
			finish();
			break;
		case R.id.photo_btn :		//上传图片
			// Row buttons carry a Map tag set by the adapter. A missing "position" or "TypeID" key
			// would fail when it is unboxed to int.
			map=(Map<String, Integer>) view.getTag();	//获取标识
			int position = map.get("position");
			int typeID = map.get("TypeID");
			app = (MainApplication) getApplication();
			// The row is found as list[TypeID-1][position]. Its stored image path goes to the
			// photo screen together with the row coordinates.
			String str=app.getListUpdata().get(typeID-1).get(position).getIamgeStrings();
			Log.e("zheng", "onClick: "+str.length()+"---"+str );
			Intent intent = new Intent(ConfigFunctionOfChange.this,AssessmentAddQuestionPhoto.class);
			intent.putExtra("from", 2);
			intent.putExtra("imagePath",str);
			intent.putExtra("position",position);				//项目
			intent.putExtra("typeID",typeID);				//类别
			startActivity(intent);
			break;
		case R.id.nextstep:		//下一步
			Intent engineStateIntent = new Intent(this,EngineStateOfChange.class);
			startActivity(engineStateIntent);
			break;
		case R.id.choose_layout:							//选择问题(查询)
			map=(Map<String, Integer>) view.getTag();		//获取标识
			// map must be assigned before getPopupWindow, because showPopwindow and PopMiss both
			// read it.
			getPopupWindow(view);
			break;
			default:
				break;
		}
	}
/*
 * 弹出问题列表
 */
	@SuppressLint("NewApi")
	public void showPopwindow(Map<String,Integer> map) {
		final int position =map.get("position");				//获取项目下标
		Log.e("zhl", position+"");
		// For example, TypeID 17 selects the shared list at index 16, which is also the list
		// behind waibuAdapter.
		final List<DetectionTypeListEntity>  list = app.getListUpdata().get(map.get("TypeID")-1);
		Log.e("zhl", list+"");
		final String key = list.get(position).getName();		//获取哈希表的key值
		 // 获取屏幕宽度  
		Display screenDisplay = getWindowManager().getDefaultDisplay();  

		Point point = new Point();  
		screenDisplay.getSize(point);
		int screenWidth = point.x;
		popupWindow_view =getLayoutInflater().inflate(R.layout.popupwindow_main, null, false);
		// 创建PopupWindow 对象 ，指定宽度和高度  
		popupWindow = new PopupWindow(popupWindow_view,screenWidth*3/4, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dimming the whole activity window lasts until one of the dismiss paths sets alpha back
		// to 1.
		params.alpha = 0.7f;						//使后面覆盖成半透疑状态
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the field here lets getPopupWindow build a new popup on the next click,
				// whatever way the popup was closed.
				popupWindow = null;
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// A cached list is shown at once. Otherwise listEntity is cleared so the OK button reports
		// "loading" until getQuestion fills it.
		if (mapList.get(key)!=null) {
			listEntity=mapList.get(key);								//查询是否有该问题项list值		
			showPopListview(list,position, key);
		}else {
			listEntity = null;
			getQuestion(list,position,mapList,key);						//没有进行数据流	
		}
		TextView text_title=(TextView) popupWindow_view.findViewById(R.id.pop_title);
		text_title.setText(key);
		Button btnCancel=(Button) popupWindow_view.findViewById(R.id.no_btn);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (popupWindow != null && popupWindow.isShowing()) {
					
					popupWindow.dismiss();
					popupWindow = null;
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			}
		});
		Button btnOk=(Button) popupWindow_view.findViewById(R.id.ok_btn);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if (listEntity!=null) {
					// The row index is read from map again at click time rather than from the
					// captured position.
					PopMiss(map.get("position"),true);
				}else {
					toastMessage("数据加载中...");
				}
				
			}
		});
	}
	
	/**
	 * While a popup object is held, a click only dismisses it. A new popup is built only when
	 * popupWindow is null, and every dismissal of the popup sets it to null.
	 */
	private void getPopupWindow(View view) {
		if (null != popupWindow) {
			popupWindow.dismiss();
			return;
		} else {
			showPopwindow(map);
			// 在屏幕中央显示
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);  
		}
	}
	
	/**
	 * 弹出ListView
	 * @param list	数据类型集合
	 * @param position1 项目下标
	 * @param key	键值
	 */
	private void showPopListview(final List<DetectionTypeListEntity> list,final int position1, final String key) {
		listView=(ListView) popupWindow_view.findViewById(R.id.choose_list);
		final QuestionListAdapter adapter=new QuestionListAdapter(this, listEntity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Choosing any other item clears item 0, so the "all normal" entry and real
				// problems are not both marked.
				if (position!=0) {							//判断用户所点击的item下标是否为0
					listEntity.get(0).setIsChoose(false);	//表示没有点击为0的项目
				}
				if (listEntity.get(position).getIsChoose()) {	//表示该项已经被选中，取消
					listEntity.get(position).setIsChoose(false);
				}else {											//表示该项未被选中，设置为“已选中”
					// The click toggles the item. In single-choice mode the loop below then forces
					// the clicked item on and every other item off.
					listEntity.get(position).setIsChoose(true);
				}
				// The row's isOnly value "1" means single choice. The popup closes right after one
				// pick, with the selection written through PopMiss.
				if (list.get(position1).getIsOnly().equals("1")) {					//单选：只保留当前选中项
					for (int i = 0; i < listEntity.size(); i++) {
						if (i==position) {
							listEntity.get(i).setIsChoose(true);
						}else {
							listEntity.get(i).setIsChoose(false);
						}
					}
					PopMiss(position1,true);
				}else {
					if (position==0) {						//列表中的第一项为“全部正常”
						for (int i = 0; i < listEntity.size(); i++) {
							if (i==0) {
								listEntity.get(0).setIsChoose(true);
							}else {
								listEntity.get(i).setIsChoose(false);
							}
						}
						// Passing false makes PopMiss write the fixed normal text and ID "1"
						// without reading the flags.
						PopMiss(position1,false);
					}
				}
				// Multi-choice clicks on items other than 0 only toggle and leave the popup open
				// until OK. The cache keeps the flags, so reopening the same row shows them again.
				mapList.put(key, listEntity);
				adapter.notifyDataSetChanged();				//更新UI
			}
		});

	}
	
    /**
     * 查询问题
     * @param list 数据类型集合
     * @param position 数据类型项目的下标
     * @param mapList 存放问题项的哈希表
     * @param key 哈希表键值
     */
	private void getQuestion(final List<DetectionTypeListEntity> list,final int position,final Map<String,List<QuestionEntity>> mapList, final String key) {
		RequestParams params=new RequestParams();
		params.put("propertyNo",list.get(position).getPropertyNo());
		// Captures the popup view that was current when the request started. A late reply is
		// cached but is drawn only if that same popup is still open, so it cannot fill a newer
		// popup for another row.
		final View requestView = popupWindow_view;
		DownloadStarCarDetailRequest request=new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.GetQualityList, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			
			@Override
			public void success(String statusCode, final String responseString) {
				List<QuestionEntity> result = ParserJsonDatas.parserQuestionData(responseString);
				// The parsed list is cached even when the popup has already closed, so the next
				// open of this row needs no request.
				mapList.put(key, result);
				if (popupWindow != null && requestView == popupWindow_view) {
					listEntity = result;
					showPopListview(list,position,key);
				}
			}
			@Override
			public void fail(int statusCode, String statusMsg) {
				toastMessage("网络超时，稍后再试");
				// A failed load closes the popup and restores the dimmed window. No cache entry is
				// written, so the next open tries again.
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			}
		});
	}

	/**
	 * 关闭popupwindow，保存所要值
	 * @param position	Item的下标
	 */
	public void PopMiss(int position,Boolean state){
		// With state true, the chosen entries are joined in list order. For example, items 1 and 3
		// with properties A and B give string "A,B", and chooseString holds their two IDs joined
		// the same way.
		if (state) {																			//判断是否选择了问题项
			string="";
			for (int i = 0; i < listEntity.size(); i++) {
				if (listEntity.get(i).getIsChoose()) {
					if (string != "") {
						string+=","+listEntity.get(i).getProperty();
						chooseString+=","+listEntity.get(i).getID();
					}else {
						string=listEntity.get(i).getProperty();
						chooseString = listEntity.get(i).getID()+"";
					}
				}
			}
		}else {
			string="正常";
			chooseString = "1";
		}
		
		// If nothing was chosen, only a toast is shown and the popup stays open, so the user can
		// still pick.
		if (string.equals("")) {
			toastMessage("请选择问题项");
		}else {	
			// Writes to the same shared entity the adapters show, so the row's text changes once
			// its adapter is notified.
			app.getListUpdata().get(map.get("TypeID")-1).get(position).setTextString(string);		//将所选中的内容传送到实体对象中
			app.getListUpdata().get(map.get("TypeID")-1).get(position).setChooseString(chooseString);
			adapetrList.get(map.get("TypeID")-16).notifyDataSetChanged();							//根据TypeID更新导入数据Adapter
			if (popupWindow !=null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		}
	}

	/**
	 * The picture-source menu whose listener is itemsOnClick.
	 */
	private SelectPicPopupWindow menuWindow; 
	/**
	 * Set by goCamera before the camera starts. onActivityResult for request 1 and the upload
	 * cleanup read it.
	 */
	private String filepath = "";
	/**
	 * 显示添加图片窗口
	 */
	private void ShowAllPhoto(){
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow( 
				getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		menuWindow.showAtLocation((View) findViewById(R.id.cflayout), 
				Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);	
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener  itemsOnClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The menu closes before the chosen source starts.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:
				goCamera();
				break;
			case R.id.item_popupwindows_Photo:
				Intent intent = new Intent(ConfigFunctionOfChange.this,AlbumActivity.class);
				// Limits the album to one picture. The result comes back as request 0 and is read
				// from Bimp.tempSelectBitmap.
				intent.putExtra("max", 1);
				startActivityForResult(intent, 0);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 拍照
	 */
	private void goCamera(){
		filepath = FileUtils.iniFilePath(this);
		File file = new File(filepath);  
		//下面这句指定调用相机拍照后的照片存储的路径
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		// The camera writes the full-size photo to this file rather than returning data in the
		// result intent. That is why request 1 checks the file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 0:
			// Only the first selected picture is used.
			if(Bimp.tempSelectBitmap.size() != 0){
				showDialog();
				compressPhoto(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			break;
		// Request 1 is the camera.
		case 1:
			if (resultCode == RESULT_OK) { 
				File file2 = new File(filepath);  
				// A missing or empty file means the camera saved nothing, so no dialog is shown
				// and no upload starts.
				if (!file2.exists() || file2.length()<=0) {  
					Toast.makeText(this, "无效照片文件 , 请检查储存空间是否已满", Toast.LENGTH_SHORT).show(); 
				}else {  
					showDialog();
					compressPhoto(filepath);
				} 
			} 
			break;
		}
	}

	/**
	 * 处理照片
	 * @param filePath 照片路径
	 */
	private void compressPhoto(String filePath){


		// 获取这个图片的宽和高  
		BitmapFactory.Options options = new BitmapFactory.Options();  
		// The first pass fills only outWidth and outHeight, without allocating pixels, so the
		// sample size can be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);  
		// 计算缩放比  
		options.inSampleSize = calculateInSampleSize(options, 450, 600);
		// 完整解析这个图片  
		options.inJustDecodeBounds = false; 
		Bitmap bitmap1 = BitmapFactory.decodeFile(filePath, options);

		// decodeFile returns null for unreadable files. The dialog created by showDialog is closed
		// here because the upload that would close it never starts.
		if (bitmap1 == null) {
			dialog1.dismiss();
			toastMessage("图片无效");
		}else {
			Bitmap bit = MyBitmapUtils.comp(bitmap1);
			saveBitmapFile(bit);	
		}
	}

	/** 
	 * 计算图片的采样率
	 * @param options   只解析了边界的图片参数
	 * @param reqWidth   目标宽度
	 * @param reqHeight   目标高度
	 * @return 采样率
	 */  
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 源图片的高度和宽度   
		final int height = options.outHeight;
		// inSampleSize stays 1 when both sides already fit within 450 by 600.
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率   
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			// The larger rounded ratio wins. For example, width 900 and height 800 give
			// heightRatio round(1.33)=1 and widthRatio round(2.0)=2, so the sample size is 2.
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最大的比率作为inSampleSize的值   
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}
	
	/**
	 * 保存Bitmap到本地
	 * @param bm Bitmap对象
	 */
	public  void saveBitmapFile(Bitmap bm) {
		// Always the same fixed file on external storage, so each photo overwrites the previous
		// one and doUploadImage reads it back by this path.
		File f = new File(Environment.getExternalStorageDirectory()+"/chePhoto.jpg");  
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			dialog1.dismiss();
		}
		// The upload is attempted after both the success and the IOException path. doUploadImage
		// checks that the file exists.
		doUploadImage();
	}
	
	private void showDialog() {  
		// The dialog must exist before compressPhoto runs, because every later step ends by
		// dismissing dialog1.
		dialog1=new CustomProgressDialog(ConfigFunctionOfChange.this,R.anim.frame);  
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);
	} 
	/**
	 * 上传准备
	 */
	private void doUploadImage() {
		// A new Volley queue is created for each upload.
		mSingleQueue =  Volley.newRequestQueue(this);
		File f1 = new File(Environment.getExternalStorageDirectory()+"/chePhoto.jpg");  
		if (!f1.exists()) {
			Toast.makeText(ConfigFunctionOfChange.this, "图片不存在", Toast.LENGTH_SHORT).show();
			dialog1.dismiss();
		}else {
			List<File> f = new ArrayList<File>();
			f.add(f1);
			// The upload URL ends with the vehicle VIN from the shared application object.
			String url = UrlUtils.uploadVinimage+app.getVinString();
			Map<String, String> params = new HashMap<String, String>();
			MultipartRequest multipartRequest = new MultipartRequest(url,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String arg0) {		//请求成功
					
					
					try {
						dialog1.dismiss();
						JSONObject jsonObject=new JSONObject(arg0);
						String message=jsonObject.getString("message");
						// The server's "message" value is the saved file name. It is stored as
						// /upload/quality/VIN/name on the row chosen by the last clicked tag, in
						// getListAll rather than getListUpdata.
						app.getListAll().get(map.get("TypeID")-1).get(map.get("position")).setIamgeStrings("/upload/quality/"+app.getVinString()+"/"+message);
						
						// Both the camera file and the temporary JPEG are removed only after a
						// successful reply. On error they stay on disk.
						deleteFile(new File(filepath));
						deleteFile(new File(Environment.getExternalStorageDirectory()+"/chePhoto.jpg"));
					} catch (Exception e) {
						e.printStackTrace();
						dialog1.dismiss();
					}
				}
			},
					new Response.ErrorListener() {  
				@Override  
				public void onErrorResponse(VolleyError arg0) {
					dialog1.dismiss();
				}  
			}, "f_file[]", f1, params);
			mSingleQueue.add(multipartRequest);
		}

	}
	/**
	 * 删除文件
	 * @param file
	 */
	public void deleteFile(File file){
		// The existence check makes deleting an absent file, such as the camera path after an
		// album pick, do nothing.
		if(file.exists()){
			file.delete();
		}
	}


}
