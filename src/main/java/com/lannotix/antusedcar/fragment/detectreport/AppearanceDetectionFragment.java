/*
 * Shows the appearance-inspection items, grouped in Type entries, through AppearanceItemAdapter,
 * which gets this fragment as its click listener. Click tags carry a 1-based position counted
 * across all groups, and this position is resolved into a group index and a 1-based position
 * within that group. Choose layouts open a popup of quality options taken from
 * app.getNewAssessmentQualityList, limited to the item's propertyNo ids and pre-ticked from its
 * questionID. Confirming writes the choice back to the item. The photo button starts
 * AssessmentAddQuestionPhotoActivity and stores the returned image the same way. When
 * app.getChange() is false, each edit runs Save, which copies the items into
 * app.getDetectionListData by ID and writes them through FileService. itemGroupIndex, pos and
 * position2 carry state between the click and the later callbacks.
 */
package com.lannotix.antusedcar.fragment.detectreport;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.activity.detectionreport.AssessmentAddQuestionPhotoActivity;
import com.lannotix.antusedcar.adapter.NewAssessmentQuestionListAdapter;
import com.lannotix.antusedcar.adapter.detectionreport.AppearanceItemAdapter;
import com.lannotix.antusedcar.base.BaseFragment;
import com.lannotix.antusedcar.custom.CustomListView;
import com.lannotix.antusedcar.entity.NewAssessmentQualityList;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;
import com.lannotix.antusedcar.entity.detectionreport.Type;
import com.lannotix.antusedcar.utils.FileService;

import java.util.ArrayList;
import java.util.List;

//外观评估
public class AppearanceDetectionFragment extends BaseFragment implements View.OnClickListener
{
    private CustomListView appearanceListview;
    private List<Type> appearaceList;
    private AppearanceItemAdapter mAdapter;
    private ListView popListview;
    public PopupWindow popupWindow;
    private View popupWindowView;
    private TextView popTitle;
    /**
     * Group index resolved by the last click; PopMiss and onActivityResult read it later, so it
     * must still belong to the item that opened the popup or camera.
     */
    private int itemGroupIndex;
    /**
     * position2 is the 1-based position within the group for the photo flow, and groupIndex is the
     * loop counter that ends equal to itemGroupIndex.
     */
    private int position2, groupIndex;
    private NewAssessmentQuestionListAdapter mAdapter1;
    /**
     * A value of 1 makes the popup single-choice, closing on the first tap.
     */
    private int isOnly;
    private String propertyName, propertyNo;
    private String questionString, chooseID;
    private List<NewAssessmentQualityList.QualityListBean> qualityList;
    /**
     * 1-based position within the group of the item whose popup is open; it is set by
     * getQuestionList and used by PopMiss.
     */
    private int pos;
    private Button okButton;

    public AppearanceDetectionFragment()
    {
        this.appearaceList = new ArrayList<>();
    }

    public AppearanceDetectionFragment(List<Type> appearanceList)
    {
        // The list is kept by reference, so edits made here are visible to whoever passed it in.
        this.appearaceList = appearanceList;
    }

    @Override
    protected int getContentViewId()
    {
        return R.layout.appearance_dection;
    }

    @Override
    protected void initVariable()
    {

    }

    @Override
    protected void initView()
    {
        appearanceListview = (CustomListView) view.findViewById(R.id.appearance_listview);

    }

    @Override
    protected void initGetData()
    {
        // The adapter receives this fragment, which is how clicks on its rows reach onClick.
        mAdapter = new AppearanceItemAdapter(getActivity(), appearaceList, this);
        appearanceListview.setAdapter(mAdapter);

    }

    @Override
    protected void initWidgetListener()
    {

    }

