/*
 * Inflates a full-size ImageView and has Universal Image Loader fill it from the fragment's "url"
 * argument.
 */
package com.galleto.evolve.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galleto.evolve.R;
import com.milavel.fragmentmanager.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image at the "url" argument over the whole screen.
 */
public class LargeImageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_large_image, container, false);
        // Universal Image Loader's displayImage throws if the ImageLoader singleton has not been
        // initialised by this point. The fragment also needs its arguments set before its view is
        // made.
        ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView);
        return imageView;
    }
}
