/*
 * Callbacks ArticleListData sends observers: loading start, error text, added-item counts.
 */
package com.galleto.evolve.interfaces;

public interface ArticleListDataListener {

    public void dataStartedLoading();
    public void dataError(String message);
    public void dataAdded(int numberOfItemsAdded);

}
