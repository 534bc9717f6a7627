/*
 * Hosts child fragments over a first TalkFirstFragment and routes the back button between them and
 * the hosting BBSHomeActivity. onActivityCreated binds the back button and adds TalkFirstFragment
 * into the frame layout, and list holds the children placed over it. A back press while list has
 * entries removes list.get(0) from the child manager and empties list. With no entries, the press
 * instead removes this fragment from the activity, switches the activity to "firstFragment" and
 * reloads that fragment. In both cases an open animation in the activity is then closed.
 */
package com.lannotix.antusedcar.bbs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.activity.BBSHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class TalkFragment extends Fragment implements View.OnClickListener{
    private ImageView iv_back;
    //当前叠加在第一个界面之上的子fragment
    public List<Fragment> list=new ArrayList<>();
    /**
     * Set back to false by the back button when the children are removed.
     */
    public boolean isMore=false;
    private TalkFirstFragment talkFirstFragment;//第一个界面

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.talk, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView(), which is only available after onCreateView has returned a
        // view, so it runs here.
        initView();
        initListener();

        //添加初始显示的子fragment
        talkFirstFragment = new TalkFirstFragment();
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Added to the child fragment manager under the tag "talkFirstFragment", not to the
        // activity's manager.
        fragmentTransaction.add(R.id.fragment_talk_frameLayout, talkFirstFragment, "talkFirstFragment");
        fragmentTransaction.commit();
    }

    private void initListener() {

    }

    private void initView() {
        iv_back = (ImageView) getView().findViewById(R.id.talk_fragment_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only list.get(0) is removed from the manager, but the whole list is emptied, so
                // the next press takes the else branch.
                if (list.size()!=0){
                    //给标题赋值
                    TextView title_text = (TextView) getView().findViewById(R.id.title_text_location);
                    title_text.setText("说 说");
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.remove(list.get(0));
                    list.clear();
                    transaction.commit();
                    isMore=false;
                }else {
                    FragmentManager manager=getFragmentManager();
                    FragmentTransaction transaction1 = manager.beginTransaction();
                    transaction1.remove(TalkFragment.this);
                    // The host must be a BBSHomeActivity or this cast throws ClassCastException.
                    // It must also hold a fragment tagged "firstFragment", looked up below.
                    BBSHomeActivity bbsHomeActivity= (BBSHomeActivity) getActivity();
                    bbsHomeActivity.list.remove(TalkFragment.this);
                    transaction1.commit();
                    bbsHomeActivity.fragmentName="firstFragment";
                    BBSFirstFragment fragmentByTag = (BBSFirstFragment) bbsHomeActivity.getSupportFragmentManager().findFragmentByTag("firstFragment");
                    // Calls the first fragment's pull-down listener directly to reload it, then
                    // sets newsTime or selectTime to 1 depending on its isNew flag.
                    fragmentByTag.onRefreshListener.onPullDownToRefresh(fragmentByTag.refreshScrollView);
                    if (fragmentByTag.isNew) {
                        fragmentByTag.newsTime = 1;
                    } else {
                        fragmentByTag.selectTime = 1;
                    }
                }
                // Runs after either branch, so the activity's open state is checked on every back
                // press.
                BBSHomeActivity bbsHomeActivity= (BBSHomeActivity) getActivity();
                if (bbsHomeActivity.isOpen){
                    bbsHomeActivity.closeAnim();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

}
