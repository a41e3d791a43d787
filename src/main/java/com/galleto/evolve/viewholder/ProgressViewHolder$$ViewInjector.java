/*
 * Finds the progress wheel by id, casts it to the field type and stores it; reset sets it back to
 * null.
 */
package com.galleto.evolve.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.galleto.evolve.R;

public class ProgressViewHolder$$ViewInjector<T extends ProgressViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with an error naming the quoted field if the id is missing or the type does not
        // match.
        view = finder.findRequiredView(source, R.id.list_item_progress_progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.list_item_progress_progress, "field 'progressBar'");
    }

    @Override
    public void reset(T target) {
        target.progressBar = null;
    }
}
