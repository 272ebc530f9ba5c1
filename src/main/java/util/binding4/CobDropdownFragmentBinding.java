/*
 * Binds the views of the cob_dropdown_fragment layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind, or a caller with an already inflated tree calls bind directly. bind looks up fifteen child
 * views by id in a fixed order and then casts the root to RelativeLayout. If any lookup fails, it
 * throws a NullPointerException naming the first missing id. A successful bind yields an immutable
 * holder whose fields never change afterwards.
 */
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

public final class CobDropdownFragmentBinding implements ViewProvider {
  /**
   * The inflated root itself rather than a child found by id; getRoot returns it, and getView
   * returns it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Bound to the id cob_dropdown_cancel_button, so the field name and the layout id differ.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView cobDropdownContinueButton;

  @NonNull
  public final TextView cobDropdownHeader;

  @NonNull
  public final TextView cobDropdownSelectedItem;

  @NonNull
  public final TextView cobDropdownTitle;

  /**
   * Bound to the id dropdown_icon, not an id named after the arrow.
   */
  @NonNull
  public final ImageView dropdownArrow;

  @NonNull
  public final View dropdownLine;

  @NonNull
  public final RecyclerView dropdownRecyclerView;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final RelativeLayout llButtonContinue;

  @NonNull
  public final RelativeLayout llDropdownList;

  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Bound to the id rl_dropdown; look up the field by this id when editing the layout.
   */
  @NonNull
  public final RelativeLayout dropdownToggle;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Returns the same object as getRoot(), exposed through the ViewProvider contract.
   */
  @Override
  public View getView() {
    // Goes through getRoot, so both accessors stay tied to the single rootView field.
    return getRoot();
  }

  private CobDropdownFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView closeButton,
      @NonNull TextView cobDropdownContinueButton, @NonNull TextView cobDropdownHeader, @NonNull TextView cobDropdownSelectedItem,
      @NonNull TextView cobDropdownTitle, @NonNull ImageView dropdownArrow, @NonNull View dropdownLine,
      @NonNull RecyclerView dropdownRecyclerView, @NonNull RelativeLayout headerBar,
      @NonNull RelativeLayout llButtonContinue, @NonNull RelativeLayout llDropdownList,
      @NonNull RelativeLayout mainLayout, @NonNull RelativeLayout dropdownToggle,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.cobDropdownContinueButton = cobDropdownContinueButton;
    this.cobDropdownHeader = cobDropdownHeader;
    this.cobDropdownSelectedItem = cobDropdownSelectedItem;
    this.cobDropdownTitle = cobDropdownTitle;
    this.dropdownArrow = dropdownArrow;
    this.dropdownLine = dropdownLine;
    this.dropdownRecyclerView = dropdownRecyclerView;
    this.headerBar = headerBar;
    this.llButtonContinue = llButtonContinue;
    this.llDropdownList = llDropdownList;
    this.mainLayout = mainLayout;
    this.dropdownToggle = dropdownToggle;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CobDropdownFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent and is
    // left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CobDropdownFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent; the parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.cob_dropdown_fragment, parent, false);
    // Adding the view by hand keeps the bound root equal to the layout root; a true flag needs a
    // non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned holder refers to views that may already be in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static CobDropdownFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block is the only way to reach the throw below; every failed lookup breaks out,
    // while full success returns from inside the block.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed. For
      // example, if dropdown_icon is missing, the message names that id and none of the later
      // ones.
      id = R.id.cob_dropdown_back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_cancel_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_continue_button;
      TextView cobDropdownContinueButton = rootView.findViewById(id);
      if (cobDropdownContinueButton == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_header;
      TextView cobDropdownHeader = rootView.findViewById(id);
      if (cobDropdownHeader == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_selected_item;
      TextView cobDropdownSelectedItem = rootView.findViewById(id);
      if (cobDropdownSelectedItem == null) {
        break missingId;
      }

      id = R.id.cob_dropdown_title;
      TextView cobDropdownTitle = rootView.findViewById(id);
      if (cobDropdownTitle == null) {
        break missingId;
      }

      id = R.id.dropdown_icon;
      ImageView dropdownArrow = rootView.findViewById(id);
      if (dropdownArrow == null) {
        break missingId;
      }

      id = R.id.dropdown_line;
      View dropdownLine = rootView.findViewById(id);
      if (dropdownLine == null) {
        break missingId;
      }

      id = R.id.dropdown_recyclerview;
      RecyclerView dropdownRecyclerView = rootView.findViewById(id);
      if (dropdownRecyclerView == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      RelativeLayout headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.ll_button_continue;
      RelativeLayout llButtonContinue = rootView.findViewById(id);
      if (llButtonContinue == null) {
        break missingId;
      }

      id = R.id.ll_dropdown_list;
      RelativeLayout llDropdownList = rootView.findViewById(id);
      if (llDropdownList == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rl_dropdown;
      RelativeLayout dropdownToggle = rootView.findViewById(id);
      if (dropdownToggle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new CobDropdownFragmentBinding((RelativeLayout) rootView, backButton, closeButton,
          cobDropdownContinueButton, cobDropdownHeader, cobDropdownSelectedItem, cobDropdownTitle, dropdownArrow, dropdownLine, dropdownRecyclerView,
          headerBar, llButtonContinue, llDropdownList, mainLayout, dropdownToggle, scrollView);
    }
    // getResourceName gives the full name in the form package:id/entry, which makes the failed
    // lookup easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
