package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Holds direct references to every view of the dropdown layout, so callers avoid repeated lookups.
 * Instances come only from bind, which has checked each view, so no public field is ever null.
 */
public final class CobDropdownFragmentBinding implements ViewProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView selectedItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView dropdownIcon;

  @NonNull
  public final View dropdownLine;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final RelativeLayout continueLayout;

  @NonNull
  public final RelativeLayout dropdownList;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout dropdownLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Returns the same object as getRootView(), exposed through the ViewProvider contract.
   */
  @Override
  public View getView() {
    return getRootView();
  }

  private CobDropdownFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView cancelButton,
      @NonNull TextView continueButton, @NonNull TextView header, @NonNull TextView selectedItem,
      @NonNull TextView title, @NonNull ImageView dropdownIcon, @NonNull View dropdownLine,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout headerBar,
      @NonNull RelativeLayout continueLayout, @NonNull RelativeLayout dropdownList,
      @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout dropdownLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.header = header;
    this.selectedItem = selectedItem;
    this.title = title;
    this.dropdownIcon = dropdownIcon;
    this.dropdownLine = dropdownLine;
    this.recyclerView = recyclerView;
    this.headerBar = headerBar;
    this.continueLayout = continueLayout;
    this.dropdownList = dropdownList;
    this.mainLayout = mainLayout;
    this.dropdownLayout = dropdownLayout;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout parameters from a parent and is not
   * attached.
   */
  @NonNull
  public static CobDropdownFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false, and attaching is done afterwards with addView when
   * attachToParent is set. Passing parent still lets the root's layout parameters be built for
   * that parent type. With attachToParent true, parent must not be null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static CobDropdownFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cob_dropdown_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout. Any other root type fails the cast at construction with
   * ClassCastException, and only after all fourteen lookups have succeeded. A view that exists
   * under an id but has a different class throws ClassCastException at its assignment rather than
   * producing the missing-view message.
   */
  @NonNull
  public static CobDropdownFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each step sets id before its null check, so after a break id holds the resource id of the
    // view that was not found. A new lookup must keep that order, or the message will name the
    // previous view.
    missingId: {
      id = R.id.cob_dropdown_back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_continue_button;
      TextView continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_selected_item;
      TextView selectedItem = rootView.findViewById(id);
      if (selectedItem == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.dropdown_icon;
      ImageView dropdownIcon = rootView.findViewById(id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = R.id.dropdown_line;
      View dropdownLine = rootView.findViewById(id);
      if (dropdownLine == null) {
        break missingId;
      }

      id = R.id.dropdown_recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      RelativeLayout headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.ll_button_continue;
      RelativeLayout continueLayout = rootView.findViewById(id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.ll_dropdown_list;
      RelativeLayout dropdownList = rootView.findViewById(id);
      if (dropdownList == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rl_dropdown;
      RelativeLayout dropdownLayout = rootView.findViewById(id);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Several arguments share a type, so a swapped pair would still compile. The order must
      // match the constructor's parameter order.
      return new CobDropdownFragmentBinding((RelativeLayout) rootView, backButton, cancelButton,
          continueButton, header, selectedItem, title, dropdownIcon, dropdownLine, recyclerView,
          headerBar, continueLayout, dropdownList, mainLayout, dropdownLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
