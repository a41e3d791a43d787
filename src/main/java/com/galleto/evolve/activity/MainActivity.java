/*
 * Launch screen that opens the activity class of the selected menu entry in a new, cleared task
 * with no animation, then finishes itself.
 */
package com.galleto.evolve.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galleto.evolve.model.MenuSettings;
import com.galleto.evolve.util.RateVersionCheckPromptUtil;
import com.milavel.fragmentmanager.model.MenuSelection;

public class MainActivity extends BaseActivity {

	private boolean mShown = false;
	
	@Override
    public void init(Bundle savedInstanceState) {	
		super.init(savedInstanceState);


		// The prompts come on the section screen opened below, which stays to show their dialogs.
		RateVersionCheckPromptUtil.getInstance();
		Class c = MenuSettings.getInstance().getList().get(MenuSelection.getInstance().getSelectedIndex()).getIntentClass();
		Intent intent = new Intent(this,c);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		// Called after finish, so closing this screen plays no transition either.
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume only sets the flag, and any later resume finishes the activity.
		if(mShown) {
			finish();
		}
		mShown = true;
	}

}
