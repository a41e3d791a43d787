/*
 * Shows a paged list of articles or videos held in a shared ArticleListData object, set up from
 * the bundle of the selected navigation menu item. The fragment listens to that data object while
 * its view exists. Loads come from getMoreData on first start, on scrolling near the end, on pull
 * to refresh and on search submit. The dataStartedLoading, dataAdded and dataError callbacks
 * switch between the progress wheel, the list and the error text. Opening search stashes the
 * current page and items and empties the list; closing search puts them back. Clicks go to an
 * ArticleListClickListener, which must be set before the first tap or search.
 */
package com.galleto.evolve.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galleto.evolve.R;
import com.galleto.evolve.adapter.ArticleListAdapter;
import com.galleto.evolve.application.MainApplication;
import com.galleto.evolve.interfaces.ArticleListDataListener;
import com.galleto.evolve.interfaces.EndlessRecycler;
import com.galleto.evolve.interfaces.RecyclerItemClickListener;
import com.galleto.evolve.model.Article;
import com.galleto.evolve.model.ArticleListData;
import com.galleto.evolve.model.MenuSettings;
import com.galleto.evolve.model.Video;
import com.galleto.evolve.widget.SimpleDividerItemDecoration;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.milavel.fragmentmanager.fragment.BaseFragment;
import com.milavel.fragmentmanager.model.MenuSelection;

import java.util.ArrayList;

/**
 * Basic fragment the shows a list of articles.
 */
