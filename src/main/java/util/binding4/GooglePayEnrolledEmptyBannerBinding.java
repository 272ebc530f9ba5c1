/*
 * Wraps a layout whose only needed view is its LinearLayoutCompat root. bind checks the root for
 * null and casts it, and inflate creates the tree and passes it to bind.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class GooglePayEnrolledEmptyBannerBinding implements ViewProvider {
  @NonNull
  private final LinearLayoutCompat rootView;

  private GooglePayEnrolledEmptyBannerBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static GooglePayEnrolledEmptyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches separately, and only when asked.
    // Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.google_pay_overview_enroled_empty_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayEnrolledEmptyBannerBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this null check is the only one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A wrong root type shows up as a ClassCastException here, not as a missing-id message.
    return new GooglePayEnrolledEmptyBannerBinding((LinearLayoutCompat) rootView);
  }
}
