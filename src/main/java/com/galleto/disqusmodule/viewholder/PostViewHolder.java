/*
 * Holds the views of one post row. They are looked up once by id when the holder is built, so a
 * list adapter can fill the user image, name, text and container without searching the layout
 * again.
 */
package com.galleto.disqusmodule.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galleto.disqusmodule.R;
import com.galleto.disqusmodule.widget.RoundNetworkImageView;

public class PostViewHolder extends RecyclerView.ViewHolder {

    public RoundNetworkImageView userImage;
    public TextView username;
    public TextView postText;
    public View layoutContainer;

    public PostViewHolder(View itemView) {
        super(itemView);
        userImage = (RoundNetworkImageView) itemView.findViewById(R.id.item_post_user_image);
        username = (TextView) itemView.findViewById(R.id.item_post_name);
        postText = (TextView) itemView.findViewById(R.id.item_post_text);
        layoutContainer = itemView.findViewById(R.id.item_post_container);
    }
}
