/*
 * Records a car's exterior inspection results across nine areas, stored as the lists at indexes 0
 * to 8 of app.getListAll(), each shown in its own CustomListView through a DetectionListAdapter. A
 * tap on a row view whose tag is a map with "position" and "TypeID" stores that map in the map
 * field and opens either a problem-choice popup or a photo screen. The popup fetches an item's
 * options from the server once, caches them in mapList by item name, and PopMiss writes the chosen
 * text and IDs back to the shared list and saves it through FileService. A photo branch, entered
 * through ShowAllPhoto, takes a camera or album image, downsamples and compresses it, writes a
 * fixed JPEG to external storage, uploads it with a Volley multipart request, and stores the
 * returned relative path on the item selected by map.
 */
package com.lannotix.antusedcar.activity.assessment2up;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.view.WindowManager.LayoutParams;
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
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest.DownloadStarCarDetailListener;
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

/*
 * 外观检查
 */
public class AppearanceDetailsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * One list view per exterior area, in the same order as app.getListAll() indexes 0 to 8 and as
	 * adapetrList.
	 */
	private CustomListView customListView1, customListView2, customListView3,
			customListView4, customListView5, customListView6, customListView7,
			customListView8, customListView9;

	private Button okBtn;

	/**
	 * Indexed by TypeID - 1, so PopMiss can refresh just the area that was edited.
	 */
	private List<DetectionListAdapter> adapetrList;

	private DetectionListAdapter zuoqianAdapter, zhengqianAdapter,
			youqianAdapter, zuoceAdapter, dingbuAdapter, youceAdapter,
			zuohouAdapter, zhenghouAdapter, youhouAdapter;

	private TextView titleTextView,backTextView;
	private ImageView backImageView;

	private MainApplication app;
	private PopupWindow popupWindow;
	private ListView listView;
	private View popupWindow_view;
	/**
	 * Comma-joined property text of the chosen options, built by PopMiss; set to "正常" when the
	 * first option alone is saved.
	 */
	private String string = "";
	/**
	 * Comma-joined option IDs, built in step with string.
	 */
	private String chooseString = "";
	/**
	 * Options shown in the open popup; null while the server request is pending, which the OK
	 * button checks before saving.
	 */
	private List<QuestionEntity> listEntity;
	private FileService service;
	private String result;
	/**
	 * Tag of the last tapped row view, holding "position" and "TypeID"; PopMiss and SetImageUrl
	 * read it later, so they act on whichever row was tapped most recently.
	 */
	private Map<String, Integer> map;
	private static RequestQueue mSingleQueue;
	/**
	 * Cache of option lists by item name, so reopening an item reuses its options and their chosen
	 * flags without another request.
	 */
	private Map<String, List<QuestionEntity>> mapList;
	/**
	 * Path the camera writes to; SetImageUrl deletes this file after an upload.
	 */
	private String filepath = "";
	private SelectPicPopupWindow menuWindow;
	private String fileName;
	
	private CustomProgressDialog dialog1;

	
	/**
	 * Needs app assigned and initView run, and app.getListAll() must hold at least nine lists,
	 * otherwise get(8) throws.
	 */
	public void UpUI() {
		adapetrList = new ArrayList<>();
		zuoqianAdapter = new DetectionListAdapter(this, app.getListAll().get(0), this);;
		zhengqianAdapter = new DetectionListAdapter(this, app.getListAll().get(1), this);
		youqianAdapter = new DetectionListAdapter(this, app.getListAll().get(2), this);
		zuoceAdapter = new DetectionListAdapter(this, app.getListAll().get(3), this);
		dingbuAdapter = new DetectionListAdapter(this, app.getListAll().get(4), this);
		youceAdapter = new DetectionListAdapter(this,app.getListAll().get(5), this);
		zuohouAdapter = new DetectionListAdapter(this,app.getListAll().get(6), this);;
		zhenghouAdapter = new DetectionListAdapter(this,app.getListAll().get(7), this);
		youhouAdapter = new DetectionListAdapter(this,app.getListAll().get(8), this);;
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

	/*
	 * 提供layout的资源文件
	 */
	@Override
	protected int getContentViewId() {
		return R.layout.appearance2details;
	}

	/*
	 * 初始化变量值
	 */
	@Override
	protected void initVariable() {
	}

	/*
	 * 设置topbar信息
	 */
	private void initTopbar() {
		titleTextView.setText("外观");
	}

	/*
	 * 初始化UI
	 */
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

	/*
	 * 读取整个数据在方法里面读取
	 */
	@Override
	protected void initGetData() {
		try {
			// Read failures are only printed, so a missing or unreadable saved file does not stop
			// the screen from opening.
			testRead();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Must come before UpUI, which reads app.getListAll().
		app = (MainApplication) getApplication();
		initTopbar();
		UpUI();
		mapList = new HashMap<>();
		
	}

	/*
	 * 所有事件绑定在此处
	 */
	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	protected void bindData() {
		
	}

	/*
	 * 后台返回以后的数据
	 */
	@Override
	protected void afterGetBindData(int code, Object objectResult) {
	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	@Override
	public void onClick(View view) {
		// Besides the back controls, handles the choose_layout and photo_btn views, whose tag is
		// cast to the position/TypeID map.
		switch (view.getId()) {
		case R.id.white_back_image:
			finish();
			break;
		case R.id.white_back_text:
			finish();
			break;
		case R.id.choose_layout:
			map = (Map<String, Integer>) view.getTag();
			getPopupWindow(view);
			break;
		case R.id.photo_btn:	
			map = (Map<String, Integer>) view.getTag();
			int position = map.get("position");
			int typeID = map.get("TypeID");
			// TypeID is one higher than the list index; for example, TypeID 3 and position 0 read
			// app.getListAll().get(2).get(0). The item's current image path is passed to the photo
			// screen.
			String imageStrings = app.getListAll().get(typeID - 1).get(position).getIamgeStrings();
			Log.e("zheng", "imageStrings1111: " + imageStrings);
			Intent intent2 = new Intent(this,AssessmentAddQuestionPhoto.class);
			intent2.putExtra("imagePath", imageStrings);
			intent2.putExtra("position", position);
			intent2.putExtra("typeID", typeID);
			startActivity(intent2);
			break;
		}
	}

	@SuppressLint("NewApi")
	public void showPopwindow(Map<String, Integer> map) {
		int position = map.get("position");
		Log.e("zhl", position + "");
		List<DetectionTypeListEntity> listEntities = app.getListAll().get(map.get("TypeID") - 1);
		Log.e("zhl", listEntities + "");
		final String keyString = listEntities.get(position).getName();

		Display d = getWindowManager().getDefaultDisplay();
		Point p = new Point();
		d.getSize(p);
		int width = p.x;
		popupWindow_view = getLayoutInflater().inflate(
				R.layout.popupwindow_main, null, false);
		popupWindow = new PopupWindow(popupWindow_view, width * 3 / 4,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				popupWindow = null;
				LayoutParams dismissLp = getWindow().getAttributes();
				dismissLp.alpha = 1.0f;
				getWindow().setAttributes(dismissLp);
			}
		});
		LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);

		// A cached list is shown at once; otherwise listEntity is cleared and the request started,
		// and its success callback fills the list.
		if (mapList.get(keyString) != null) {
			listEntity = mapList.get(keyString);
			showPopListview(listEntities, position, keyString);
		} else {
			listEntity = null;
			getQuestion(listEntities, position, mapList, keyString);
		}
		TextView title = (TextView) popupWindow_view
				.findViewById(R.id.pop_title);
		title.setText(keyString);

		Button btnNo = (Button) popupWindow_view.findViewById(R.id.no_btn);
		btnNo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
							LayoutParams lp = getWindow().getAttributes();
							lp.alpha = 1.0f;
							getWindow().setAttributes(lp);
						}
					}
				});

		Button btnYes = (Button) popupWindow_view.findViewById(R.id.ok_btn);
		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Until the options arrive, OK only shows a loading toast; once they are present
				// it saves using the position from the map field at click time.
				if (listEntity != null) {
					PopMiss(map.get("position"), true);
				} else {
					toastMessage("数据加载中...");
				}
			}
		});
	}

	/**
	 * Dismisses an existing popup, whose dismiss listener then nulls the field; otherwise builds
	 * one and shows it centred over the tapped view.
	 */
	private void getPopupWindow(View view) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			this.showPopwindow(this.map);
			popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Row 0 acts as the "normal" option: tapping any other row clears it, then the tapped row's
	 * flag is toggled. If the item's getIsOnly() is "1", only the tapped row stays chosen and the
	 * result is saved at once. Otherwise tapping row 0 clears every other row and saves "正常"
	 * through PopMiss(false), while other taps only toggle until OK is pressed. For example, in
	 * multi-select with rows 1 and 3 chosen, OK saves both properties.
	 */
	private void showPopListview(final List<DetectionTypeListEntity> listEntities,
			final int position1, final String keyString) {
		listView = (ListView) popupWindow_view
				.findViewById(R.id.choose_list);
		final QuestionListAdapter adapter = new QuestionListAdapter(
				AppearanceDetailsActivity.this, listEntity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				if (position != 0) {
					listEntity.get(0).setIsChoose(false);
				}
				if (listEntity.get(position).getIsChoose()) {
					listEntity.get(position).setIsChoose(false);
				} else {
					listEntity.get(position).setIsChoose(true);
				}

				if (listEntities.get(position1).getIsOnly()
						.equals("1")) {
					for (int i = 0; i < listEntity.size(); i++) {
						if (i == position) {
							listEntity.get(i).setIsChoose(true);
						} else {
							listEntity.get(i).setIsChoose(false);
						}
					}
					PopMiss(position1, true);
				} else {
					if (position == 0) {
						for (int i = 0; i < listEntity.size(); i++) {
							if (i == 0) {
								listEntity.get(0).setIsChoose(true);
							} else {
								listEntity.get(i).setIsChoose(false);
							}
						}
						PopMiss(position1, false);
					}
				}
				// Storing the list after each tap keeps the chosen flags for the next time this
				// item's popup opens.
				mapList.put(keyString, listEntity);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Posts the item's propertyNo to UrlUtils.GetQualityList. On success it parses the options
	 * into listEntity, caches them under keyString and fills the popup list. On failure it shows a
	 * timeout toast, closes the popup and restores window brightness.
	 */
	private void getQuestion(
			final List<com.lannotix.antusedcar.entity.DetectionTypeListEntity> listEntities,
			final int position, final Map<String, List<QuestionEntity>> mapList, final String keyString) {
		RequestParams params = new RequestParams();
		params.put("propertyNo", listEntities.get(position)
				.getPropertyNo());
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		request.getData(UrlUtils.GetQualityList, params,
				new DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode,	String responseString) {
						listEntity = ParserJsonDatas.parserQuestionData(responseString);
						mapList.put(keyString, listEntity);
						showPopListview(listEntities, position, keyString);
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						toastMessage("网络超时，稍后再试");
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
							LayoutParams lp = getWindow().getAttributes();
							lp.alpha = 1.0f;
							getWindow().setAttributes(lp);
						}
					}
				});
	}

	/**
	 * With state true, the property and ID of every chosen option are joined with commas; for
	 * example, chosen options A (ID 4) and C (ID 6) give "A,C" and "4,6". With state false, "正常"
	 * and "1" are used instead. An empty result only shows a toast. Otherwise both values are set
	 * on the item at TypeID - 1 and position, the whole list is saved, that area's adapter is
	 * refreshed, and the popup is closed.
	 */
	public void PopMiss(int position, Boolean state) {
		if (state) {
			string = "";
			for (int i = 0; i < listEntity.size(); i++) {
				if (listEntity.get(i).getIsChoose()) {
					// string was just reset to the "" literal above, so this reference test is
					// false until the first chosen option has been written, and that first write
					// also replaces chooseString.
					if (string != "") {
						string += ",";
						string += listEntity.get(i).getProperty();
						chooseString += ",";
						chooseString += listEntity.get(i).getID();
					} else {
						string = listEntity.get(i).getProperty();
						chooseString = listEntity.get(i).getID() + "";
					}
				}
			}
		} else {
			string = "正常";
			chooseString = "1";
		}
		if (string.equals("")) {
			toastMessage("请选择问题项");
		} else {
			 
			app.getListAll().get(map.get("TypeID") - 1).get(position).setTextString(string);
			app.getListAll().get(map.get("TypeID") - 1).get(position).setChooseString(chooseString);
			FileService fileService = new FileService(this);
			try {
				// A save failure is only logged; the in-memory change stays and the list is still
				// refreshed.
				fileService.save(app.getListAll());
			} catch (Exception e) {
				Log.e("ZHL", e.toString());
				e.printStackTrace();
			}
			adapetrList.get(map.get("TypeID")-1).notifyDataSetChanged();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		}
	}

	/**
	 * 读取文件内容
	 * 
	 * @return
	 * @throws Throwable
	 */
	public String testRead() throws Throwable {
		// Reads the saved data through FileService and keeps the text in result.
		service = new FileService(this);
		result = service.read();

		return result;
	}

	/*
	 * 弹出选择图片的窗口
	 */
	private void ShowAllPhoto() {
		// Uses the focused view's window token to hide the keyboard, so a view must have focus
		// when this runs.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// 实例化SelectPicPopupWindow
		menuWindow = new SelectPicPopupWindow(AppearanceDetailsActivity.this,itemsOnClick);
		// 显示窗口
		menuWindow.showAtLocation((View) findViewById(R.id.appearance_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/*
	 * 跳转到照相的界面
	 */
	private void goCamera() {
		// The camera writes the full-size image to filepath; request code 1 is handled in
		// onActivityResult.
		filepath = FileUtils.iniFilePath(this);
		File file = new File(filepath);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, 1);
	}

	/*
	 * 对点击的对象进行操作
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.item_popupwindows_camera:
				goCamera();
				break;
			case R.id.item_popupwindows_Photo:
				Intent intent = new Intent(AppearanceDetailsActivity.this, AlbumActivity.class);
				// Empties the shared Bimp selection so that, after the album returns, index 0 is
				// this pick; "max" 1 is passed to the album screen.
				while(Bimp.tempSelectBitmap.size() != 0){
                	Bimp.tempSelectBitmap.remove(0);
                }
				intent.putExtra("max", 1);
				AppearanceDetailsActivity.this.startActivityForResult(intent, 0);
				break;
			default:
				break;
			}

		}
	};

	/*
	 * 选图或照相之后的处理
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// For code 0 (album), resultCode is not checked: processing runs whenever Bimp holds a
		// selection. For code 1 (camera), it needs RESULT_OK and a non-empty file at filepath.
		switch (requestCode) {

		case 0:
			if (Bimp.tempSelectBitmap.size() != 0) {
				showDialog();
				compressPhoto(Bimp.tempSelectBitmap.get(0).getImagePath());
			}
			break;
			
		case 1:
			if (resultCode == RESULT_OK) {
				File savedFile = new File(filepath);
				if (savedFile.exists() && savedFile.length() > 0) {
					showDialog();
					compressPhoto(filepath);
				} else {
					Toast.makeText(AppearanceDetailsActivity.this,
							"无效照片文件 , 请检查储存空间是否已满", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
	
	/*
	 * 进度条
	 */
	private void showDialog() {
		// The dialog stays up through compression and upload; it is dismissed when decoding fails,
		// when writing throws, or on the upload response or error.
		dialog1 = new CustomProgressDialog(this, R.anim.frame);
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);
	}
	
	/*
	 * 图片压缩
	 */
	private void compressPhoto(String filepath) {
		// Two-pass decode: the first pass reads only the dimensions, used to choose a sample size,
		// and the second decodes the reduced bitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(
				filepath,options);
		options.inSampleSize = calculateInSampleSize(options,450, 600);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(filepath,options);
		if (bitmap == null) {
			dialog1.dismiss();
			toastMessage("图片无效");
			return;
		}
		// 压缩
		Bitmap comp = MyBitmapUtils.comp(bitmap);
		saveBitmapFile(comp);
	}
	
	/**
	 * 图片压缩比例
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Divides each dimension by the requested size, rounds, and keeps the larger ratio, but
		// only when the image exceeds a requested size in either direction. A 3000x4000 image
		// against 450x600 gives round(6.67) = 7 for both, so 7. A 1000x600 image gives width 2 and
		// height 1, so 2. An image within both limits keeps 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;


		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			if (heightRatio < widthRatio) {
				inSampleSize = widthRatio;
			} else {
				inSampleSize = heightRatio;
			}
		}

		return inSampleSize;
	}
	
	/**
	 * Writes the bitmap as a JPEG at quality 100 to a fixed file. The upload runs even after an
	 * IOException; in that case the dialog is closed first, and doUploadImage uploads whatever
	 * file exists or shows a toast.
	 */
	public void saveBitmapFile(Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory()+ "/chePhoto.jpg");
		BufferedOutputStream bos;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));// 建立缓冲流，通道节点填写的是一个文件对象。
			bitmap.compress(CompressFormat.JPEG, 100, bos);
			bos.flush();// 清空
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			dialog1.dismiss();
		}
		doUploadImage();
	}
	
	/*
	 * 设置上传到的地址（这是整个的外观的URL)
	 */
	private void doUploadImage() {
		// A new queue is created for each upload and kept in the static field.
		mSingleQueue = Volley.newRequestQueue(this);
		File file = new File(Environment.getExternalStorageDirectory()+ "/chePhoto.jpg");
		if (!file.exists()) {
			Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
		} else {
			List<File> files = new ArrayList<>();
			files.add(file);
			// The URL is uploadVinimage followed by the VIN; the single file is sent as part
			// "f_file[]" with an empty parameter map.
			String url = UrlUtils.uploadVinimage+app.getVinString();
			final Map<String, String> params = new HashMap<String, String>();
			MultipartRequest multipartRequest = new MultipartRequest(url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String result) {
							Bimp.tempSelectBitmap.clear();
							dialog1.dismiss();
							// The response's "message" is taken as the stored file name and
							// becomes the path /upload/quality/<vin>/<message>. A parse failure is
							// only printed, and the item keeps its old path.
							try {
								JSONObject object = new JSONObject(result);
								String message = object.getString("message");
								SetImageUrl("/upload/quality/"+app.getVinString()+"/"+message);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dialog1.dismiss();
						}
					}, "f_file[]", file, params);
			mSingleQueue.add(multipartRequest);
		}
	}
	
	/*
	 * 设置图片的相对路径为/upload/quality/vin/图片
	 */
	protected void SetImageUrl(String result) {
		// Uses the map field as it is when the upload finishes, so the path goes to the row tapped
		// most recently. The full list is then saved and both local image files are removed.
		app.getListAll().get(map.get("TypeID")-1).get(map.get("position")).setIamgeStrings(result);
		FileService fileService = new FileService(this);
		try {
			fileService.save(app.getListAll());
		} catch (Exception e) {
			Log.e("ZHL", e.toString());
			e.printStackTrace();
		}
		// 删除保存的图片
		deleteFile(new File(filepath));
		deleteFile(new File(Environment.getExternalStorageDirectory()+ "/chePhoto.jpg"));
	}

	public void deleteFile(File file) {
		// Deletes the file only when it exists; the result of delete is ignored.
		if (file.exists()) { // 判断文件是否存在
			file.delete(); // 删除文件
		}
	}

	
}
