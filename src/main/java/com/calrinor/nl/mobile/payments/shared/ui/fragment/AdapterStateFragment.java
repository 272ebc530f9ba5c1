package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;

import util.adapter5.PagingAdapter;

/**
 * AdapterStateFragment is a convenient class that wraps around content state views and supplies error handling when the view
 * is already populated. If the view is not populated it behavior is the same as {@link ContentStateFragment}
 */
public abstract class AdapterStateFragment extends ContentStateFragment {

    /**
     * Return the adapter that needs to be checked.
     *
     * @return Adapter for which the state is changed. Can be null, but in that case the default behavior of
     * {@link ContentStateFragment} is used.
     */
    public abstract PagingAdapter<?> getAdapter();


    /**
     * Retry content when the adapter is not supplied or no items have been loaded.
     */
    @Override
    protected void loadContent() {
        // Once the adapter holds items, retry does nothing here. A null adapter or zero items
        // falls back to the placeholder.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            super.loadContent();
        }
    }

    /**
     * Show error state or error message, depending on loaded adapter content.
     *
     * @param data Error data to display
     */
    @Override
    public void showError(ErrorData data) {

        if (getAdapter() == null || getAdapter().getCount() == 0) {
            super.showError(data);
        } else if (isResumed()) {
            getAdapter().showError(data);
        }
    }

    /**
     * Show content or reset footer, depending on loaded adapter items.
     */
    @Override
    public void showContent() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            super.showContent();
        } else {
            getAdapter().resetFooter();
        }
    }

    /**
     * Show empty state when no items are loaded.
     *
     * @param icon    Icon resource id to display
     * @param message Message resource id to display
     */
    @Override
    protected void showEmpty(int icon, int message) {
        // Empty and placeholder states are skipped once items exist, so they never cover a
        // populated list.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            super.showEmpty(icon, message);
        }
    }

    /**
     * Show placeholder state when no items are loaded.
     */
    @Override
    protected void showPlaceholder() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            super.showPlaceholder();
        }
    }
}
