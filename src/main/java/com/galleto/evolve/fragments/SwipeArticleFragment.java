/*
 * Shows articles from the shared ArticleListData in a swipeable pager, starting at the position
 * given by the "index" argument. When the user nears the end of the list, it asks for another
 * page. It also acts as the listener for each article page, turning comment, slideshow and image
 * clicks into activity launches that carry the needed extras.
 */
package com.galleto.evolve.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.galleto.evolve.activity.DisqusActivity;
import com.galleto.evolve.activity.LargeImageActivity;
import com.galleto.evolve.adapter.SwipeArticleAdapter;
import com.galleto.evolve.application.MainApplication;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.ArticleListData;
import com.milavel.fragmentmanager.fragment.BaseFragment;

public class SwipeArticleFragment extends BaseFragment
        implements ArticleFragment.ArticleFragmentListener {

    @InjectView(R.id.swipe_view_pager)
    ViewPager mViewPager;

    private SwipeArticleAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swipe_article, container, false);
        ButterKnife.inject(this, rootView);

        // Arguments must be set. A missing "index" key reads as 0.
        int index = getArguments().getInt("index");

        mAdapter = new SwipeArticleAdapter(getActivity().getSupportFragmentManager(), getActivity(), this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads more once the selected page is within five of the list's end. For example,
                // with 28 items, pages 23 onward trigger it. Ads and the loader entry count toward
                // the size.
                if (position >= ArticleListData.shared(getActivity()).getArticles().size() - 5) {
                    // getMoreData sends nothing while apiRequest reports an open connection.
                    ArticleListData.shared(getActivity()).getMoreData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after setAdapter so the pager has pages to select.
        mViewPager.setCurrentItem(index);

        return rootView;
    }

    public void refreshAdapter() {

        // Does nothing before onCreateView has built the adapter. Any exception from the refresh
        // is logged at info level and dropped.
        if (mAdapter != null) {
            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.i("@@@", "Not on fragment manager");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mViewPager so the fragment does not hold the destroyed view.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainApplication.debugWatchRef(getActivity(), this);
    }

    ///// ARTICLE FRAGMENT LISTENERS /////

    @Override
    public void onViewCommentsClicked(String ident, Article article) {
        // Passes ident and the article's title as the extras "ident" and "title".
        Intent intent = new Intent(getActivity(), DisqusActivity.class);
        intent.putExtra("ident", ident);
        intent.putExtra("title", article.getTitle());
        startActivity(intent);
    }

    @Override
    public void onSlideshowClicked(String url) {
        Intent intent = new Intent(getActivity(), LargeImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onImageLinkClicked(String url) {
        Intent intent = new Intent(getActivity(), LargeImageActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
