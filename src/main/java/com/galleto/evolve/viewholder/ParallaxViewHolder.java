/*
 * Holds the list header row and fills it from either an article or a video. create inflates the
 * header layout, and the constructor binds its four views. Each bind overload clears the old
 * picture, starts an image load and sets the title and a subtitle line. For an article that line
 * is the relative post time with the author, and for a video it is the running length.
 */
package com.galleto.evolve.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.Video;
import com.galleto.evolve.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class ParallaxViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.list_item_article_image)
    public ImageView image;

    @InjectView(R.id.list_item_article_title)
    public TextView title;

    @InjectView(R.id.list_item_article_date_author)
    public TextView date_author;

    @InjectView(R.id.list_item_article_container)
    public View container;

    public ParallaxViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    public static ParallaxViewHolder create(ViewGroup parent) {
        return new ParallaxViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.parallax_article_list_header, parent, false));
    }


    public static void bind(ParallaxViewHolder viewHolder, Article item) {
        // Clears the recycled image first, since the load below completes later and would
        // otherwise leave the last item's picture showing.
        viewHolder.image.setImageBitmap(null);
        // An empty thumbnail URL leaves the image blank instead of starting a load.
        if (!item.getThumbnailMedium().isEmpty()) {
            ImageLoader.getInstance().displayImage(item.getThumbnailMedium(), viewHolder.image);
        }
        // Title is parsed as HTML, so markup and entities render as styled text and characters.
        viewHolder.title.setText(Html.fromHtml(item.getTitle()));
        Date d = new Date();
        viewHolder.date_author.setText(DateUtils.getRelativeTimeSpanString(item.getPostDataMS(), d.getTime(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE) + " written by " + item.getAuthor());
    }

    public static void bind(ParallaxViewHolder viewHolder, Video item) {
        viewHolder.image.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(item.getSnapShot(), viewHolder.image);
        viewHolder.title.setText(Html.fromHtml(item.getTitle()));
        viewHolder.date_author.setText("Length: " + DateTimeUtil.convertSeconds(item.getLength()));
    }

}