    @Override
    protected void afterGetBindData(int what, Object obj)
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.choose_out_layout:
            case R.id.choose_layout://选择下拉框下拉
                getPopupWindow(v);
                break;
            case R.id.photo_btn://拍照
                // The tag is a 1-based flat position. With group sizes 3 and 4, tag 5 is larger
                // than 3, so it moves to group 1 with position2 = 2. Since 2 ≤ 4 the loop stops
                // there, and the second item of group 1 is used.
                position2 = Integer.parseInt(v.getTag().toString());
                itemGroupIndex = 0;
                groupIndex = 0;
                for (groupIndex = 0; groupIndex < appearaceList.size(); groupIndex++)
                {
                    int dataSize = appearaceList.get(groupIndex).size();
                    if (position2 <= dataSize)
                    {
                        break;
                    }
                    itemGroupIndex += 1;
                    position2 -= dataSize;
                }
                // position2 - 1 turns the 1-based position into a list index.
                String imageStrings = appearaceList.get(itemGroupIndex).getmList().get(position2 - 1).getImageString();
                Intent intent2Photo = new Intent(getActivity(), AssessmentAddQuestionPhotoActivity.class);
                intent2Photo.putExtra("name", appearaceList.get(itemGroupIndex).getmList().get(position2 - 1).getName());
                intent2Photo.putExtra("imagePath", imageStrings);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent2Photo, 0);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0)
        {
            // The image is written back only on RESULT_OK, into the item chosen by the photo click
            // via itemGroupIndex and position2.
            if (resultCode == getActivity().RESULT_OK)
            {
                String image = data.getStringExtra("imagestring");
                appearaceList.get(itemGroupIndex).getmList().get(position2 - 1).setImageString(image);
                if (!app.getChange())
                {
                    Save();
                }


            }
        }
    }

    private void Save()
    {
        // Every three-level entry whose ID matches an item's ID gets that item's question text,
        // question IDs and image. There is no break, so duplicate IDs all get updated.
        for (int i = 0; i < appearaceList.size(); i++)
        {

            for (int j = 1; j < appearaceList.get(i).size(); j++)
            {
                int caozuo = appearaceList.get(i).getmList().get(j - 1).getID();
                for (int k = 0; k < app.getDetectionListData().getThreeLevel().size(); k++)
                {
                    int jiance = app.getDetectionListData().getThreeLevel().get(k).getID();
                    if (caozuo == jiance)
                    {
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionString(appearaceList.get(i).getmList().get(j - 1).getQuestionString());
                        app.getDetectionListData().getThreeLevel().get(k).setQuestionID(appearaceList.get(i).getmList().get(j - 1).getQuestionID());
                        app.getDetectionListData().getThreeLevel().get(k).setImageString(appearaceList.get(i).getmList().get(j - 1).getImageString());
                    }
                }
            }
        }
        // Exceptions from writing the file are printed and otherwise ignored.
        if (!app.getChange())
        {
            FileService fileService = new FileService(getActivity());
            try
            {
                fileService.savefile(app.getDetectionListData());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void getPopupWindow(View v)
    {
        // A click while popupWindow is non-null only dismisses it without clearing the field. A
        // new popup is built only after PopMiss has set the field to null.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        } else
        {
            int position1 = Integer.parseInt(v.getTag().toString());


            // showPopwindow creates popupWindow through setPopWindowStyle, so it is non-null by
            // the time showAtLocation runs.
            showPopwindow(position1);
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        }
    }

    @TargetApi(13)
    public void showPopwindow(final int position1)
    {
        // This must run first, because it sets pos, isOnly, propertyName and qualityList, which
        // the adapter, title and listeners below use.
        getQuestionList(position1);//获取相关问题
        setPopWindowStyle();

        //设置适配器
        mAdapter1 = new NewAssessmentQuestionListAdapter(getActivity(), qualityList);
        popListview.setAdapter(mAdapter1);
        popListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Entry 0 acts as an exclusive option: tapping any other entry unticks it, and the
                // tapped entry is toggled.
                if (position != 0)
                {
                    qualityList.get(0).setIsChoose(false);
                }
                if (qualityList.get(position).getIsChoose())
                {
                    qualityList.get(position).setIsChoose(false);
                } else
                {
                    qualityList.get(position).setIsChoose(true);
                }
                // In single-choice mode only the tapped entry stays ticked, and the popup saves
                // and closes at once.
                if (isOnly == 1)
                {
                    for (int i = 0; i < qualityList.size(); i++)
                    {
                        if (i == position)
                        {
                            qualityList.get(i).setIsChoose(true);
                        } else
                        {
                            qualityList.get(i).setIsChoose(false);
                        }
                    }
                    PopMiss(position1, true);
                }
                else if (position == 0)
                {
                    for (int i = 0; i < qualityList.size(); i++)
                    {
                        if (i == 0)
                        {
                            qualityList.get(0).setIsChoose(true);
                        } else
                        {
                            qualityList.get(i).setIsChoose(false);
                        }
                    }
                    PopMiss(position1, false);
                }
                mAdapter1.notifyDataSetChanged();
            }
        });
        popTitle.setText(propertyName);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (qualityList != null)
                {
                    PopMiss(position1, true);
                } else
                {
                    toastMessage("数据加载中...");
                }
            }
        });


    }

    //保存弹窗数据并关闭窗口
    public void PopMiss(int position, Boolean state)
    {
        // Ticked entries are joined in list order. For example, ticked IDs 3 and 7 with properties
        // "A" and "B" give questionString "A,B" and chooseID "3,7".
        if (state)
        {
            questionString = "";
            for (int i = 0; i < qualityList.size(); i++)
            {
                if (qualityList.get(i).getIsChoose())
                {
                    if (questionString != "")
                    {
                        questionString = questionString + "," + qualityList.get(i).getProperty();
                        chooseID = chooseID + "," + qualityList.get(i).getID();
                    } else
                    {
                        questionString = qualityList.get(i).getProperty();
                        chooseID = qualityList.get(i).getID() + "";
                    }
                }
            }
        } else
        {
            // The false path always stores entry 0's property with ID "1".
            questionString = qualityList.get(0).getProperty();
            chooseID = "1";
        }
        // With nothing ticked, the popup stays open and a toast is shown.
        if (questionString.equals(""))
        {
            toastMessage("请选择问题项");
        } else
        {
            // pos - 1 converts the position that getQuestionList set into a list index.
            appearaceList.get(itemGroupIndex).getmList().get(pos - 1).setQuestionString(questionString);
            appearaceList.get(itemGroupIndex).getmList().get(pos - 1).setQuestionID(chooseID);
            mAdapter.notifyDataSetChanged();
            if (!app.getChange())
            {
                Save();
            }
            // Closing the popup resets the field so the next click can build a new one, and it
            // restores the window alpha that setPopWindowStyle lowered to 0.7.
            if (popupWindow != null && popupWindow.isShowing())
            {
                popupWindow.dismiss();
                popupWindow = null;
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        }
    }

    //处理外观分类问题列表与选项
    private List<NewAssessmentQualityList.QualityListBean> getQuestionList(int position1)
    {
        // This uses the same flat-to-group resolution as the photo branch in onClick.
        itemGroupIndex = 0;
        groupIndex = 0;
        for (groupIndex = 0; groupIndex < appearaceList.size(); groupIndex++)
        {
            int dataSize = appearaceList.get(groupIndex).size();
            if (position1 <= dataSize)
            {
                break;
            }
            itemGroupIndex += 1;
            position1 -= dataSize;
        }

        pos = position1;
        isOnly = appearaceList.get(itemGroupIndex).getmList().get(position1 - 1).getIsOnly();
        propertyName = appearaceList.get(itemGroupIndex).getmList().get(position1 - 1).getName();
        propertyNo = appearaceList.get(itemGroupIndex).getmList().get(position1 - 1).getPropertyNo();
        String questionIDString = appearaceList.get(itemGroupIndex).getmList().get(position1 - 1).getQuestionID();
        // The stored question IDs and the item's allowed property numbers are both comma-separated
        // lists.
        String[] mID = questionIDString.split(",");
        String[] question = propertyNo.split(",");
        List<NewAssessmentQualityList.QualityListBean> qualityList1 = app.getNewAssessmentQualityList().getQualityList();
        qualityList = new ArrayList<>();
        qualityList.clear();
        int sizes = qualityList1.size();
        // Options are ordered by propertyNo, not by the master list. The beans are the app's own
        // objects, so setting isChoose changes them in app.getNewAssessmentQualityList as well.
        for (int i = 0; i < question.length; i++)
        {
            for (int k = 0; k < sizes; k++)
            {
                NewAssessmentQualityList.QualityListBean qualityListBean = qualityList1.get(k);
                int id = qualityList1.get(k).getID();
                if (question[i].equals(id + ""))
                {
                    // The inner loop stops on the first match, leaving the bean ticked only if its
                    // id appears among the stored question IDs.
                    for (int m = 0; m < mID.length; m++)
                    {
                        if (mID[m].equals(id + ""))
                        {
                            qualityListBean.setIsChoose(true);
                            break;
                        } else
                        {
                            qualityListBean.setIsChoose(false);
                        }
                    }
                    qualityList.add(qualityListBean);
                }
            }
        }
        return qualityList;
    }

    //设置弹窗样式
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    private void setPopWindowStyle()
    {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        //获取自定义布局文件的视图
        popupWindowView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_main, null, false);
        //创建PopupWindow实例
        popupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The activity window is dimmed to 0.7 alpha while the popup is shown.
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        popTitle = (TextView) popupWindowView.findViewById(R.id.pop_title);
        popListview = (ListView) popupWindowView.findViewById(R.id.choose_list);
        okButton = (Button) popupWindowView.findViewById(R.id.ok_btn);
    }
}
