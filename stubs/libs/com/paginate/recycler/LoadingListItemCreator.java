/*
 * Stand-in for Paginate (com.paginate): makes the loading row shown at the end of a paged list.
 */
package com.paginate.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface LoadingListItemCreator {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
