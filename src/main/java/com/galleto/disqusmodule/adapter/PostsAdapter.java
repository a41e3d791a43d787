/*
 * Binds a thread list to RecyclerView rows: position 0 always becomes a header row showing the
 * title, and every other position becomes a post row with an author line, avatar, message and
 * padding. onBindViewHolder casts row 0 to Header and all other rows to Post, so the list must
 * hold a Header first and only Posts after it. The list is kept by reference, so its owner edits
 * it and then notifies the adapter.
 */
package com.galleto.disqusmodule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galleto.disqusmodule.R;
import com.galleto.disqusmodule.model.Header;
import com.galleto.disqusmodule.model.ListItem;
import com.galleto.disqusmodule.model.Post;
import com.galleto.disqusmodule.util.VolleySingleton;
import com.galleto.disqusmodule.viewholder.HeaderViewHolder;
import com.galleto.disqusmodule.viewholder.PostViewHolder;

import java.util.ArrayList;

/**
 * Adapter for comments to present hierarchy of replies correctly.
 */
public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType and tested in onCreateViewHolder; only the position
     * decides which one a row gets.
     */
    public static final int TYPE_HEADER = 0;

    public static final int TYPE_ITEM = 1;

    private ArrayList<ListItem> mData;

    private Context mContext;

    /**
     * Pixel sizes read once from dimension resources in the constructor: the normal padding, the
     * left indent for replies and the bottom padding for the last row.
     */
    private int mDefaultPadding;

    private int mIndentPadding;

    private int mFABPadding;

    public PostsAdapter(ArrayList<ListItem> data, Context context) {
        mData = data;
        mContext = context;
        mDefaultPadding = mContext.getResources().getDimensionPixelSize(R.dimen
                .default_comment);
        mIndentPadding = mContext.getResources().getDimensionPixelSize(R.dimen.indent_comment);
        mFABPadding = mContext.getResources().getDimensionPixelSize(R.dimen.fab_padding);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_header, parent, false);
            holder = new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_post, parent, false);
            holder = new PostViewHolder(v);
        }
        return holder;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            Header header = (Header) mData.get(position);
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.title.setText(Html.fromHtml(header.getTitle()));
        } else {
            // A reply names the author of the post it answers, found by the reply's parent id.
            Post post = (Post) mData.get(position);
            Post parent = null;
            // Scans the whole list on every bind, so binding cost grows with list size; the header
            // is skipped by the instanceof check, and if several posts share the id the last one
            // wins.
            for (ListItem item : mData) {
                if (item instanceof Post && post.getParent() != null && post.getParent().equals(((Post) item).getId())) {
                    parent = (Post) item;
                }
            }
            PostViewHolder holder = (PostViewHolder) viewHolder;
            // Top-level posts, and replies whose parent is not in the list, show only the author.
            if (parent == null) {
                holder.username.setText(Html.fromHtml("<b>" + post.getAuthor().getName() + "</b>"));
            } else {
                holder.username.setText(Html.fromHtml("<b>" + post.getAuthor()
                        .getName() + "</b> in reply to " + parent.getAuthor().getName
                        ()));
            }
            if (post.getAuthor().getAvatar().getLargeAvatarImage().getUrl().startsWith("//")) {
                post.getAuthor().getAvatar().getLargeAvatarImage().setUrl(post.getAuthor().getAvatar()
                        .getLargeAvatarImage().getUrl().replace("//", "http://"));
            }
            holder.userImage.setImageUrl(post.getAuthor().getAvatar().getLargeAvatarImage().getUrl
                    (), VolleySingleton.getInstance(mContext).getImageLoader());
            holder.postText.setText(Html.fromHtml(post.getMessage()));
            // Replies get one fixed left indent whatever their depth, since only the presence of a
            // parent id is checked.
            if (post.getParent() != null) {
                holder.layoutContainer.setPadding(mIndentPadding, mDefaultPadding,
                        mDefaultPadding, mDefaultPadding);
            } else {
                // Both branches set all four sides, which also clears the larger bottom padding a
                // recycled holder kept from once being the last row.
                holder.layoutContainer.setPadding(mDefaultPadding, mDefaultPadding, mDefaultPadding,
                        mDefaultPadding);
            }
            // Only the final row keeps its left, top and right padding and swaps the bottom for
            // fab_padding; in a list of 10 items that is position 9.
            if (position == mData.size() - 1) {
                holder.layoutContainer.setPadding(holder.layoutContainer.getPaddingLeft(),
                        holder.layoutContainer.getPaddingTop(), holder.layoutContainer
                                .getPaddingRight(), mFABPadding);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }
}
