package com.galleto.evolve.interfaces;

/**
 * type tags the request kind. ArticleListData treats an empty ARTICLE_LIST_SEARCH result specially.
 */
public interface EMNetworkListener {

    public void onConnectionStarted(int type);
    public void onConnectionFinished(Object items, int type, int numberOfItems);
    public void onConnectionError(String errorMessage, int type);

}
