/*
 * Shows one maintenance record's detail page in a WebView. initGetData reads the record id passed
 * by BaoYangFragment2, asks the server for the page address and, on success, loads the URL found
 * in the response's "message" field. A single progress dialog is shared: initGetData creates it
 * and the response callback dismisses it. After that, the WebViewClient shows it again whenever a
 * page starts loading and dismisses it when that page finishes.
 */
package com.lannotix.antusedcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseActivity;
import com.lannotix.antusedcar.bbs.tools.GetDataRequest;
import com.lannotix.antusedcar.custom.CustomProgressDialog;
import com.lannotix.antusedcar.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoYangRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_image;
    private WebView webView;
    private ImageView button;
    private CustomProgressDialog dialog;

    /**
     * Record id from the launching intent; 0 when the extra is absent.
     */
    private int id;


    @Override
    protected int getContentViewId() {
        return R.layout.baoyang_detail_h5;
    }

    @Override
    protected void initVariable() {

    }

    @Override
    protected void initView() {

        back_image = (ImageView) findViewById(R.id.back_h5);
        webView = (WebView) findViewById(R.id.web);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps links loading inside this WebView, and its callbacks tie
        // the progress dialog to page loading.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is reused once it exists, so repeated page loads do not stack new
                // dialogs.
                if(dialog==null){
                    showDialog();
                }else{
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(dialog!=null){
                    dialog.dismiss();
                }
            }
        });


    }
    //dialog的展示
    private void showDialog(){
        dialog = new CustomProgressDialog(BaoYangRecordDetailActivity.this, R.anim.frame);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initGetData() {
        // Created before the request so it covers the wait for the server.
        showDialog();

        Intent intent = getIntent();
        id = intent.getIntExtra("id",0);
        GetDataRequest request = new GetDataRequest();
        RequestParams params = new RequestParams();
        params.put("id", id);

        request.getData(UrlUtils.BaoYangDetail_H5, params, new GetDataRequest.GetDataListener() {
            @Override
            public void success(String statusCode, String responseString) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                // On success the message is a URL rather than text to display; loading it fires
                // onPageStarted, which shows the dialog again.
                if (statusCode.equals("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = jsonObject.getString("message");
                        webView.loadUrl(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On rejection the server message is shown as a toast and nothing is loaded;
                    // malformed JSON is only logged.
                    if(dialog!=null)
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        toastMessage(jsonObject.getString("message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(int statusCode, String statusMsg) {
                // On network failure the dialog closes, the status text is shown and the WebView
                // stays empty.
                if(dialog!=null)
                dialog.dismiss();
                toastMessage(statusMsg);
            }
        });
        }

    @Override
    protected void initWidgetListener() {
        back_image.setOnClickListener(this);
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
            case R.id.back_h5:
                finish();
                break;
            default:
                break;
        }
    }
}
