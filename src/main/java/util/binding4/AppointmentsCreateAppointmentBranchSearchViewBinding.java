/*
 * Binds the branch search field layout, whose root is a CardView holding a clear icon, a search
 * icon, an edit text and a text view. bind looks up clearView, then casts the root into
 * searchCard, then looks up the other three children. searchCard, getRootView and getView
 * therefore return the same CardView. inflate creates the layout and hands its root to bind.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AppointmentsCreateAppointmentBranchSearchViewBinding implements ViewProvider {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView clearView;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final EditText searchEdittext;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTextview;

  private AppointmentsCreateAppointmentBranchSearchViewBinding(@NonNull CardView rootView,
      @NonNull ImageView clearView, @NonNull CardView searchCard, @NonNull EditText searchEdittext,
      @NonNull ImageView searchIcon, @NonNull TextView searchTextview) {
    this.rootView = rootView;
    this.clearView = clearView;
    this.searchCard = searchCard;
    this.searchEdittext = searchEdittext;
    this.searchIcon = searchIcon;
    this.searchTextview = searchTextview;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchSearchViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. attachToParent true adds the root afterwards and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.appointments_create_appointment_branch_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppointmentsCreateAppointmentBranchSearchViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out with id set to its resource, and the throw below names that
    // resource. clear_view is checked before anything else.
    missingId: {
      id = R.id.clear_view;
      ImageView clearView = rootView.findViewById(id);
      if (clearView == null) {
        break missingId;
      }

      // searchCard is the root itself, so it needs no id. A root that is not a CardView throws
      // ClassCastException here, after clear_view has been found.
      CardView searchCard = (CardView) rootView;

      id = R.id.search_edittext;
      // The view at search_edittext must be an EditText, and the view at search_textview must be a
      // TextView. The generic findViewById result is cast at each assignment.
      EditText searchEdittext = rootView.findViewById(id);
      if (searchEdittext == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_textview;
      TextView searchTextview = rootView.findViewById(id);
      if (searchTextview == null) {
        break missingId;
      }

      return new AppointmentsCreateAppointmentBranchSearchViewBinding((CardView) rootView, clearView,
          searchCard, searchEdittext, searchIcon, searchTextview);
    }
    // getResourceName expands the failing id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
