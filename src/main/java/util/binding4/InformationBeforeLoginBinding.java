/*
 * Binds the screen shown before login: a toolbar, a content state layout, an app version text, and
 * an info and a help section that each have a title text and a list. Either inflate overload
 * creates the root and passes it to bind. bind resolves seven children by id and fails on the
 * first one it cannot find. All views are exposed as final public fields on one immutable holder
 * whose root must be a ConstraintLayout.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListRecyclerView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

/**
 * Holds the views of the information_before_login_layout layout, rooted at a ConstraintLayout.
 */
public final class InformationBeforeLoginBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the leading capital, this is an ordinary instance field, named exactly like the id
   * bind uses to find it.
   */
  @NonNull
  public final EmeraldContentStateLayout InfoBeforeLoginContentStateLayout;

  @NonNull
  public final MaterialTextView appVersion;

  @NonNull
  public final PathfinderListRecyclerView helpRecyclerView;

  @NonNull
  public final MaterialTextView helpSectionTitleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final PathfinderListRecyclerView infoRecyclerView;

  @NonNull
  public final MaterialTextView infoSectionTitleText;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InformationBeforeLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmeraldContentStateLayout InfoBeforeLoginContentStateLayout, @NonNull MaterialTextView appVersion,
      @NonNull PathfinderListRecyclerView helpRecyclerView,
      @NonNull MaterialTextView helpSectionTitleText, @NonNull MaterialToolbar toolbar,
      @NonNull PathfinderListRecyclerView infoRecyclerView,
      @NonNull MaterialTextView infoSectionTitleText) {
    this.rootView = rootView;
    this.InfoBeforeLoginContentStateLayout = InfoBeforeLoginContentStateLayout;
    this.appVersion = appVersion;
    this.helpRecyclerView = helpRecyclerView;
    this.helpSectionTitleText = helpSectionTitleText;
    this.toolbar = toolbar;
    this.infoRecyclerView = infoRecyclerView;
    this.infoSectionTitleText = infoSectionTitleText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InformationBeforeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a detached root. With a null parent and false, the root gets no parent layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationBeforeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent still supplies layout params.
    // Attaching is left to the explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.information_before_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationBeforeLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each break leaves id holding the lookup that failed. Because the lookups run in order, a
    // layout missing both the toolbar and the info list is reported as missing
    // infoBeforeLoginToolbar.
    missingId: {
      id = R.id.InfoBeforeLoginContentStateLayout;
      EmeraldContentStateLayout InfoBeforeLoginContentStateLayout = rootView.findViewById(id);
      if (InfoBeforeLoginContentStateLayout == null) {
        break missingId;
      }

      id = R.id.appVersion;
      MaterialTextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      // The id is spelled helpRecyclerview with a lower-case v while the field is
      // helpRecyclerView, so a text search for one spelling will not find the other. The info list
      // below has the same mismatch.
      id = R.id.helpRecyclerview;
      PathfinderListRecyclerView helpRecyclerView = rootView.findViewById(id);
      if (helpRecyclerView == null) {
        break missingId;
      }

      id = R.id.helpSectionTitleText;
      MaterialTextView helpSectionTitleText = rootView.findViewById(id);
      if (helpSectionTitleText == null) {
        break missingId;
      }

      // The toolbar field is filled from the infoBeforeLoginToolbar id, not from an id named
      // toolbar.
      id = R.id.infoBeforeLoginToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.infoRecyclerview;
      PathfinderListRecyclerView infoRecyclerView = rootView.findViewById(id);
      if (infoRecyclerView == null) {
        break missingId;
      }

      id = R.id.infoSectionTitleText;
      MaterialTextView infoSectionTitleText = rootView.findViewById(id);
      if (infoSectionTitleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new InformationBeforeLoginBinding((ConstraintLayout) rootView, InfoBeforeLoginContentStateLayout, appVersion,
          helpRecyclerView, helpSectionTitleText, toolbar, infoRecyclerView, infoSectionTitleText);
    }
    // Converts the leftover id into its full resource name so the exception names the missing view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
