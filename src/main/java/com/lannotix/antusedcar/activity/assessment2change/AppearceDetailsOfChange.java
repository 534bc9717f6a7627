/*
 * Lets a user record exterior problems for nine body areas of a car, each shown as a list bound to
 * one of the first nine lists in the application's shared update data. Tapping a row's choose area
 * opens a dimmed popup that loads that row's problem options from the server, caches them by row
 * name, applies single- or multi-select rules, and writes the chosen text and IDs back into the
 * shared data before refreshing that area's adapter. The tapped row's tag map, holding its
 * position and 1-based TypeID, is kept in a field and read later by the popup, PopMiss and
 * SetImageUrl, so a click must set it before those run. A camera or album picture is downsampled,
 * saved to a fixed file, uploaded with Volley, and its server path stored on that same row.
 */
package com.lannotix.antusedcar.activity.assessment2change;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import org.json.JSONException;
import org.json.JSONObject;

//外观的问题描述页面
public class AppearceDetailsOfChange extends BaseActivity implements View.OnClickListener{
	private PopupWindow popupWindow;
    private ImageView backImageView;
	private TextView backTextView;
	private TextView titleTextView;
	private View popupWindow_view;
	private CustomListView customListView1;
	private CustomListView customListView2;
	private CustomListView customListView3;
	private CustomListView customListView4;
	private CustomListView customListView5;
	private CustomListView customListView6;
	private CustomListView customListView7;
	private CustomListView customListView8;
	private CustomListView customListView9;
	private DetectionListAdapter zuoqianAdapter;
	private DetectionListAdapter zhengqianAdapter;
	private DetectionListAdapter youqianAdapter;
	private DetectionListAdapter zuoceAdapter;
	private DetectionListAdapter dingbuAdapter;
	private DetectionListAdapter youceAdapter;
	private DetectionListAdapter zuohouAdapter;
	private DetectionListAdapter zhenghouAdapter;
	private DetectionListAdapter youhouAdapter;
	/**
	 * Adapters in the same order as the application's update lists, so index TypeID-1 finds the
	 * adapter that shows a given row.
	 */
	private List<DetectionListAdapter> adapetrList;
	/**
	 * Question options shown in the open popup; null while they are still being fetched, which the
	 * OK button checks before closing.
	 */
	private List<QuestionEntity> listEntity;
	/**
	 * Tag of the last clicked row, with keys "position" and "TypeID"; TypeID is 1-based, so every
	 * lookup subtracts 1.
	 */
	private Map<String, Integer> map;
	private ListView listView;
	/**
	 * Built by PopMiss: the comma-joined property text of the chosen options, and the matching
	 * comma-joined option IDs.
	 */
	private String string = "";
	private String chooseString = "";
	private Button okBtn;
	private MainApplication app;
	private SelectPicPopupWindow menuWindow;
	private String fileName;
	private CustomProgressDialog dialog1;
	/**
	 * Output path handed to the camera; read again when the camera returns and when the upload
	 * finishes.
	 */
	private String filepath = "";
	/**
	 * Static, so one Volley queue is created lazily and shared by every instance of this screen.
	 */
	private static RequestQueue mSingleQueue;
	/**
	 * Question lists cached by row name, so reopening a row reuses both the options and their
	 * chosen flags without a new request; rows with the same name share one list.
	 */
	private  Map<String, List<QuestionEntity>> mapList;
	
