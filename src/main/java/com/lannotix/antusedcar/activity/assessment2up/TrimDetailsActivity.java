/*
 * Shows the interior-inspection screen: six detection sections, each a list built from groups 9 to
 * 14 of the application's shared detection data. A tap on a row's choose control opens a popup of
 * question items, fetched from the server or taken from a per-item cache; the chosen items are
 * written back into the shared data, saved through FileService, and the matching section is
 * refreshed. A photo can be taken or picked, downscaled, re-encoded to a fixed external-storage
 * file and uploaded, and the returned server path is stored on the last tapped row. The field map
 * holds that last tapped row, so it must be set by onClick before the popup or upload callbacks
 * read it.
 */
package com.lannotix.antusedcar.activity.assessment2up;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lannotix.antusedcar.utils.FileService;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内饰检测详情
 */
public class TrimDetailsActivity extends BaseActivity implements OnClickListener
{
	/**
	 * Source of getListAll(), a list of detection groups indexed by TypeID-1; this screen reads
	 * groups 9 to 14 and writes results back into them.
	 */
	private MainApplication app;
	private ImageView backImageView;      //返回图标
	private TextView backTextView;        //返回文字
	private TextView titleTextView;
	
	/**
	 * The six sections in layout order; UpUI gives customListView1 group 9 through customListView6
	 * group 14.
	 */
	private CustomListView customListView1;
	private CustomListView customListView2;
	private CustomListView customListView3;
	private CustomListView customListView4;
	private CustomListView customListView5;
	private CustomListView customListView6;
		
	/**
	 * One adapter per section, created in UpUI over the same entity lists held by app, so edits to
	 * those entities show after notifyDataSetChanged.
	 */
	private DetectionListAdapter   zhongkongybAdapter;
	private DetectionListAdapter   zuocecmAdapter;
	private DetectionListAdapter   qianpaizyAdapter;
	private DetectionListAdapter   houpaizyAdapter;
	private DetectionListAdapter   youcecmAdapter;
	private DetectionListAdapter   houweixAdapter;
	
	/**
	 * Tag of the last tapped row, with keys "position" (row index in its group) and "TypeID"
	 * (group index plus one); PopMiss and the upload response both act on whichever row this names
	 * at the time they run.
	 */
	private Map<String, Integer>  map;
	/**
	 * Indexed by TypeID-10, so TypeID 10 (group 9) is slot 0 and TypeID 15 (group 14) is slot 5.
	 */
	private List<DetectionListAdapter> adapetrList;
	
	/**
	 * Comma-joined property names of the selected questions, or "正常" for the normal choice;
	 * rebuilt by PopMiss and written to the row as its text.
	 */
	private String  string ="";
	/**
	 * Comma-joined question IDs that go with string, or "1" for the normal choice.
	 */
	private  String chooseString = "";     //选择问题项ID
	  
	/**
	 * Keyed by the item name, so reopening the same item reuses the fetched list together with its
	 * current selection flags instead of requesting it again.
	 */
	private Map<String, List<QuestionEntity>>  mapList;      //问题项的列表缓存
	/**
	 * Question list shown in the open popup; null while a request is pending, which the OK button
	 * uses to tell the user data is still loading.
	 */
	private List<QuestionEntity>   listEntity;

	private View popupWindow_view;       //泡泡窗View
	/**
	 * Null whenever no popup is showing; getPopupWindow uses that to decide between dismissing and
	 * creating one.
	 */
	private PopupWindow popupWindow;     //泡泡窗
	private ListView listView;

	/**
	 * Replaced by a new queue on each upload.
	 */
	private static RequestQueue mSingleQueue;
	/**
	 * Shown before a photo is decoded, and dismissed when decoding fails, saving fails, or the
	 * upload answers.
	 */
	private CustomProgressDialog dialog1;

