/*
 * Binds the views of the cob_progress_fragment layout to typed fields for its progress screen. An
 * inflate overload inflates the layout and passes its root to bind; a caller with a tree already
 * built can call bind itself. bind looks up nineteen child views by id in order and takes the root
 * as an EmeraldContentStateLayout partway through. A missing id ends the bind with a
 * NullPointerException naming the first one that failed. The returned holder's fields are final,
 * so each binding reflects only the tree it was built from.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class CobProgressFragmentBinding implements ViewProvider {
  @NonNull
  private final EmeraldContentStateLayout rootView;

  /**
   * A ConstraintLayout Barrier; it is a View, so findViewById can return it even though it draws
   * nothing itself.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final ImageView circle1;

  @NonNull
  public final ImageView circle2;

  @NonNull
  public final ImageView circle3;

  /**
   * Holds the same object as rootView; bind casts the root once and stores the result under both
   * fields.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final ConstraintLayout pendingStateView;

  @NonNull
  public final MaterialTextView progressBottomHeader;

  @NonNull
  public final MaterialTextView progressBottomSubHeader;

  /**
   * Bound to the id progressFragmentLoginButton; most fields in this class drop the
   * progressFragment prefix of their ids.
   */
  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialTextView progressText1;

  @NonNull
  public final MaterialTextView progressText2;

  @NonNull
  public final MaterialTextView progressText3;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewContent;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialTextView topHeader;

  @NonNull
  public final MaterialTextView topSubHeader;

  /**
   * Bound to the id theGreatDivider, which matches the field name exactly.
   */
  @NonNull
  public final View theGreatDivider;

  @NonNull
  public final View verticalLine1;

  @NonNull
  public final View verticalLine2;

  @Override
  public View getView() {
    // Returns the root through getRootView, so the ViewProvider view and the binding root stay the
    // same object.
    return getRootView();
  }

  private CobProgressFragmentBinding(@NonNull EmeraldContentStateLayout rootView,
      @NonNull Barrier buttonsBarrier, @NonNull ImageView circle1, @NonNull ImageView circle2,
      @NonNull ImageView circle3, @NonNull EmeraldContentStateLayout contentState,
      @NonNull ConstraintLayout pendingStateView,
      @NonNull MaterialTextView progressBottomHeader,
      @NonNull MaterialTextView progressBottomSubHeader, @NonNull MaterialButton loginButton,
      @NonNull MaterialTextView progressText1, @NonNull MaterialTextView progressText2,
      @NonNull MaterialTextView progressText3, @NonNull ScrollView scrollView,
      @NonNull ConstraintLayout scrollViewContent, @NonNull MaterialButton secondaryButton,
      @NonNull MaterialTextView topHeader, @NonNull MaterialTextView topSubHeader,
      @NonNull View theGreatDivider, @NonNull View verticalLine1, @NonNull View verticalLine2) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.contentState = contentState;
    this.pendingStateView = pendingStateView;
    this.progressBottomHeader = progressBottomHeader;
    this.progressBottomSubHeader = progressBottomSubHeader;
    this.loginButton = loginButton;
    this.progressText1 = progressText1;
    this.progressText2 = progressText2;
    this.progressText3 = progressText3;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.secondaryButton = secondaryButton;
    this.topHeader = topHeader;
    this.topSubHeader = topSubHeader;
    this.theGreatDivider = theGreatDivider;
    this.verticalLine1 = verticalLine1;
    this.verticalLine2 = verticalLine2;
  }

  @NonNull
  public EmeraldContentStateLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CobProgressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CobProgressFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root; the parent, if present, only provides
    // layout params.
    View root = inflater.inflate(R.layout.cob_progress_fragment, parent, false);
    // A true flag with a null parent fails on addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CobProgressFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every lookup stores its id in the shared variable before searching, and a null result jumps
    // to the throw after the block.
    missingId: {
      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = rootView.findViewById(id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      // The three circles and their texts are bound one by one in order; a missing circle2 is
      // reported before anything found later is checked.
      id = R.id.circle1;
      ImageView circle1 = rootView.findViewById(id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      ImageView circle2 = rootView.findViewById(id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      ImageView circle3 = rootView.findViewById(id);
      if (circle3 == null) {
        break missingId;
      }

      // The cast comes after the first four lookups, so a wrong root type throws
      // ClassCastException only when those four views exist. If one of them is missing, the
      // missing-view error is thrown first.
      EmeraldContentStateLayout contentstate = (EmeraldContentStateLayout) rootView;

      // The lookups from here on also search the root and all its descendants, the same as the
      // four before the cast.
      id = R.id.pendingStateView;
      ConstraintLayout pendingStateView = rootView.findViewById(id);
      if (pendingStateView == null) {
        break missingId;
      }

      id = R.id.progressFragmentBottomHeader;
      MaterialTextView progressBottomHeader = rootView.findViewById(id);
      if (progressBottomHeader == null) {
        break missingId;
      }

      id = R.id.progressFragmentBottomSubHeader;
      MaterialTextView progressBottomSubHeader = rootView.findViewById(id);
      if (progressBottomSubHeader == null) {
        break missingId;
      }

      id = R.id.progressFragmentLoginButton;
      MaterialButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.progressFragmentProgressText1;
      MaterialTextView progressText1 = rootView.findViewById(id);
      if (progressText1 == null) {
        break missingId;
      }

      id = R.id.progressFragmentProgressText2;
      MaterialTextView progressText2 = rootView.findViewById(id);
      if (progressText2 == null) {
        break missingId;
      }

      id = R.id.progressFragmentProgressText3;
      MaterialTextView progressText3 = rootView.findViewById(id);
      if (progressText3 == null) {
        break missingId;
      }

      id = R.id.progressFragmentScrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progressFragmentScrollViewContent;
      ConstraintLayout scrollViewContent = rootView.findViewById(id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.progressFragmentSecondaryButton;
      MaterialButton secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.progressFragmentTopHeader;
      MaterialTextView topHeader = rootView.findViewById(id);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.progressFragmentTopSubHeader;
      MaterialTextView topSubHeader = rootView.findViewById(id);
      if (topSubHeader == null) {
        break missingId;
      }

      id = R.id.theGreatDivider;
      View theGreatDivider = rootView.findViewById(id);
      if (theGreatDivider == null) {
        break missingId;
      }

      id = R.id.verticalLine1;
      View verticalLine1 = rootView.findViewById(id);
      if (verticalLine1 == null) {
        break missingId;
      }

      id = R.id.verticalLine2;
      View verticalLine2 = rootView.findViewById(id);
      if (verticalLine2 == null) {
        break missingId;
      }

      // rootView is cast again here, and contentstate fills the contentState field, so both fields
      // point to the same object.
      return new CobProgressFragmentBinding((EmeraldContentStateLayout) rootView, buttonsBarrier,
          circle1, circle2, circle3, contentstate, pendingStateView, progressBottomHeader,
          progressBottomSubHeader, loginButton, progressText1, progressText2, progressText3,
          scrollView, scrollViewContent, secondaryButton, topHeader, topSubHeader,
          theGreatDivider, verticalLine1, verticalLine2);
    }
    // getResourceName maps the failed integer id to its package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
