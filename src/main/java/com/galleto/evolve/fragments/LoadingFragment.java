package com.galleto.evolve.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galleto.evolve.R;
import com.milavel.fragmentmanager.fragment.BaseFragment;

/**
 * The page shown for the Loader entry while the next page of articles loads.
 */
public class LoadingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }
}
