/*
 * Wraps the legacy place-of-birth layout so callers reach its views through typed final fields
 * instead of repeated lookups. A caller either calls inflate, which builds the tree from the
 * layout resource and passes it to bind, or calls bind on a tree inflated elsewhere. bind looks up
 * twelve child views by id and runs the private constructor only when every lookup succeeds. The
 * root must be a RelativeLayout, and getView returns the same root as getRoot for code that only
 * knows ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.textfield.TextInputEditText;

import util.binding2.ViewProvider;

public final class LegacyPlaceOfBirthBinding implements ViewProvider {
  private final RelativeLayout root;

  public final ImageView backButton;

  public final ImageView cancelButton;

  public final TextView header;

  public final TextInputEditText placeOfBirthInput;

  public final TextView taxPlaceOfBirthTitle;

  public final RelativeLayout contentLayout;

  public final RelativeLayout headerBarLayout;

  public final TextView continueButton;

  public final RelativeLayout continueButtonContainer;

  public final View placeOfBirthLine;

  public final ScrollView scrollView;

  public final LinearLayout tinInputLayout;

  /**
   * Private, so the only way to get an instance is through bind after its null checks; the
   * constructor stores the references without checking them again.
   */
  private LegacyPlaceOfBirthBinding(@NonNull RelativeLayout root, @NonNull ImageView backButton,
      @NonNull ImageView cancelButton, @NonNull TextView header,
      @NonNull TextInputEditText placeOfBirthInput, @NonNull TextView taxPlaceOfBirthTitle,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout headerBarLayout,
      @NonNull TextView continueButton, @NonNull RelativeLayout continueButtonContainer,
      @NonNull View placeOfBirthLine, @NonNull ScrollView scrollView,
      @NonNull LinearLayout tinInputLayout) {
    this.root = root;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.header = header;
    this.placeOfBirthInput = placeOfBirthInput;
    this.taxPlaceOfBirthTitle = taxPlaceOfBirthTitle;
    this.contentLayout = contentLayout;
    this.headerBarLayout = headerBarLayout;
    this.continueButton = continueButton;
    this.continueButtonContainer = continueButtonContainer;
    this.placeOfBirthLine = placeOfBirthLine;
    this.scrollView = scrollView;
    this.tinInputLayout = tinInputLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public static LegacyPlaceOfBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no LayoutParams for the layout root, so the root's
    // layout_ attributes in the XML are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegacyPlaceOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.cob_data_entry_place_of_birth_fragment_legacy, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand, so passing attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegacyPlaceOfBirthBinding bind(@NonNull View rootView) {
    // Looks up every required view; leaves the block with the id of the first one missing.
    int id;
    // A failed lookup breaks out of the labelled block, which jumps past the constructor call. id
    // still holds the value assigned just before that lookup, which is why each id is set before
    // its findViewById call.
    missingId: {
      // Lookup order decides which id the error names. If the header and the scrollview were both
      // absent, the message names cob_data_entry_header because that view is tried first.
      id = R.id.cob_data_entry_back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cob_data_entry_cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cob_data_entry_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.cob_data_entry_place_of_birth;
      TextInputEditText placeOfBirthInput = rootView.findViewById(id);
      if (placeOfBirthInput == null) {
        break missingId;
      }

      id = R.id.cob_data_entry_tax_place_of_birth_title;
      TextView taxPlaceOfBirthTitle = rootView.findViewById(id);
      if (taxPlaceOfBirthTitle == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      RelativeLayout headerBarLayout = rootView.findViewById(id);
      if (headerBarLayout == null) {
        break missingId;
      }

      id = R.id.place_of_birth_button_continue;
      TextView continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.place_of_birth_button_continue_container;
      RelativeLayout continueButtonContainer = rootView.findViewById(id);
      if (continueButtonContainer == null) {
        break missingId;
      }

      id = R.id.place_of_birth_line;
      View placeOfBirthLine = rootView.findViewById(id);
      if (placeOfBirthLine == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tinInput;
      LinearLayout tinInputLayout = rootView.findViewById(id);
      if (tinInputLayout == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A root that is not a
      // RelativeLayout therefore fails here with a ClassCastException rather than with the
      // missing-view message.
      return new LegacyPlaceOfBirthBinding((RelativeLayout) rootView, backButton, cancelButton,
          header, placeOfBirthInput, taxPlaceOfBirthTitle, contentLayout, headerBarLayout,
          continueButton, continueButtonContainer, placeOfBirthLine, scrollView, tinInputLayout);
    }
    // getResourceName returns the full package:type/entry form. For example, an absent header view
    // gives a name ending in id/cob_data_entry_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
