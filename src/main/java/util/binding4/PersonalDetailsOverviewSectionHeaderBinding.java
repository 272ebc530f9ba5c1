/*
 * Binds a RelativeLayout-rooted section header to its edit button and title text. inflate creates
 * the view detached, optionally adds it to parent and passes it to bind. bind finds both children
 * by id in that order and throws a NullPointerException naming the first id it cannot find.
 * getView and getRootLayout return the same root.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class PersonalDetailsOverviewSectionHeaderBinding implements ViewProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton personalDetailsOverviewSectionEditionBtn;

  @NonNull
  public final TextView personalDetailsOverviewSectionTitleText;

  @NonNull
  @Override
  public View getView() {
    return getRootLayout();
  }

  private PersonalDetailsOverviewSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton personalDetailsOverviewSectionEditionBtn,
      @NonNull TextView personalDetailsOverviewSectionTitleText) {
    this.rootView = rootView;
    this.personalDetailsOverviewSectionEditionBtn = personalDetailsOverviewSectionEditionBtn;
    this.personalDetailsOverviewSectionTitleText = personalDetailsOverviewSectionTitleText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PersonalDetailsOverviewSectionHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the header itself, which bind casts to
    // RelativeLayout; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_details_overview_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDetailsOverviewSectionHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Breaking out leaves id set to the lookup that failed, e.g. the title text's id when only the
    // button was found, and the code after the block reports it.
    missingId: {
      id = R.id.personal_details_overview_section_edition_btn;
      MaterialButton personalDetailsOverviewSectionEditionBtn = rootView.findViewById(R.id.personal_details_overview_section_edition_btn);
      if (personalDetailsOverviewSectionEditionBtn == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_section_title_text;
      TextView personalDetailsOverviewSectionTitleText = rootView.findViewById(R.id.personal_details_overview_section_title_text);
      if (personalDetailsOverviewSectionTitleText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new PersonalDetailsOverviewSectionHeaderBinding((RelativeLayout) rootView,
          personalDetailsOverviewSectionEditionBtn, personalDetailsOverviewSectionTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
