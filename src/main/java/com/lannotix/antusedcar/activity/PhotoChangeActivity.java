/*
 * Edits the photos of an existing car listing identified by the "pid" extra. It loads the
 * listing's current images into one grid, where each can be deleted or made the cover at once
 * through server calls. It also collects new photos from an album screen into the static
 * Bimp.tempSelectBitmap list, shown in a second grid. On submit, the new photos are compressed and
 * uploaded one at a time, each step started from the previous step's callback through the shared
 * uptimes counter. The server names collected along the way are then attached to the listing, and
 * the chosen cover, if any, is applied last.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.uploadphoto.AlbumActivity;
import com.lannotix.antusedcar.adapter.AddPhotoAdapter;
import com.lannotix.antusedcar.adapter.Photo2ShowAdapter;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.custom.CustomLongClickDialog;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.custom.CustomYuyueDialog;
import com.lannotix.antusedcar.downloaddata.DownloadStarCarDetailRequest;
import com.lannotix.antusedcar.downloaddata.MultipartRequest;
import com.lannotix.antusedcar.entity.StarCarDetailImageEntity;
import com.lannotix.antusedcar.utils.GetSMSMessage;
import com.lannotix.antusedcar.utils.MyBitmapUtils;
import com.lannotix.antusedcar.utils.ParserJsonDatas;
import com.lannotix.antusedcar.utils.SPUserInfoUtil;
import com.lannotix.antusedcar.utils.UrlUtils;
import com.lannotix.antusedcar.utils.uploadcar.Bimp;
import com.lannotix.antusedcar.view.NoScrollGridView;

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

public class PhotoChangeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backImageView;
	private TextView titleTextView, backTextView, addPhtotTextView,
			carPhotoTextView;
	private Button nextstepButton, addphoto;
	private int pid;
	private CustomYuyueDialog yuyueDialog;
	/**
	 * Progress dialog created anew on each submit; the upload callbacks dismiss it on failure and
	 * on success.
	 */
	private CustomProgressDialog dialog1;
	/**
	 * Server images of the listing; stays null until getData succeeds, and the add-photo button
	 * checks for that.
	 */
	private List<StarCarDetailImageEntity> entities;
	private Photo2ShowAdapter adapter;
	private NoScrollGridView noScrollGridView, addGridview;
	private AddPhotoAdapter myAdapter;
	/**
	 * location is the last tapped position in either grid, and its meaning depends on which dialog
	 * state uses it; uptimes is the index into Bimp.tempSelectBitmap of the photo being uploaded.
	 */
	private int location = 0, uptimes = 0;
	/**
	 * Server name of the new photo chosen as cover, captured during its upload; null when no cover
	 * was chosen among new photos.
	 */
	private String mainImageName;
	private CustomLongClickDialog customLongClickDialog;
	private static RequestQueue mSingleQueue;
	ArrayList<HashMap<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 means no new photo is marked as cover, which the upload and dialog code test for.
		app.setMainPhoto(-1);
		// titleTextView is only assigned in initView, so this call has to come after
		// super.onCreate.
		initTopbar();
		// Bimp.tempSelectBitmap is static, so selections left over from an earlier screen are
		// emptied before anything can be submitted from here.
		clearPhoto();
	}

	@Override
	protected int getContentViewId() {
		return R.layout.photo_change;
	}

	private void initTopbar() {
		titleTextView.setText("图片修改");
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {
		titleTextView = (TextView) findViewById(R.id.erji_title_text);
		backTextView = (TextView) findViewById(R.id.erji_back_text);
		backImageView = (ImageView) findViewById(R.id.erji_back_image);
		addPhtotTextView = (TextView) findViewById(R.id.add_photo);
		carPhotoTextView = (TextView) findViewById(R.id.car_photo);
		nextstepButton = (Button) findViewById(R.id.nextstep);
		addphoto = (Button) findViewById(R.id.addphoto);
		addGridview = (NoScrollGridView) findViewById(R.id.add_gridview);
	}

	@Override
	protected void initGetData() {
		noScrollGridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		getData();
	}

	@Override
	protected void initWidgetListener() {
		backImageView.setOnClickListener(this);
		backTextView.setOnClickListener(this);
		nextstepButton.setOnClickListener(this);
		addphoto.setOnClickListener(this);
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
		case R.id.erji_back_image:
		case R.id.erji_back_text:
			finish();
			break;
		case R.id.nextstep:
			showDialog();
			// With no new photos there is nothing to upload, so the progress dialog that was just
			// shown is closed at once.
			if (Bimp.tempSelectBitmap.size() == 0) {
				toastMessage("提交成功");
				dialog1.dismiss();
				finish();
			} else {
				// Resetting the collected names, the counter and the cover name keeps a second
				// submit from carrying over results of the first.
				app.clearupdateImageString();
				uptimes = 0;
				mainImageName = null;
				doUpPhoto(uptimes);
			}
			break;
		case R.id.addphoto:// 添加图片
			if (entities == null) {
				toastMessage("网络错误");
			} else if (entities.size() < 16) {
				Intent intent = new Intent(PhotoChangeActivity.this,
						AlbumActivity.class);
				intent.putExtra("State", true);
				intent.putExtra("max", 16 - entities.size());
				startActivityForResult(intent, 0);
			} else {
				toastMessage("达到图片上传最大限");
			}
			break;
		}
	}

	/**
	 * Runs one step of the upload chain. An index inside the selection compresses that photo, and
	 * compressPhoto or the upload callbacks then call back with the next index. Past the end of
	 * the list, the collected names are registered and the shared temp file is removed.
	 */
	private void doUpPhoto(int Images_Num) {
		if (Images_Num < Bimp.tempSelectBitmap.size()) {
			if (Bimp.tempSelectBitmap.get(Images_Num).getImagePath() != null) {
				String path = Bimp.tempSelectBitmap.get(Images_Num).getImagePath();
				compressPhoto(path);
			}
		} else {
			upPhoto(pid);
			File f = new File(Environment.getExternalStorageDirectory()
					+ "/chePhoto.jpg");
			deleteFile(f);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 0 comes from the add-photo button; resultCode is not checked, so the grid
		// is refreshed even when the album was left without a choice.
		case 0:
			if (Bimp.tempSelectBitmap.size() == 0) {
				addGridview.setVisibility(View.GONE);
				addPhtotTextView.setVisibility(View.GONE);
				carPhotoTextView.setVisibility(View.GONE);
			} else {
				addGridview.setVisibility(View.VISIBLE);
				addPhtotTextView.setVisibility(View.VISIBLE);
				carPhotoTextView.setVisibility(View.VISIBLE);
			}
			myAdapter = new AddPhotoAdapter(this);// 新建适配器

			addGridview.setAdapter(myAdapter);

			addGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					location = position;
					// State 2 tells the dialog that location indexes the local
					// Bimp.tempSelectBitmap list, not the server images.
					popCustomDialog(2);
				}
			});
			break;
		}
	}

	// 删除文件
	public void deleteFile(File file) {

		if (file.exists()) { // 判断文件是否存在

			file.delete(); // 删除文件

		} else {

			// Reached, for example, when the last photo's decode returned null and no temp file
			// was written.
			toastMessage("文件不存在！" + "\n");

		}

	}

	/**
	 * Sends the collected image names for the listing. On success, it goes on to set the cover
	 * only when a cover index was chosen and its upload returned a name. Otherwise it ends the
	 * flow with the success dialog.
	 */
	private void upPhoto(int pid) {
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("pid", pid);
		params.put("imageNames", app.getUpdateImageString());
		getSMSMessage.getsms(UrlUtils.AddProductImageList, params,
				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String status, String msg) {
						if (status.equals("true")) {
							RequestParams uploadparams = new RequestParams();
							// A fresh empty parameter set replaces whatever upload parameters the
							// app held.
							app.setUploadParams(uploadparams);
							if (app.getMainPhoto() != -1 && mainImageName != null) {
								setMainPhoto();
							} else {
								app.clearupdateImageString();
								popupUploadSuccessDialog(PhotoChangeActivity.this);
							}

						} else {
							toastMessage("车辆上传照片有误");
							dialog1.dismiss();
						}
					}

					@Override
					public void fail(int statusCode, String msg) {
						dialog1.dismiss();
						toastMessage("网络错误");
					}
				});
	}

	/**
	 * Makes the newly uploaded photo the listing's cover, using the name captured in
	 * doUploadImage; it is called only after upPhoto has attached that name to the listing.
	 */
	private void setMainPhoto() {
		String uid = (String) SPUserInfoUtil.get(PhotoChangeActivity.this,
				"Uid", "");

		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		// The cover uses the name returned when the chosen new photo itself was uploaded.
		String[] imageNames = app.getUpdateImageString().split(",");
		params.put("mainImage", mainImageName);
		params.put("uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.Set_ProductMainImage, params,
				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String status, String msg) {
						if (status.equals("true")) {
							app.clearupdateImageString();
							app.setMainPhoto(0);
							popupUploadSuccessDialog(PhotoChangeActivity.this);
						} else {
							toastMessage("设置主图失败");
							dialog1.dismiss();
						}
					}

					@Override
					public void fail(int statusCode, String msg) {
						dialog1.dismiss();
						toastMessage("网络错误");
					}
				});
	}

	/*
	 * 显示上传成功提示对话框
	 */
	public void popupUploadSuccessDialog(Context context) {
		// Closes the progress dialog opened by the submit before the result dialog appears.
		dialog1.dismiss();
		yuyueDialog = new CustomYuyueDialog(context);
		Window dialogWindow = yuyueDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		TextView textphone = (TextView) yuyueDialog.getTextphone();
		ImageView imageView = (ImageView) yuyueDialog.getImage();
		TextView titleTextView = (TextView) yuyueDialog.getTitle();
		yuyueDialog.getLayout().setVisibility(View.INVISIBLE);
		titleTextView.setText("温馨提示");
		imageView.setVisibility(View.GONE);
		textphone.setText("上传成功");
		textphone.setTextSize(16);
		yuyueDialog.setOnPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 返回
				yuyueDialog.dismiss();
				// Confirming empties the shared selection before leaving; the negative button only
				// closes the dialog and keeps this screen open.
				clearPhoto();
				finish();
			}
		});
		yuyueDialog.setOnNegativeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				yuyueDialog.dismiss();
			}
		});

		yuyueDialog.show();
	}

	private void getData() {
		// Falls back to product 1 when the extra is missing.
		pid = getIntent().getIntExtra("pid", 1);
		DownloadStarCarDetailRequest request = new DownloadStarCarDetailRequest();
		RequestParams params = new RequestParams();
		params.put("productId", pid);
		params.put("type", 4);
		request.getData(UrlUtils.PRODUCT_IMAGE_LIST, params,
				new DownloadStarCarDetailRequest.DownloadStarCarDetailListener() {

					@Override
					public void success(String status, String data) {
						if (status.equals("true")) {
							entities = ParserJsonDatas
									.parserCarDetailImageData(data);
							adapter = new Photo2ShowAdapter(
									PhotoChangeActivity.this, entities);
							noScrollGridView.setAdapter(adapter);
							noScrollGridView
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											location = position;
											// State 1 means location indexes entities, the images
											// already on the server.
											popCustomDialog(1);
										}
									});
						} else if (status.equals("false")) {
							// A "false" status shows a blocking notice that closes the screen; a
							// network failure is ignored, which leaves entities null.
							dialog();
						}

					}

					@Override
					public void fail(int statusCode, String msg) {

					}
				});
	}

	public void clearPhoto() {
		// Removes from the front until the shared list is empty.
		while (true) {
			if (Bimp.tempSelectBitmap.size() == 0) {
				break;// 长度为0停止遍历
			}
			Bimp.tempSelectBitmap.remove(0);
		}
	}

	/**
	 * 图片操作对话框（删除 / 设为封面）
	 */
	public void popCustomDialog(final int state) {
		customLongClickDialog = new CustomLongClickDialog(PhotoChangeActivity.this);
		Window dialogWindow = customLongClickDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);

		customLongClickDialog
				.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 删除照片
						if (state == 1) {
							deletePhoto(location);
						} else if (state == 2) {
							// Keeps the cover index pointing at the same photo after a removal.
							// With the cover at 3, removing 1 moves it to 2, removing 3 clears it
							// to -1, and removing 5 leaves it as it is.
							if (app.getMainPhoto() > location) {
								app.setMainPhoto(app.getMainPhoto() - 1);
							} else if (app.getMainPhoto() == location) {
								app.setMainPhoto(-1);
							}
							Bimp.tempSelectBitmap.remove(location);
							myAdapter.notifyDataSetChanged();
							if (Bimp.tempSelectBitmap.size() == 0) {
								addGridview.setVisibility(View.GONE);
								addPhtotTextView.setVisibility(View.GONE);
								carPhotoTextView.setVisibility(View.GONE);
							}
						}
						customLongClickDialog.dismiss();
					}
				});

		customLongClickDialog
				.setOnCoverPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (state == 1) {
							// 设置为封面图片
							SetMainPhoto(location);
							// Choosing a server image as cover drops any cover picked among the
							// new photos, so the upload will not override it.
							app.setMainPhoto(-1);
						} else if (state == 2) {
							// Only records the index; doUploadImage matches it against uptimes to
							// capture that photo's server name.
							app.setMainPhoto(location);
							toastMessage("设置封面了");
						}
						customLongClickDialog.dismiss();
					}
				});

		customLongClickDialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toastMessage("取消了");
				customLongClickDialog.dismiss();
			}
		});
		customLongClickDialog.show();

	}

	/**
	 * Asks the server to delete one existing image by its name and, on success, drops the matching
	 * row from the displayed list.
	 */
	private void deletePhoto(final int position) {
		String uid = (String) SPUserInfoUtil.get(PhotoChangeActivity.this,
				"Uid", "");
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		// The image name is read when the request is built, while the removal after success uses
		// location as it is at that moment.
		params.put("ImageName", entities.get(position).getShowImg());
		params.put("uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.Del_ProductImage, params,
				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String status, String msg) {
						if (status.equals("true")) {
							toastMessage("删除成功");
							entities.remove(location);
							adapter.notifyDataSetChanged();
						} else {
							toastMessage(msg);
						}
					}

					@Override
					public void fail(int statusCode, String msg) {
						toastMessage(msg);
					}
				});
	}

	/**
	 * Sets an existing server image as the listing's cover right away, with no local state
	 * changed.
	 */
	private void SetMainPhoto(final int position) {
		String uid = (String) SPUserInfoUtil.get(PhotoChangeActivity.this,
				"Uid", "");
		GetSMSMessage getSMSMessage = new GetSMSMessage();
		RequestParams params = new RequestParams();
		params.put("mainImage", entities.get(position).getShowImg());
		params.put("uid", uid);
		params.put("Source", 1);
		getSMSMessage.getsms(UrlUtils.Set_ProductMainImage, params,
				new GetSMSMessage.GetUserInfoListener() {

					@Override
					public void success(String status, String msg) {
						if (status.equals("true")) {
							toastMessage("设置成功");
						}else {
							toastMessage(msg);
						}
					}

					@Override
					public void fail(int statusCode, String msg) {
						toastMessage(msg);
					}
				});
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PhotoChangeActivity.this);
		builder.setMessage("对不起,该车暂无其他信息,详情请前往www.usedcar.example查看。");
		// Not cancelable, so the only way out is the button, which also closes the screen.
		builder.setCancelable(false);
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}

	/**
	 * Decodes in two passes. The first reads only the dimensions to choose a sample size for about
	 * 450x600, and the second decodes the reduced bitmap. A null decode skips that photo and moves
	 * the chain to the next index.
	 */
	private void compressPhoto(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		float ht = 600f;// 设置大小
		float wt = 450f;
		options.inSampleSize = calculateInSampleSize(options, (int) wt, (int) ht);
		options.inJustDecodeBounds = false;
		Bitmap btp = BitmapFactory.decodeFile(path, options);
		if (btp==null) {
			uptimes++;
			doUpPhoto(uptimes);
		} else {
			// The reduced bitmap is passed through MyBitmapUtils.comp before it is written out for
			// upload.
			btp = MyBitmapUtils.comp(btp);
			saveBitmapFile(btp);
		}
	}

	/**
	 * Returns the larger of the rounded height and width ratios, so both sides come down toward
	 * the target. For example, 3000 wide by 2000 high gives round(6.67)=7 and round(3.33)=3, so 7;
	 * an image already within 450x600 gives 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 原始图片的宽高
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// 根据目标宽高计算采样大小
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * Every photo is written to the same fixed file, overwriting the previous one, so each upload
	 * has to finish reading it before the next photo is saved.
	 */
	public void saveBitmapFile(Bitmap bitmap) {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/chePhoto.jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); // 将图片压缩到流中
			bos.flush(); // 输出
			bos.close(); // 关闭
			if (!bitmap.isRecycled()) {
				bitmap.recycle(); // 释放图片资源
			}
		} catch (IOException e) {
			// A write failure still falls through to doUploadImage, which checks whether the file
			// exists.
			e.printStackTrace();
		}
		doUploadImage();
	}

	private void doUploadImage() {
		// A new Volley queue is created for each photo and kept in the static field.
		mSingleQueue = Volley.newRequestQueue(getApplicationContext());

		File f1 = new File(Environment.getExternalStorageDirectory()
				+ "/chePhoto.jpg");
		if (!f1.exists()) {
			// A missing file still advances the chain, so the remaining photos and the final
			// registration continue.
			dialog1.dismiss();
			Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT)
					.show();
			uptimes++;
			doUpPhoto(uptimes);
		} else {
			// 待上传文件url_list
			List<File> f = new ArrayList<File>();
			f.add(f1);
			String StoreId = (String) SPUserInfoUtil.get(
					PhotoChangeActivity.this, "StoreId", "");
			// 目标URL字符串
			String url = UrlUtils.uploadproductimage + StoreId;

			// 参数
			Map<String, String> params = new HashMap<String, String>();
			MultipartRequest request = new MultipartRequest(url, new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								String msg = jsonObject.getString("message");
								// The returned name is handed to the app. upPhoto later sends the
								// accumulated string, and the cover photo's name is kept for setMainPhoto.
								app.setUpdateImageString(msg);
								// uptimes and the cover index both count positions in
								// Bimp.tempSelectBitmap; for example, with the cover at 2, the
								// name returned for the third upload becomes mainImageName.
								if (uptimes == app.getMainPhoto()) {
									mainImageName = msg;
								}
								uptimes++;
								doUpPhoto(uptimes);
							} catch (JSONException e) {
								toastMessage(e + "");
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(PhotoChangeActivity.this,
										"2" + error.getMessage(),
										Toast.LENGTH_SHORT).show();
								// A failed upload is reported and skipped, so the chain still
								// reaches upPhoto with the names gathered so far.
								uptimes++;
								doUpPhoto(uptimes);
						}
					}, "f_file[]", f1, params);
			mSingleQueue.add(request);
		}
	}

	private void showDialog() {
		dialog1 = new CustomProgressDialog(PhotoChangeActivity.this, R.anim.frame);
		dialog1.show();
		dialog1.setCanceledOnTouchOutside(false);
	}
}
