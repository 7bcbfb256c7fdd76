/*
 * A RecyclerView that accepts only a GridLayoutManager and emits a load-more signal when scrolling
 * nears the end of the data. On each scroll, a listener adds a lookahead of two rows' worth of
 * positions to the last visible position. It compares the result with the data count, taken from
 * DataAdapter.dataSize() when the adapter implements it and from itemCount otherwise. After one
 * emission, no further emission occurs until the count grows past the value recorded at that
 * emission.
 */
package com.bravebex.ui.recycler

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravebex.ui.recycler.adapter.DataAdapter
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class GridRecyclerView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : androidx.recyclerview.widget.RecyclerView(context, attrs) {
    private val moreRelay: PublishRelay<Int> = PublishRelay.create()
    /**
     * Stays 0 until a GridLayoutManager is set.
     */
    private var loadMoreDelta = 0

    init {
        addOnScrollListener(object : OnScrollListener() {
            private var isLoading = false
            private var total = 0

            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val last = layoutManager.findLastVisibleItemPosition()
                val adapter = adapter
                val totalCount = if (adapter is DataAdapter) {
                    adapter.dataSize()
                } else if (adapter != null) {
                    adapter.itemCount
                } else {
                    0
                }
                // New data arrived after a load request: allow the next request
                if (isLoading && totalCount > total) {
                    isLoading = false
                    total = totalCount
                } else if (!isLoading && totalCount > 0 && last + loadMoreDelta >= totalCount) {
                    moreRelay.accept(totalCount)
                    isLoading = true
                    total = totalCount
                }
            }
        })
    }

    fun moreObservable(): Observable<Int> {
        return moreRelay
    }

    override fun getLayoutManager(): GridLayoutManager {
        return super.getLayoutManager() as GridLayoutManager
    }

    override fun setLayoutManager(layout: androidx.recyclerview.widget.RecyclerView.LayoutManager?) {
        if (layout is GridLayoutManager) {
            super.setLayoutManager(layout)
            loadMoreDelta = layout.spanCount * 2
        } else {
            throw IllegalArgumentException("Only GridLayoutManager is supported")
        }
    }
}
