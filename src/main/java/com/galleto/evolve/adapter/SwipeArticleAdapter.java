/*
 * Backs a swipeable fragment pager over the shared article list from ArticleListData and builds a
 * new fragment for each position requested. Loader markers become a loading fragment and
 * advertisements an empty BaseFragment. Any other item becomes an ArticleFragment, with the
 * article parceled into its arguments. getItemPosition always returns POSITION_NONE, so each data
 * change notification makes the pager rebuild its pages from the current list.
 */
package com.galleto.evolve.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galleto.evolve.fragments.ArticleFragment;
import com.galleto.evolve.fragments.LoadingFragment;
import com.galleto.evolve.model.Advertisement;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.ArticleListData;
import com.galleto.evolve.model.Loader;
import com.milavel.fragmentmanager.fragment.BaseFragment;

public class SwipeArticleAdapter extends FragmentStatePagerAdapter{
    private Context                         mContext;
    private ArticleFragment.ArticleFragmentListener   mListener;
    private ArticleListData mData;

    public SwipeArticleAdapter(FragmentManager fm, Context context, ArticleFragment.ArticleFragmentListener listener) {
        super(fm);
        mContext = context;
        mListener = listener;
        // The shared instance is fetched once, and its article list is read again on each getItem
        // and getCount call.
        mData = ArticleListData.shared(mContext);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment ret;

        if (mData.getArticles().get(position) instanceof Loader) {
            ret = new LoadingFragment();
        } else if (mData.getArticles().get(position) instanceof Advertisement) {
            ret = new BaseFragment();
        } else {
            // Any item that is not a Loader or an Advertisement is cast to Article, so the list
            // may hold only these three kinds.
            Bundle bundle = new Bundle();
            bundle.putParcelable("article", (Article) mData.getArticles().get(position));
            ArticleFragment articleFragment = new ArticleFragment();
            // The fragment receives the pager's listener so it can report comment clicks.
            articleFragment.setViewCommentsClickListener(mListener);
            articleFragment.setArguments(bundle);
            ret = articleFragment;
        }

        return ret;
    }

    @Override
    public int getCount() {
        return mData.getArticles().size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so notifyDataSetChanged recreates all pages instead of
        // reusing them.
        return POSITION_NONE;
    }
}
