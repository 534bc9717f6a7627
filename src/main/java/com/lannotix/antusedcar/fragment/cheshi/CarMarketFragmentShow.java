/*
 * Places a BuyCarFragment into the cheshibody_show container, then replaces it with the page
 * chosen by the "index" argument (1 to 4), using one committed transaction per change.
 */
package com.lannotix.antusedcar.fragment.cheshi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;

public class CarMarketFragmentShow extends BaseFragment{

	private FragmentManager manager;
	private FragmentTransaction transaction;
	
	public void setUpView(){
		manager= getFragmentManager();  
		transaction=manager.beginTransaction();
		// The default page is added and committed first, so the container is filled even with no
		// arguments or an unknown index.
		transaction.add(R.id.cheshibody_show, new BuyCarFragment());
		transaction.commit();
		Bundle bundle=getArguments();
		if(bundle!=null){
			// getInt returns 0 when the key is missing, which lands in the default branch and
			// keeps the BuyCarFragment.
			int index = bundle.getInt("index");
			switch (index) {
			case 1:

				transaction=manager.beginTransaction();
				transaction.replace(R.id.cheshibody_show, new BuyCarFragment());
				break;

			case 2:
				transaction=manager.beginTransaction();
				transaction.replace(R.id.cheshibody_show, new SellCarFragment());
				break;
			case 3:

				transaction=manager.beginTransaction();
				transaction.replace(R.id.cheshibody_show, new AssessFragment());
				break;
			
			case 4:

				transaction=manager.beginTransaction();
				transaction.replace(R.id.cheshibody_show, new OrderFragment());
				break;

			default:
				// no new transaction was started; the first one is already committed
				return;
			}
			// Commits whichever replace transaction the switch opened.
			transaction.commit();
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_cheshi_show;
	}

	@Override
	protected void initVariable() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initGetData() {
		setUpView();
	}

	@Override
	protected void initWidgetListener() {

	}

	@Override
	protected void afterGetBindData(int code, Object objectResult) {

	}

}
