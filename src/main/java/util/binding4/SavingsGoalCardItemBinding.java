/*
 * Binds the savings-goal card item, rooted at a ConstraintLayout, to fields for its barrier,
 * single- and double-row text views, error text, icon and donut chart view. inflate creates the
 * tree unattached, optionally adds it to parent, then calls bind. bind looks every required child
 * up by ID and fails on the first absent one. The container field is not a separate child: bind
 * fills it with the root itself, so container and getRoot return the same object.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.view.SavingsGoalDonutView;

import util.binding2.ViewProvider;

public final class SavingsGoalCardItemBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final LinearLayout doubleRowContentHolder;

  @NonNull
  public final TextView doubleRowContentSubtitle;

  @NonNull
  public final TextView doubleRowContentTitle;

  @NonNull
  public final TextView errorContentBody;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SavingsGoalDonutView piechart;

  /**
   * Same object as root; bind assigns it from the root view rather than finding it by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView singleRowContentTitle;

  private SavingsGoalCardItemBinding(@NonNull ConstraintLayout root, @NonNull Barrier endBarrier,
      @NonNull LinearLayout doubleRowContentHolder, @NonNull TextView doubleRowContentSubtitle,
      @NonNull TextView doubleRowContentTitle, @NonNull TextView errorContentBody, @NonNull ImageView icon,
      @NonNull SavingsGoalDonutView piechart, @NonNull ConstraintLayout container,
      @NonNull TextView singleRowContentTitle) {
    this.root = root;
    this.endBarrier = endBarrier;
    this.doubleRowContentHolder = doubleRowContentHolder;
    this.doubleRowContentSubtitle = doubleRowContentSubtitle;
    this.doubleRowContentTitle = doubleRowContentTitle;
    this.errorContentBody = errorContentBody;
    this.icon = icon;
    this.piechart = piechart;
    this.container = container;
    this.singleRowContentTitle = singleRowContentTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  @NonNull
  public static SavingsGoalCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the card's own root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.savings_goal_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SavingsGoalCardItemBinding.bind(root);
  }

  @NonNull
  public static SavingsGoalCardItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the ID that returned
    // null. For instance, a layout lacking piechart but having all earlier views throws with
    // piechart's resource name. The casts assume each ID matches the declared widget type.
    missingId: {
      id = R.id.barrier_end;
      Barrier endBarrier = (Barrier) rootView.findViewById(id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.double_row_content_holder;
      LinearLayout doubleRowContentHolder = (LinearLayout) rootView.findViewById(id);
      if (doubleRowContentHolder == null) {
        break missingId;
      }

      id = R.id.double_row_content_subtitle;
      TextView doubleRowContentSubtitle = (TextView) rootView.findViewById(id);
      if (doubleRowContentSubtitle == null) {
        break missingId;
      }

      id = R.id.double_row_content_title;
      TextView doubleRowContentTitle = (TextView) rootView.findViewById(id);
      if (doubleRowContentTitle == null) {
        break missingId;
      }

      id = R.id.error_content_body;
      TextView errorContentBody = (TextView) rootView.findViewById(id);
      if (errorContentBody == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.piechart;
      SavingsGoalDonutView piechart = (SavingsGoalDonutView) rootView.findViewById(id);
      if (piechart == null) {
        break missingId;
      }

      // Taken from rootView itself, with no lookup or null check, so it cannot trigger the
      // missing-ID path. id still holds piechart's ID until single_row_content_title is assigned.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.single_row_content_title;
      TextView singleRowContentTitle = (TextView) rootView.findViewById(id);
      if (singleRowContentTitle == null) {
        break missingId;
      }

      // Root and container are passed as the same view, and both casts throw ClassCastException if
      // that root is not a ConstraintLayout.
      return new SavingsGoalCardItemBinding((ConstraintLayout) rootView, endBarrier,
          doubleRowContentHolder, doubleRowContentSubtitle, doubleRowContentTitle, errorContentBody, icon, piechart,
          container, singleRowContentTitle);
    }
    // Reached only via a break from the block above; the resolved resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
