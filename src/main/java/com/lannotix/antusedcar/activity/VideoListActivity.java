/*
 * Plays one saved vehicle video inline under a preview image and a play icon, hands off to a
 * full-screen player, and can ask the server to delete the video. onCreate picks the source: with
 * intent extra flag 4 it plays the "Video" extra directly, otherwise it builds a server URL from
 * the vin and file name kept in two SharedPreferences files. Tapping the player area hides the
 * preview and icon and opens VideoListFullActivity for a result, and a RESULT_OK reply with data
 * shows them again. A confirmed delete posts vin and path, and on success clears both preferences,
 * broadcasts DELETE_VIDEO and finishes with RESULT_OK.
 */
package com.lannotix.antusedcar.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.ImageLoaderOptions;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.utils.UrlUtils;

import mabeijianxi.camera.MediaRecorderBase;
import mabeijianxi.camera.util.DeviceUtils;
import mabeijianxi.camera.util.StringUtils;
import mabeijianxi.camera.views.SurfaceVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示视频的界面
 */
public class VideoListActivity extends AppCompatActivity implements SurfaceVideoView.OnPlayStateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener {
	/**
	 * Matched in onActivityResult so only the full-screen player's reply restores the preview and
	 * icon.
	 */
	private static final int REQUEST_CODE = 100;
	private static final int REFRESH = 0x002;
	private ImageView video_delete;
	private ImageView iv_back;
	private SurfaceVideoView mVideoView;
	private View mPlayerStatus;
	private boolean isPalying = true;
	private boolean isDian = false;
	private String videoPath;
	private String videoScreenshot;
	private ImageView screen_shot;
	private String videos;
	private SharedPreferences sp;
	private String vin;
	private SharedPreferences sp1;
	/**
	 * Set only in onPause when the video was playing, so onResume restarts playback only in that
	 * case and otherwise shows the preview and play icon.
	 */
	private boolean mNeedResume;
	/**
	 * The same value is loaded into the player, passed to the full-screen screen as "path" and
	 * sent as "Video" in the delete request.
	 */
	String path;// 视频路径
	/**
	 * Read from the "flag" extra; 4 selects the direct video location from the intent, any other
	 * value the URL built from preferences.
	 */
	private int flag = 0;// 标志位
	private String videoUri;
	private String image;
	private TextView titleTextView;
	private String mPath;
	private View mLoading;
	/**
	 * Built on the first delete tap and reused by hesitate on later taps.
	 */
	private android.support.v7.app.AlertDialog dialog;
	boolean isPath = true;
    private AlertDialog.Builder builder;
    private Drawable drawable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_activity);
		//初始化组件
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Missing entries default to empty strings, which still go into the built URL and the
		// delete request; the delete success path clears both entries.
		sp = getSharedPreferences("Videos", MODE_PRIVATE);
		videos = sp.getString("Videos", "");
		sp1 = getSharedPreferences("vin", MODE_PRIVATE);
		vin = sp1.getString("vin", "");
        //得到预览图
        videoScreenshot=getIntent().getStringExtra("Image");
        //得到界面组件
		mVideoView = (SurfaceVideoView) findViewById(R.id.videoviews);
        screen_shot=(ImageView)findViewById(R.id.iv_full);

        //加载预览图
        ImageLoader.getInstance().displayImage(videoScreenshot, screen_shot, ImageLoaderOptions.options);
		//初始化组件
        video_delete=(ImageView)findViewById(R.id.video_delete);
        iv_back = (ImageView) findViewById(R.id.erji_back_image);
        titleTextView=(TextView)findViewById(R.id.erji_title_text);
        titleTextView.setText("视频播放");
		int width = MediaRecorderBase.SMALL_VIDEO_WIDTH;
		int height = MediaRecorderBase.SMALL_VIDEO_HEIGHT;
		int screenWidth = getScreenWidth(this);
		// Keeps the recorder's width-to-height ratio at full screen width, and height * 1.0f
		// forces float division; for example a width of 480 and height of 360 give a ratio of
		// 1.333 instead of a truncated 1, so a 1080-pixel-wide screen gets 1080 / 1.333 = 810
		// pixels.
		int videoHight = (int) (screenWidth / (width / (height * 1.0f)));
		mVideoView.getLayoutParams().height = videoHight;
		mVideoView.requestLayout();
		mPlayerStatus = findViewById(R.id.play_status);
        //设置侦听
		mPlayerStatus.setOnClickListener(this);
        video_delete.setOnClickListener(this);
		mVideoView.setOnPreparedListener(this);// 视频准备侦听
		mVideoView.setOnPlayStateListener(this);// 视频播放状态侦听
		mVideoView.setOnErrorListener(this);// 视频播放出错侦听
		mVideoView.setOnClickListener(this);
		mVideoView.setOnInfoListener(this);//设置视频信号侦听
		mVideoView.setOnCompletionListener(this);
		iv_back.setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);
		flag=getIntent().getIntExtra("flag",0);
		if (flag==4){
			videoPath=getIntent().getStringExtra("Video");//地址
			path = videoPath;
			if (StringUtils.isEmpty(path)) {
				finish();
			} else {
				mVideoView.setVideoPath(path);
			}
		}else {
		//组装网络地址
		path = UrlUtils.IMAGE_URL+"/upload/videos/"+vin+"/"+videos;
		mVideoView.setVideoPath(path);
		}
	}
	/**
	 * Reads the width in pixels of the given activity's default display, used here only to size
	 * the video view.
	 */
	public int getScreenWidth(Activity context) {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.widthPixels;
	}

	@Override
	public void onResume() {
		super.onResume();
		// On first start mNeedResume is false, so the else branch shows the preview and play icon;
		// after a pause during playback the player is reopened if it was released and otherwise
		// just started again.
		if (mVideoView != null && mNeedResume) {
			mNeedResume = false;
			if (mVideoView.isRelease()) mVideoView.reOpen();
			else mVideoView.start();
		}else{
            screen_shot.setVisibility(View.VISIBLE);
			mPlayerStatus.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only a video that was actually playing is flagged, so a video that was not playing is
		// not started on return.
		if (mVideoView != null && mVideoView.isPlaying()) {
			mNeedResume = true;
			mVideoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// 释放视频资源
		if (mVideoView != null) {
			mVideoView.release();
			mVideoView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Volume keys are also forwarded to the video view, and every key, these included, still
		// goes on to the default handling through super.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
			mVideoView.dispatchKeyEvent(this, event);
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onStateChanged(boolean isPlaying) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// 出错时关闭界面
		finish();
		// Returning false means, per the MediaPlayer contract, the completion listener is called
		// too; onCompletion then skips reOpen because finish has already been called.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.erji_back_image:
			finish();
			break;
		case R.id.videoview:// 点击视频
		case R.id.play_status:// 点击了播放图标
		// The video view, play icon and root area all open the full-screen player with the same
		// path; preview and icon stay hidden until a RESULT_OK reply.
		case R.id.root:
			screen_shot.setVisibility(View.GONE);
			mPlayerStatus.setVisibility(View.GONE);
			Intent intent=new Intent(VideoListActivity.this,VideoListFullActivity.class);//全屏播放
			intent.putExtra("path",path);
			startActivityForResult(intent,REQUEST_CODE);
			break;
		case R.id.video_delete://删除视频
			hesitate();
			break;
		}
	}

    /**
     * 全屏播放返回后显示预览图和播放图标
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three checks must pass, so a reply without data, with another request code or
		// without RESULT_OK leaves the preview and icon as they are.
		if (data != null) {
			if(requestCode == REQUEST_CODE){
				if(resultCode == RESULT_OK){
					int result = data.getIntExtra("results",0);
					screen_shot.setVisibility(View.VISIBLE);
					mPlayerStatus.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Shows a non-cancelable confirmation; the negative button (record_camera_cancel_dialog_yes)
	 * sends the delete request and the positive button only closes the dialog.
	 */
	private void hesitate() {

		if (dialog == null) {
			dialog = new android.support.v7.app.AlertDialog.Builder(this)
					.setTitle(R.string.hint)
					.setMessage("                 您是否确定删除？")
					.setNegativeButton(R.string.record_camera_cancel_dialog_yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									//发送删除请求
									GetDataRequest getDataRequest=new GetDataRequest();
									RequestParams lR6Params = new RequestParams();
									// The server gets the vin and the same path the player loaded,
									// so the delete targets the video being shown.
									lR6Params.put("Vin",vin);
									lR6Params.put("Video",path);
									getDataRequest.getData(UrlUtils.Delete_Video, lR6Params,new GetDataRequest.GetDataListener() {
										@Override
										public void success(String statusCode, String message) {
											// statusCode "true" marks success; the reply's
											// "message" is shown either way, and if that JSON
											// cannot be parsed nothing is cleared and the screen
											// stays open.
											if (statusCode.equals("true")){
												JSONObject jsonObject;
												try {
													jsonObject = new JSONObject(message);
													String messages = jsonObject.getString("message");
													Toast.makeText(VideoListActivity.this, messages, Toast.LENGTH_SHORT).show();
													//返回结果
													setResult(RESULT_OK);
													//清除保存的视频信息
													sp1.edit().putString("vin","").commit();
													sp.edit().putString("Videos","").commit();
													// Announces the deletion with the DELETE_VIDEO
													// action before closing.
													sendBroadcast(new Intent().setAction("DELETE_VIDEO"));//发送广播
													finish();
												} catch (JSONException e) {
													e.printStackTrace();
												}

											}else {
												try {
													JSONObject jsonObject1=new JSONObject(message);
													String messages = jsonObject1.getString("message");
													Toast.makeText(VideoListActivity.this, messages, Toast.LENGTH_SHORT).show();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
										}
										@Override
										public void fail(int statusCode, String msg) {
											// Request failures show the message text for the long
											// toast duration.
											Toast.makeText(VideoListActivity.this, msg, Toast.LENGTH_LONG).show();
										}
									});
								} })
				.setPositiveButton(R.string.record_camera_cancel_dialog_no, null)
				.setCancelable(false).show();
		} else {
			dialog.show();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

        // Restarts the inline video from the beginning each time it ends; skipped while finishing,
        // as after onError.
        if (!isFinishing()) mVideoView.reOpen();

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Every case returns false, so the player still applies its own handling of these info
		// events.
		switch (what) {
            // Clearing the background once frames render lets the video show through;
            // setBackground exists only from Jelly Bean, so older devices use the older call.
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// video start
                if (DeviceUtils.hasJellyBean()) {
                    mVideoView.setBackground(null);
                } else {
                    mVideoView.setBackgroundDrawable(null);
                }
                break;
            // Playback pauses while buffering and restarts afterwards, but not while finishing.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {// video lag
                if (!isFinishing()) {
                    mVideoView.pause();
                }
            }
            break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END: {// video play
                if (!isFinishing()) {
                    mVideoView.start();
                }
            }
            break;
		}
		return false;
	}
}
