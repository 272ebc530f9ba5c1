/*
 * Binds a header layout that is inflated directly into a caller-supplied parent, so the parent
 * itself becomes the binding's root view. inflate requires a non-null parent and inflates the
 * layout into it. bind then finds the amount text switcher, info button, title and amount
 * container among the parent's descendants by id. The first of these ids that findViewById cannot
 * resolve makes bind throw a NullPointerException naming that resource.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AccountsOverviewHeaderViewBinding implements ViewProvider {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextSwitcher accountsOverviewHeaderAmountTextSwitcher;

  @NonNull
  public final ImageButton accountsOverviewHeaderBtnInfo;

  @NonNull
  public final TextView accountsOverviewHeaderTitle;

  @NonNull
  public final ConstraintLayout amountContainer;

  private AccountsOverviewHeaderViewBinding(@NonNull View rootView,
      @NonNull TextSwitcher accountsOverviewHeaderAmountTextSwitcher, @NonNull ImageButton accountsOverviewHeaderBtnInfo,
      @NonNull TextView accountsOverviewHeaderTitle, @NonNull ConstraintLayout amountContainer) {
    this.rootView = rootView;
    this.accountsOverviewHeaderAmountTextSwitcher = accountsOverviewHeaderAmountTextSwitcher;
    this.accountsOverviewHeaderBtnInfo = accountsOverviewHeaderBtnInfo;
    this.accountsOverviewHeaderTitle = accountsOverviewHeaderTitle;
    this.amountContainer = amountContainer;
  }

  @Override
  @NonNull
  public View getView() {
    return rootView;
  }

  @NonNull
  public static AccountsOverviewHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check comes first because parent is both the inflation target and the view that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this LayoutInflater overload attaches the inflated views to parent and
    // returns parent, so the return value is not needed.
    inflater.inflate(R.layout.accounts_overview_header_view, parent);
    // Binding parent rather than a separate inflated root means getView returns the caller's
    // ViewGroup, which may also hold children that are unrelated to this layout.
    return bind(parent);
  }

  @NonNull
  public static AccountsOverviewHeaderViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this labeled block, which skips the constructor and reaches
    // the throw with id still set to the failed lookup. For example, if the title is missing, the
    // first two checks pass and the error names accounts_overview_header_title.
    missingId: {
      id = R.id.accounts_overview_header_amount_text_switcher;
      TextSwitcher accountsOverviewHeaderAmountTextSwitcher = rootView.findViewById(id);
      if (accountsOverviewHeaderAmountTextSwitcher == null) {
        break missingId;
      }

      id = R.id.accounts_overview_header_btn_info;
      ImageButton accountsOverviewHeaderBtnInfo = rootView.findViewById(id);
      if (accountsOverviewHeaderBtnInfo == null) {
        break missingId;
      }

      id = R.id.accounts_overview_header_title;
      TextView accountsOverviewHeaderTitle = rootView.findViewById(id);
      if (accountsOverviewHeaderTitle == null) {
        break missingId;
      }

      id = R.id.amount_container;
      ConstraintLayout amountContainer = rootView.findViewById(id);
      if (amountContainer == null) {
        break missingId;
      }

      return new AccountsOverviewHeaderViewBinding(rootView, accountsOverviewHeaderAmountTextSwitcher, accountsOverviewHeaderBtnInfo, accountsOverviewHeaderTitle,
          amountContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
