/*
 * Row holder that binds a single progress wheel from its row view at construction and exposes it
 * as a public field.
 */
package com.galleto.evolve.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    @InjectView(R.id.list_item_progress_progress)
    public ProgressWheel progressBar;

    public ProgressViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }
}
