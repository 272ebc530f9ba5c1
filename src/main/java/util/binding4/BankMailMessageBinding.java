/*
 * Binds a single bank mail message row: a LinearLayout holding sender, subject, date and logo
 * views plus unread and other-recipient icons. Only bind is offered, so the row must be inflated
 * elsewhere; BankMailDetailsLegacyBinding uses it on its header contents view. bind looks up each
 * child by id in a fixed order and throws naming the first missing one. Only a fully found set
 * reaches the private constructor.
 */
package util.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;
import com.eldevex.icelibs.ui.component.RoundedImageView;
import util.binding2.ViewProvider;

public final class BankMailMessageBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bankmailMessageContentContainer;

  @NonNull
  public final TextView bankmailMessageDate;

  @NonNull
  public final LinearLayout bankmailMessageDateContainer;

  @NonNull
  public final TextView bankmailMessageFrom;

  /**
   * Typed as RoundedImageView, so the view with this id must be that class or a subclass.
   * Otherwise the assignment from findViewById throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView bankmailMessageLogo;

  @NonNull
  public final TextView bankmailMessageSubject;

  @NonNull
  public final ImageView bankmailOtherRecipientsView;

  @NonNull
  public final ImageView bankmailUnreadIcon;

  private BankMailMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bankmailMessageContentContainer, @NonNull TextView bankmailMessageDate,
      @NonNull LinearLayout bankmailMessageDateContainer, @NonNull TextView bankmailMessageFrom,
      @NonNull RoundedImageView bankmailMessageLogo, @NonNull TextView bankmailMessageSubject,
      @NonNull ImageView bankmailOtherRecipientsView, @NonNull ImageView bankmailUnreadIcon) {
    this.rootView = rootView;
    this.bankmailMessageContentContainer = bankmailMessageContentContainer;
    this.bankmailMessageDate = bankmailMessageDate;
    this.bankmailMessageDateContainer = bankmailMessageDateContainer;
    this.bankmailMessageFrom = bankmailMessageFrom;
    this.bankmailMessageLogo = bankmailMessageLogo;
    this.bankmailMessageSubject = bankmailMessageSubject;
    this.bankmailOtherRecipientsView = bankmailOtherRecipientsView;
    this.bankmailUnreadIcon = bankmailUnreadIcon;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate overload exists, so callers pass a view already built from the matching layout, or
   * one found inside a larger layout. findViewById searches the given view and its descendants, so
   * the children may sit at any depth below the root.
   */
  @NonNull
  public static BankMailMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that after a break it names the absent view. A successful
    // pass returns inside the block.
    missingId: {
      id = R.id.bankmail_message_content_container;
      LinearLayout bankmailMessageContentContainer = rootView.findViewById(id);
      if (bankmailMessageContentContainer == null) {
        break missingId;
      }

      id = R.id.bankmail_message_date;
      TextView bankmailMessageDate = rootView.findViewById(id);
      if (bankmailMessageDate == null) {
        break missingId;
      }

      id = R.id.bankmail_message_date_container;
      LinearLayout bankmailMessageDateContainer = rootView.findViewById(id);
      if (bankmailMessageDateContainer == null) {
        break missingId;
      }

      id = R.id.bankmail_message_from;
      TextView bankmailMessageFrom = rootView.findViewById(id);
      if (bankmailMessageFrom == null) {
        break missingId;
      }

      id = R.id.bankmail_message_logo;
      RoundedImageView bankmailMessageLogo = rootView.findViewById(id);
      if (bankmailMessageLogo == null) {
        break missingId;
      }

      id = R.id.bankmail_message_subject;
      TextView bankmailMessageSubject = rootView.findViewById(id);
      if (bankmailMessageSubject == null) {
        break missingId;
      }

      id = R.id.bankmail_other_recipients_view;
      ImageView bankmailOtherRecipientsView = rootView.findViewById(id);
      if (bankmailOtherRecipientsView == null) {
        break missingId;
      }

      id = R.id.bankmail_unread_icon;
      ImageView bankmailUnreadIcon = rootView.findViewById(id);
      if (bankmailUnreadIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Inside the legacy details layout, that means the view
      // with id bankmail_details_header_contents must be one.
      return new BankMailMessageBinding((LinearLayout) rootView, bankmailMessageContentContainer,
          bankmailMessageDate, bankmailMessageDateContainer, bankmailMessageFrom,
          bankmailMessageLogo, bankmailMessageSubject, bankmailOtherRecipientsView,
          bankmailUnreadIcon);
    }
    // Only the first missing id in the order above is named. For example, a row lacking both its
    // date and its logo reports bankmail_message_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
