/*
 * Holder for a header row that keeps only the view it is given.
 */
package com.galleto.evolve.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