	private void showDialog() {
		dialog1 = new CustomProgressDialog(this, R.anim.frame);
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);//设置点击屏幕不消失
	}
	/**
	 * Builds the six adapters from groups 9 to 14 and adds them in the same order, which PopMiss
	 * relies on when it picks adapetrList.get(TypeID-10); the activity is passed as click listener
	 * so row buttons reach onClick.
	 */
	public void UpUI()
	{
		adapetrList = new ArrayList<>();
		
		zhongkongybAdapter = new DetectionListAdapter(this, (List) app.getListAll().get(9),this);
		zuocecmAdapter = new DetectionListAdapter(this, (List) app.getListAll().get(10),this);
		qianpaizyAdapter = new DetectionListAdapter(this, (List) app.getListAll().get(11),this);
		houpaizyAdapter = new DetectionListAdapter(this, (List) app.getListAll().get(12),this);
		youcecmAdapter = new DetectionListAdapter(this, (List) app.getListAll().get(13),this);
		houweixAdapter = new DetectionListAdapter(this, (List) app.getListAll().get(14),this);

		customListView1.setAdapter(zhongkongybAdapter);
		customListView2.setAdapter(zuocecmAdapter);
		customListView3.setAdapter(qianpaizyAdapter);
		customListView4.setAdapter(houpaizyAdapter);
		customListView5.setAdapter(youcecmAdapter);
		customListView6.setAdapter(houweixAdapter);
		
		adapetrList.add(zhongkongybAdapter);
		adapetrList.add(zuocecmAdapter);
		adapetrList.add(qianpaizyAdapter);
		adapetrList.add(houpaizyAdapter);
		adapetrList.add(youcecmAdapter);
		adapetrList.add(houweixAdapter);
		
	}
	@Override
	protected int getContentViewId() {
		return R.layout.trim2details;
	}

	@Override
	protected void initVariable() {
	}

	private void initTopbar()
	{
		titleTextView.setText("内饰");
	}
	
	@Override
	protected void initView() {
		backImageView=(ImageView)findViewById(R.id.white_back_image);
		backTextView=(TextView)findViewById(R.id.white_back_text);
		titleTextView=(TextView)findViewById(R.id.white_title_text);
		
		customListView1=(CustomListView) findViewById(R.id.inside_zhongkongyb);
		customListView2=(CustomListView) findViewById(R.id.inside_zuocecm);
		customListView3=(CustomListView) findViewById(R.id.inside_qianpaizy);
		customListView4=(CustomListView) findViewById(R.id.inside_houpaizy);
		customListView5=(CustomListView) findViewById(R.id.inside_youcecm);
		customListView6=(CustomListView) findViewById(R.id.inside_houweixiang);
	}

	@Override
	protected void initGetData() 
	{
		initTopbar();
		app = (MainApplication) getApplication();
		initTopbar();
		     
		// With no shared data no adapter is built and adapetrList stays null.
		if(app.getListAll()==null)
		{
			toastMessage("没有数据");
		}else {
			UpUI();
		}
		mapList =new HashMap<>();
	}

	@Override
	protected void initWidgetListener() 
	{
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
	    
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_layout:
		{
			 // The row tag carries position and TypeID; storing it in the field lets the popup and
			 // later callbacks find the row again.
			 map =(Map<String, Integer>) v.getTag();
			 getPopupWindow(v);
         }
			break;
         
		case R.id.photo_btn:
		{
			  map =(Map<String, Integer>) v.getTag();
			  // TypeID is one above the group index, so TypeID 10 reads group 9.
			  int position = map.get("position");
		      int typeID = map.get("TypeID");
		     
		      String imagePath =app.getListAll().get(typeID-1).get(position).getIamgeStrings();
		   	// A non-empty path means a photo is already attached, so this branch refuses to start
		   	// another one.
		   	if (imagePath.length()!=0) 
			 {
				toastMessage("问题照片已经上传,请到修改界面修改");
				break;
			 }
		   	
			 // Hands the row coordinates and current path to the photo screen, which works on the
			 // same shared data.
			 Intent intent =new Intent(TrimDetailsActivity.this, AssessmentAddQuestionPhoto.class);
		     intent.putExtra("imagePath", imagePath);
			 intent.putExtra("position", position);
			 intent.putExtra("typeID",typeID);
		     startActivity(intent);
		 }
			break;

		case R.id.white_back_image:
		case R.id.white_back_text:
		{
			finish();
		}
		    break;
		default:
			break;
		}
	}

	/**
	 * 点击按钮后通过泡泡窗显示问题项
	 */
	@SuppressLint("NewApi")
	public void showPopwindow(final  Map<String, Integer> map)
	{
		 // Builds, but does not show, the question popup for the row in map; the caller shows it.
		 // Its list is filled at once from the cache or later by getQuestion, and OK commits
		 // through PopMiss.
		 int position = map.get("position");
		 Log.e("devlog", position+"");
	     List<DetectionTypeListEntity> list = app.getListAll().get(map.get("TypeID")-1);
	     Log.e("devlog", list+"");
	     // The item name serves as both the cache key in mapList and the popup title.
	     final String keyString = list.get(position).getName();
		 Display display = getWindowManager().getDefaultDisplay();
	 	 Point size = new Point();
	     display.getSize(size);
	     int screenWidth = size.x;
         // Popup width is three quarters of the screen; a 1080-pixel-wide display gives 810.
         int wh = screenWidth*3/4;
		 popupWindow_view = getLayoutInflater().inflate(	R.layout.popupwindow_main, null, false ); 
		 popupWindow = new PopupWindow(popupWindow_view,wh, LayoutParams.WRAP_CONTENT, true);
		 // Any dismissal, including a tap outside, clears the field and restores full window
		 // brightness, undoing the 0.7 dim set below.
		 popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			 @Override
			 public void onDismiss() {
				 popupWindow = null;
				 WindowManager.LayoutParams lp=getWindow().getAttributes();
				 lp.alpha=1f;
				 getWindow().setAttributes(lp);
			 }
		 });
		 WindowManager.LayoutParams params=getWindow().getAttributes(); 
	     params.alpha=0.7f; 
	     getWindow().setAttributes(params); 
		 
	     // Cached lists keep earlier selection flags; otherwise listEntity is nulled so OK cannot
	     // commit a stale list from another item while the request runs.
	     if (mapList.get(keyString)!=null) {
				listEntity = mapList.get(keyString);
				showPopListview(list,position,keyString);
			}else{
				listEntity = null;
				getQuestion(list, position, mapList, keyString);
			}
      
      TextView pop_title = (TextView) popupWindow_view.findViewById(R.id.pop_title);
      pop_title.setText(keyString);
      Button no_btn =(Button) popupWindow_view.findViewById(R.id.no_btn);
      no_btn.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
              // Cancel closes without writing anything; selections already toggled stay in the
              // cached list.
              if(popupWindow!=null&&popupWindow.isShowing()){
            	  popupWindow.dismiss();
            	  popupWindow = null;
            	  WindowManager.LayoutParams params=getWindow().getAttributes(); 
      		      params.alpha=1f; 
      		     getWindow(). setAttributes(params); 
              }
          }
      });
      Button ok_btn =(Button) popupWindow_view.findViewById(R.id.ok_btn);
      ok_btn.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
          	// OK commits the current selection as problem items (isException true).
          	if (listEntity!=null) {
				PopMiss(map.get("position"), true);
			}else {
				toastMessage("数据加载中...");
			}
          }
      });
	}
	
	/**
	 * 获取弹出窗
	 * @param view      
	 */
	private void getPopupWindow(View view)
	{
	    // Acts as a toggle: an open popup is dismissed and its listener nulls the field, otherwise
	    // a new popup is built for the stored row and centred on the tapped view.
	    if(null != popupWindow){
	        popupWindow.dismiss();
	      
	    }else{
	        showPopwindow(map);
	        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	    }
	}
	
	private void showPopListview(final List<DetectionTypeListEntity> list,
			final int itemPosition, final String keyString) {
		// Binds listEntity to the popup list and applies the selection rules: entry 0 is the
		// normal choice and is cleared when any other entry is tapped.
		listView = (ListView) popupWindow_view.findViewById(R.id.choose_list);
		final QuestionListAdapter adapter =new QuestionListAdapter(TrimDetailsActivity.this, listEntity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (position !=0) 
				{
					listEntity.get(0).setIsChoose(false);
				}
				// Toggles the tapped entry; for single-choice items the loop below overrides this.
				if (listEntity.get(position).getIsChoose()) {
					listEntity.get(position).setIsChoose(false);
				}else {
					listEntity.get(position).setIsChoose(true);
				}
				
				// An isOnly value of "1" means single choice: only the tapped entry stays selected
				// and the choice is committed at once, so tapping entry 2 of 4 leaves flags false,
				// false, true, false and closes the popup.
				if (list.get(itemPosition).getIsOnly().equals("1")) {
					for (int j = 0; j < listEntity.size(); j++) {
						  if (j == position) {
							  listEntity.get(j).setIsChoose(true);
						     }else {
								  listEntity.get(j).setIsChoose(false);
							 }
					 }
					PopMiss(itemPosition,true);
				}else {
					// In multi-choice items only tapping entry 0 commits, as the normal choice;
					// other taps just toggle and wait for OK.
					if (position == 0) {
						  for (int j = 0; j < listEntity.size(); j++) {
							  if (j == 0) {
								  listEntity.get(0).setIsChoose(true);
							 }
							  else {
								  listEntity.get(j).setIsChoose(false);
							 }
							  }
						PopMiss(itemPosition,false);
					}
				}
				// Writes the list back to the cache so reopening this item shows the same
				// selection.
				mapList.put(keyString, listEntity);
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	private void getQuestion(final List<DetectionTypeListEntity> list,
			final int position,final Map<String, List<QuestionEntity>> mapList, final String key) {
		// The server returns the question list for the item's propertyNo; on success the list is
		// cached under the item name and bound to the popup.
		RequestParams params = new RequestParams();
		params.put("propertyNo", list.get(position).getPropertyNo());
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.GetQualityList, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
					@Override
					public void success(String statusCode, String responseString) {
						listEntity = ParserJsonDatas
								.parserQuestionData(responseString);
						mapList.put(key, listEntity);
						showPopListview(list,position,key);
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// On failure the popup is closed and brightness restored; nothing is
						// cached, so the next open retries.
						toastMessage("网络超时，稍后再试");
						if(popupWindow!=null&&popupWindow.isShowing()){
							popupWindow.dismiss();
							popupWindow = null;
							WindowManager.LayoutParams params=getWindow().getAttributes(); 
						     params.alpha=1f; 
						     getWindow(). setAttributes(params); 
				          }
				   
					}
				});
	}
	
	/**
	 * 点击完对号后消失
	 */
	public void PopMiss(int position,Boolean isException)
	{
		 // Builds the row's text and ID strings from the selected entries, or sets the normal
		 // values when isException is false. Example: selected entries with properties A and C and
		 // IDs 3 and 7 give "A,C" and "3,7".
		 if (isException) {
			 string ="";
			 for(int j=0;j<listEntity.size();j++)
			  {
				if(listEntity.get(j).getIsChoose())
				{
					//设置ListView的text值简称
					if (string!="") {
						string =string+","+listEntity.get(j).getProperty();
						chooseString =chooseString+","+listEntity.get(j).getID();
					}else {
						string =listEntity.get(j).getProperty();
						chooseString = listEntity.get(j).getID()+"";
					}
				}
			}	
		}else {
			string ="正常";
			chooseString ="1";
		}
         
		// Nothing selected leaves string empty; the popup stays open and nothing is saved.
		if(string.equals(""))
		{
			toastMessage("请选择问题项");
		}else {
			// Writes to the row named by the field map, using the given position within its group.
			app.getListAll().get(map.get("TypeID")-1).get(position).setTextString(string);
			app.getListAll().get(map.get("TypeID")-1).get(position).setChooseString(chooseString);
			FileService fileService = new FileService(this);
			try {
				// Persists the whole shared data after each change; a failure is only logged, and
				// the in-memory change remains.
				fileService.save(app.getListAll());
			} catch (Exception e) {
				Log.e("DEVLOG", e.toString());
				e.printStackTrace();
			}
			// TypeID 12 refreshes adapetrList slot 2, the third section, bound to group 11.
			adapetrList.get(map.get("TypeID")-10).notifyDataSetChanged();
			
			if (popupWindow!=null&&popupWindow.isShowing()) 
			{
				popupWindow.dismiss();
				popupWindow=null;
				WindowManager.LayoutParams params=getWindow().getAttributes(); 
				params.alpha=1f; 
				getWindow(). setAttributes(params); 
			}
		}
	}
	private SelectPicPopupWindow menuWindow; 
	
	private void ShowAllPhoto()
	{
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     imm.hideSoftInputFromWindow(getCurrentFocus()
	             .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		     //设置SelectPicPopupWindow弹出窗体的位置
		menuWindow.showAtLocation((View) findViewById(R.id.trim_layout), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private OnClickListener itemsOnClick = new OnClickListener(){
 
		@Override
		public void onClick(View v) {
		     // Request code 0 is the album, 1 the camera; onActivityResult branches on these.
		     menuWindow.dismiss();
			 switch (v.getId()) {
			case R.id.item_popupwindows_camera:
			{
				//打开照相机
				goCamera();
			}
			break;
				
			case R.id.item_popupwindows_Photo:
			{
				Intent intent = new Intent(TrimDetailsActivity.this, AlbumActivity.class);
				intent.putExtra("max", 1);
		        startActivityForResult(intent, 0);
			}
			break;
			default:
				break;
			}
		}
	};
	private String filepath="";
	private void goCamera() {
		// Path of the camera output, kept in the field so onActivityResult can check it and the
		// upload response can delete it.
		filepath =FileUtils.iniFilePath(this);
	    File file = new File(filepath); 
	    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)) ;    
        startActivityForResult(intent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		   
	    // 如果是直接从相册获取
		switch (requestCode) {
		// The album result is read from Bimp.tempSelectBitmap rather than the returned intent, and
		// only its first entry is used.
		case 0:
			if (Bimp.tempSelectBitmap.size()!=0) {
				showDialog();
				compressPhoto(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			break;
		case 1:
			if(resultCode == RESULT_OK)
		    {
		    		File temp = new File(filepath);
		    		// An existing but empty file means the camera wrote nothing, so it is reported
		    		// instead of decoded.
		    		if(temp.exists() && temp.length()>0)
			    	 {
		    			showDialog();
		    			compressPhoto(filepath);
			    	 }
			    	 else
			    	 {
			    		Toast.makeText(this, "无效照片文件 , 请检查储存空间是否已满", Toast.LENGTH_SHORT).show();
			    	 }
		    }
			break;

		default:
			break;
		}
	}
	/**
	 * Two-pass decode: the first pass reads only the image size, the second decodes at the sample
	 * size derived from it to limit memory use.
	 */
	private void compressPhoto(String filePath) {
		 BitmapFactory.Options options = new BitmapFactory.Options();
	     options.inJustDecodeBounds = true;
	     BitmapFactory.decodeFile(filePath, options);
	     options.inSampleSize = calculateInSampleSize(options, 450, 600);
	     options.inJustDecodeBounds = false;
	     Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
	     
	     // A null bitmap means the file could not be decoded; the progress dialog is closed here
	     // because no upload follows.
	     if (bitmap==null) {
	    	
              dialog1.dismiss();
		      toastMessage("图片无效");
		}else {
			Bitmap bmp = MyBitmapUtils.comp(bitmap);
			saveBitmapFile(bmp);
		}
	}
	/**
	 * Returns the larger of the rounded height/600 and width/450 ratios, or 1 when the image
	 * already fits. Example: 1000 wide by 3000 high gives ratios 2 and 5, so every fifth pixel is
	 * kept.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize=1;
		if (height > reqHeight || width > reqWidth) {
			int heightRatio = Math.round((float) height/(float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);
			if (heightRatio<widthRatio) {
				inSampleSize=widthRatio;
			}else {
				inSampleSize=heightRatio;
			}
		}
		return inSampleSize;
	}
	/**
	 * 保存处理的bitmap
	 * @param bm
	 */
	public void saveBitmapFile(Bitmap bm)
    {
    	 // Every photo goes to the same external-storage file, overwriting the previous one; JPEG
    	 // quality 100 keeps the quality settled earlier by MyBitmapUtils.comp.
    	 File file = new File( Environment.getExternalStorageDirectory()+"/chePhoto.jpg");
         BufferedOutputStream bos;
         try {
             bos = new BufferedOutputStream(new FileOutputStream(file));
             bm.compress( Bitmap.CompressFormat.JPEG, 100, bos);
             bos.flush();
             bos.close();
         }
         catch (IOException e)
         {
             e.printStackTrace();
             dialog1.dismiss();
         }
         // Runs even after a write error; doUploadImage then checks that the file exists.
         doUploadImage();
  }
	private void doUploadImage() {
		mSingleQueue = Volley.newRequestQueue(this);
		File file = new File( Environment.getExternalStorageDirectory()+"/chePhoto.jpg");
		if (!file.exists()) {
			Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
		}else {
	    	List<File> fileList = new ArrayList<>();
	        fileList.add(file);
	
			// The upload URL ends with the vehicle VIN, which is also part of the stored image
			// path.
			String url =UrlUtils.uploadVinimage+app.getVinString();
			Map<String, String> params = new HashMap<String, String>();
			MultipartRequest request = new MultipartRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Bimp.tempSelectBitmap.clear();
					dialog1.dismiss();
					try {
						JSONObject obj = new JSONObject(response);
						// The "message" field of the reply holds the uploaded file name.
						String imagePath = obj.getString("message");
						
				    	// The path goes to the row named by map when the reply arrives, so the
				    	// stored path lands on the last tapped row.
				    	app.getListAll()
				    	.get(map.get("TypeID")-1)
				    	.get(map.get("position"))
				    	.setIamgeStrings("/upload/quality/"+app.getVinString()+"/"+imagePath);
				    	FileService fileService =new FileService(TrimDetailsActivity.this);
						try {
							fileService.save(app.getListAll());
						} catch (Exception e) {
							Log.e("DEVLOG", e.toString());
							e.printStackTrace();
						}
				    	
				    	// Both the camera file and the re-encoded copy are removed once the path
				    	// is stored.
				    	deleteFile(new File(filepath));
				    	deleteFile(new File( Environment.getExternalStorageDirectory()+"/chePhoto.jpg"));
				    	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a network error only the dialog closes; the stored path and local
							// files are left unchanged.
							dialog1.dismiss();
						}
					},
					"f_file[]", file,params);
			mSingleQueue.add(request);
		}
	}
	/**
	 * Removes the file only if it exists; the result of delete is ignored.
	 */
	public void deleteFile( File file){
	   	 if (file.exists()) { // 判断文件是否存在
	   		 file.delete();
	   	 }
	   }
}
