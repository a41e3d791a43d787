/*
 * Keeps one process-wide list that mixes Advertisement, Article or Video items with a trailing
 * Loader, filled page by page through NRAPIRequest. getMoreData picks a search, article or video
 * request from the current state. The network callbacks feed results back: the last item is
 * dropped, the new page appended, ads inserted, a fresh Loader added and the page counter
 * advanced. ArticleListDataListener observers hear about loading start, errors and added items.
 * Every caller of shared works on the same instance.
 */
package com.galleto.evolve.model;

import android.content.Context;

import com.galleto.evolve.interfaces.ArticleListDataListener;
import com.galleto.evolve.interfaces.EMNetworkListener;
import com.galleto.evolve.util.network.NRAPIRequest;

import java.util.ArrayList;

public class ArticleListData implements EMNetworkListener {

    public NRAPIRequest apiRequest;

    private static ArticleListData mInstance = null;
    /**
     * A raw list because it holds several item types. getArticles hands out this live list, not a
     * copy.
     */
    private ArrayList mArticles;
    private ArrayList<ArticleListDataListener> mListeners;
    private int mCurrentPage = 0;
    private int mNumberOfArticles = 25;

    private boolean mShouldAddAdvertisements = true;

    private String mSpecialUrl;
    private String mTag;
    private String mCategory;


    /**
     * Creates the instance on the first call only, and later calls ignore their context.
     */
    public static ArticleListData shared(Context c) {
        if (mInstance == null) {
            mInstance = new ArticleListData(c);
        }
        return mInstance;
    }

    public ArticleListData(Context context) {
        mArticles = new ArrayList<>();
        // Starts with a top ad as the only item. On the first page, result handling removes it as
        // the last entry, and adjustForAdvertisements puts a new one back at index 0.
        Advertisement topAd = new Advertisement(Advertisement.AdvertisementType.TOP);
        mArticles.add(topAd);

        apiRequest = new NRAPIRequest(context, this);
    }

    public ArrayList getArticles() {
        return mArticles;
    }

    public void setArticles(ArrayList articles) {
        this.mArticles = articles;
    }

    public void getMoreData(boolean isSearching, String query) {
        // Nothing is requested while a connection is open, and a search with an empty query sends
        // nothing.
        if (!apiRequest.hasOpenConnection()) {
            if (isSearching) {
                if (query.length() != 0) {
                    apiRequest.getSearchResults(query, mCurrentPage, mNumberOfArticles);
                }
            } else if (mSpecialUrl.equals("")) {
                apiRequest.getArticles(mCurrentPage, mNumberOfArticles, mCategory, mTag);
            } else {
                if (mSpecialUrl.equals("springboard-video")) {
                    apiRequest.getVideos(mCurrentPage, 25);
                } else {
                    listenerDataError("Not a valid special URL");
                }
            }
        }
    }

    public void getMoreData() {
        getMoreData(false, "");
    }

    public String getSpecialUrl() {
        return mSpecialUrl;
    }

    public void setSpecialUrl(String specialUrl) {
        this.mSpecialUrl = specialUrl;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }



    ////// CALLBACKS FROM NETWORK //////

    @Override
    public void onConnectionStarted(int type) {
        listenerDataStartedLoading();
    }

    @Override
    public void onConnectionFinished(Object items, int type, int numberOfItems) {
        ArrayList bigArticleList = (ArrayList) items;

        // The removed last item is the Loader appended by the previous page, or the initial top ad
        // on the first page.
        if (mArticles.size() != 0) {
            mArticles.remove(mArticles.size() - 1);
        }

        // An empty search result with nothing left in the list only reports an error. No Loader is
        // added and the page does not advance.
        if (type == NRAPIRequest.RequestType.ARTICLE_LIST_SEARCH && bigArticleList.size() == 0 &&
                mArticles.size() == 0) {
            listenerDataError("Sorry, no results found.");
        } else {
            // Any other result, including an empty non-search page, is appended. A Loader follows
            // and the page advances.
            mArticles.addAll(bigArticleList);

            if (mShouldAddAdvertisements) {
                adjustForAdvertisements();
            }

            mArticles.add(new Loader());
            mCurrentPage++;

            // When ads are on, listeners get this count after already getting dataAdded(0) from
            // adjustForAdvertisements.
            listenerDataAdded(bigArticleList.size());
        }
    }

    @Override
    public void onConnectionError(String errorMessage, int type) {
        listenerDataError(errorMessage);
    }

    /////// LISTENERS /////////

    public void addDataListener(ArticleListDataListener dataListener) {
        // The listener list is created lazily. Duplicates are kept, and each copy is notified.
        if (mListeners == null) {
            mListeners = new ArrayList<ArticleListDataListener>();
        }
        mListeners.add(dataListener);
    }

    public void removeDataListener(ArticleListDataListener dataListener) {
        if (mListeners == null) {
            return;
        }

        // Removes only the first matching entry.
        mListeners.remove(dataListener);
    }

    private void listenerDataError(String message) {
        if (mListeners != null) {
            for (ArticleListDataListener l : mListeners) {
                l.dataError(message);
            }
        }
    }

    private void listenerDataAdded(int numberOfItems) {

        if (mListeners != null) {
            for (ArticleListDataListener l : mListeners) {
                l.dataAdded(numberOfItems);
            }
        }
    }

    private void listenerDataStartedLoading() {

        if (mListeners != null) {
            for (ArticleListDataListener l : mListeners) {
                l.dataStartedLoading();
            }
        }
    }

    private boolean checkIfArticlesExist() {
        return false;
    }

    /**
     * Ensures a top ad at index 0, then puts a cell ad at every 11th index that holds an Article
     * or Video. Example: [top, 25 articles] gets an ad at 11, making 27 items, then at 22, making
     * 28; 33 is past the end. Later pages find ads already at 11 and 22 and fill 33, 44 and
     * onward.
     */
    public void adjustForAdvertisements() {
        if (mArticles.size() != 0) {
            if (!(mArticles.get(0) instanceof Advertisement)) {
                Advertisement topAd = new Advertisement(Advertisement.AdvertisementType.TOP);
                mArticles.add(0, topAd);
            }
            for (int i = 11; i < mArticles.size(); i += 11) {
                if (mArticles.get(i) instanceof Article || mArticles.get(i) instanceof Video) {
                    Advertisement ad = new Advertisement(Advertisement.AdvertisementType.CELL);
                    mArticles.add(i, ad);
                }
            }

            listenerDataAdded(0);
        }
    }

    public void removeAllAdvertisements() {
        for (int i = 0; i < mArticles.size(); i++) {
            if (mArticles.get(i) instanceof Advertisement) {
                mArticles.remove(i);
            }
        }
    }


    public boolean isShouldAddAdvertisements() {
        return mShouldAddAdvertisements;
    }

    public void setShouldAddAdvertisements(boolean shouldAddAdvertisements) {
        this.mShouldAddAdvertisements = shouldAddAdvertisements;
    }
}
