/*
 * Binds a VideoViewHolder's image, title, length text and container from the video row ids, and
 * nulls all four on reset.
 */
package com.galleto.evolve.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.galleto.evolve.R;

public class VideoViewHolder$$ViewInjector<T extends VideoViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the quoted field when the id is missing, and
        // castView fails when the view type differs from the field.
        view = finder.findRequiredView(source, R.id.list_item_video_image, "field 'image'");
        target.image = finder.castView(view, R.id.list_item_video_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.list_item_video_title, "field 'title'");
        target.title = finder.castView(view, R.id.list_item_video_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.list_item_video_length, "field 'length'");
        target.length = finder.castView(view, R.id.list_item_video_length, "field 'length'");
        view = finder.findRequiredView(source, R.id.list_item_video_container, "field 'container'");
        // The container needs no cast, since its field is a plain View.
        target.container = view;
    }

    @Override
    public void reset(T target) {
        target.image = null;
        target.title = null;
        target.length = null;
        target.container = null;
    }
}
