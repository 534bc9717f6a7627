/*
 * Base for activities that share one startup order and a JSON-over-HTTP helper. onCreate sets the
 * layout from getContentViewId and shows a toast when there is no network. It registers the
 * activity returned by getAppActivity with MainApplication, then calls initView, initVariable,
 * initGetData, initWidgetListener and bindData in that order, so later hooks can rely on views
 * found in initView. downLoadData sends a GET through the application's httpUtils and hands the
 * parsed object to afterGetBindData with the caller's code.
 */
package com.lannotix.antusedcar.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.utils.InternetUtil;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Static, so it is shared by every subclass instance; exit finishes only activities that were
	 * passed to addActivity.
	 */
	public static List<Activity> mList = new LinkedList<Activity>();
	protected Gson gson;
	protected Toast mToast;
	protected MainApplication app;
	protected static final int MSG_FAIL = -1;
	protected static final int MSG_BUSY = -2;

	protected abstract void initView();

	protected abstract void initVariable();

	protected abstract void initGetData();

	protected abstract void initWidgetListener();

	protected abstract int getContentViewId();

	protected abstract void bindData();

	protected abstract void afterGetBindData(int code, Object obj);

	protected abstract Activity getAppActivity();

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/**
	 * An exception thrown while finishing is printed and ends the loop at that point.
	 */
	public void exit() {
		try {
			for (Activity activity : mList) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentViewId());
		// The check only warns; setup continues without a connection.
		if (!InternetUtil.isNetWorkConn(this)) {
			toastMessage("亲!请检查您的网络");
		}
		app = (MainApplication) getApplication();
		app.addActivity(getAppActivity());
		initView();
		initVariable();
		initGetData();
		initWidgetListener();
		bindData();
	}

	protected void downLoadData(String url, final Class<?> cls,
								final int responseCode) {
		app.httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						// On failure only the stack trace is printed, so afterGetBindData is not
						// called and the subclass gets no signal.
						exception.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						logMessage("jsonString==>" + jsonString);
						// A null body also skips the callback. Gson is created on the first
						// successful response and reused after that.
						if (jsonString != null) {
							if (gson == null) {
								gson = new Gson();
							}
							Object o = gson.fromJson(jsonString, cls);
							// responseCode lets one afterGetBindData implementation tell apart the
							// results of several requests.
							afterGetBindData(responseCode, o);
						}
					}
				});

	}

	public void toastMessage(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			// Cancelling the previous toast makes a new message replace it at once rather than
			// queue behind it.
			mToast.cancel();
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void logMessage(String msg) {
		Log.e("tag", msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image loader's in-memory cache each time any subclass is destroyed, so images
		// must be loaded again afterwards.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
	
}
