/*
 * Fills a ParallaxViewHolder's four fields from the same article row ids that ArticleViewHolder
 * uses, and nulls them on reset.
 */
package com.galleto.evolve.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.galleto.evolve.R;

public class ParallaxViewHolder$$ViewInjector<T extends ParallaxViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a view of the wrong type fails with an error naming the quoted field.
        view = finder.findRequiredView(source, R.id.list_item_article_image, "field 'image'");
        target.image = finder.castView(view, R.id.list_item_article_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.list_item_article_title, "field 'title'");
        target.title = finder.castView(view, R.id.list_item_article_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.list_item_article_date_author, "field 'date_author'");
        target.date_author = finder.castView(view, R.id.list_item_article_date_author, "field 'date_author'");
        view = finder.findRequiredView(source, R.id.list_item_article_container, "field 'container'");
        // Container keeps the plain View from the lookup, as its field type needs no cast.
        target.container = view;
    }

    @Override
    public void reset(T target) {
        // Reset clears every bound field so the holder no longer points at the views.
        target.image = null;
        target.title = null;
        target.date_author = null;
        target.container = null;
    }
}
