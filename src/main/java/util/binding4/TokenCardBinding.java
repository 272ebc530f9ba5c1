/*
 * Gives typed access to the views of a token card layout, which includes card, account and PAN
 * text views, default-token controls and two inline notifications. Unlike the consent bindings it
 * has no inflate method: the caller inflates the layout itself and passes the root to bind. bind
 * looks up each of its required IDs and either builds the binding or throws a NullPointerException
 * naming the first one missing. All fields are final, so visibility and content changes go through
 * the referenced views, not through the binding.
 */
package util.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.calrinor.nl.emerald.widgets.notification.EmeraldInlineNotification;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

/**
 * Only bind creates instances, through the private constructor, and every field it fills is
 * non-null.
 */
public final class TokenCardBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView accountNumberLabel;

  /**
   * A Guideline only positions other views; it is still a required lookup, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline backgroundGuideline;

  @NonNull
  public final TextView cardAccountHolderName;

  @NonNull
  public final TextView cardAccountNumber;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardNumberLabel;

  /**
   * The three Barrier fields (cardPanBarrier, debitCardImageBarrier, defaultCardBarrier) are
   * constraint helpers that draw nothing; they are held like views, so the layout must keep their
   * IDs.
   */
  @NonNull
  public final Barrier cardPanBarrier;

  @NonNull
  public final TextView cardPanNumLabel;

  @NonNull
  public final TextView cardPanNumMasked;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling
   * cardPunGroup, defaultTokenGroup or setDefaultTokenGroup shows or hides a whole block; setting
   * visibility on a member view alone can be overridden by its group.
   */
  @NonNull
  public final Group cardPunGroup;

  @NonNull
  public final Barrier debitCardImageBarrier;

  @NonNull
  public final Barrier defaultCardBarrier;

  @NonNull
  public final ImageView defaultCardIcon;

  @NonNull
  public final TextView defaultCardLabel;

  @NonNull
  public final View defaultTokenDivider;

  @NonNull
  public final Group defaultTokenGroup;

  /**
   * pendingNotification and suspendedNotification share a type, so bind keeps them apart only by
   * their IDs, pending_notification and suspended_notification.
   */
  @NonNull
  public final EmeraldInlineNotification pendingNotification;

  /**
   * Filled from the ID set_default_token_btn, whose abbreviated form differs from the field name.
   */
  @NonNull
  public final MaterialButton setDefaultTokenButton;

  @NonNull
  public final Group setDefaultTokenGroup;

  @NonNull
  public final TextView setDefaultTokenTitle;

  @NonNull
  public final EmeraldInlineNotification suspendedNotification;

  /**
   * Satisfies ViewProvider by returning the same ConstraintLayout as getRoot.
   */
  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  /**
   * Nine TextView, three Barrier, three Group and two EmeraldInlineNotification parameters share
   * types, so an argument swapped in the call from bind compiles yet binds the wrong view; keep
   * this order in step with that call.
   */
  private TokenCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView accountNumberLabel, @NonNull Guideline backgroundGuideline,
      @NonNull TextView cardAccountHolderName, @NonNull TextView cardAccountNumber,
      @NonNull ImageView cardImage, @NonNull TextView cardNumber, @NonNull TextView cardNumberLabel,
      @NonNull Barrier cardPanBarrier, @NonNull TextView cardPanNumLabel,
      @NonNull TextView cardPanNumMasked, @NonNull Group cardPunGroup,
      @NonNull Barrier debitCardImageBarrier, @NonNull Barrier defaultCardBarrier,
      @NonNull ImageView defaultCardIcon, @NonNull TextView defaultCardLabel,
      @NonNull View defaultTokenDivider, @NonNull Group defaultTokenGroup,
      @NonNull EmeraldInlineNotification pendingNotification,
      @NonNull MaterialButton setDefaultTokenButton, @NonNull Group setDefaultTokenGroup,
      @NonNull TextView setDefaultTokenTitle,
      @NonNull EmeraldInlineNotification suspendedNotification) {
    this.rootLayout = rootLayout;
    this.accountNumberLabel = accountNumberLabel;
    this.backgroundGuideline = backgroundGuideline;
    this.cardAccountHolderName = cardAccountHolderName;
    this.cardAccountNumber = cardAccountNumber;
    this.cardImage = cardImage;
    this.cardNumber = cardNumber;
    this.cardNumberLabel = cardNumberLabel;
    this.cardPanBarrier = cardPanBarrier;
    this.cardPanNumLabel = cardPanNumLabel;
    this.cardPanNumMasked = cardPanNumMasked;
    this.cardPunGroup = cardPunGroup;
    this.debitCardImageBarrier = debitCardImageBarrier;
    this.defaultCardBarrier = defaultCardBarrier;
    this.defaultCardIcon = defaultCardIcon;
    this.defaultCardLabel = defaultCardLabel;
    this.defaultTokenDivider = defaultTokenDivider;
    this.defaultTokenGroup = defaultTokenGroup;
    this.pendingNotification = pendingNotification;
    this.setDefaultTokenButton = setDefaultTokenButton;
    this.setDefaultTokenGroup = setDefaultTokenGroup;
    this.setDefaultTokenTitle = setDefaultTokenTitle;
    this.suspendedNotification = suspendedNotification;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Takes a root that must already be inflated; it must be a ConstraintLayout and contain all
   * twenty-two IDs below.
   */
  @NonNull
  public static TokenCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup stores its ID in id first, so a break leaves the block naming the view that was
    // not found; when account_number_label and card_image are both missing, account_number_label
    // is reported because it is checked first.
    missingId: {
      id = R.id.account_number_label;
      // A view found under this ID but of another class fails with ClassCastException from the
      // generic findViewById cast, not with the missing-view error.
      TextView accountNumberLabel = rootView.findViewById(id);
      if (accountNumberLabel == null) {
        break missingId;
      }

      id = R.id.background_guideline;
      Guideline backgroundGuideline = rootView.findViewById(id);
      if (backgroundGuideline == null) {
        break missingId;
      }

      id = R.id.card_account_holder_name;
      TextView cardAccountHolderName = rootView.findViewById(id);
      if (cardAccountHolderName == null) {
        break missingId;
      }

      id = R.id.card_account_number;
      TextView cardAccountNumber = rootView.findViewById(id);
      if (cardAccountNumber == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = rootView.findViewById(id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_label;
      TextView cardNumberLabel = rootView.findViewById(id);
      if (cardNumberLabel == null) {
        break missingId;
      }

      id = R.id.card_pan_barrier;
      Barrier cardPanBarrier = rootView.findViewById(id);
      if (cardPanBarrier == null) {
        break missingId;
      }

      id = R.id.card_pan_num_label;
      TextView cardPanNumLabel = rootView.findViewById(id);
      if (cardPanNumLabel == null) {
        break missingId;
      }

      id = R.id.card_pan_num_masked;
      TextView cardPanNumMasked = rootView.findViewById(id);
      if (cardPanNumMasked == null) {
        break missingId;
      }

      id = R.id.card_pun_group;
      Group cardPunGroup = rootView.findViewById(id);
      if (cardPunGroup == null) {
        break missingId;
      }

      id = R.id.debit_card_image_barrier;
      Barrier debitCardImageBarrier = rootView.findViewById(id);
      if (debitCardImageBarrier == null) {
        break missingId;
      }

      id = R.id.default_card_barrier;
      Barrier defaultCardBarrier = rootView.findViewById(id);
      if (defaultCardBarrier == null) {
        break missingId;
      }

      id = R.id.default_card_icon;
      ImageView defaultCardIcon = rootView.findViewById(id);
      if (defaultCardIcon == null) {
        break missingId;
      }

      id = R.id.default_card_label;
      TextView defaultCardLabel = rootView.findViewById(id);
      if (defaultCardLabel == null) {
        break missingId;
      }

      id = R.id.default_token_divider;
      View defaultTokenDivider = rootView.findViewById(id);
      if (defaultTokenDivider == null) {
        break missingId;
      }

      id = R.id.default_token_group;
      Group defaultTokenGroup = rootView.findViewById(id);
      if (defaultTokenGroup == null) {
        break missingId;
      }

      id = R.id.pending_notification;
      EmeraldInlineNotification pendingNotification = rootView.findViewById(id);
      if (pendingNotification == null) {
        break missingId;
      }

      id = R.id.set_default_token_btn;
      MaterialButton setDefaultTokenButton = rootView.findViewById(id);
      if (setDefaultTokenButton == null) {
        break missingId;
      }

      id = R.id.set_default_token_group;
      Group setDefaultTokenGroup = rootView.findViewById(id);
      if (setDefaultTokenGroup == null) {
        break missingId;
      }

      id = R.id.set_default_token_title;
      TextView setDefaultTokenTitle = rootView.findViewById(id);
      if (setDefaultTokenTitle == null) {
        break missingId;
      }

      id = R.id.suspended_notification;
      EmeraldInlineNotification suspendedNotification = rootView.findViewById(id);
      if (suspendedNotification == null) {
        break missingId;
      }

      // The root is cast only after all twenty-two lookups pass, so a non-ConstraintLayout root
      // fails here with ClassCastException.
      return new TokenCardBinding((ConstraintLayout) rootView, accountNumberLabel,
          backgroundGuideline, cardAccountHolderName, cardAccountNumber, cardImage, cardNumber,
          cardNumberLabel, cardPanBarrier, cardPanNumLabel, cardPanNumMasked, cardPunGroup,
          debitCardImageBarrier, defaultCardBarrier, defaultCardIcon, defaultCardLabel,
          defaultTokenDivider, defaultTokenGroup, pendingNotification, setDefaultTokenButton,
          setDefaultTokenGroup, setDefaultTokenTitle, suspendedNotification);
    }
    // Reached only through a break; getResourceName expands the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
