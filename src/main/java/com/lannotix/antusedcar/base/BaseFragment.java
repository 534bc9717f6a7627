/*
 * Base for fragments that build their view once and keep it when the fragment's view is recreated.
 * onCreate inflates the layout from getContentViewId, fetches MainApplication and runs initView,
 * initVariable, initGetData and initWidgetListener in that order. onCreateView then returns that
 * same view, detaching it from any old parent first, and calls the register hook. downLoadData
 * sends a GET through httpUtils, parses the JSON into the given class and passes the result to
 * afterGetBindData with the caller's code.
 */
package com.lannotix.antusedcar.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lannotix.antusedcar.utils.InternetUtil;

public abstract class BaseFragment extends Fragment{
	private Gson gson;
	protected View view;
	protected Toast mToast;
	protected int pageSize = 10;
	protected MainApplication app;
	protected static final int MSG_FAIL=-1;
	protected static final int MSG_BUSY=-2;

	protected abstract void initView();

	protected abstract void initVariable();

	protected abstract void initGetData();

	protected abstract void initWidgetListener();

	protected abstract int getContentViewId();

	protected abstract void afterGetBindData(int code, Object obj);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!InternetUtil.isNetWorkConn(getActivity())) {

		}
		// Inflated here with no parent, so the init hooks can find child views before onCreateView
		// runs; because there is no parent, the layout's root layout params are not applied.
		view = getLayoutInflater(savedInstanceState)
				.inflate(getContentViewId(), null);
		app=(MainApplication) getActivity().getApplication();
		initView();
		initVariable();
		initGetData();
		initWidgetListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A View can have only one parent. After the fragment's view is recreated, the kept view
		// may still sit in the old container, and adding it again would throw.
		if ((ViewGroup) view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Runs on every onCreateView, so an override may run several times over the fragment's
		// life.
		register();
		return view;
	}

	/**
	 * Empty by default; overriding it is optional.
	 */
	protected void register() {
	}

	protected void downLoadData(String url, final Class<?> cls,
			final int responseCode) {
		app.httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						// Failures are only printed; afterGetBindData is not called.
						exception.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsonString = responseInfo.result;
						logMessage("jsonString==>" + jsonString);
						if (jsonString != null) {
							if (gson == null) {
								gson = new Gson();
							}
							Object o = gson.fromJson(jsonString, cls);
							afterGetBindData(responseCode, o);
						}
					}
				});

	}

	public void toastMessage(String text) {
		if (mToast == null) {
			mToast = Toast.makeText(app.getContext(), text, Toast.LENGTH_SHORT);
		} else {
			// Cancelling the previous toast makes the new message replace it at once instead of
			// queueing.
			mToast.cancel();
			mToast = Toast.makeText(app.getContext(), text, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void logMessage(String msg) {
		Log.e("tag", msg);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the image memory cache whenever the fragment stops, so images must be loaded
		// again when it returns.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
	}
}
