/*
 * Supplies a ViewPager with one page per gallery image. Each page is inflated, loads its image
 * asynchronously while a progress wheel shows, and reports taps with its position to a listener.
 * The pager creates pages through instantiateItem and removes them through destroyItem. The page
 * view itself serves as the key that isViewFromObject compares.
 */
package com.galleto.evolve.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galleto.evolve.R;
import com.galleto.evolve.interfaces.SlideshowListener;
import com.galleto.evolve.model.GalleryImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class SlideshowAdapter extends PagerAdapter {
    private Context                             mContext;
    private SlideshowListener.OnSlideshowClickListener      mSlideshowClickListener;
    private ArrayList<GalleryImage>             mData;
    /**
     * Overwritten on each instantiateItem call. The page's click and loading callbacks do not read
     * this field later.
     */
    private ImageView                           mImageView;

    public SlideshowAdapter(ArrayList<GalleryImage> data, Context context, SlideshowListener.OnSlideshowClickListener slideshowClickListener) {
        mData = data;
        mContext = context;
        mSlideshowClickListener = slideshowClickListener;
    }

    public SlideshowListener.OnSlideshowClickListener getSlideshowClickListener() {
        return mSlideshowClickListener;
    }

    public void setSlideshowClickListener(SlideshowListener.OnSlideshowClickListener slideshowClickListener) {
        mSlideshowClickListener = slideshowClickListener;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without attaching it, then added to the container explicitly before
        // being returned.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pager_item_slideshow, container, false);

        mImageView = ButterKnife.findById(view, R.id.view_pager_item_slideshow_image);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set later through
                // setSlideshowClickListener still receives clicks; position is captured for each
                // page.
                mSlideshowClickListener.onSlideshowImageClicked(position);
            }
        });

        final ProgressWheel progressWheel = ButterKnife.findById(view, R.id.view_pager_item_slideshow_loader);
        // The image for this position is loaded into this page's image view, and the callbacks
        // below update that view and its own wheel.
        ImageLoader.getInstance().displayImage(mData.get(position).getUrl(), mImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed load still reveals the image view and hides the wheel, so the spinner
                // does not stay after a failure.
                view.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // On success the image view is shown and the wheel is hidden, the same as on
                // failure.
                view.setVisibility(View.VISIBLE);
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        container.addView(view);
        // The returned view is the key that isViewFromObject and destroyItem later receive.
        return view;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
