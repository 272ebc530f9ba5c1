/*
 * Shows a virtual debit card request from an AmountDetailRowData as three text lines plus a sign
 * icon and an expired label. onFinishInflate must have looked up the views before setContent fills
 * them.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.product

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.tasklist.item.AmountDetailRowData

class VirtualDebitCardRow : LinearLayout {

  private lateinit var titleView: TextView
  private lateinit var cardView: TextView
  private lateinit var newLimitView: TextView
  private lateinit var expiredView: TextView
  private lateinit var signIconView: ImageView

  constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

  override fun onFinishInflate() {
    super.onFinishInflate()

    titleView = findViewById(R.id.card_request_top_line)
    cardView = findViewById(R.id.card_request_middle_line)
    newLimitView = findViewById(R.id.card_request_bottom_line)
    expiredView = findViewById(R.id.tasklist_item_expired_text)
    signIconView = findViewById(R.id.tasklist_item_from_sign_icon)

  }

  fun setContent(uiModel: AmountDetailRowData) {
    // getText keeps any styling in the resource, where getString would return plain text.
    titleView.text = resources.getText(uiModel.labelRes)
    // amountLabel fills the card number format; formattedAmount fills the amount-change format on
    // the next line.
    cardView.text = resources.getString(R.string.inappsigning_label_cardNumber_format, uiModel.amountLabel)
    newLimitView.text = resources.getString(R.string.tasklist_label_PaymentAmountChange, uiModel.formattedAmount)
    // The icon follows isSigned, and the expired label follows isExpired.
    signIconView.visibility = when {
      uiModel.isSigned -> View.VISIBLE
      else -> View.GONE
    }
    expiredView.visibility = when {
      uiModel.isExpired -> View.VISIBLE
      else -> View.GONE
    }
  }
}
