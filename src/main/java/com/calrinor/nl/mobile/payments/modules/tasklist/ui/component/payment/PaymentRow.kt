/*
 * Fills a reusable payment row with names, account numbers, amount, an expired label and an icon
 * taken from an AmountRowData. onFinishInflate looks up the child views once. After that,
 * setContent can be called any number of times: it runs setBasicUI for the four text lines and
 * then setIndUI for the rest. Calling it before inflation finishes fails, because the lateinit
 * view fields are still unset.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.payment

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import util.tasklist.item.AmountRowData

class PaymentRow : LinearLayout {
  private lateinit var amountView: TextView
  private lateinit var fromNameView: TextView
  private lateinit var toNameView: TextView
  private lateinit var fromAccView: TextView
  private lateinit var toAccView: TextView
  private lateinit var expiredView: TextView
  private lateinit var iconView: ImageView

  constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

  override fun onFinishInflate() {
    super.onFinishInflate()

    fromNameView = findViewById(R.id.tasklist_item_from_name)
    toNameView = findViewById(R.id.tasklist_item_to_name)
    fromAccView = findViewById(R.id.tasklist_item_from_account)
    toAccView = findViewById(R.id.tasklist_item_to_account)
    amountView = findViewById(R.id.tasklist_item_from_amount)
    expiredView = findViewById(R.id.tasklist_item_expired_text)
    iconView = findViewById(R.id.tasklist_item_from_sign_icon)
  }

  /**
   * Every view's visibility is written on each call, so a row rebound to new data never keeps the
   * state left by earlier data.
   */
  fun setContent(uiModel: AmountRowData) {
    setBasicUI(uiModel)
    setIndUI(uiModel)
  }

  private fun setBasicUI(uiModel: AmountRowData) {
    // TextUtils.isEmpty treats null and "" alike, so a missing title hides the line instead of
    // leaving a blank gap. The same rule repeats for the subtitle and both account lines. The else
    // branch has to set VISIBLE again because an earlier bind may have hidden the view.
    when {
      TextUtils.isEmpty(uiModel.title) -> fromNameView.visibility = View.GONE
      else -> {
        fromNameView.visibility = View.VISIBLE
        fromNameView.text = uiModel.title
      }
    }
    when {
      TextUtils.isEmpty(uiModel.subtitle) -> toNameView.visibility = View.GONE
      else -> {
        toNameView.visibility = View.VISIBLE
        toNameView.text = uiModel.subtitle
      }
    }
    when {
      TextUtils.isEmpty(uiModel.formattedIban) -> fromAccView.visibility = View.GONE
      else -> {
        fromAccView.visibility = View.VISIBLE
        fromAccView.text = uiModel.formattedIban
      }
    }
    when {
      TextUtils.isEmpty(uiModel.formattedOtherIban) -> toAccView.visibility = View.GONE
      else -> {
        toAccView.visibility = View.VISIBLE
        toAccView.text = uiModel.formattedOtherIban
      }
    }
  }

  private fun setIndUI(uiModel: AmountRowData) {
    // The model builds the amount text from these resources; a null or empty result hides the
    // amount view.
    val amount = uiModel.getAmountText(amountView.resources)
    when {
      TextUtils.isEmpty(amount) -> amountView.visibility = View.GONE
      else -> {
        amountView.visibility = View.VISIBLE
        amountView.text = amount
      }
    }
    expiredView.visibility = when {
      uiModel.isExpired -> View.VISIBLE
      else -> View.GONE
    }
    iconView.visibility = when {
      uiModel.isVisible -> View.VISIBLE
      else -> View.GONE
    }
    // The image resource is set whether or not the icon is shown.
    iconView.setImageResource(uiModel.iconRes)
  }

}
