/*
 * Wraps an inflated pim_debit_card_detail_fragment layout, giving callers its toolbar,
 * content-state layout, scroll view, large card, card status texts, actions view,
 * connected-account contract view, section headers and three EmeraldTitle rows as fields. inflate
 * creates the layout and passes its root to bind, which runs the lookups in the same order as the
 * fields and throws on the first absent id, naming it. The root accessor is named getRootView
 * rather than getRoot, and getView delegates to it.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.emerald.widgets.contractview.EmeraldContractView;
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.pim.detail.view.CardActionsView;
import com.calrinor.nl.mobile.payments.modules.pim.detail.view.LargeCardView;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

/**
 * Holds the views of pim_debit_card_detail_fragment. Only bind constructs it, so all sixteen view
 * fields are non-null. cardStatusTitle, connectedAccountHeaderTextView and similar fields map to ids that
 * carry a TextView suffix.
 */
public final class PimDebitCardDetailBinding implements ViewProvider {
  private final LinearLayout rootView;

  /**
   * Typed as CardActionsView, which bind reads from the allowedFunctionsContainer id; a layout
   * that puts another view type there fails with ClassCastException in bind.
   */
  public final CardActionsView allowedFunctionsContainer;

  /**
   * callTitle, chatTitle and settingsTitle share the EmeraldTitle type, so their order in the
   * constructor call can be swapped without a compile error.
   */
  public final EmeraldTitle callTitle;

  public final TextView cardStatusSubtitleTextView;

  public final TextView cardStatusTitle;

  public final EmeraldTitle chatTitle;

  public final EmeraldContractView connectedAccountContractView;

  public final TextView connectedAccountHeaderTextView;

  public final TextView contactsHeaderTextView;

  public final EmeraldContentStateLayout contentStateLayout;

  /**
   * Typed ConstraintLayout despite the Linear in its name; the type, not the name, decides what
   * bind accepts.
   */
  public final ConstraintLayout debitCardLinearContent;

  public final NestedScrollView debitCardScroll;

  /**
   * Held as a plain View, so any view type with the divider id satisfies bind; callers needing a
   * subtype must cast themselves.
   */
  public final View divider;

  public final LargeCardView largeCardView;

  public final TextView settingsHeaderTextView;

  public final EmeraldTitle settingsTitle;

  public final MaterialToolbar toolbar;

  /**
   * Returns the same LinearLayout as getRootView, the object bind received and cast.
   */
  @Override
  public View getView() {
    return getRootView();
  }

  /**
   * Parameter order must match both the field list and the call at the end of bind; with five
   * TextViews and three EmeraldTitles among the parameters, a misordered call still compiles.
   */
  private PimDebitCardDetailBinding(LinearLayout rootView,
      CardActionsView allowedFunctionsContainer, EmeraldTitle callTitle,
      TextView cardStatusSubtitleTextView, TextView cardStatusTitle, EmeraldTitle chatTitle,
      EmeraldContractView connectedAccountContractView, TextView connectedAccountHeaderTextView,
      TextView contactsHeaderTextView, EmeraldContentStateLayout contentStateLayout,
      ConstraintLayout debitCardLinearContent, NestedScrollView debitCardScroll, View divider,
      LargeCardView largeCardView, TextView settingsHeaderTextView, EmeraldTitle settingsTitle,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.allowedFunctionsContainer = allowedFunctionsContainer;
    this.callTitle = callTitle;
    this.cardStatusSubtitleTextView = cardStatusSubtitleTextView;
    this.cardStatusTitle = cardStatusTitle;
    this.chatTitle = chatTitle;
    this.connectedAccountContractView = connectedAccountContractView;
    this.connectedAccountHeaderTextView = connectedAccountHeaderTextView;
    this.contactsHeaderTextView = contactsHeaderTextView;
    this.contentStateLayout = contentStateLayout;
    this.debitCardLinearContent = debitCardLinearContent;
    this.debitCardScroll = debitCardScroll;
    this.divider = divider;
    this.largeCardView = largeCardView;
    this.settingsHeaderTextView = settingsHeaderTextView;
    this.settingsTitle = settingsTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored layout root; this is not View.getRootView, which on a view walks up to the
   * topmost view of its hierarchy, since the binding itself is not a View.
   */
  public LinearLayout getRootView() {
    return rootView;
  }

  public static PimDebitCardDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PimDebitCardDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the layout root, not the parent, comes back for bind; a
    // requested attach is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.pim_debit_card_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PimDebitCardDetailBinding bind(View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.allowedFunctionsContainer;
      CardActionsView allowedFunctionsContainer = rootView.findViewById(id);
      if (allowedFunctionsContainer == null) {
        break missingId;
      }

      id = R.id.callTitle;
      EmeraldTitle callTitle = rootView.findViewById(id);
      if (callTitle == null) {
        break missingId;
      }

      id = R.id.cardStatusSubtitleTextView;
      TextView cardStatusSubtitleTextView = rootView.findViewById(id);
      if (cardStatusSubtitleTextView == null) {
        break missingId;
      }

      // The id carries a TextView suffix the field lacks; every other id in this binding matches
      // its field name.
      id = R.id.cardStatusTitleTextView;
      TextView cardStatusTitle = rootView.findViewById(id);
      if (cardStatusTitle == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      EmeraldTitle chatTitle = rootView.findViewById(id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.connectedAccountContractView;
      EmeraldContractView connectedAccountContractView = rootView.findViewById(id);
      if (connectedAccountContractView == null) {
        break missingId;
      }

      id = R.id.connectedAccountHeaderTextView;
      TextView connectedAccountHeaderTextView = rootView.findViewById(id);
      if (connectedAccountHeaderTextView == null) {
        break missingId;
      }

      id = R.id.contactsHeaderTextView;
      TextView contactsHeaderTextView = rootView.findViewById(id);
      if (contactsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.contentStateLayout;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.debitCardLinearContent;
      ConstraintLayout debitCardLinearContent = rootView.findViewById(id);
      if (debitCardLinearContent == null) {
        break missingId;
      }

      id = R.id.debitCardScroll;
      NestedScrollView debitCardScroll = rootView.findViewById(id);
      if (debitCardScroll == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.largeCardView;
      LargeCardView largeCardView = rootView.findViewById(id);
      if (largeCardView == null) {
        break missingId;
      }

      id = R.id.settingsHeaderTextView;
      TextView settingsHeaderTextView = rootView.findViewById(id);
      if (settingsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      EmeraldTitle settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after all sixteen lookups succeed, so a root of
      // another type throws ClassCastException rather than the missing-view NullPointerException
      // below.
      return new PimDebitCardDetailBinding((LinearLayout) rootView, allowedFunctionsContainer,
          callTitle, cardStatusSubtitleTextView, cardStatusTitle, chatTitle, connectedAccountContractView,
          connectedAccountHeaderTextView, contactsHeaderTextView, contentStateLayout, debitCardLinearContent,
          debitCardScroll, divider, largeCardView, settingsHeaderTextView, settingsTitle, toolbar);
    }
    // Reached only through a break; id then still holds the last id assigned, which is the one
    // whose lookup returned null. For example, a layout lacking the divider reports divider, even
    // if later views such as toolbar are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
