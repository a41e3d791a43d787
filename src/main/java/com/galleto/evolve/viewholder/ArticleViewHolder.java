/*
 * Row holder for an article that exposes its image, title, date-and-author text and container view
 * as public fields for the adapter to fill.
 */
package com.galleto.evolve.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.list_item_article_image)
    public ImageView image;

    @InjectView(R.id.list_item_article_title)
    public TextView title;

    @InjectView(R.id.list_item_article_date_author)
    public TextView date_author;

    @InjectView(R.id.list_item_article_container)
    public View container;

    public ArticleViewHolder(View itemView) {
        super(itemView);
        // Fields are filled from itemView here, so they are set as soon as the holder exists.
        ButterKnife.inject(this, itemView);
    }
}
