/*
 * Binds the older bank mail details layout: a LinearLayout root holding a date, a sender line, two
 * border views, a web view for the message body and a header. inflate hands the inflated root to
 * bind, which looks up each view by id in a fixed order. The header contents are wrapped by
 * BankMailMessageBinding.bind, so this binding holds a nested one for the message row. Any missing
 * view ends binding with a NullPointerException naming its id.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

public final class BankMailDetailsLegacyBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bankmailDateContainer;

  @NonNull
  public final TextView bankmailDetailsDate;

  @NonNull
  public final FrameLayout bankmailDetailsHeader;

  /**
   * A nested binding rather than a view. Its root is the view with id
   * bankmail_details_header_contents, and it gives access to the message row views inside it.
   */
  @NonNull
  public final BankMailMessageBinding headerContents;

  @NonNull
  public final WebView bankmailDetailsMessageContent;

  @NonNull
  public final TextView bankmailDetailsOnbehalfOf;

  @NonNull
  public final View borderEnd;

  @NonNull
  public final View borderStart;

  private BankMailDetailsLegacyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bankmailDateContainer, @NonNull TextView bankmailDetailsDate,
      @NonNull FrameLayout bankmailDetailsHeader,
      @NonNull BankMailMessageBinding bankmailDetailsHeaderContents,
      @NonNull WebView bankmailDetailsMessageContent, @NonNull TextView bankmailDetailsOnbehalfOf,
      @NonNull View borderEnd, @NonNull View borderStart) {
    this.rootView = rootView;
    this.bankmailDateContainer = bankmailDateContainer;
    this.bankmailDetailsDate = bankmailDetailsDate;
    this.bankmailDetailsHeader = bankmailDetailsHeader;
    this.headerContents = bankmailDetailsHeaderContents;
    this.bankmailDetailsMessageContent = bankmailDetailsMessageContent;
    this.bankmailDetailsOnbehalfOf = bankmailDetailsOnbehalfOf;
    this.borderEnd = borderEnd;
    this.borderStart = borderStart;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankMailDetailsLegacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so parent only lends layout params. The
    // addView below attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.bank_mail_details_legacy_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankMailDetailsLegacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bankmail_date_container;
      LinearLayout bankmailDateContainer = rootView.findViewById(id);
      if (bankmailDateContainer == null) {
        break missingId;
      }

      id = R.id.bankmail_details_date;
      TextView bankmailDetailsDate = rootView.findViewById(id);
      if (bankmailDetailsDate == null) {
        break missingId;
      }

      id = R.id.bankmail_details_header;
      FrameLayout bankmailDetailsHeader = rootView.findViewById(id);
      if (bankmailDetailsHeader == null) {
        break missingId;
      }

      id = R.id.bankmail_details_header_contents;
      // Found as a plain View because it is handed to the nested binding, which does its own typed
      // lookups.
      View bankmailDetailsHeaderContents = rootView.findViewById(id);
      if (bankmailDetailsHeaderContents == null) {
        break missingId;
      }
      // The nested bind runs before the remaining outer lookups and throws its own
      // NullPointerException naming an inner id. A missing inner view is therefore reported ahead
      // of, say, a missing border_start. It also requires this view to be a LinearLayout.
      BankMailMessageBinding binding_bankmailDetailsHeaderContents = BankMailMessageBinding.bind(bankmailDetailsHeaderContents);

      id = R.id.bankmail_details_message_content;
      WebView bankmailDetailsMessageContent = rootView.findViewById(id);
      if (bankmailDetailsMessageContent == null) {
        break missingId;
      }

      id = R.id.bankmail_details_onbehalf_of;
      TextView bankmailDetailsOnbehalfOf = rootView.findViewById(id);
      if (bankmailDetailsOnbehalfOf == null) {
        break missingId;
      }

      id = R.id.border_end;
      View borderEnd = rootView.findViewById(id);
      if (borderEnd == null) {
        break missingId;
      }

      id = R.id.border_start;
      View borderStart = rootView.findViewById(id);
      if (borderStart == null) {
        break missingId;
      }

      // Stores the nested binding, not the raw header-contents view; callers reach that view
      // through headerContents.getRoot().
      return new BankMailDetailsLegacyBinding((LinearLayout) rootView, bankmailDateContainer,
          bankmailDetailsDate, bankmailDetailsHeader, binding_bankmailDetailsHeaderContents,
          bankmailDetailsMessageContent, bankmailDetailsOnbehalfOf, borderEnd, borderStart);
    }
    // id still holds an outer id here. Inner failures never reach this line because they throw
    // from inside the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
