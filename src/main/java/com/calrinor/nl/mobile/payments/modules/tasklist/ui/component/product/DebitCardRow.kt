/*
 * Shows a debit card request as three text lines with a sign icon and an expired label. setContent
 * fills them from a DebitCardRowData once onFinishInflate has looked up the views. The title is
 * picked from the request type, while the account and card lines are copied from the model as
 * given.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.product

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.DebitCardRequestType
import util.tasklist.item.DebitCardRowData

class DebitCardRow : LinearLayout {

  private lateinit var titleView: TextView
  private lateinit var accountView: TextView
  private lateinit var cardView: TextView
  private lateinit var expiredView: TextView
  private lateinit var signIconView: ImageView

  constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

  override fun onFinishInflate() {
    super.onFinishInflate()

    titleView = findViewById(R.id.card_request_top_line)
    accountView = findViewById(R.id.card_request_middle_line)
    cardView = findViewById(R.id.card_request_bottom_line)
    expiredView = findViewById(R.id.tasklist_item_expired_text)
    signIconView = findViewById(R.id.tasklist_item_from_sign_icon)

  }

  fun setContent(uiModel: DebitCardRowData) {

    // The title is made visible first because this row may be reused after an earlier call hid it.
    titleView.visibility = View.VISIBLE
    // Only REISSUE and UNBLOCK get a title string; any other request type hides the top line.
    when (uiModel.cardRequestType) {
      DebitCardRequestType.REISSUE -> titleView.text = titleView.resources.getString(R.string.inappsigning_label_reissueDebitCard)
      DebitCardRequestType.UNBLOCK -> titleView.text = titleView.resources.getString(R.string.inappsigning_label_unblockDebitCard)
      else -> {
        titleView.visibility = View.GONE
      }
    }

    accountView.text = uiModel.formattedBban
    cardView.text = uiModel.cardNumber
    signIconView.visibility = when {
      uiModel.isSignable -> View.VISIBLE
      else -> View.GONE
    }
    // The expired text view is driven by isCardBlocked, not by an expiry flag.
    expiredView.visibility = when {
      uiModel.isCardBlocked -> View.VISIBLE
      else -> View.GONE
    }
  }
}
