/*
 * Extends a list adapter with one extra row at the end that shows a loading indicator or, after
 * showError, an error row with a retry button. When getView builds that footer row, it calls the
 * load-more listener, but only if no load is pending and no error is shown. It then marks a load
 * as pending until setItems2, addItems, showError, resetFooter or clearItems clears the flag.
 * getCount, isFooterPosition and the item, id, type and enabled lookups all treat the last
 * position as the footer while the list holds fewer than maxCount items.
 */
package util.adapter5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.appdynamics.eumagent.runtime.c_2;

import util.adapter2.BaseListAdapter;
import com.calrinor.nl.mobile.payments.R;

import java.util.List;

public abstract class PagingAdapter<T> extends BaseListAdapter<T> {

	private ErrorData error;
	private boolean showingError;
	/**
	 * The value -1 turns the footer off. The constructor replaces it with Integer.MAX_VALUE, so by
	 * default a non-empty list always shows the footer.
	 */
	private int maxCount = -1;
	/**
	 * Starts true, so the footer cannot request a page until items arrive or the footer is reset.
	 */
	private boolean loading = true;

	private LoadMoreListener loadMoreListener;

	private View.OnClickListener retryListener;

	public interface LoadMoreListener {

		void onLoadMore();

	}

	public PagingAdapter() {
		maxCount = Integer.MAX_VALUE;
	}

	public void setLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	@Override
	public void setItems2(List<T> items) {
		// New items end the pending load, so the next time the footer is built it may request
		// another page.
		loading = false;
		super.setItems2(items);
	}

	@Override
	public void addItems(List<T> items) {
		loading = false;
		super.addItems(items);
	}

	public void resetFooter() {
		error = null;
		loading = false;
		showingError = false;
	}

	/**
	 * Neither showError nor resetFooter refreshes the list, so the caller must notify it before
	 * the footer is redrawn.
	 */
	public void showError(ErrorData error) {
		this.error = error;
		this.showingError = true;
		loading = false;
	}

	/**
	 * Adds one footer row while more items may follow.
	 */
	@Override
	public int getCount() {
		int numItems = super.getCount();

		// For example, 20 items with maxCount 50 give 21 rows, and position 20 is the footer. With
		// maxCount 20 the count stays 20 and there is no footer. An empty list never gets a
		// footer.
		if (maxCount != -1 && numItems < maxCount && numItems != 0) {
			numItems++;
		}

		return numItems;
	}

	public void setRetryListener(View.OnClickListener listener) {
		retryListener = listener;
	}

	protected View createErrorView(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer_error, parent, false);

		TextView errorMessageInfo = (TextView) view.findViewById(R.id.footer_error_message);
		errorMessageInfo.setText(error.message);

		View buttonRetry = view.findViewById(R.id.footer_retry_button);

		c_2.a(buttonRetry, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flags change before the notify call, so the redraw shows the loading row and
				// does not call onLoadMore again. Starting the new request is left to the retry
				// listener.
				loading = true;
				showingError = false;

				notifyDataSetChanged();

				retryListener.onClick(v);
			}
		});

		return view;
	}

	protected boolean isFooterPosition(int position) {
		// This matches the row getCount adds. For an empty list getCount() - 1 is -1, which no
		// real position equals.
		return position == getCount() - 1 && maxCount != -1 && super.getCount() < maxCount;
	}

	@Override
	public boolean isEnabled(int position) {
		if (isFooterPosition(position)) {
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	protected View createFooterView(ViewGroup parent) {
		Context c = parent.getContext();

		if (showingError) {
			return createErrorView(parent);
		}

		return LayoutInflater.from(c).inflate(R.layout.list_footer_loading, parent, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		if (isFooterPosition(position)) {
			if (!loading && !showingError && loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}

			// The flag is set even when no listener was called, so repeated redraws of the footer
			// call onLoadMore at most once until items or an error arrive.
			loading = true;

			return createFooterView(parent);
		} else {
			itemView = getItemView(position, convertView, parent);
		}

		return itemView;
	}

	@Override
	public int getViewTypeCount() {
		return super.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isFooterPosition(position)) {
			// The footer's view type is the index just past the item types, so recycled item views
			// are never offered for it.
			return super.getViewTypeCount();
		} else {
			return super.getItemViewType(position);
		}
	}

	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	@Override
	public T getItem(int position) {
		if (isFooterPosition(position)) {
			return null;
		}

		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		if (isFooterPosition(position)) {
			return -1;
		} else {
			return super.getItemId(position);
		}
	}

	@Override
	public void clearItems() {
		super.clearItems();
		// Restores the default limit, so a refilled list shows the footer again.
		maxCount = Integer.MAX_VALUE;
		loading = false;
	}

}
