/*
 * Wraps an already inflated row layout whose root is a LinearLayout and exposes its divider and
 * title children as fields. Only bind is offered, so callers inflate the layout themselves and
 * pass its root in. getView returns that same root through the ViewProvider interface.
 */
package util.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;

import util.binding2.ViewProvider;

public final class ActionItemBinding implements ViewProvider {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View actionDivider;

  @NonNull
  public final EmeraldTitle title;

  private ActionItemBinding(@NonNull LinearLayout root, @NonNull View actionDivider,
      @NonNull EmeraldTitle title) {
    this.root = root;
    this.actionDivider = actionDivider;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the ID it just tried, so
    // the code after the block names exactly that view. For example, if action_divider is found
    // but action_item is not, the message names action_item. rootView must be a LinearLayout or
    // the final cast throws.
    missingId: {
      id = R.id.action_divider;
      View actionDivider = rootView.findViewById(id);
      if (actionDivider == null) {
        break missingId;
      }

      id = com.calrinor.nl.mobile.payments.R.id.action_item;
      EmeraldTitle title = (EmeraldTitle) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActionItemBinding((LinearLayout) rootView, actionDivider, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
