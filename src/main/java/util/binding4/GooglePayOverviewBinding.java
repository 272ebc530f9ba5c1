/*
 * Binds the overview layout. inflate creates it, and bind looks up the app bar, content state,
 * card list, toast and toolbar under the root, failing on the first one absent.
 * rootContentContainer needs no lookup because it is the root itself, so getRoot, getView and that
 * field all return one object. The private constructor only stores references.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class GooglePayOverviewBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final RecyclerView googlePayCardList;

  /**
   * Same object as rootView. bind fills it by casting the root rather than by findViewById.
   */
  @NonNull
  public final ConstraintLayout rootContentContainer;

  @NonNull
  public final ToastMessage toastView;

  @NonNull
  public final MaterialToolbar toolbar;

  private GooglePayOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EmeraldContentStateLayout contentState,
      @NonNull RecyclerView googlePayCardList,
      @NonNull ConstraintLayout rootContentContainer, @NonNull ToastMessage toastView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentState = contentState;
    this.googlePayCardList = googlePayCardList;
    this.rootContentContainer = rootContentContainer;
    this.toastView = toastView;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static GooglePayOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePayOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false. Attaching happens below only when requested, and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.google_pay_overview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_state;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.google_pay_card_list;
      RecyclerView googlePayCardList = rootView.findViewById(id);
      if (googlePayCardList == null) {
        break missingId;
      }

      // No lookup and no null check here, because this is the view passed in. The cast throws
      // ClassCastException if the root is another type, before the toast and toolbar lookups run.
      ConstraintLayout rootContentContainer = (ConstraintLayout) rootView;

      id = R.id.toast_view;
      ToastMessage toastView = rootView.findViewById(id);
      if (toastView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The first and fifth arguments receive the same root object.
      return new GooglePayOverviewBinding((ConstraintLayout) rootView, appBar, contentState,
          googlePayCardList, rootContentContainer, toastView, toolbar);
    }
    // Reports the last id assigned before the break. For example, it names R.id.toolbar if all
    // earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
