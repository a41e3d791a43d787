/*
 * Feeds a RecyclerView from one untyped list that mixes articles, videos, advertisements and
 * loader markers, choosing a row layout for each item's class and binding its fields. The item at
 * one chosen index is drawn with a parallax header holder instead of its usual layout. A scroll
 * listener registered in the constructor calls onParallaxScroll on every scroll. That method adds
 * up vertical scroll while the header is on screen and passes the total to translateHeader, which
 * shifts the header view by half that distance.
 */
package com.galleto.evolve.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.galleto.evolve.R;
import com.galleto.evolve.model.Advertisement;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.Loader;
import com.galleto.evolve.model.Video;
import com.galleto.evolve.util.DateTimeUtil;
import com.galleto.evolve.viewholder.AdvertisementViewHolder;
import com.galleto.evolve.viewholder.ArticleViewHolder;
import com.galleto.evolve.viewholder.ParallaxViewHolder;
import com.galleto.evolve.viewholder.ProgressViewHolder;
import com.galleto.evolve.viewholder.VideoViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes produced by getItemViewType and matched branch by branch in
     * onCreateViewHolder.
     */
    private static final int VIEW_ARTICLE       = 0;
    private static final int VIEW_LOADER        = 1;
    private static final int VIEW_ADVERTISEMENT = 2;
    private static final int VIEW_VIDEO         = 3;
    private static final int VIEW_PARALLAX      = 4;
    /**
     * Fraction of the summed scroll applied as header translation: 200 px of scroll moves the
     * header 100 px.
     */
    private static final float SCROLL_MULTIPLIER = 0.5f;

    private ArrayList                       mData;
    private Context                         mContext;
    private RecyclerView                    mRecyclerView;
    /**
     * Holder most recently created for the parallax row. onParallaxScroll reads its adapter
     * position on each scroll, so only this one header is ever translated.
     */
    private RecyclerView.ViewHolder         mParallaxViewHolder;

    /**
     * Running scroll in pixels since the row above the header left the screen. It is reset to zero
     * while that row is attached and is never allowed below zero.
     */
    private float   mYScroll = 0;
    /**
     * The default -1 matches no adapter position, so no row would get the header layout; the
     * constructor always overwrites it.
     */
    private int     mParallaxIndex = -1;

    /**
     * parallaxIndex is the position drawn as the parallax header; a value outside 0..size-1 means
     * no row gets it.
     */
    public ArticleListAdapter(ArrayList data, Context context, RecyclerView recyclerView, int parallaxIndex) {
        mData = data;
        mParallaxIndex = parallaxIndex;
        mContext = context;
        setup(context, recyclerView);
    }

    /**
     * Runs once from the constructor, so each adapter adds exactly one scroll listener to the
     * given RecyclerView.
     */
    private void setup(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the list scrolls toward its end and negative when it scrolls
                // back.
                onParallaxScroll(recyclerView, dx, dy);
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Each branch pairs a view type code with its layout; the codes come from getItemViewType
        // for the same position.
        if (viewType == VIEW_ARTICLE) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_article, viewGroup, false);
            viewHolder = new ArticleViewHolder(v);
        } else if (viewType == VIEW_LOADER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_progress, viewGroup, false);
            viewHolder = new ProgressViewHolder(v);
        } else if (viewType == VIEW_ADVERTISEMENT) {
            viewHolder = AdvertisementViewHolder.create(viewGroup);
        } else if (viewType == VIEW_VIDEO) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_video, viewGroup, false);
            viewHolder = new VideoViewHolder(v);
        } else if (viewType == VIEW_PARALLAX) {
            // Kept in a field so the scroll listener can translate this header; a later parallax
            // holder replaces it.
            mParallaxViewHolder = ParallaxViewHolder.create(viewGroup);
            viewHolder = mParallaxViewHolder;
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ArticleViewHolder) {
            // The title is parsed as HTML. The date line shows the post time relative to now, at
            // seconds granularity, with the year and a numeric date, followed by " written by "
            // and the author.
            Article article = (Article)mData.get(position);
            ((ArticleViewHolder) viewHolder).image.setImageBitmap(null);
            // The image was cleared just above so a recycled row never shows an earlier item's
            // picture; an empty thumbnail URL leaves it blank instead of starting a load.
            if (!article.getThumbnailMedium().isEmpty()) {
                ImageLoader.getInstance().displayImage(article.getThumbnailMedium(), ((ArticleViewHolder) viewHolder).image);
            }
            ((ArticleViewHolder) viewHolder).title.setText(Html.fromHtml(article.getTitle()));

            // Date
            // ========================================

            Date d = new Date();
            ((ArticleViewHolder) viewHolder).date_author.setText(DateUtils.getRelativeTimeSpanString(article.getPostDataMS(), d.getTime(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE) + " written by " + article.getAuthor());

        } else if (viewHolder instanceof AdvertisementViewHolder) {
            // Advertisement rows delegate all binding to the holder's static bind method.
            AdvertisementViewHolder.bind(
                    ( (AdvertisementViewHolder) viewHolder),
                    (Advertisement)mData.get(position)
            );
        } else if (viewHolder instanceof VideoViewHolder) {
            // Videos load their snapshot without an empty-URL check; the length in seconds is
            // formatted by DateTimeUtil.convertSeconds.
            Video video = (Video)mData.get(position);
            ((VideoViewHolder) viewHolder).image.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(video.getSnapShot(), ((VideoViewHolder)viewHolder).image);
            ((VideoViewHolder)viewHolder).title.setText(Html.fromHtml(video.getTitle()));
            ((VideoViewHolder)viewHolder).length.setText("Length: " + DateTimeUtil.convertSeconds(video.getLength()));
        } else if (viewHolder instanceof ParallaxViewHolder) {
            // The header row is bound by the item's class; an item that is neither an Article nor
            // a Video leaves the holder unbound.
            if (mData.get(position) instanceof Article) {
                ParallaxViewHolder.bind((ParallaxViewHolder) viewHolder, (Article)mData.get(position));
            } else if (mData.get(position) instanceof Video) {
                ParallaxViewHolder.bind((ParallaxViewHolder) viewHolder, (Video) mData.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes loader and advertisement entries, because every list element is one
        // row.
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The parallax index is checked before the item's class, so an Article at mParallaxIndex
        // gets the header layout rather than VIEW_ARTICLE. An element of any other class yields
        // -1.
        return position == mParallaxIndex ? VIEW_PARALLAX :
                mData.get(position) instanceof Article ? VIEW_ARTICLE :
                        mData.get(position) instanceof Video ? VIEW_VIDEO :
                                mData.get(position) instanceof Advertisement ? VIEW_ADVERTISEMENT :
                                        mData.get(position) instanceof Loader ? VIEW_LOADER : -1;
    }



    /**
     * This is code to make a RecyclerView have a parallax header.
     */
    private void onParallaxScroll(RecyclerView recyclerView, int dx, int dy) {
        // Nothing happens until the header holder has been created.
        if (mParallaxViewHolder != null) {
            // previous is the row just above the header; it is non-null only while that row is
            // laid out.
            RecyclerView.ViewHolder previous = mRecyclerView.findViewHolderForAdapterPosition(mParallaxViewHolder.getAdapterPosition() - 1);
            RecyclerView.ViewHolder parallax = mRecyclerView.findViewHolderForAdapterPosition(mParallaxViewHolder.getAdapterPosition());

            // While the row above is laid out, the header has not reached the top, so the offset
            // stays at zero. Once that row is gone and the header is laid out, dy adds up: scrolls
            // of 30 and 50 give 80. If neither row is laid out, the last total is kept.
            if (previous != null) {
                mYScroll = 0;
            } else if (parallax != null) {
                mYScroll += dy;
            }

            // Scrolling back past the point where counting began would drive the total negative,
            // so it is clamped.
            if (mYScroll < 0) {
                mYScroll = 0;
            }

            // Applied on every scroll event, even when the total did not change.
            translateHeader(mYScroll, mParallaxViewHolder.itemView);
        }
    }

    /**
     * scroll is raw scroll in pixels and is scaled by SCROLL_MULTIPLIER before use.
     */
    public void translateHeader(float scroll, View view) {
        // Example: a scroll of 80 gives an offset of 40 px.
        float offset = scroll * SCROLL_MULTIPLIER;
        // Views before Honeycomb have no setTranslationY. A zero-duration TranslateAnimation with
        // fillAfter holds the view at the offset instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            TranslateAnimation anim = new TranslateAnimation(0, 0, offset, offset);
            anim.setFillAfter(true);
            anim.setDuration(0);
            view.startAnimation(anim);
        } else {
            view.setTranslationY(offset);
        }
    }
}
