/*
 * Common base for the app's screens. init adds one navigation section per MenuSettings entry and,
 * when the use_title_image resource is true, a toolbar title image. setContent swaps the given
 * fragment into fragment_holder, replacing whatever was there.
 */
package com.galleto.evolve.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galleto.evolve.R;
import com.galleto.evolve.model.MenuSettings;
import com.milavel.fragmentmanager.activity.NavigationActivity;

public class BaseActivity extends NavigationActivity {

	@Override
    public void init(Bundle savedInstanceState) {
    	for(int i=0;i<MenuSettings.getInstance().getList().size();i++) {
			addSection(MenuSettings.getInstance().getList().get(i));
		}
    	boolean useTitleImage = getResources().getBoolean(R.bool.use_title_image);
    	if(useTitleImage) {
    		setToolbarImage(R.drawable.title_image,false);
    	}

    }
	
	public void setContent(Fragment fragment) {
    	getSupportFragmentManager().beginTransaction().replace(R.id.fragment_holder, fragment).commit();
    }

}
