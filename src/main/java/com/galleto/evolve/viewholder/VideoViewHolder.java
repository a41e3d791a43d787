/*
 * Row holder for a video that exposes its image, title, length text and container as public
 * fields, bound from the row view in the constructor.
 */
package com.galleto.evolve.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.list_item_video_image)
    public ImageView image;

    @InjectView(R.id.list_item_video_title)
    public TextView title;

    @InjectView(R.id.list_item_video_length)
    public TextView length;

    @InjectView(R.id.list_item_video_container)
    public View container;

    public VideoViewHolder(View itemView) {
        super(itemView);
        // After this call each injected field refers to a view inside itemView.
        ButterKnife.inject(this, itemView);
    }

}
