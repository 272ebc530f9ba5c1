/*
 * Calls the bottom-reached listener on downward scrolls that bring the list near its end, then
 * blocks further calls through the loading flag until reset() is called after the new page
 * arrives.
 */
package util.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.scroll.OnBottomReachedListener

class LoadMoreScrollListener(
    private val loadMoreListener: OnBottomReachedListener
) : RecyclerView.OnScrollListener() {

    private val thresholdItemCount = 5
    private var loading = false

    fun reset() {
        loading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (dy <= 0) return

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (shouldLoadMore(layoutManager)) {
            loadMoreListener.onBottomReached()
            loading = true
        }
    }

    private fun shouldLoadMore(layoutManager: LinearLayoutManager): Boolean {
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val totalItemCount = layoutManager.itemCount

        // Example: with 20 items the callback fires once the last visible position reaches 15,
        // since 15 + 5 >= 20.
        return !loading && lastVisiblePosition + thresholdItemCount >= totalItemCount
    }
}
