/*
 * Shows a list of three-level inspection items and lets the user choose quality options for each
 * in a popup, saving the choices as comma-separated IDs into the answer list held by
 * MainApplication. For each row, getView copies the quality options whose IDs appear in the row's
 * propertyNo, marks those already present in the stored answer, and records a
 * NewAssessmentQuestion at that row's position in questionList. Tapping the row's choose area
 * opens a popup over a dimmed window; its list toggles the copies' flags under the single- or
 * multi-choice rule from getIsOnly. The OK button joins the chosen IDs and writes them back. The
 * popupWindow and threeLevelBean fields are shared between getView and the popup code, so the
 * popup code sets threeLevelBean again for the tapped index.
 */
package com.lannotix.antusedcar.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.MainApplication;
import com.lannotix.antusedcar.entity.AppearenceNewPingGu;
import com.lannotix.antusedcar.entity.NewAssessmentQualityList;
import com.lannotix.antusedcar.entity.NewAssessmentQualityList.QualityListBean;
import com.lannotix.antusedcar.entity.NewAssessmentQuestion;

import java.util.ArrayList;
import java.util.List;

public class NewAssessmentThreeLevelItemsAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The rows; each bean's ID links it to an answer entry and its propertyNo lists the quality
     * option IDs it offers.
     */
    private List<AppearenceNewPingGu.ThreeLevelBean> list;
    private NewAssessmentQualityList newAssessmentQualityList;
    private MainApplication app;
    private View popupWindow_view;
    private PopupWindow popupWindow;
    private String threeLevelBeanName;
    /**
     * Overwritten by every getView call and again when a popup opens, so it only describes the row
     * currently being bound or the popup being built.
     */
    private AppearenceNewPingGu.ThreeLevelBean threeLevelBean;
    /**
     * Indexed by row position, holding the question built on the most recent bind of that row; the
     * OK button reads it back by the same index.
     */
    private List<NewAssessmentQuestion> questionList = new ArrayList<>();

    public NewAssessmentThreeLevelItemsAdapter(Activity activity, List<AppearenceNewPingGu.ThreeLevelBean> list,
                                               NewAssessmentQualityList newAssessmentQualityList) {
        this.list = list;
        this.activity = activity;
        this.newAssessmentQualityList = newAssessmentQualityList;
        // The activity's application must be a MainApplication, or this cast throws
        // ClassCastException.
        app = ((MainApplication) activity.getApplication());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(R.layout.item_new_assessment_threelevel, null);
            holder = new ViewHolder();
            holder.btnPhoto =(Button) contentView.findViewById(R.id.btn_photo);
            holder.choose = (LinearLayout) contentView.findViewById(R.id.choose);
            holder.itemTypeItemText = (TextView) contentView.findViewById(R.id.item_type_item_text);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        threeLevelBean = list.get(position);
        //截取三级的属性
        String propertyNo = threeLevelBean.getPropertyNo();
        // propertyNo is a comma list of option IDs, e.g. "2,5,9" gives ["2","5","9"], and only
        // options with those IDs are offered for this row.
        String[] propertyNos = propertyNo.split(",");

        /**
         * 在这里我们可以拿到所有的原始质量信息，但是我们并不知道这个原始质量信息是否是这个对象可以选择的结果，所以我们实际上是不可以的给它设置真和设置，那样的话会污染源数据
         *
         */
        List<QualityListBean> qualityList1 = newAssessmentQualityList.getQualityList();

        //先拿到答案，再拿到同属性号来展示
        List<NewAssessmentQuestion> answerList = app.getAnswerList();
        String[] strs = null;
        // If more than one answer entry has this row's question number, the last one with a
        // non-null answer wins, because strs is overwritten on each match.
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i)!=null&&answerList.get(i).getAnswer()!=null) {
                if (answerList.get(i).getQuestionNumber() == threeLevelBean.getID()) {
                    Log.e("dbg", "getView: " + answerList.get(i).getAnswer());
                    strs = answerList.get(i).getAnswer().split(",");
                }
            }
        }

        // Built fresh on each bind, so a rebind discards any earlier unsaved toggles for the row
        // and reflects only what is stored in the answer list.
        List<QualityListBean> qualityList = new ArrayList<>();

        //遍历质量信息，属性号相符的复制一份，已在答案中的设置为选中
        int qualityCount = qualityList1.size();
        for (int i = 0; i < qualityCount; i++) {
            QualityListBean qualityListBean = qualityList1.get(i);
            int id = qualityListBean.getID();
            for (int j = 0; j < propertyNos.length; j++) {
                // IDs are compared as strings, so " 5" with a space would not match 5. A repeated
                // ID in propertyNo, e.g. "5,5", adds two copies of the same option.
                if (propertyNos[j].equals(String.valueOf(id))) {
                    QualityListBean qualityListBean1 = new QualityListBean();
                    if (strs!=null) {
                        for (int i1 = 0; i1 < strs.length; i1++) {
                            // Every non-empty comma-separated piece of the stored answer must
                            // parse as an int, or parseInt throws NumberFormatException.
                            if (!strs[i1].isEmpty() && qualityListBean.getID()==Integer.parseInt(strs[i1])) {
                                qualityListBean1.setIsChoose(true);
                            }
                        }
                    }
                    // Only ID, property and the choose flag are carried over to the copy; the
                    // shared quality list itself is never modified.
                    qualityListBean1.setID(qualityListBean.getID());
                    qualityListBean1.setProperty(qualityListBean.getProperty());
                    qualityList.add(qualityListBean1);
                }
            }
        }

        threeLevelBeanName = threeLevelBean.getName();
        holder.itemTypeItemText.setText(threeLevelBeanName);
        final NewAssessmentQuestion questionItem = new NewAssessmentQuestion();
        questionItem.setQuestionNumber(threeLevelBean.getID());

        questionItem.setQualityList(qualityList);
        questionItem.setThreeLevelBeanName(threeLevelBeanName);
        // Pads with nulls so set() works even when rows are bound out of order, e.g. binding
        // position 4 first gives five slots with only index 4 filled.
        while (questionList.size() <= position) {
            questionList.add(null);
        }
        questionList.set(position, questionItem);
        // The listener captures this bind's quality list, the same object just stored in
        // questionList, so toggles made in the popup are what the OK button later reads.
        holder.choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("dbg", "onClick: "+position);
                popupSelectQualityItemWindow(v, qualityList, position);
            }
        });
        holder.btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return contentView;
    }

    static class ViewHolder {
        TextView itemTypeItemText;
        LinearLayout choose;
        Button btnPhoto;
    }

    //弹出菜单
    private void popupSelectQualityItemWindow(View v, List<NewAssessmentQualityList.QualityListBean> qualityList, int index) {
        // While the popupWindow field is set, a tap only dismisses. A new window is built and
        // shown only when the field is null, which is reset whenever the popup is dismissed.
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            showPopwindow(qualityList, index);
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    private void showPopwindow(final List<NewAssessmentQualityList.QualityListBean> qualityList, final int index) {
        //设置PopupWindow的长度和宽度
        //得到屏幕的宽高
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The popup is three quarters of the screen width, e.g. 810 pixels on a 1080-pixel-wide
        // display, with height wrapping its content.
        int x = size.x;
        //获得LayoutInflater
        LayoutInflater inflater = activity.getLayoutInflater();
        //利用layoutinflater获得View
        popupWindow_view = inflater.inflate(R.layout.popupwindow_main, null, false);
        //创建PopupWindow对象，指定宽度和高度
        int width = x * 3 / 4;
        // The final true makes the popup focusable, so taps outside it dismiss it and fire the
        // dismiss listener.
        popupWindow = new PopupWindow(popupWindow_view, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Runs on every dismissal, clearing the field so the next tap builds a new popup and
        // restoring full window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1f;
                activity.getWindow().setAttributes(attributes);
            }
        });

        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Dims the activity window to 70% while the popup is open. Alpha is set back to 1 when
        // the popup is dismissed.
        attributes.alpha = 0.7f;
        activity.getWindow().setAttributes(attributes);
        if (qualityList != null) {
            // Resets the shared bean to the tapped row, because getView may have reassigned it to
            // whichever row was bound last, and showQualityList reads its isOnly flag.
            threeLevelBean = list.get(index);
            showQualityList(qualityList);
        }
        TextView popTitle = (TextView) popupWindow_view.findViewById(R.id.pop_title);
        popTitle.setText(list.get(index).getName());

        Button cancleBtn = (Button) popupWindow_view.findViewById(R.id.no_btn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        Button enterBtn = (Button) popupWindow_view.findViewById(R.id.ok_btn);
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 获取单个item，然后获取质量信息中的勾选项，把所有勾选项的ID拼成以逗号分隔的字符串，比如"1,2,3"
                 */
                NewAssessmentQuestion questionItem = questionList.get(index);
                Log.e("dbg", "onClick: "+questionItem.toString());
                List<NewAssessmentQualityList.QualityListBean> qualityList = questionItem.getQualityList();

                String answer = "";
                for (int i = 0; i < qualityList.size(); i++) {
                    QualityListBean qualityListBean = qualityList.get(i);
                    boolean isChoose = qualityListBean.getIsChoose();
                    if (isChoose) {
                        int id = qualityListBean.getID();
                        answer = answer + id + ",";
                    }
                }
                // Strips the trailing comma, e.g. IDs 1, 2 and 3 give "1,2,3," then "1,2,3"; with
                // nothing chosen the answer stays empty.
                if (!"".equals(answer)) {
                    answer =answer.substring(0,answer.length()-1);
                    Log.e("dbg", "onClick: "+answer);
                }else {
                    answer = "";
                }
                List<NewAssessmentQuestion> answerList = app.getAnswerList();
                // Every entry with a matching question number gets the answer; if none matches,
                // nothing is added and the choice is not saved.
                for (int i = 0; i < answerList.size(); i++) {
                    int questionNumber = questionItem.getQuestionNumber();
                    int questionNumber1 = answerList.get(i).getQuestionNumber();
                    if (questionNumber1 == questionNumber){
                        answerList.get(i).setAnswer(answer);
                    }
                }
                // The popup is closed and opacity restored here as well as in the dismiss
                // listener; both leave the field null and alpha at 1.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    attributes.alpha = 1f;
                    activity.getWindow().setAttributes(attributes);
                }
            }
        });
    }

    private void showQualityList(final List<NewAssessmentQualityList.QualityListBean> qualityList) {
        //ListView的点击事件
        ListView list_ = (ListView) popupWindow_view.findViewById(R.id.choose_list);
        // Read once when the popup is built, so the choice rule stays fixed while the popup is
        // open.
        final int isOnly = threeLevelBean.getIsOnly();
        // 生成适配器的Item和动态数组对应的元素
        final NewAssessmentQuestionListAdapter adapter = new NewAssessmentQuestionListAdapter(activity, qualityList);
        // 添加并且显示
        list_.setAdapter(adapter);
        // 添加点击
        list_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any option other than the first clears the first, so the first cannot
                // stay chosen together with others; tapping the first does not clear the rest.
                if (position != 0) {
                    qualityList.get(0).setIsChoose(false);
                }

                /**
                 * 切换选中状态
                 */
                boolean isChoose = qualityList.get(position).getIsChoose();
                if (isChoose) {
                    qualityList.get(position).setIsChoose(false);
                } else {
                    qualityList.get(position).setIsChoose(true);
                }

                //如果是1就是两选一，只要点击一个就只有一个为真，其余全部为假
                if (isOnly == 1) {
                    // In single-choice mode the tapped option ends up chosen even if the toggle
                    // above had just cleared it, and every other option is cleared.
                    qualityList.get(position).setIsChoose(true);
                    for (int i = 0; i < qualityList.size(); i++) {
                        if (position != i) {
                            qualityList.get(i).setIsChoose(false);
                        }
                    }
                }
                // Redraws the popup list so the changed choose flags show at once.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
