/*
 * Wraps the bottom sheet layout, rooted in a CoordinatorLayout, in an object exposing its thirteen
 * required child views as public final fields. Both inflate overloads end in bind, which looks
 * each child up by ID in a fixed order, casts the root and calls the private constructor. getView
 * hands the root out through ViewProvider. If any lookup returns null, bind throws instead of
 * returning a partly filled binding.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class MoccaBottomSheetBinding implements ViewProvider {
  /**
   * Private; read it through getRootLayout for the CoordinatorLayout type or getView for a plain
   * View.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final MaterialButton buttonCall;

  @NonNull
  public final EmeraldTitle chatButton;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so this
   * one field can show or hide that whole set of views together.
   */
  @NonNull
  public final Group chatContainer;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final View spacer;

  /**
   * Filled from the subtitle ID, not an ID matching the field name, so look for subtitle in the
   * layout when changing it.
   */
  @NonNull
  public final TextView auxiliaryText;

  @NonNull
  public final TextView waitingTime;

  private MoccaBottomSheetBinding(@NonNull CoordinatorLayout root,
      @NonNull MaterialButton buttonCall, @NonNull EmeraldTitle chatButton,
      @NonNull Group chatContainer, @NonNull EmeraldContentStateLayout contentStateLayout,
      @NonNull TextView description, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull LottieAnimationView lottieView,
      @NonNull NestedScrollView nestedScrollView, @NonNull View spacer,
      @NonNull TextView auxiliaryText, @NonNull TextView waitingTime) {
    this.root = root;
    this.buttonCall = buttonCall;
    this.chatButton = chatButton;
    this.chatContainer = chatContainer;
    this.contentStateLayout = contentStateLayout;
    this.description = description;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.lottieView = lottieView;
    this.nestedScrollView = nestedScrollView;
    this.spacer = spacer;
    this.auxiliaryText = auxiliaryText;
    this.waitingTime = waitingTime;
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootLayout();
  }

  /**
   * Inflates with no parent, so no layout params are built for the root from a parent; the caller
   * adds the view wherever it is needed.
   */
  @NonNull
  public static MoccaBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoccaBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so it still shapes the root's layout params, and
    // the add happens below only when requested.
    View root = inflater.inflate(R.layout.mocca_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoccaBottomSheetBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      // findViewById searches the whole subtree, so a child need not be a direct child of the
      // root; with duplicate IDs the first match found is bound.
      id = R.id.button_call;
      MaterialButton buttonCall = rootView.findViewById(id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.button_chat;
      EmeraldTitle chatButton = rootView.findViewById(id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chat_container;
      Group chatContainer = rootView.findViewById(id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.content_state_layout;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView auxiliaryText = rootView.findViewById(id);
      if (auxiliaryText == null) {
        break missingId;
      }

      id = R.id.waiting_time;
      TextView waitingTime = rootView.findViewById(id);
      if (waitingTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout; another root type throws
      // ClassCastException after all thirteen lookups succeed.
      return new MoccaBottomSheetBinding((CoordinatorLayout) rootView, buttonCall, chatButton,
          chatContainer, contentStateLayout, description, divider1, divider2, divider3, lottieView,
          nestedScrollView, spacer, auxiliaryText, waitingTime);
    }
    // Only reached through a break, when id still holds the ID whose lookup failed; for example a
    // missing divider2 is reported even if divider3 and later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
