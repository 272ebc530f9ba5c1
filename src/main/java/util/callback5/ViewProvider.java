/*
 * Supplies header, title and body views, plus a view from onFiltersSet.
 */
package util.callback5;

import android.view.View;

/**
 * Provider interface for views.
 */

public interface ViewProvider
{
    View getHeaderView();

    View onFiltersSet();

    View getTitleView();

    View getBodyView();
}
