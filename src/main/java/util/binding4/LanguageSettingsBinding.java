/*
 * Binds the language settings layout, whose root is a CoordinatorLayout, and exposes twenty
 * required views of mixed types as public final fields. inflate builds the tree from
 * R.layout.language_settings_fragment and delegates to bind. bind resolves each id once, in a
 * fixed order, and either returns the binding or throws a NullPointerException naming the first id
 * it cannot find. The root accessor here is called getRoot, and getView forwards to it. No state
 * is kept apart from the view references.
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

import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableLabel;
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.emerald.widgets.notification.EmeraldInlineNotification;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class LanguageSettingsBinding implements ViewProvider {
  /**
   * Typed CoordinatorLayout, so bind only succeeds on a tree whose root is that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EmeraldInlineNotification commPrefLanguageErrorNotification;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id instead of containing
   * them; here it is still required like any other view.
   */
  @NonNull
  public final Group commPrefLanguageViewGroup;

  /**
   * The six dividers are typed only as View, so a view of any class that carries these ids
   * satisfies the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final EmeraldCheckableLabel labelAppLanguageEn;

  @NonNull
  public final EmeraldCheckableLabel labelAppLanguageNl;

  @NonNull
  public final EmeraldCheckableLabel labelCommPrefLanguageEn;

  @NonNull
  public final EmeraldCheckableLabel labelCommPrefLanguageNl;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView appLanguageDescription;

  @NonNull
  public final TextView appLanguageHeader;

  @NonNull
  public final TextView commPrefDescription;

  @NonNull
  public final TextView commPrefHeader;

  /**
   * Parameter names differ from the field names: saveButton fills btnSave, errorNotification fills
   * commPrefLanguageErrorNotification, viewGroup fills commPrefLanguageViewGroup, and the four
   * label parameters fill the label fields. The assignments below fix that mapping. Argument order
   * must match the constructor call at the end of bind.
   */
  private LanguageSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull EmeraldInlineNotification errorNotification,
      @NonNull Group viewGroup, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull EmeraldCheckableLabel appLanguageEnLabel,
      @NonNull EmeraldCheckableLabel appLanguageNlLabel,
      @NonNull EmeraldCheckableLabel commPrefEnLabel,
      @NonNull EmeraldCheckableLabel commPrefNlLabel,
      @NonNull EmeraldContentStateLayout contentState, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull TextView appLanguageDescription,
      @NonNull TextView appLanguageHeader, @NonNull TextView commPrefDescription,
      @NonNull TextView commPrefHeader) {
    this.rootView = rootView;
    this.btnSave = saveButton;
    this.commPrefLanguageErrorNotification = errorNotification;
    this.commPrefLanguageViewGroup = viewGroup;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.labelAppLanguageEn = appLanguageEnLabel;
    this.labelAppLanguageNl = appLanguageNlLabel;
    this.labelCommPrefLanguageEn = commPrefEnLabel;
    this.labelCommPrefLanguageNl = commPrefNlLabel;
    this.contentState = contentState;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.appLanguageDescription = appLanguageDescription;
    this.appLanguageHeader = appLanguageHeader;
    this.commPrefDescription = commPrefDescription;
    this.commPrefHeader = commPrefHeader;
  }

  /**
   * Returns the same object that bind received as rootView.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static LanguageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent is passed only so it can build the root's
    // layout params, and attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.language_settings_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every view below is required. A layout variant that omits any of these ids makes bind throw
   * instead of returning a binding that has a null field.
   */
  @NonNull
  public static LanguageSettingsBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // A failed check breaks out to the error path after the block; only the return inside the
    // block signals success.
    missingId: {
      id = R.id.btn_save;
      MaterialButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.comm_pref_language_error_notification;
      EmeraldInlineNotification errorNotification = rootView.findViewById(id);
      if (errorNotification == null) {
        break missingId;
      }

      id = R.id.comm_pref_language_view_group;
      Group viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      // Example: if divider1 to divider3 exist but divider4 does not, id is set to R.id.divider4
      // before that lookup. The break leaves that value in place, and the message ends in
      // id/divider4.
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

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.label_app_language_en;
      EmeraldCheckableLabel appLanguageEnLabel = rootView.findViewById(id);
      if (appLanguageEnLabel == null) {
        break missingId;
      }

      id = R.id.label_app_language_nl;
      EmeraldCheckableLabel appLanguageNlLabel = rootView.findViewById(id);
      if (appLanguageNlLabel == null) {
        break missingId;
      }

      id = R.id.label_comm_pref_language_en;
      EmeraldCheckableLabel commPrefEnLabel = rootView.findViewById(id);
      if (commPrefEnLabel == null) {
        break missingId;
      }

      id = R.id.label_comm_pref_language_nl;
      EmeraldCheckableLabel commPrefNlLabel = rootView.findViewById(id);
      if (commPrefNlLabel == null) {
        break missingId;
      }

      // The field is named contentState but is found through language_settings_content_state.
      id = R.id.language_settings_content_state;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.language_settings_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // R.id.toolbar is a generic id. If more than one view in this tree carries it, findViewById
      // returns just one of them, so the id should be unique within this layout.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_app_language_description;
      TextView appLanguageDescription = rootView.findViewById(id);
      if (appLanguageDescription == null) {
        break missingId;
      }

      id = R.id.txt_app_language_header;
      TextView appLanguageHeader = rootView.findViewById(id);
      if (appLanguageHeader == null) {
        break missingId;
      }

      id = R.id.txt_comm_pref_language_description;
      TextView commPrefDescription = rootView.findViewById(id);
      if (commPrefDescription == null) {
        break missingId;
      }

      id = R.id.txt_comm_pref_language_header;
      TextView commPrefHeader = rootView.findViewById(id);
      if (commPrefHeader == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout is unchecked: a root of another type passes all twenty
      // lookups and then throws ClassCastException here, not the NullPointerException below.
      return new LanguageSettingsBinding((CoordinatorLayout) rootView, saveButton, errorNotification,
          viewGroup, divider1, divider2, divider3, divider4, divider5, divider6, appLanguageEnLabel,
          appLanguageNlLabel, commPrefEnLabel, commPrefNlLabel, contentState, scrollView, toolbar,
          appLanguageDescription, appLanguageHeader, commPrefDescription, commPrefHeader);
    }
    // Only the first missing id is reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