public class ArticleListFragment extends BaseFragment
    implements RecyclerItemClickListener.OnItemClickListener,
               EndlessRecycler.EndlessRecyclerOnScrollListener,
               SwipeRefreshLayout.OnRefreshListener,
               View.OnClickListener,
               SearchView.OnQueryTextListener,
               SearchView.OnCloseListener,
               ArticleListDataListener {

    @InjectView(R.id.article_list_recycler) RecyclerView mRecyclerView;
    @InjectView(R.id.article_list_loader) ProgressWheel mProgressBar;
    @InjectView(R.id.article_list_error) TextView mErrorTextView;
    @InjectView(R.id.article_list_refresh) SwipeRefreshLayout mSwipeRefreshLayout;

    protected ArticleListAdapter mArticleListAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    protected EndlessRecycler mEndlessRecyclerOnScrollListener;
    /**
     * Set to 25 on a fresh start and carried through saved state.
     */
    protected int mNumberOfArticles;
    /**
     * Page number in use before search opened; restored in onClose.
     */
    protected int mTempCurrentPage;
    /**
     * Copy of the list shown before search opened; null whenever no search is active.
     */
    protected ArrayList mTempData;
    /**
     * True from the search click until close, and passed to getMoreData so loads become search
     * requests.
     */
    private boolean mIsSearching = false;
    /**
     * Null until onCreateOptionsMenu runs, which happens only when the options menu is enabled,
     * that is, for feeds other than video.
     */
    private SearchView mSearchView;
    private ArticleListClickListener mClickListener;
    private ArticleListData mData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_list, container, false);
        ButterKnife.inject(this, rootView);

        mData = ArticleListData.shared(getActivity());
        // Listening starts here and stops in onDestroyView, so data callbacks only touch views
        // that are bound.
        mData.addDataListener(this);

        // All three values come from the bundle of the currently selected navigation menu item.
        // The shared data object is reconfigured each time the view is created.
        mData.setTag(MenuSettings.getInstance().getList().get(MenuSelection.getInstance().getSelectedIndex()).getBundle().getString("tag"));
        mData.setCategory(MenuSettings.getInstance().getList().get(MenuSelection.getInstance().getSelectedIndex()).getBundle().getString("category"));
        mData.setSpecialUrl(MenuSettings.getInstance().getList().get(MenuSelection.getInstance().getSelectedIndex()).getBundle().getString("special-url"));

        // This is where we determine what we show - videos or articles.
        if (savedInstanceState == null) {
            // Fresh start: the video feed starts at page 0 with no options menu and so no search;
            // every other feed starts at page 1 with the search menu.
            mNumberOfArticles = 25;

            switch (mData.getSpecialUrl()) {
                case "springboard-video":
                    mData.setCurrentPage(0);
                    break;
                default:
                    setHasOptionsMenu(true);
                    mData.setCurrentPage(1);
                    break;
            }
        } else {
            // Restored start: items, page and count come back from onSaveInstanceState, and the
            // list is shown directly because no load is started below.
            mData.setArticles(savedInstanceState.getParcelableArrayList("data"));
            mData.setCurrentPage(savedInstanceState.getInt("currentPage"));
            mNumberOfArticles = savedInstanceState.getInt("numberOfArticles");
            // The options menu is not kept in the saved state, so every feed but video asks again.
            setHasOptionsMenu(!mData.getSpecialUrl().equals("springboard-video"));
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }

        // Setup recycler view
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mArticleListAdapter = new ArticleListAdapter(mData.getArticles(),
                                                     getActivity(),
                                                     mRecyclerView,
                                                     1);
        mRecyclerView.setAdapter(mArticleListAdapter);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        // This fragment is the listener, so onRecyclerLoadMore asks for the next page; reset() is
        // called whenever the list is emptied.
        mEndlessRecyclerOnScrollListener = new EndlessRecycler(mLinearLayoutManager, this);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // Taps on rows are routed to onItemClick with the row's adapter position.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // On start up, start loading content
        if (savedInstanceState == null) {
            // Only a fresh start loads; a restored fragment already has its items.
            mData.getMoreData();
        }

        return rootView;
    }

    @Override
    public void dataAdded(int numberOfItems) {
        // Any success ends the pull-to-refresh spinner and the full-screen wheel, then redraws the
        // whole list.
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        mArticleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void dataError(String error) {
        // showError already hides the wheel and the list and shows the message.
        mSwipeRefreshLayout.setRefreshing(false);
        showError(error);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void dataStartedLoading() {
        // The full-screen wheel only replaces an empty list; when a later page is loading, the
        // list stays visible. A stale error is always hidden.
        if (mData.getArticles().size() == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        mErrorTextView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Items may be Article or Video; a row of any other type is ignored. Needs mClickListener
        // to be set.
        if (mData.getArticles().get(position) instanceof Article) {
            mClickListener.onArticleClicked(position, (Article) mData.getArticles().get(position));
        } else if (mData.getArticles().get(position) instanceof Video) {
            mClickListener.onVideoClicked(position, (Video) mData.getArticles().get(position));
        }
    }

    /**
     * Show an error view when something fails.
     */

    private void showError(String error) {
        // The error text takes the whole area: the wheel and the list are both hidden.
        mErrorTextView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

        mErrorTextView.setText(error);
    }

    /**
     * Handle keeping data persisted.
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Page, count and items are saved under the keys that onCreateView reads back.
        outState.putInt("currentPage", mData.getCurrentPage());
        outState.putInt("numberOfArticles", mNumberOfArticles);
        outState.putParcelableArrayList("data", mData.getArticles());
    }

    /**
     * Useful in the main activity to scroll to the top of the recycler view.
     */

    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * Cleanup.
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before reset keeps data callbacks from reaching views that are about to be
        // nulled.
        mData.removeDataListener(this);
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.debugWatchRef(getActivity(), this);
    }

    /**
     * Endless scrolling for the recycler view.
     */

    @Override
    public void onRecyclerLoadMore(int page) {
        // When a search view exists, paging passes the search flag and the current query, so
        // scrolling continues a search. The video feed has none and loads plainly.
        if (mSearchView != null)
            mData.getMoreData(mIsSearching, mSearchView.getQuery().toString());
        else
            mData.getMoreData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the adapter only exists once onCreateView has run.
        if (mArticleListAdapter != null)
            mArticleListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Refresh empties the list, resets paging to page 1 and the scroll listener, redraws the
        // list, then loads again.
        mSwipeRefreshLayout.setRefreshing(true);
        mEndlessRecyclerOnScrollListener.reset();
        mData.setCurrentPage(1);
        mData.getArticles().clear();
        mArticleListAdapter.notifyDataSetChanged();

        switch (mData.getSpecialUrl()) {
            case "springboard-video":
                mData.getMoreData();
                break;
            default:
                // Uses mSearchView, which is set only when the options menu was built, as it is
                // for every feed except video.
                mData.getMoreData(mIsSearching, mSearchView.getQuery().toString());
                break;
        }
    }

    /**
     * Search functionality
     */

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The search view reports opening to onClick, submitted queries to onQueryTextSubmit and
        // closing to onClose.
        inflater.inflate(R.menu.menu_article_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setOnSearchClickListener(this);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mSearchView) {
            // The guard stops a second click during a search from overwriting the stash with the
            // emptied search list.
            if (!mIsSearching) {
                // Pending loads are cancelled before the list is emptied for search results.
                mData.apiRequest.cancelAllConnections();

                mEndlessRecyclerOnScrollListener.reset();
                mTempCurrentPage = mData.getCurrentPage();
                mData.setCurrentPage(1);
                // A copy is needed because the live list is cleared next. For example, on page 3
                // with 75 items, mTempCurrentPage becomes 3, mTempData holds 75 items, and search
                // starts from page 1 on an empty list.
                mTempData = new ArrayList<>(mData.getArticles());
                mData.getArticles().clear();
                mArticleListAdapter.notifyDataSetChanged();

                mIsSearching = true;
                mClickListener.onSearchClicked(true);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Empty queries are ignored. Clearing focus from the window's views moves focus off the
        // search field. Returning false leaves the default SearchView handling in place.
        if (query.length() != 0) {
            mData.getMoreData(mIsSearching, query);

            getActivity().getWindow().getDecorView().clearFocus();
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onClose() {
        // Undoes onClick: it restores the stashed page and items and drops the stash. It expects
        // onClick to have filled mTempData first.
        mEndlessRecyclerOnScrollListener.reset();
        mData.setCurrentPage(mTempCurrentPage);
        mData.getArticles().clear();
        mData.getArticles().addAll(mTempData);
        mTempData = null;
        mArticleListAdapter.notifyDataSetChanged();

        mIsSearching = false;
        mRecyclerView.scrollToPosition(0);
        mClickListener.onSearchClicked(false);
        // Any error from the search is hidden and the restored list shown.
        mErrorTextView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        // Returning false lets SearchView carry on with its own close handling.
        return false;
    }

    /**
     * Listener - used to pass up clicks to the parent.
     */

    public void setOnArticleClickListener(ArticleListClickListener clickListener) {
        // Must be called before any item tap or search click reaches this fragment.
        mClickListener = clickListener;
    }

    /**
     * Listener - used to pass up clicks to the parent.
     */

    public interface ArticleListClickListener {
        void onArticleClicked(int index, Article article);
        void onVideoClicked(int index, Video video);
        void onSearchClicked(boolean visible);
    }
}
