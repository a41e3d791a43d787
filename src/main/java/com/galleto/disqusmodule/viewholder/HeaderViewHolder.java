/*
 * Looks up the header row's title TextView once, when the holder is made, so binding does not
 * search the view tree again.
 */
package com.galleto.disqusmodule.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galleto.disqusmodule.R;

/**
 * The title row above the comments.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.list_item_header_title);
    }
}
