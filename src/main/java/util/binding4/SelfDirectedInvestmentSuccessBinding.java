/*
 * Binds the successful self-directed investment overview, whose root is a LinearLayout. The root
 * holds five included sections, each exposed through its own binding class, alongside a divider, a
 * fund container, an outliers item and a portfolio label. inflate creates the tree unattached,
 * optionally adds it to parent, then calls bind. bind finds each child by ID and passes each
 * included section's view straight to that section's bind, so the nested bindings are built in
 * lookup order before the outer one.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.label.EmeraldDynamicLabel;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class SelfDirectedInvestmentSuccessBinding implements ViewProvider {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View dividendDivider;

  @NonNull
  public final LinearLayout fundContainer;

  /**
   * Holds the nested binding created from the guided_investment_goto_history view, not the view
   * itself; the same applies to the four binding fields below.
   */
  @NonNull
  public final InvestmentPortfolioBinding gotoHistory;

  @NonNull
  public final InvestmentDividendBinding dividendCoupons;

  @NonNull
  public final InvestmentItemBinding headerTitles;

  @NonNull
  public final InvestmentMessageBinding messageItem;

  @NonNull
  public final InvestmentEfficiencyBinding profitLossItem;

  @NonNull
  public final LinearLayout outliersItem;

  @NonNull
  public final EmeraldDynamicLabel portfolioButton;

  private SelfDirectedInvestmentSuccessBinding(@NonNull LinearLayout root,
      @NonNull View dividendDivider, @NonNull LinearLayout fundContainer,
      @NonNull InvestmentPortfolioBinding gotoHistory,
      @NonNull InvestmentDividendBinding dividendCoupons,
      @NonNull InvestmentItemBinding headerTitles, @NonNull InvestmentMessageBinding messageItem,
      @NonNull InvestmentEfficiencyBinding profitLossItem, @NonNull LinearLayout outliersItem,
      @NonNull EmeraldDynamicLabel portfolioButton) {
    this.root = root;
    this.dividendDivider = dividendDivider;
    this.fundContainer = fundContainer;
    this.gotoHistory = gotoHistory;
    this.dividendCoupons = dividendCoupons;
    this.headerTitles = headerTitles;
    this.messageItem = messageItem;
    this.profitLossItem = profitLossItem;
    this.outliersItem = outliersItem;
    this.portfolioButton = portfolioButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @Override
  public @NonNull View getView() {
    return getRoot();
  }

  @NonNull
  public static SelfDirectedInvestmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout itself; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.self_directed_investment_overview_success_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SelfDirectedInvestmentSuccessBinding.bind(root);
  }

  @NonNull
  public static SelfDirectedInvestmentSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id records the ID being looked up, so a break exits the labeled block with the missing
    // view's ID. For example, a tree with dividend_and_coupons_divider and fund_container but no
    // guided_investment_goto_history fails naming guided_investment_goto_history.
    missingId: {
      id = R.id.dividend_and_coupons_divider;
      View dividendDivider = rootView.findViewById(id);
      if (dividendDivider == null) {
        break missingId;
      }

      id = R.id.fund_container;
      LinearLayout fundContainer = (LinearLayout) rootView.findViewById(id);
      if (fundContainer == null) {
        break missingId;
      }

      id = R.id.guided_investment_goto_history;
      View gotoHistory = rootView.findViewById(id);
      if (gotoHistory == null) {
        break missingId;
      }
      // The nested bind runs only after the outer null check and before later siblings are looked
      // up. Anything it throws is not caught here and leaves this method directly, bypassing the
      // message built below.
      InvestmentPortfolioBinding binding_gotoHistory = InvestmentPortfolioBinding.bind(gotoHistory);

      id = R.id.investment_dividend_and_coupons;
      View dividendCoupons = rootView.findViewById(id);
      if (dividendCoupons == null) {
        break missingId;
      }
      InvestmentDividendBinding binding_dividendCoupons = InvestmentDividendBinding.bind(dividendCoupons);

      id = R.id.investment_header_titles;
      View headerTitles = rootView.findViewById(id);
      if (headerTitles == null) {
        break missingId;
      }
      InvestmentItemBinding binding_headerTitles = InvestmentItemBinding.bind(headerTitles);

      id = R.id.investment_message_item;
      View messageItem = rootView.findViewById(id);
      if (messageItem == null) {
        break missingId;
      }
      InvestmentMessageBinding binding_messageItem = InvestmentMessageBinding.bind(messageItem);

      id = R.id.investment_profit_loss_item;
      View profitLossItem = rootView.findViewById(id);
      if (profitLossItem == null) {
        break missingId;
      }
      InvestmentEfficiencyBinding binding_profitLossItem = InvestmentEfficiencyBinding.bind(profitLossItem);

      id = R.id.selfdirected_outliers_item;
      LinearLayout outliersItem = (LinearLayout) rootView.findViewById(id);
      if (outliersItem == null) {
        break missingId;
      }

      id = R.id.selfdirected_portfolio_button;
      EmeraldDynamicLabel portfolioButton = (EmeraldDynamicLabel) rootView.findViewById(id);
      if (portfolioButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups and five nested binds succeeded; the root must be a
      // LinearLayout for the cast.
      return new SelfDirectedInvestmentSuccessBinding((LinearLayout) rootView, dividendDivider,
          fundContainer, binding_gotoHistory, binding_dividendCoupons, binding_headerTitles,
          binding_messageItem, binding_profitLossItem, outliersItem, portfolioButton);
    }
    // Reached only via a break from an outer lookup, so it reports IDs of this layout's direct
    // lookups, not of views inside the included sections.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
