/*
 * Inflates or binds the daily limit info layout and gives typed access to its close button,
 * content state layout, info text, scroll view and toolbar. Both inflate overloads route through
 * bind, which looks up five ids in order and throws with the first missing one's resource name, so
 * no binding is built with a null field.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

/**
 * Holds references to the daily limit info layout's views, with a LinearLayout root.
 * contentState is looked up by id like the other views, separately from rootView.
 */
public final class DailyLimitInfoBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.close_btn, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final MaterialButton closeButton;

  /**
   * Bound from R.id.daily_limit_info_root, not from an id named content_state as in the selfie
   * binding.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final TextView infoDailyLimit;

  @NonNull
  public final NestedScrollView registerDailyLimitScrollView;

  @NonNull
  public final MaterialToolbar registrationToolbar;

  private DailyLimitInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton closeButton,
      @NonNull EmeraldContentStateLayout contentState, @NonNull TextView infoDailyLimit,
      @NonNull NestedScrollView registerDailyLimitScrollView,
      @NonNull MaterialToolbar registrationToolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentState = contentState;
    this.infoDailyLimit = infoDailyLimit;
    this.registerDailyLimitScrollView = registerDailyLimitScrollView;
    this.registrationToolbar = registrationToolbar;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyLimitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyLimitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; attaching, if asked, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.daily_limit_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyLimitInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      MaterialButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Checked second: with both close_btn and this id missing, the error names close_btn only.
      id = R.id.daily_limit_info_root;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.info_daily_limit;
      TextView infoDailyLimit = rootView.findViewById(id);
      if (infoDailyLimit == null) {
        break missingId;
      }

      id = R.id.register_daily_limit_scroll_view;
      NestedScrollView registerDailyLimitScrollView = rootView.findViewById(id);
      if (registerDailyLimitScrollView == null) {
        break missingId;
      }

      id = R.id.registration_toolbar;
      MaterialToolbar registrationToolbar = rootView.findViewById(id);
      if (registrationToolbar == null) {
        break missingId;
      }

      // All five views are non-null here; the cast of the root to LinearLayout can still throw
      // ClassCastException for a root of another type.
      return new DailyLimitInfoBinding((LinearLayout) rootView, closeButton, contentState,
          infoDailyLimit, registerDailyLimitScrollView, registrationToolbar);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
