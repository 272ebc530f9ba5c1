/*
 * Interface for a page that supplies four views: header, content, footer and button.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.view.View;

public interface ActionViewProvider {
    View getHeaderView();

    View getContentView();

    View getFooterView();

    View getButtonView();
}
