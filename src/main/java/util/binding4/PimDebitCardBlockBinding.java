/*
 * Wraps an inflated pim_debit_card_block_fragment layout, exposing the block button, the large
 * card view, two initial-state containers, a loading container with its spinner, title and
 * subtitle, and a success container with the same three, all as public final fields. inflate
 * creates the layout and hands its root to bind, which looks up all fourteen children by id and
 * either returns a fully populated binding or throws with the name of the first missing id.
 * Nothing here shows or hides these containers; the binding only holds references, and getRoot
 * returns the NestedScrollView root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.pim.detail.view.LargeCardView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class PimDebitCardBlockBinding implements ViewProvider {
  private final NestedScrollView rootView;

  public final MaterialButton blockButton;

  public final ConstraintLayout blockInitialStateContainer;

  /**
   * Field names differ from their ids here: blockSubtitle is read from blockSubtitleTextView and
   * loadingSubtitle from loadingStatusSubtitleTextView, so search layouts by the id used in bind,
   * not by the field name.
   */
  public final TextView blockSubtitle;

  public final TextView blockTitle;

  public final LinearLayout initialStateContainer;

  public final LargeCardView largeCardView;

  public final LinearLayout linearLayoutLoadingContainer;

  public final LinearLayout linearLayoutSuccessContainer;

  /**
   * Read from loadingSpinnerLottieAnimationView; successSpinner likewise comes from
   * successSpinnerLottieAnimationView.
   */
  public final LottieAnimationView loadingSpinner;

  public final TextView loadingSubtitle;

  /**
   * Unlike its neighbours this field keeps its id's full name, loadingStatusTitleTextView, while
   * the constructor and bind call the same value loadingTitle.
   */
  public final TextView loadingStatusTitleTextView;

  public final LottieAnimationView successSpinner;

  public final TextView successSubtitle;

  public final TextView successTitle;

  @Override
  public View getView() {
    return getRoot();
  }

  /**
   * Six parameters are TextViews, three are LinearLayouts and two are LottieAnimationViews, so
   * swapping two of the same type in bind's call still compiles but wires the wrong view to a
   * field; keep the order in step with the field list.
   */
  private PimDebitCardBlockBinding(NestedScrollView rootView, MaterialButton blockButton,
      ConstraintLayout blockInitialStateContainer, TextView blockSubtitle, TextView blockTitle,
      LinearLayout initialStateContainer, LargeCardView largeCardView,
      LinearLayout loadingContainer, LinearLayout successContainer,
      LottieAnimationView loadingSpinner, TextView loadingSubtitle, TextView loadingTitle,
      LottieAnimationView successSpinner, TextView successSubtitle, TextView successTitle) {
    this.rootView = rootView;
    this.blockButton = blockButton;
    this.blockInitialStateContainer = blockInitialStateContainer;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.initialStateContainer = initialStateContainer;
    this.largeCardView = largeCardView;
    this.linearLayoutLoadingContainer = loadingContainer;
    this.linearLayoutSuccessContainer = successContainer;
    this.loadingSpinner = loadingSpinner;
    this.loadingSubtitle = loadingSubtitle;
    this.loadingStatusTitleTextView = loadingTitle;
    this.successSpinner = successSpinner;
    this.successSubtitle = successSubtitle;
    this.successTitle = successTitle;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static PimDebitCardBlockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PimDebitCardBlockBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than the parent;
    // attaching, when requested, happens by hand below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.pim_debit_card_block_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PimDebitCardBlockBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.blockButton;
      // findViewById is generic, so assigning to a typed local inserts a cast: a view of another
      // type under this id throws ClassCastException here instead of reaching the missing-view
      // report.
      MaterialButton blockButton = rootView.findViewById(id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.blockInitialStateContainer;
      ConstraintLayout blockInitialStateContainer = rootView.findViewById(id);
      if (blockInitialStateContainer == null) {
        break missingId;
      }

      id = R.id.blockSubtitleTextView;
      TextView blockSubtitle = rootView.findViewById(id);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.blockTitleTextView;
      TextView blockTitle = rootView.findViewById(id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.initialStateContainer;
      LinearLayout initialStateContainer = rootView.findViewById(id);
      if (initialStateContainer == null) {
        break missingId;
      }

      id = R.id.largeCardView;
      LargeCardView largeCardView = rootView.findViewById(id);
      if (largeCardView == null) {
        break missingId;
      }

      id = R.id.linearLayoutLoadingContainer;
      LinearLayout loadingContainer = rootView.findViewById(id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.linearLayoutSuccessContainer;
      LinearLayout successContainer = rootView.findViewById(id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.loadingSpinnerLottieAnimationView;
      LottieAnimationView loadingSpinner = rootView.findViewById(id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.loadingStatusSubtitleTextView;
      TextView loadingSubtitle = rootView.findViewById(id);
      if (loadingSubtitle == null) {
        break missingId;
      }

      id = R.id.loadingStatusTitleTextView;
      TextView loadingTitle = rootView.findViewById(id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.successSpinnerLottieAnimationView;
      LottieAnimationView successSpinner = rootView.findViewById(id);
      if (successSpinner == null) {
        break missingId;
      }

      id = R.id.successStatusSubtitleTextView;
      TextView successSubtitle = rootView.findViewById(id);
      if (successSubtitle == null) {
        break missingId;
      }

      id = R.id.successStatusTitleTextView;
      TextView successTitle = rootView.findViewById(id);
      if (successTitle == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups pass, so a root that is not a
      // NestedScrollView surfaces as a ClassCastException, never as a missing-view error.
      return new PimDebitCardBlockBinding((NestedScrollView) rootView, blockButton,
          blockInitialStateContainer, blockSubtitle, blockTitle, initialStateContainer, largeCardView,
          loadingContainer, successContainer, loadingSpinner, loadingSubtitle, loadingTitle,
          successSpinner, successSubtitle, successTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
