/*
 * Builds a popup for writing a reply that is anchored to the bottom of the screen. The constructor
 * inflates one layout, sets up the window and looks up every child view once. Callers then reach
 * those views through getters and attach click handlers to the cancel, publish and face views.
 * showPopupWindow works as a toggle, showing the popup when hidden and dismissing it when visible.
 * The class keeps no reply data itself; reading the typed text and reacting to clicks is left to
 * the caller's listeners.
 */
package com.lannotix.antusedcar.bbs.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;

/**
 * 评论框
 */
public class CommonReplyUtils extends PopupWindow {
    /**
     * Every other view field is found inside this root. If an id is absent from the layout,
     * findViewById returns null and that field stays null.
     */
    private View rootView;
    /**
     * 取消
     */
    private TextView cancelView;
    /**
     * 发布
     */
    private TextView publishView;
    /**
     * 输入评论
     */
    private EditText commentView;
    /**
     * 表情
     */
    private ImageView faceImage;
    /**
     * 表情
     */
    private GridView gridView;
    /**
     * 评论标题
     */
    private EditText titleView;
    /**
     * 发该动态的用户名字
     */
    private TextView nameView;

    private ImageView xuxianImage;

    /**
     * 选择图片
     */
    private ImageView selectImage;
    /**
     * 反馈问题布局
     */
    private LinearLayout feedBackContainer;

    /**
     * 反馈图片列表
     */
    private GridView feedBackList;
    /**
     * 图片数量
     */
    private TextView imageNumber;

    /**
     * The argument must be an Activity because its window manager is read. The layout is inflated
     * with a null parent, so the root's own layout attributes are not applied.
     */
    public CommonReplyUtils(Activity context) {
        super();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.bbs_common_reply, null);

        int winWidth = context.getWindowManager().getDefaultDisplay()
                .getWidth();
        int winHeight = context.getWindowManager().getDefaultDisplay()
                .getHeight();

        this.setContentView(rootView);
        // Spans the full window width, while the height fits the content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText fields inside can take keyboard input; a popup that is not
        // focusable cannot receive it.
        this.setFocusable(true);
        // Outside touches dismiss a PopupWindow reliably only when a background drawable is set,
        // which is why an empty BitmapDrawable is installed next.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        // Each lookup casts to the view type expected for that id. If the layout uses a different
        // type under the same id, this throws ClassCastException when the popup is built.
        this.cancelView = (TextView) rootView
                .findViewById(R.id.common_reply_cancel);
        this.publishView = (TextView) rootView
                .findViewById(R.id.common_reply_publish);

        this.commentView = (EditText) rootView
                .findViewById(R.id.common_reply_edittext);
        this.faceImage = (ImageView) rootView
                .findViewById(R.id.common_reply_faceimage);
        this.gridView = (GridView) rootView
                .findViewById(R.id.common_reply_gridview);
        this.titleView = (EditText) rootView
                .findViewById(R.id.common_reply_title);
        this.nameView = (TextView) rootView.findViewById(R.id.common_reply_name);
        this.xuxianImage = (ImageView) rootView.findViewById(R.id.common_reply_xuxian);
        this.selectImage = (ImageView) rootView.findViewById(R.id.common_reply_select_image);
        this.feedBackContainer = (LinearLayout) rootView.findViewById(R.id.common_reply_ll_feedback);
        this.feedBackList = (GridView) rootView.findViewById(R.id.common_reply_feedback);
        this.imageNumber = (TextView) rootView.findViewById(R.id.common_reply_image_num);
    }

    /**
     * The getters return the live views rather than copies, so a caller changing text or
     * visibility through them changes the popup directly.
     */
    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getPublishView() {
        return publishView;
    }

    public EditText getCommentView() {
        return commentView;
    }

    public ImageView getFaceImage() {
        return faceImage;
    }

    public GridView getGridView() {
        return gridView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public EditText getTitleView() {
        return titleView;
    }

    public ImageView getXuxianImage() {
        return xuxianImage;
    }

    public ImageView getSelectImage() {
        return selectImage;
    }

    public LinearLayout getFeedBackContainer() {
        return feedBackContainer;
    }

    public GridView getFeedBackList() {
        return feedBackList;
    }

    public TextView getImageNumber() {
        return imageNumber;
    }

    /**
     * A View holds one OnClickListener, so calling this or the other two setters again replaces
     * the earlier handler.
     */
    public void setOnCancelListener(OnClickListener onClickListener) {
        this.cancelView.setOnClickListener(onClickListener);
    }

    public void setOnPublishListener(OnClickListener onClickListener) {
        this.publishView.setOnClickListener(onClickListener);
    }

    public void setOnFaceImgListener(OnClickListener onClickListener) {
        this.faceImage.setOnClickListener(onClickListener);
    }

    /**
     * A second call while the popup is visible dismisses it instead of showing it again.
     * Gravity.BOTTOM with offsets 0,0 pins the popup to the bottom edge of the window that holds
     * parent.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent,
                    Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
