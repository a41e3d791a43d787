/*
 * Fragment base with two overridable hooks: onBackPress returns true by default, and
 * onFragmentOnTop does nothing.
 */
package com.milavel.fragmentmanager.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public boolean onBackPress() {
        return true;
    }

    public void onFragmentOnTop() {
        // Do nothing
    }
}
