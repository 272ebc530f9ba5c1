/*
 * Wraps the daily-limit layout, giving typed access to a content-state container, a limit picker,
 * info and title texts, a close button, a next button and a toolbar. inflate creates the layout
 * and passes the root to bind, or bind can be called on an existing root. bind looks up nine
 * children by id in a fixed order and builds the holder only when all are found. Unlike the
 * card-number binding, the content state here is a child found by id, not the root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.dailylimit.DailyLimitView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class IdnvDailyLimitBinding implements ViewProvider {
  /**
   * Root of the layout; getRootLayout and getView both return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root, so it is a separate view from rootView.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final DailyLimitView dailyLimitPicker;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Typed as a LinearLayout, so the view under idnv_daily_limit_info must be one or a subclass.
   */
  @NonNull
  public final LinearLayout limitInfo;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final TextView limitTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView infoText;

  /**
   * Private, called only from bind after every lookup has returned non-null.
   */
  private IdnvDailyLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmeraldContentStateLayout contentState, @NonNull DailyLimitView dailyLimitPicker,
      @NonNull ImageButton closeButton, @NonNull LinearLayout limitInfo,
      @NonNull MaterialButton nextButton, @NonNull TextView limitTitle, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.contentState = contentState;
    this.dailyLimitPicker = dailyLimitPicker;
    this.closeButton = closeButton;
    this.limitInfo = limitInfo;
    this.nextButton = nextButton;
    this.limitTitle = limitTitle;
    this.title = title;
    this.toolbar = toolbar;
    this.infoText = infoText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root itself.
   */
  @NonNull
  public static IdnvDailyLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdnvDailyLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the new root rather
    // than the parent, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.device_binding_idnv_daily_limit_fragment, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since it is cast once all nine lookups succeed.
   */
  @NonNull
  public static IdnvDailyLimitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so when several children are missing, the message names only the
      // first one in this sequence.
      id = R.id.daily_limit_content_state;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.daily_limit_picker;
      DailyLimitView dailyLimitPicker = rootView.findViewById(id);
      if (dailyLimitPicker == null) {
        break missingId;
      }

      id = R.id.idnv_daily_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.idnv_daily_limit_info;
      LinearLayout limitInfo = rootView.findViewById(id);
      if (limitInfo == null) {
        break missingId;
      }

      id = R.id.idnv_daily_limit_next;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.idnv_daily_limit_title;
      TextView limitTitle = rootView.findViewById(id);
      if (limitTitle == null) {
        break missingId;
      }

      id = R.id.idnv_daily_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_daily_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Last check, and the only id here with the set_daily_limit prefix.
      id = R.id.set_daily_limit_info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root of the wrong type gives ClassCastException, not
      // the missing-view message.
      return new IdnvDailyLimitBinding((ConstraintLayout) rootView, contentState, dailyLimitPicker,
          closeButton, limitInfo, nextButton, limitTitle, title, toolbar, infoText);
    }
    // Converts the id left by the break into its full resource name; for example, a missing picker
    // gives a message ending in the name of daily_limit_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
