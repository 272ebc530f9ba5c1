/*
 * Wraps an existing IdealAccountRowView root, reached through both getRootView and the public
 * accountRow field. There is no inflate, so callers pass an already inflated view to bind, which
 * null-checks and casts it.
 */
package util.binding4;

import android.view.View;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealAccountRowView;

import util.binding2.ViewProvider;

public final class IdealAccountRowBinding2 implements ViewProvider {
  @NonNull
  private final IdealAccountRowView rootView;

  @NonNull
  public final IdealAccountRowView accountRow;

  private IdealAccountRowBinding2(@NonNull IdealAccountRowView rootView,
      @NonNull IdealAccountRowView accountRow) {
    this.rootView = rootView;
    this.accountRow = accountRow;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public IdealAccountRowView getRootView() {
    return rootView;
  }

  @NonNull
  public static IdealAccountRowBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The one cast object is stored in both fields, and a root of another class throws
    // ClassCastException here.
    IdealAccountRowView accountRow = (IdealAccountRowView) rootView;

    return new IdealAccountRowBinding2((IdealAccountRowView) rootView, accountRow);
  }
}
