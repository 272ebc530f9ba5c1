/*
 * Binds an account row that has no root of its own. inflate adds the row's children directly to a
 * caller-supplied container and then binds against that container. As a result, the stored root,
 * and what getView returns, is the parent rather than a row-specific view. The seven children are
 * resolved by id and exposed as fields for the balance, change button, inner container, name,
 * number, type and logo.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;

import java.util.Objects;

import util.binding2.ViewProvider;

/**
 * Holds the views of the ideal_account_list_row layout, which is merged into its parent.
 */
public final class IdealAccountRowBinding implements ViewProvider {
  /**
   * Holds whatever view bind received. After inflate, this is the parent ViewGroup, not a view
   * created from this row's layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView accountBalance;

  @NonNull
  public final ImageView accountChangeButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final LogoView logo;

  private IdealAccountRowBinding(@NonNull View rootView, @NonNull TextView balance,
      @NonNull ImageView changeButton, @NonNull ConstraintLayout container, @NonNull TextView name,
      @NonNull TextView number, @NonNull TextView type, @NonNull LogoView logo) {
    this.rootView = rootView;
    this.accountBalance = balance;
    this.accountChangeButton = changeButton;
    this.container = container;
    this.accountName = name;
    this.accountNumber = number;
    this.accountType = type;
    this.logo = logo;
  }

  @Override
  @NonNull
  public View getView() {
    return rootView;
  }

  @NonNull
  public static IdealAccountRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other inflate methods here, the parent is mandatory because the row has no root
    // to return. A null parent fails at this check with a NullPointerException whose message is
    // parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to the given root. The row's children are added to parent
    // immediately, which is why the return value is not kept.
    inflater.inflate(R.layout.ideal_account_list_row, parent);
    // Binding against parent means every findViewById searches the whole container. If the
    // container already holds other views with these ids, whichever match the search finds first
    // is the one bound.
    return bind(parent);
  }

  @NonNull
  public static IdealAccountRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.account_balance;
      TextView balance = rootView.findViewById(id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.account_change_button;
      ImageView changeButton = rootView.findViewById(id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.account_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.account_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.account_number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.ideal_account_logo_view;
      LogoView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      return new IdealAccountRowBinding(rootView, balance, changeButton, container, name, number,
          type, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
