/*
 * Shows a list of GalleryImage items in a ViewPager, with left and right arrows and a caption made
 * of text and headline for the page in view. The images come from the arguments set by
 * getInstance, or from saved state, and live in mData, which the SlideshowAdapter also gets.
 * addAllImages and removeAllImages change that list later and notify the adapter. Page scrolls
 * update the arrows and caption and pass the index to an optional page listener. Image clicks from
 * the adapter pass to a click listener. onDestroyView unhooks listeners and views, and onDestroy
 * drops the adapter and the list.
 */
package com.galleto.evolve.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.galleto.evolve.adapter.SlideshowAdapter;
import com.galleto.evolve.application.MainApplication;
import com.galleto.evolve.interfaces.SlideshowListener;
import com.galleto.evolve.model.GalleryImage;

import java.util.ArrayList;

/**
 * Class for the slideshow functionality.
 */
public class SlideshowFragment extends Fragment
    implements ViewPager.OnPageChangeListener,
               SlideshowListener.OnSlideshowClickListener,
               View.OnClickListener {
    
    /**
     * The image list handed to the adapter; null after onDestroy.
     */
    private ArrayList<GalleryImage> mData;

    @InjectView(R.id.slideshow_container) View mSlideshowContainer;
    @InjectView(R.id.slideshow_view_pager) ViewPager mSlideshow;
    @InjectView(R.id.slideshow_left) ImageView mSlideshowLeft;
    @InjectView(R.id.slideshow_right) ImageView mSlideshowRight;
    @InjectView(R.id.slideshow_text) TextView mSlideshowText;
    @InjectView(R.id.slideshow_headline) TextView mSlideshowHeadline;
    private SlideshowAdapter mSlideshowAdapter;
    private SlideshowListener.OnSlideshowPageListener mSlideshowPageListener;
    private SlideshowListener.OnSlideshowClickListener mSlideshowClickListener;

    /**
     * Images are stored under the "images" argument that onCreate reads when there is no saved
     * state.
     */
    public static SlideshowFragment getInstance(ArrayList<GalleryImage> images) {
        SlideshowFragment slideshowFragment = new SlideshowFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelableArrayList("images", images);
        slideshowFragment.setArguments(bundle);

        return slideshowFragment;
    }

    /**
     * Standard lifecycle.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so images added later through addAllImages survive
        // recreation.
        if (savedInstanceState != null)
            mData = savedInstanceState.getParcelableArrayList("images");
        else
            mData = getArguments().getParcelableArrayList("images");

        // Adapter that supplies the slideshow pages.
        mSlideshowAdapter = new SlideshowAdapter(mData, getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_slideshow, container, false);
        ButterKnife.inject(this, rootView);

        // Set up arrows.
        mSlideshowLeft.setOnClickListener(this);
        mSlideshowRight.setOnClickListener(this);

        // Slideshow is the view pager. A view made again after onDestroyView gets back its clicks.
        mSlideshowAdapter.setSlideshowClickListener(this);
        mSlideshow.setAdapter(mSlideshowAdapter);
        mSlideshow.addOnPageChangeListener(this);

        // Set up initial text.
        if (mData.size() > 0) {
            stripContent(0);
            mSlideshowText.setText(Html.fromHtml(mData.get(0).getText()));
            mSlideshowHeadline.setText(mData.get(0).getHeadline());
        } else {
            mSlideshowContainer.setVisibility(View.GONE);
        }

        return rootView;
    }

    // Strip backslashes from the text and headline of each image from the given index on.
    private void stripContent(int start) {
        for (int i = start; i < mData.size(); i++) {
            mData.get(i).setText(mData.get(i).getText().replace("\\", ""));
            mData.get(i).setHeadline(mData.get(i).getHeadline().replace("\\", ""));
        }
    }

    // Images can be added after the fragment has been created.
    public void addAllImages(ArrayList<GalleryImage> images) {
        // This is a no-op once onDestroy has set mData to null.
        if (images == null || mData == null)
            return;

        mData.addAll(images);
        // Only the new tail is stripped. For example, with 4 images and 3 added, the size is 7 and
        // stripping starts at index 4.
        stripContent(mData.size() - images.size());

        // The text of the image in view is refreshed here; the headline is left as is.
        mSlideshowText.setText(Html.fromHtml(mData.get(mSlideshow.getCurrentItem()).getText()));
        mSlideshowAdapter.notifyDataSetChanged();
        mSlideshowContainer.setVisibility(View.VISIBLE);
    }

    public void removeAllImages() {
        mData.clear();
        mSlideshowText.setText("");
        mSlideshowHeadline.setText("");
        mSlideshowAdapter.notifyDataSetChanged();

        // Detaching and reattaching the adapter makes the pager rebuild its pages from the
        // now-empty list.
        mSlideshow.removeAllViews();
        mSlideshow.setAdapter(null);
        mSlideshow.setAdapter(mSlideshowAdapter);
        mSlideshowContainer.setVisibility(View.GONE);
    }

    /**
     * View pager functionality.
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Arrows depend on position. For example, with 5 images, position 0 hides the left arrow,
        // position 4 hides the right one, and positions 1 to 3 show both.
        if (mData.size() > 0) {
            if (position == 0) {
                mSlideshowLeft.setVisibility(View.GONE);
                mSlideshowRight.setVisibility(View.VISIBLE);
            } else if (position == mData.size() - 1) {
                mSlideshowLeft.setVisibility(View.VISIBLE);
                mSlideshowRight.setVisibility(View.GONE);
            } else {
                mSlideshowLeft.setVisibility(View.VISIBLE);
                mSlideshowRight.setVisibility(View.VISIBLE);
            }

            // The caption follows the position the pager reports while it scrolls, not only once a
            // page settles.
            mSlideshowText.setText(Html.fromHtml(mData.get(position).getText()));
            mSlideshowHeadline.setText(mData.get(position).getHeadline());

            // The page listener is optional and may be null.
            if (mSlideshowPageListener != null)
                mSlideshowPageListener.onSlideshowIndexChanged(position);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setSlideshowPageListener(SlideshowListener.OnSlideshowPageListener pageListener) {
        mSlideshowPageListener = pageListener;
    }

    public void setSlideshowClickListener(SlideshowListener.OnSlideshowClickListener clickListener) {
        mSlideshowClickListener = clickListener;
    }

    /**
     * Misc helpers.
     */

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saves the current list, including any images added after creation, under the key
        // onCreate reads.
        savedInstanceState.putParcelableArrayList("images", mData);
    }

    public int numberOfSlides() {
        return mData.size();
    }

    public GalleryImage getImageAtIndex(int index) {
        return mData.get(index);
    }

    /**
     * Listener for slideshow image clicks.
     * @param index the index of the clicked image.
     */

    @Override
    public void onSlideshowImageClicked(int index) {
        // Relays clicks from the adapter; mSlideshowClickListener must be set before the first
        // image click.
        mSlideshowClickListener.onSlideshowImageClicked(index);
    }

    /**
     * Clicking the arrows.
     */

    @Override
    public void onClick(View view) {
        // Each arrow moves the pager one page with a smooth scroll.
        if (view == mSlideshowRight)
            mSlideshow.setCurrentItem(mSlideshow.getCurrentItem() + 1, true);
        else if (view == mSlideshowLeft)
            mSlideshow.setCurrentItem(mSlideshow.getCurrentItem() - 1, true);
    }

    /**
     * Cleanup.
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are cleared before ButterKnife.reset nulls the views. The adapter and images
        // stay for a view made again without onCreate, and are dropped in onDestroy.
        mSlideshowLeft.setOnClickListener(null);
        mSlideshowRight.setOnClickListener(null);
        mSlideshowAdapter.setSlideshowClickListener(null);
        mSlideshow.removeOnPageChangeListener(this);
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, addAllImages returns early because mData is null.
        mSlideshowAdapter = null;
        mData = null;
        MainApplication.debugWatchRef(getActivity(), this);
    }
}
