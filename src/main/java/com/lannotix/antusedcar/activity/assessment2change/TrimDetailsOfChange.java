/*
 * Shows the six interior inspection sections of a vehicle assessment and records the problems and
 * photos chosen for each item. Each section's list is bound to one slice of the application's
 * shared data list, and every row click hands this activity a tag map holding "position" and
 * "TypeID". Clicking a row's choose area opens a popup of problem options, which are fetched from
 * the server once per item name and then cached. The confirmed selection is written back into the
 * shared entry. Photos picked from the album or the camera are downsampled, saved to a fixed
 * external file and uploaded, and the returned file name is stored on the entry.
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * Converts a row's TypeID into two indexes: TypeID - 1 into the shared data list and TypeID - 10
 * into adapetrList, so both must stay aligned with the sections built in UpUI.
 */
public class TrimDetailsOfChange extends BaseActivity implements
		OnClickListener {
	private TextView backTextView, titleTextView;
	private ImageView backImageView;
	private MainApplication app;
	private PopupWindow popupWindow;
	private View popupWindow_view;
	/**
	 * Option list shown in the open popup; null while the server request for it is still pending.
	 */
	private List<QuestionEntity> listEntity;
	/**
	 * Tag of the most recently clicked row, read again later by PopMiss and by the upload
	 * callback, so it decides which entry receives their results.
	 */
	private Map<String, Integer> map;
	/**
	 * Comma-joined property names of the last confirmed selection, written to the entry as its
	 * display text.
	 */
	private String string = "";
	/**
	 * Comma-joined option IDs matching string, written to the entry as its chosen IDs.
	 */
	private String chooseString = "";// 过错内容存储
	private DetectionListAdapter zhongkongybAdapter, zuocecmAdapter,
			qianpaizyAdapter, houpaizyAdapter, youcecmAdapter, houweixAdapter;
	/**
	 * Order matters: index TypeID - 10 selects the adapter to refresh, so position 0 must be the
	 * section holding data index 9.
	 */
	private List<DetectionListAdapter> adapetrList;// 适配器列表
	private CustomListView customListView1, customListView2, customListView3,
			customListView4, customListView5, customListView6;
	/**
	 * Cache of option lists keyed by item name, so reopening an item shows its earlier ticks
	 * without a new request.
	 */
	private Map<String, List<QuestionEntity>> mapList;
	private CustomProgressDialog dialog1; // 启动进度条对话框
	/**
	 * Output path handed to the camera and deleted after a successful upload.
	 */
	private String filepath = "";
	private ListView listView;
	private SelectPicPopupWindow menuWindow; // 自定义的选择图片弹出框
	/**
	 * Overwritten with a new Volley queue on every upload.
	 */
	private static com.android.volley.RequestQueue mSingleQueue;

	// 向界面传入数据
	public void UpUI() {
		// Binds shared data indexes 9 to 14 to the six sections in layout order. For example,
		// TypeID 12 reads index 11 and refreshes adapter 2 (qianpaizyAdapter).
		adapetrList = new ArrayList<DetectionListAdapter>();
		zhongkongybAdapter = new DetectionListAdapter(this,
				app.getListUpdata().get(9), this);
		zuocecmAdapter = new DetectionListAdapter(this,
				app.getListUpdata().get(10), this);
		qianpaizyAdapter = new DetectionListAdapter(this,
				app.getListUpdata().get(11), this);
		houpaizyAdapter = new DetectionListAdapter(this,
				app.getListUpdata().get(12), this);
		youcecmAdapter = new DetectionListAdapter(this,
				app.getListUpdata().get(13), this);
		houweixAdapter = new DetectionListAdapter(this,
				app.getListUpdata().get(14), this);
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

	/**
	 * Creates a new progress dialog on each call. The compress, save and upload paths dismiss it
	 * when they finish or fail.
	 */
	private void showDialog() {
		dialog1 = new CustomProgressDialog(TrimDetailsOfChange.this,
				R.anim.frame);
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.trim2details;
	}

	@Override
	protected void initVariable() {

	}

	private void initTopbar() {
		titleTextView.setText("内饰");
	}

	@Override
	protected void initView() {
		backImageView = (ImageView) findViewById(R.id.white_back_image);
		backTextView = (TextView) findViewById(R.id.white_back_text);
		titleTextView = (TextView) findViewById(R.id.white_title_text);
		customListView1 = (CustomListView) findViewById(R.id.inside_zhongkongyb);
		customListView2 = (CustomListView) findViewById(R.id.inside_zuocecm);
		customListView3 = (CustomListView) findViewById(R.id.inside_qianpaizy);
		customListView4 = (CustomListView) findViewById(R.id.inside_houpaizy);
		customListView5 = (CustomListView) findViewById(R.id.inside_youcecm);
		customListView6 = (CustomListView) findViewById(R.id.inside_houweixiang);
	}

	@Override
	protected void initGetData() {
		initTopbar();
		app = (MainApplication) getApplication();
		initTopbar();
		// With no shared data no adapters are built, and the sections stay empty.
		if (app.getListUpdata() == null) {
			toastMessage("没有数据");
		} else {
			UpUI();
		}
		// Created after the lists are bound, but before any click can open a popup that reads it.
		mapList = new HashMap<String, List<QuestionEntity>>();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void afterGetBindData(int id, Object result) {

	}

	@Override
	protected Activity getAppActivity() {
		return null;
	}

	/*
	 * 设置点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_layout:
			// The row stores its position and TypeID in the tag, and getPopupWindow opens or
			// closes the options popup for that row.
			map = (Map<String, Integer>) v.getTag();
			getPopupWindow(v);
			break;
		case R.id.photo_btn:
			map = (Map<String, Integer>) v.getTag();
			int position1 = map.get("position");
			int TypeID = map.get("TypeID");
			app = (MainApplication) getApplication();
			// Reads the entry's current image path so the photo screen can show it. The same
			// TypeID - 1 and position indexes locate the entry.
			String imageStrings = app
					.getListUpdata().get(TypeID - 1).get(position1)
					.getIamgeStrings();
			Log.e("TrimPhoto", "onClick: "+imageStrings.length()+"---"+imageStrings);
			Intent intent = new Intent(this, AssessmentAddQuestionPhoto.class);
			// The photo screen receives source 2 plus the indexes it needs to find the same entry.
			intent.putExtra("from", 2);
			intent.putExtra("imagePath", imageStrings);
			intent.putExtra("position", position1);
			intent.putExtra("typeID", TypeID);
			startActivity(intent);
			break;
		case R.id.white_back_image:
		case R.id.white_back_text:
			finish();
			break;

		}

	}

	/**
	 * 实例化popupWindow
	 * 
	 * @param map
	 */
	@SuppressLint("NewApi")
	public void showPopwindow(Map<String, Integer> map) {
		// Builds the popup for the row in map. It shows cached options at once or requests them,
		// and it wires the cancel and confirm buttons.
		int position1 = map.get("position");
		Log.e("TrimPopup", position1 + "");
		List<DetectionTypeListEntity> listEntities = app
				.getListUpdata().get(map.get("TypeID") - 1);
		Log.e("TrimPopup", listEntities + "");
		final String keyString = (listEntities.get(position1)).getName();
		Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		Point size = new Point();
		display.getSize(size);

		int width = size.x;
		// 加载popupWindow的布局文件
		LayoutInflater mInflater = getLayoutInflater();
		popupWindow_view = mInflater.inflate(R.layout.popupwindow_main, null,
				false);
		// Popup width is three quarters of the screen width, e.g. 1080 px gives 810 px. The final
		// true makes it focusable.
		popupWindow = new PopupWindow(popupWindow_view, width * 3 / 4,
				LayoutParams.WRAP_CONTENT, true);
		// Any dismissal, including a touch outside, clears the field and undims the window, so the
		// next click builds a fresh popup.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				popupWindow = null;
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		// 设置popupWindow背景变暗
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity behind the popup. Each close path resets alpha to 1.
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		// 将数据加入到listView
		if (mapList.get(keyString) != null) {
			// 从map中拿到判断的String
			listEntity = mapList.get(keyString);

			// Cache hit: the cached list already carries earlier ticks, so the popup is filled
			// immediately.
			showPopListview(listEntities, position1, keyString);
		} else {
			// Nulling listEntity keeps confirm from acting on the previous item's options until
			// the request returns.
			listEntity = null;
			getQuestion(listEntities, position1, mapList, keyString);
		}
		// 设置弹框标题
		TextView textView = (TextView) popupWindow_view
				.findViewById(R.id.pop_title);
		textView.setText(keyString);

		// 设置引导弹框点击事件
		Button button1 = (Button) popupWindow_view.findViewById(R.id.no_btn);
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			}
		});
		Button button2 = (Button) popupWindow_view.findViewById(R.id.ok_btn);
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm builds the selection from the ticked options. While options are still
				// loading it only shows a toast.
				if (listEntity != null) {
					PopMiss(map.get("position"), true);
				} else {
					toastMessage("数据加载中...");
				}

			}
		});

	}

	/**
	 * 判断popupWindow是否显示并且显示出来
	 * 
	 * @param v
	 */
	private void getPopupWindow(View v) {
		// Acts as a toggle: if a popup exists it is dismissed, otherwise a new one is built and
		// centred on the clicked view.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			/* 在parent中央弹出pop菜单 */
			showPopwindow(map);
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 设置点击选项的选中状态
	 * 
	 * @param listEntities
	 * @param position1
	 * @param keyString
	 */
	private void showPopListview(
			final List<DetectionTypeListEntity> listEntities,
			final int position1, String keyString) {
		// Fills the options list and applies the selection rules on each tap, then saves the
		// updated list to the cache.
		listView = (ListView) popupWindow_view.findViewById(R.id.choose_list);

		final QuestionListAdapter adapter = new QuestionListAdapter(this,
				listEntity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {

				// Option 0 excludes all others, so tapping any other option unticks it first.
				if (position != 0) {
					listEntity.get(0).setIsChoose(false);
				}

				if (listEntity.get(position).getIsChoose()) {
					listEntity.get(position).setIsChoose(false);
				} else {
					listEntity.get(position).setIsChoose(true);
				}
				// When the item allows only one answer, the tapped option becomes the sole tick
				// and the popup confirms at once, even if that option was already ticked.
				if (listEntities.get(position1).getIsOnly().equals("1")) {
					for (int i = 0; i < listEntity.size(); i++) {
						if (i == position) {
							listEntity.get(i).setIsChoose(true);
						} else {
							listEntity.get(i).setIsChoose(false);
						}
					}
					PopMiss(position1, true);
				} else {
					// In multi-select mode, tapping option 0 clears the others and confirms the
					// fixed normal result. Other taps only toggle and keep the popup open.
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
				// Stores the same list object, so the ticks persist for this item name.
				mapList.put(keyString, listEntity);
				adapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * 从网络获取下拉框的数据
	 * 
	 * @param list
	 * @param position
	 * @param mapList
	 * @param key
	 */
	private void getQuestion(final List<DetectionTypeListEntity> list,
			final int position, final Map<String, List<QuestionEntity>> mapList,
			final String key) {
		// 设置请求参数，并从网络获取下拉框内容
		RequestParams params = new RequestParams();
		// Options are requested by the item's property number.
		params.put("propertyNo", (list.get(position).getPropertyNo()));
		// Captures the popup view at request time, so a late reply does not fill a different,
		// newer popup.
		final View requestView = popupWindow_view;
		DownloadStarCarDetailRequest download = new DownloadStarCarDetailRequest();
		download.getData(UrlUtils.GetQualityList, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String statusCode, String responseString) {
						List<QuestionEntity> result = ParserJsonDatas.parserQuestionData(responseString);
						// The reply is cached even if the popup has since closed, so the next open
						// needs no request.
						mapList.put(key, result);
						if (popupWindow != null && requestView == popupWindow_view) {
							listEntity = result;
							showPopListview(list, position, key);
						}
					}

					@Override
					public void fail(int statusCode, String statusMsg) {
						// On failure the popup is closed and the window undimmed, and nothing is
						// cached, so the next open retries.
						toastMessage("网络超时，稍后再试");
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
							popupWindow = null;
							WindowManager.LayoutParams params = getWindow()
									.getAttributes();
							params.alpha = 1f;
							getWindow().setAttributes(params);
						}
					}
				});

	}

	/**
	 * 对弹窗的数据进行处理
	 * 
	 * @param position
	 * @param state
	 */
	public void PopMiss(int position, Boolean state) {
		// With state true, joins ticked options in list order: ticks on options 2 and 3 give
		// "prop2,prop3" and "id2,id3". With state false it uses the fixed normal text and ID "1".
		if (state) {
			string = "";
			for (int i = 0; i < listEntity.size(); i++) {
				if (listEntity.get(i).getIsChoose()) {
					// The first ticked option starts both strings and each later one is appended
					// after a comma.
					if (string != "") {
						string = string + "," + listEntity.get(i).getProperty();
						chooseString = chooseString + ","
								+ listEntity.get(i).getID();
					} else {
						string = listEntity.get(i).getProperty();
						chooseString = listEntity.get(i).getID() + "";
					}
				}
			}
		} else {
			// Path taken when option 0 alone is chosen in multi-select mode.
			string = "正常";
			chooseString = "1";
		}
		// With nothing ticked the entry is left unchanged and the popup stays open.
		if (string.equals("")) {
			toastMessage("请选择问题项");
		} else {
			app.getListUpdata().get(
					map.get("TypeID") - 1).get(position)
					.setTextString(string);
			app.getListUpdata().get(
					map.get("TypeID") - 1).get(position)
					.setChooseString(chooseString);
			// Refreshes only the section the row belongs to: TypeID 15 maps to adapter 5
			// (houweixAdapter).
			adapetrList.get(map.get("TypeID") - 10).notifyDataSetChanged();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		}

	}

	/**
	 * Hides the soft keyboard for the focused view, then shows the camera-or-album picker anchored
	 * at the bottom of the layout.
	 */
	private void ShowAllPhoto() {
		// 隐藏键盘
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		// 实例化SelectPicPopupWindow
		menuWindow = new SelectPicPopupWindow(TrimDetailsOfChange.this,
				itemsOnClick);
		// 显示窗口
		menuWindow.showAtLocation(
				(View) TrimDetailsOfChange.this.findViewById(R.id.trim_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

	}

	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The picker is closed before either source starts.
			menuWindow.dismiss();

			switch (v.getId()) {
			// 拍照
			case R.id.item_popupwindows_camera:
				goCamera();
				break;
			// 相册选择图片
			case R.id.item_popupwindows_Photo:
				Intent intent2 = new Intent(TrimDetailsOfChange.this,
						AlbumActivity.class);
				// Album requests use code 0 and allow one image, read back from
				// Bimp.tempSelectBitmap in onActivityResult.
				intent2.putExtra("max", 1);
				startActivityForResult(intent2, 0);// 0为请求码，用以区分不同请求返回的数据
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 进入到照相界面
	 */
	private void goCamera() {
		// 获取照片的存放路径
		filepath = FileUtils.iniFilePath(this);
		// 将File文件转换成URI地址
		File savePath = new File(filepath);// 照完相后文件存放地址
		// The camera writes the full-size image to filepath, and request code 1 routes the result
		// to the file check in onActivityResult.
		Intent intent4 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent4.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(savePath));
		startActivityForResult(intent4, 1);
	}

	/**
	 * 获取intent的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only the first selected image is compressed and uploaded.
			if (Bimp.tempSelectBitmap.size() != 0) {
				showDialog();
				String filePath = Bimp.tempSelectBitmap.get(0).getImagePath();
				compressPhoto(filePath);
			}

			break;
		case 1:
			// A cancelled capture does nothing.
			if (resultCode == RESULT_OK) {
				File file2 = new File(filepath);
				// A missing or zero-length file means the camera saved nothing, so no dialog is
				// shown and only a toast appears.
				if (file2.exists() && file2.length() > 0) {
					showDialog();
					compressPhoto(filepath);
				} else {
					Toast.makeText(this, "无效照片文件 , 请检查储存空间是否已满",
							Toast.LENGTH_SHORT).show();
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 压缩图片，并存储到指定目录
	 * 
	 * @param filePath
	 */
	private void compressPhoto(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, which calculateInSampleSize needs, without
		// loading pixels.
		options.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 450, 600);
		options.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(filePath, options);
		// A file that cannot be decoded stops the flow here and closes the progress dialog.
		if (bm == null) {
			dialog1.dismiss();
			toastMessage("图片无效");
		} else {
			bm = MyBitmapUtils.comp(bm);
			saveBitmapFile(bm);
		}
	}

	/**
	 * Uses the larger rounded ratio. For 3000x4000 against 450x600, both ratios round to 7. For
	 * 1200x900, the width ratio 3 beats the height ratio 2. Images within both bounds keep 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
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
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * 保存压缩后的图片
	 * 
	 * @param bitmap
	 */
	public void saveBitmapFile(Bitmap bitmap) {
		// Every upload reuses one fixed external file, overwritten at JPEG quality 100.
		File file1 = new File(Environment.getExternalStorageDirectory()
				+ "/chePhoto.jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file1));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			dialog1.dismiss();
		}
		// Runs even after a write error, and doUploadImage checks that the file exists.
		doUploadImage();// 上传保存好的图片
	}

	/*
	 * 通过volley将图片上传到服务器端
	 */
	private void doUploadImage() {
		mSingleQueue = Volley.newRequestQueue(TrimDetailsOfChange.this);
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/chePhoto.jpg");
		if (!file.exists()) {
			Toast.makeText(TrimDetailsOfChange.this, "图片不存在", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		final List<File> uploadImages = new ArrayList<File>();
		uploadImages.add(file);

		// The upload URL ends with the vehicle's VIN, and the file is sent in the multipart field
		// "f_file[]".
		String uploadUrl = UrlUtils.uploadVinimage + app.getVinString();
		Map<String, String> params = new HashMap<String, String>();
		MultipartRequest multipartRequest = new MultipartRequest(uploadUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						try {
							
							// Clears the album selection and closes the dialog before parsing, so
							// both happen even if the JSON is malformed.
							Bimp.tempSelectBitmap.clear();
							dialog1.dismiss();
							JSONObject json = new JSONObject(result);
							String message = json.getString("message");
							// The server's "message" is the stored file name. The entry comes from
							// the current map, so the row tapped most recently receives the path.
							app.getListUpdata()
							.get(map.get("TypeID") - 1)
							.get(map.get("position"))
							.setIamgeStrings(
									"/upload/quality/" + app.getVinString() + "/" + message);

							// Removes the camera original and the compressed copy only after a
							// successful response.
							deleteFile(new File(filepath));
							deleteFile(new File(Environment
									.getExternalStorageDirectory()
									+ "/chePhoto.jpg"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						
						// On a network error only the dialog closes, and the files and album
						// selection are kept.
						dialog1.dismiss();

					}
				}, "f_file[]", file, params);
		mSingleQueue.add(multipartRequest);
	}

	/**
	 * 删除原始文件
	 * 
	 * @param file
	 */
	public void deleteFile(File file) {
		// A missing file is skipped, and the delete result is not checked.
		if (file.exists()) {
			file.delete();
		}
	}
}
