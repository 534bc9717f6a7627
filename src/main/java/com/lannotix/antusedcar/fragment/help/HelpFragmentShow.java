/*
 * Fills the helpbody_show container with one news list fragment, chosen by the "index" argument.
 * setUpView first commits a RexinwenFragment, then for index 1, 2 or 3 replaces it in a second
 * transaction with the matching fragment.
 */
package com.lannotix.antusedcar.fragment.help;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.base.BaseFragment;

public class HelpFragmentShow extends BaseFragment {

	private FragmentManager manager;
	private FragmentTransaction transaction;

	public void setUpView() {
		// Uses the manager this fragment belongs to, not its child fragment manager.
		manager = getFragmentManager();
		transaction = manager.beginTransaction();
		transaction.add(R.id.helpbody_show, new RexinwenFragment());
		transaction.commit();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A missing key reads as 0, which falls to default and leaves the RexinwenFragment
			// that was added first.
			int index = bundle.getInt("index");
			switch (index) {
			case 1:
				// A committed transaction cannot be committed again, so each replacement starts a
				// new one.
				transaction = manager.beginTransaction();
				transaction.replace(R.id.helpbody_show, new RexinwenFragment());
				break;
			case 2:
				transaction = manager.beginTransaction();
				transaction.replace(R.id.helpbody_show, new ChezixunFragment());
				break;
			case 3:
				transaction = manager.beginTransaction();
				transaction.replace(R.id.helpbody_show, new CheyouhuiFragment());
				break;
			default:
				return;
			}
			transaction.commit();
		}

	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_help_show;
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
