package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Here container and the root are the same LinearLayout, so getRoot() and container
 * refer to one view. Children added through either end up in the same place.
 */
public final class CobConfirmSuccessTaxViewMultipleAnswersBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  private CobConfirmSuccessTaxViewMultipleAnswersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CobConfirmSuccessTaxViewMultipleAnswersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cob_confirm_success_tax_view_multiple_answers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CobConfirmSuccessTaxViewMultipleAnswersBinding bind(@NonNull View rootView) {
    // The root view doubles as the answers container; only the title view is looked up.
    int id;
    missingId: {
      // This cast runs before any lookup and before id is set. A root of another type therefore
      // throws ClassCastException instead of the missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CobConfirmSuccessTaxViewMultipleAnswersBinding((LinearLayout) rootView,
          container, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