	/**
	 * Needs app and the nine list views to be set first. Each area i (0 to 8) gets an adapter over
	 * update list i, and the adapters are stored in the same order so adapetrList.get(TypeID-1)
	 * matches app.getListUpdata().get(TypeID-1).
	 */
	public void  UpUI(){
		adapetrList = new ArrayList<DetectionListAdapter>();
		zuoqianAdapter = new DetectionListAdapter(this, app.getListUpdata().get(0), this);
		zhengqianAdapter = new DetectionListAdapter(this, app.getListUpdata().get(1), this);
		youqianAdapter = new DetectionListAdapter(this, app.getListUpdata().get(2), this);
		zuoceAdapter = new DetectionListAdapter(this, app.getListUpdata().get(3), this);
		dingbuAdapter = new DetectionListAdapter(this, app.getListUpdata().get(4), this);
		youceAdapter = new DetectionListAdapter(this, app.getListUpdata().get(5), this);
		zuohouAdapter = new DetectionListAdapter(this, app.getListUpdata().get(6), this);
		zhenghouAdapter = new DetectionListAdapter(this, app.getListUpdata().get(7), this);
		youhouAdapter = new DetectionListAdapter(this, app.getListUpdata().get(8), this);
	
		customListView1.setAdapter(zuoqianAdapter);
		customListView2.setAdapter(zhengqianAdapter);
		customListView3.setAdapter(youqianAdapter);
		customListView4.setAdapter(zuoceAdapter);
		customListView5.setAdapter(dingbuAdapter);
		customListView6.setAdapter(youceAdapter);
		customListView7.setAdapter(zuohouAdapter);
		customListView8.setAdapter(zhenghouAdapter);
		customListView9.setAdapter(youhouAdapter);
		adapetrList.add(zuoqianAdapter);
		adapetrList.add(zhengqianAdapter);
		adapetrList.add(youqianAdapter);
		adapetrList.add(zuoceAdapter);
		adapetrList.add(dingbuAdapter);
		adapetrList.add(youceAdapter);
		adapetrList.add(zuohouAdapter);
		adapetrList.add(zhenghouAdapter);
		adapetrList.add(youhouAdapter);

	}
	@Override
	protected int getContentViewId() {
		return R.layout.appearance2details;
	}

	@Override
	protected void initVariable() {
		
	}
	
	private void initTopbar(){
		titleTextView.setText("外观");
	}

	@Override
	protected void initView() {
		
		backImageView = (ImageView) findViewById(R.id.white_back_image);
		backTextView = (TextView) findViewById(R.id.white_back_text);
		titleTextView = (TextView) findViewById(R.id.white_title_text);
		customListView1 = (CustomListView) findViewById(R.id.apperance_zuoqian);
		customListView2 = (CustomListView) findViewById(R.id.apperance_zhengqian);
		customListView3 = (CustomListView) findViewById(R.id.apperance_youqian);
		customListView4 = (CustomListView) findViewById(R.id.apperance_zuoce);
		customListView5 = (CustomListView) findViewById(R.id.apperance_dingbu);
		customListView6 = (CustomListView) findViewById(R.id.apperance_youce);
		customListView7 = (CustomListView) findViewById(R.id.apperance_zuohou);
		customListView8 = (CustomListView) findViewById(R.id.apperance_zhenghou);
		customListView9 = (CustomListView) findViewById(R.id.apperance_youhou);
		okBtn = (Button) findViewById(R.id.nextstep);
		
		
	}

