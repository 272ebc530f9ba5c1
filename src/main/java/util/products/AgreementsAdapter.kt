/*
 * Shows a list of products. The first row is always a debit card, the second is an optional Google
 * Pay row, and then there is one row per agreement, all inflated from the same item layout.
 * setAgreements replaces the list and the Google Pay flag together, then redraws everything. Item
 * count, view type and binding all work out positions from those two fields, so they should change
 * only through setAgreements. Each view holder stores the listener when bound and turns a tap on
 * its product container into the matching Listener callback. Agreement rows also pass the
 * Agreement they show.
 */
package util.products

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.appdynamics.eumagent.runtime.c_2
import util.extensions.doNothing
import androidx.core.content.res.ResourcesCompat
import util.product.AgreementItem

/**
 * One listener serves every row and is handed to each holder on bind rather than when the holder
 * is created.
 */
internal class AgreementsAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private companion object {
		/**
		 * DEFAULT_VIEW_TYPE is the debit card row, which always sits at position 0.
		 */
		private const val DEFAULT_VIEW_TYPE = 0
		private const val GOOGLE_PAY_VIEW_TYPE = 1
		private const val AGREEMENT_VIEW_TYPE = 2
	}

	interface Listener {
		fun onAgreementClicked(agreement: Agreement?)
		fun onGooglePayClicked()
		fun onDebitCardClicked()
	}

	/**
	 * Every position calculation reads this flag: when true, agreement rows start at position 2
	 * instead of 1.
	 */
	private var googlePayEnabled: Boolean = false
	private var agreements: List<Agreement> = emptyList()

	// The debit card item comes first, followed by the Google Pay item when enabled
	override fun getItemCount(): Int {
		return if (googlePayEnabled) {
			// For example, three agreements with Google Pay give 3 + 2 = 5 rows, and without it 4.
			agreements.size + 2
		} else {
			agreements.size + 1
		}
	}

	/**
	 * Only the first one or two positions are fixed rows and every later position maps to an
	 * agreement, so this must agree with the offsets used in onBindViewHolder.
	 */
	override fun getItemViewType(position: Int): Int {
		return if (googlePayEnabled) {
			when (position) {
				0 -> DEFAULT_VIEW_TYPE
				1 -> GOOGLE_PAY_VIEW_TYPE
				else -> AGREEMENT_VIEW_TYPE
			}
		} else {
			when (position) {
				0 -> DEFAULT_VIEW_TYPE
				else -> AGREEMENT_VIEW_TYPE
			}
		}
	}

	/**
	 * All three kinds inflate the same layout. Only the holder class differs, and it decides the
	 * icon, texts and click callback.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
		when (viewType) {
			DEFAULT_VIEW_TYPE -> DebitCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.products_item_layout, parent, false))
			GOOGLE_PAY_VIEW_TYPE -> GooglePayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.products_item_layout, parent, false))
			else -> AgreementViewHolder(
				LayoutInflater.from(parent.context).inflate(R.layout.products_item_layout, parent, false)
			)
		}

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		// Switches on the position's view type, so the casts below rely on RecyclerView having
		// created this holder for that same type.
		when (getItemViewType(position)) {
			DEFAULT_VIEW_TYPE -> {
				(viewHolder as DebitCardViewHolder).bind(listener)
			}
			GOOGLE_PAY_VIEW_TYPE -> {
				(viewHolder as GooglePayViewHolder).bind(listener)
			}
			else -> {
				(viewHolder as AgreementViewHolder).bind(
					AgreementItem(
						if (googlePayEnabled) {
							// Subtracts the two fixed rows, so with Google Pay position 2 is
							// agreements[0] and position 4 is agreements[2].
							agreements[position - 2]
						} else {
							// Only the debit card row comes before the agreements here, so
							// position 1 is agreements[0].
							agreements[position - 1]
						}
					), listener
				)
			}
		}
	}

	/**
	 * A null list is treated as empty, which leaves just the fixed rows.
	 */
	fun setAgreements(newAgreements: List<Agreement>?, isGooglePayEnabled: Boolean) {
		agreements = newAgreements ?: emptyList()
		googlePayEnabled = isGooglePayEnabled
		// Redraws every row, because adding or removing the Google Pay row shifts the position of
		// every agreement.
		notifyDataSetChanged()
	}

	/**
	 * Fixed row with the cards icon as placeholder and fixed title texts.
	 */
	inner class DebitCardViewHolder(
		itemView: View
	) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
		/**
		 * Set in bind, so the holder must be bound before it can handle a click.
		 */
		private lateinit var listener: Listener

		fun bind(listener: Listener) {
			this.listener = listener

			val productIconView: LogoView = itemView.findViewById(R.id.product_logo)
			productIconView.setPlaceholder(
				ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.pr_cards_cards, null)
			)
			itemView.findViewById<TextView>(R.id.product_name).apply {
				text = itemView.context.getString(R.string.selfservice_label_debitcardsubtitle)
			}
			itemView.findViewById<TextView>(R.id.product_holder_name).apply {
				text = itemView.context.getString(R.string.selfservice_label_debitcardstitle)
			}
			itemView.findViewById<TextView>(R.id.product_contract_number).apply {
				// This row has no contract number, so that line is removed from the layout.
				visibility = View.GONE
			}
			c_2.a(itemView.findViewById<LinearLayout>(R.id.product_container), this)
		}

		override fun onClick(view: View?) {
			// Only a tap on the product container triggers the callback, and any other view is
			// ignored.
			when (view) {
				itemView.findViewById<LinearLayout>(R.id.product_container) -> listener.onDebitCardClicked()
				else -> doNothing()
			}
		}
	}

	/**
	 * Works like the debit card row but uses the Google Pay icon and strings and reports
	 * onGooglePayClicked.
	 */
	inner class GooglePayViewHolder(
		itemView: View
	) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
		private lateinit var listener: Listener

		fun bind(listener: Listener) {
			this.listener = listener

			val productIconView: LogoView = itemView.findViewById(R.id.product_logo)
			productIconView.setPlaceholder(
				ResourcesCompat.getDrawable(itemView.context.resources, R.drawable.pr_google_pay, null)
			)
			itemView.findViewById<TextView>(R.id.product_name).apply {
				text = itemView.context.getString(R.string.selfService_googlePay_subTitle)
			}
			itemView.findViewById<TextView>(R.id.product_holder_name).apply {
				text = itemView.context.getString(R.string.selfService_googlePay_title)
			}
			itemView.findViewById<TextView>(R.id.product_contract_number).apply {
				visibility = View.GONE
			}
			c_2.a(itemView.findViewById<LinearLayout>(R.id.product_container), this)
		}

		override fun onClick(view: View?) {
			when (view) {
				itemView.findViewById<LinearLayout>(R.id.product_container) -> listener.onGooglePayClicked()
				else -> doNothing()
			}
		}
	}

	/**
	 * Fills the row from an AgreementItem built fresh on each bind.
	 */
	inner class AgreementViewHolder(
		itemView: View
	) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
		private lateinit var presenter: AgreementItem
		private lateinit var listener: Listener

		fun bind(presenter: AgreementItem, listener: Listener) {
			this.presenter = presenter
			this.listener = listener

			val productIconView: LogoView = itemView.findViewById(R.id.product_logo)
			val productIcon = presenter.loadIcon(itemView.context)
			productIconView.loadLogoPlaceholder(productIcon, presenter.getContract())
			itemView.findViewById<TextView>(R.id.product_name).apply {
				text = presenter.getProductName()
			}
			itemView.findViewById<TextView>(R.id.product_holder_name).apply {
				text = presenter.getHolderName()
			}
			itemView.findViewById<TextView>(R.id.product_contract_number).apply {
				text = presenter.getIdentificationNumber()
			}
			c_2.a(itemView.findViewById<LinearLayout>(R.id.product_container), this)
		}

		override fun onClick(view: View?) {
			when (view) {
				itemView.findViewById<LinearLayout>(R.id.product_container) ->
					listener.onAgreementClicked(presenter.data)
				else -> doNothing()
			}
		}
	}
}
