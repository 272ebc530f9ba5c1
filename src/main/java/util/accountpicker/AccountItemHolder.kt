/*
 * Binds an account entry into a checkable row and forwards check changes by list position. The
 * factory creates the view in code, bind fills it from an AddressAccountItem and registers the
 * holder itself as its check listener, and each toggle reaches CheckListener as the holder's
 * adapter position plus the new checked state.
 */
package util.accountpicker

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.emerald.widgets.checkable.EmeraldCheckableView
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressAccountItem
import com.calrinor.nl.mobile.payments.R

class AccountItemHolder(
	view: EmeraldCheckableView,
	private val listener: CheckListener,
) : RecyclerView.ViewHolder(view),
	EmeraldCheckableView.OnCheckedChangeListener {
	/**
	 * Returns null without touching the view when itemView is not an EmeraldCheckableView;
	 * otherwise the short name serves as both the visible title and the spoken description.
	 */
	fun bind(item: AddressAccountItem): Unit? =
		(itemView as? EmeraldCheckableView)?.run {
			isChecked = item.isSelected
			title = item.representativeCustomer.shortName
			setIcon(R.drawable.pr_cards_card)
			setOnCheckedChangeListener(this@AccountItemHolder)
			contentDescription =
				context.getString(
					com.calrinor.nl.mobile.payments.R.string.change_address_account_Radiobutton_acc,
					item.representativeCustomer.shortName,
				)
		}

	override fun onCheckedChanged(
		view: EmeraldCheckableView,
		isChecked: Boolean,
	) {
		listener.onItemChecked(adapterPosition, isChecked)
	}

	interface CheckListener {
		fun onItemChecked(
			position: Int,
			checked: Boolean,
		)
	}

	companion object Factory {
		fun create(
			context: Context,
			listener: CheckListener,
		): AccountItemHolder {
			return AccountItemHolder(
				EmeraldCheckableView(context).apply {
					layoutParams =
						ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
						)
				},
				listener,
			)
		}
	}
}