	@Override
	protected void initGetData() {
		// app must be set before UpUI, which reads the shared update lists from it.
		app = (MainApplication) getApplication();
		initTopbar();
		UpUI();
	    mapList = new HashMap<String, List<QuestionEntity>>();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void afterGetBindData(int witch, Object result) {
	
		
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_layout:
			// The row's tag must be saved in the field before the popup opens, because the popup
			// callbacks and PopMiss read TypeID from it later.
			map = (Map<String, Integer>) view.getTag();
			getPopupWindow(view);
			break;
		case R.id.photo_btn:
	        map = (Map<String, Integer>) view.getTag();
			int position = map.get("position");
			int typeID = map.get("TypeID");
			app = (MainApplication) getApplication();
			// TypeID is 1-based, so TypeID 3 reads update list 2; the row's current image path
			// string is passed on to the photo screen together with its row coordinates.
			String imageStrings = app.getListUpdata().get(typeID-1).get(position).getIamgeStrings();
			Log.e("photoLog", "onClick: "+imageStrings.length()+"---"+imageStrings );
			Intent photoIntent = new Intent(this,AssessmentAddQuestionPhoto.class);
			photoIntent.putExtra("from", 2);
			photoIntent.putExtra("imagePath", imageStrings);
			photoIntent.putExtra("position", position);
			photoIntent.putExtra("typeID", typeID);
			startActivity(photoIntent);
			break;
		case R.id.white_back_image:
		case R.id.white_back_text:	
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	public void showPopwindow(Map<String, Integer> map)
	{
		// Rows are looked up by the tag's 1-based TypeID and 0-based position within that area's
		// list; the row name serves as popup title and cache key.
		int position = map.get("position");
		Log.e("popLog", position+"");
		List<DetectionTypeListEntity> listEntities = app.getListUpdata().get(map.get("TypeID")-1);
		Log.e("popLog", listEntities+"");
		final String keyString = listEntities.get(position).getName();
		Display display = getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		int width = outSize.x;
		popupWindow_view = getLayoutInflater().inflate(R.layout.popupwindow_main,null, false);
		// Popup is three quarters of the screen width, e.g. 810 px on a 1080 px wide display, and
		// focusable so outside taps dismiss it.
		popupWindow = new PopupWindow(popupWindow_view, width * 3 / 4,LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Clearing the field lets the next tap in getPopupWindow build a fresh popup, and
				// alpha goes back to 1 to undo the dimming below.
				popupWindow = null;
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity window behind the popup; every close path sets alpha back to 1.
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		
		// Cached options are shown at once; otherwise listEntity is set to null so the OK button
		// reports loading until the request fills it.
		if (mapList.get(keyString) != null) {
			listEntity = mapList.get(keyString);
			showPopListview(listEntities, position, keyString);
		} else {
			listEntity = null;
			getQuestion(listEntities, position, mapList,keyString);
		}
		
		TextView textView = (TextView) popupWindow_view.findViewById(R.id.pop_title);
		textView.setText(keyString);
		Button noButton = (Button) popupWindow_view.findViewById(R.id.no_btn);
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(popupWindow!=null && popupWindow.isShowing())
				{
					popupWindow.dismiss();
					popupWindow = null;
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			}
		});
		Button popYesBtn = (Button) popupWindow_view.findViewById(R.id.ok_btn);
		popYesBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Uses the map passed into this method, which was the tapped row's tag at the time
				// the popup opened.
				if (listEntity != null) {
					PopMiss(map.get("position"), true);
				} else {
					toastMessage("数据加载中...");
				}
			}
		});
	
	}
	
	/**
	 * 显示popwindow
	 * @param view
	 */
	private void getPopupWindow(View view){
		// A tap while a popup exists only closes it; otherwise showPopwindow must run first,
		// because it creates the popupWindow that is then shown centered.
		if(popupWindow!=null){

			popupWindow.dismiss();

		}else{ 
			showPopwindow(map); 
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 显示问题列表并处理选中项
	 * @param listEntities
	 * @param entityPosition
	 * @param keyString
	 */
	private void showPopListview(final List<DetectionTypeListEntity> listEntities, final int entityPosition, final String keyString) {
		// Selection rules: index 0 is the normal option and any other click clears it; a row whose
		// isOnly is "1" allows one option and closes as soon as it is tapped; in multi-select rows
		// tapping index 0 selects only it and closes with the normal result, while other taps just
		// toggle. E.g. tapping 1 then 2 leaves both chosen until OK is pressed.
		listView = (ListView)popupWindow_view.findViewById(R.id.choose_list);
        final QuestionListAdapter adapter = new QuestionListAdapter(this, listEntity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

 			@Override
 			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
 					if (position != 0) {
 						// Picking a real problem clears the normal option at index 0, so normal
 						// and problems are never chosen together.
 						listEntity.get(0).setIsChoose(false);
 					}
 					if (listEntity.get(position).getIsChoose()) {
 						listEntity.get(position).setIsChoose(false);
 					} else {
 						listEntity.get(position).setIsChoose(true);
 					}
 					if (listEntities.get(entityPosition).getIsOnly().equals("1")) {
 						// Single-select row: whatever the toggle did, the tapped option ends
 						// chosen and all others are cleared.
 						for (int i = 0; i < listEntity.size(); i++) {
 							if (i == position) {
 								listEntity.get(i).setIsChoose(true);
 							} else {
 								listEntity.get(i).setIsChoose(false);
 							}
 						}
 						PopMiss(entityPosition, true);

 					} else {
 						if (position == 0) {
 							for (int i = 0; i < listEntity.size(); i++) {
 								if (i == 0) {
 									listEntity.get(0).setIsChoose(true);
 								} else {
 									listEntity.get(i).setIsChoose(false);
 								}
 							}
 							PopMiss(entityPosition, false);
 						}
 					}
 				// The list is stored under the row name after each click, so the choices survive
 				// closing and reopening the popup.
 				mapList.put(keyString, listEntity);
 				adapter.notifyDataSetChanged();
 			}
         });
	}
	
    /**
     * 请求问题列表，缓存后显示
     * @param listEntities
     * @param position
     * @param mapList
     * @param keyString
     */
    private void getQuestion(final List<DetectionTypeListEntity> listEntities, final int position,
			final Map<String, List<QuestionEntity>> mapList, final String keyString) {
		RequestParams params = new RequestParams();
		params.put("propertyNo", listEntities.get(position).getPropertyNo());
		// The popup view at request time is kept so a late reply is only shown if that same popup
		// is still open; the options are cached either way.
		final View requestView = popupWindow_view;
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.GetQualityList, params, new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {
			@Override
			public void success(String code, String result) {
				List<QuestionEntity> questions = ParserJsonDatas.parserQuestionData(result);
				mapList.put(keyString, questions);
				if (popupWindow != null && requestView == popupWindow_view) {
					listEntity = questions;
					showPopListview(listEntities, position, keyString);
				}
			}

			@Override
			public void fail(int code, String result) {
				toastMessage("网络超时，稍后再试");
				// A failed load closes the popup and undoes the dimming, since it has no options
				// to show.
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
	 * 点击关闭popwindow的操作
	 * @param position
	 * @param state（判断是选择的问题描述还是选择的正常）
	 */

	public void PopMiss(int position,Boolean state) {
		// With state true the chosen options are joined in list order: e.g. chosen properties A
		// and C with IDs 4 and 9 give string "A,C" and chooseString "4,9". With state false the
		// row is marked normal with text "正常" and ID "1".
		if (state) {
			string = "";
			for (int i = 0; i < listEntity.size(); i++) {
				if (listEntity.get(i).getIsChoose() == true) {
					if (string != "") {
						string = string + ","+ listEntity.get(i).getProperty();
						chooseString=chooseString+","+listEntity.get(i).getID();
					} else {
						string = listEntity.get(i).getProperty();
						chooseString = listEntity.get(i).getID()+"";
					}

				}
			}
		} else {
			
			string = "正常";
			chooseString = "1";
		}
		// An empty result means no option is chosen, so a toast asks for one and the popup stays
		// open.
		if (string.equals("")) {

			toastMessage("请选择问题项");

		} else {

			// The result is written into the shared update data at the tag's TypeID and this
			// position, and only that area's adapter is refreshed.
			app.getListUpdata().get(map.get("TypeID")-1).get(position).setTextString(string);
			app.getListUpdata().get(map.get("TypeID")-1).get(position).setChooseString(chooseString);
			adapetrList.get(map.get("TypeID")-1).notifyDataSetChanged();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);

			}

		}
	}
	
	private void ShowAllPhoto() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Hides the keyboard before the picture menu appears at the bottom of the layout.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
		menuWindow.showAtLocation((View) findViewById(R.id.appearance_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:

				goCamera();

				break;
			case R.id.item_popupwindows_Photo:

				Intent intent = new Intent(AppearceDetailsOfChange.this, AlbumActivity.class);

				// Emptying the shared selection list first, with a maximum of 1, means any entry
				// found on return comes from this pick.
				while (Bimp.tempSelectBitmap.size() != 0) {

					Bimp.tempSelectBitmap.remove(0);
				}
				intent.putExtra("max", 1);
				startActivityForResult(intent, 0);
				break;

			default:
				break;
			}
		}

	};
	
	
	private void goCamera() {
		// The capture path is kept in filepath so onActivityResult can check the same file the
		// camera wrote to.
		filepath = FileUtils.iniFilePath(AppearceDetailsOfChange.this);
		File savedFile = new File(filepath);
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,Uri.fromFile(savedFile));
		startActivityForResult(cameraIntent, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 0:
			// Request 0 is the album and only checks whether the shared list holds a picture;
			// request 1 is the camera and needs RESULT_OK plus a non-empty output file.
			if (Bimp.tempSelectBitmap.size() != 0) {
				showDialog();
				compressPhoto(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			break;
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				File savedFile = new File(filepath);
				if (savedFile.exists() && savedFile.length() > 0) {

					showDialog();
					compressPhoto(filepath);
				} else {
					Toast.makeText(this, "无效照片文件 , 请检查储存空间是否已满", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		}
	}
	
	private void showDialog() {

		// The dialog is kept in a field because the compress, save and upload steps each dismiss
		// it on their own end or failure.
		dialog1 = new CustomProgressDialog(AppearceDetailsOfChange.this, R.anim.frame);
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);
	}
	
	private void compressPhoto(String filePath) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// First decode reads only the image size; the second decodes a downsampled bitmap using a
		// sample size chosen for a 450 by 600 target.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 450, 600);
		options.inJustDecodeBounds = false;
		Bitmap comBitmap = BitmapFactory.decodeFile(filePath, options);
		// A null bitmap means the file could not be decoded, so the dialog is closed and nothing
		// is uploaded.
		if (comBitmap == null) {
			dialog1.dismiss();
			toastMessage("图片无效");
		} else {
			Bitmap bitmap = MyBitmapUtils.comp(comBitmap);
			saveBitmapFile(bitmap);
		}
	}
	
	/**
	 * Returns the larger rounded ratio of actual to target size, or 1 when the image already fits.
	 * E.g. width 1200 and height 900: width ratio round(2.67)=3, height ratio round(1.5)=2, so 3
	 * is used.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {

		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// 选择宽和高中较大的比率作为inSampleSize的值
			if (heightRatio < widthRatio) {
				inSampleSize = widthRatio;
			} else {
				inSampleSize = heightRatio;
			}
		}
		return inSampleSize;
	}
	
	public void saveBitmapFile(Bitmap bitmap) {
		// Every picture is written as a full-quality JPEG to the same fixed file on external
		// storage, replacing the one before.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/chePhoto.jpg");
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			dialog1.dismiss();
		}
		// The upload runs whether or not the write succeeded; doUploadImage only checks that the
		// file exists.
		doUploadImage();
	}
	
	private void doUploadImage() {
		if (mSingleQueue == null) {
			mSingleQueue = Volley.newRequestQueue(getApplicationContext());
		}
		File file = new File(Environment.getExternalStorageDirectory()+ "/chePhoto.jpg");
		if (!file.exists()) {
			Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
		return;
		}
		List<File> files = new ArrayList<File>();
		files.add(file);
		// The upload URL ends with the car's VIN from the application; the file goes in the
		// multipart field "f_file[]" with no other parameters.
		String url = UrlUtils.uploadVinimage+app.getVinString();
		Map<String, String> params = new HashMap<String, String>();
		MultipartRequest multipartRequest = new MultipartRequest(url, new Response.Listener<String>() {
		
			@Override
			public void onResponse(String reponse) {

				// On a reply the shared selection list is emptied and the dialog closed; the
				// response's "message" value is taken as the stored file name.
				Bimp.tempSelectBitmap.clear();
				dialog1.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(reponse);
					String fileName = jsonObject.getString("message");
					// The saved path has the form /upload/quality/<vin>/<name>; a reply that is
					// not JSON or lacks "message" is logged and the row is left unchanged.
					SetImageUrl("/upload/quality/"+app.getVinString()+"/"+fileName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, 
			new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
            // A failed upload only closes the dialog; the row keeps its old image path.
            dialog1.dismiss();		
			}
		}, "f_file[]", file, params);

		mSingleQueue.add(multipartRequest);
	}
	
	protected void SetImageUrl(String fileName) {
		// The path is stored on the row named by the current tag map, so it belongs to whichever
		// row was clicked last when the reply arrives.
		app.getListUpdata().get(map.get("TypeID")-1).get(map.get("position")).setIamgeStrings(fileName);
		// Removes both the camera capture and the compressed upload file once the path is stored.
		deleteFile(new File(filepath));
		deleteFile(new File(Environment.getExternalStorageDirectory() + "/chePhoto.jpg"));
	}
	
	  /**
	   * Deletes the file only if it exists; the result of delete is not checked.
	   */
	  public void deleteFile(File file) {  
	        if (file.exists()) {
	            file.delete();
	             
	        }  
	    } 
	
}
