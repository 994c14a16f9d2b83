/*
 * Stand-in for Paginate (com.paginate), whose served 0.5.1 is built on the old support
 * RecyclerView: asks for the next page when a list is scrolled near its end. Only the members the
 * app calls.
 */
package com.paginate;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.recycler.RecyclerPaginate;

public abstract class Paginate {

    /** What the list pages: whether a page is loading, whether all are in, and how to load one. */
    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();
    }

    /** Shows or hides the loading row at the end of the list. */
    public abstract void setHasMoreDataToLoad(boolean hasMoreDataToLoad);

    /** Stops paging and gives the list its own adapter back. */
    public abstract void unbind();

    public static RecyclerPaginate.Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new RecyclerPaginate.Builder(recyclerView, callbacks);
    }
}
