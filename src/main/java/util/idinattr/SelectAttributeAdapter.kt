/*
 * Lists attributes as radio-button rows for picking one. Each row has its own RadioButton, so
 * selectedIndex and checkedButton, shared by all holders, act as the group. A tap reports the item
 * to selectCallback, checks its button and unchecks the one checked before. Binding sets each
 * button from attribute.selected and records a selected row in those fields.
 */
package util.idinattr

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeTextFormatter
import util.idin.entry.ProfileCallback

class SelectAttributeAdapter(
    private val attributes: List<IdinAttribute>,
    resources: Resources,
    val selectCallback: ProfileCallback
) :
    RecyclerView.Adapter<SelectAttributeAdapter.SelectAttributeViewHolder>() {

    val presenter = IdinAttributeTextFormatter(resources)
    /**
     * -1 means no row has been bound as selected. Both fields are set in bind, from
     * attribute.selected, and when a row is tapped.
     */
    private var selectedIndex = -1
    private var checkedButton: RadioButton? = null

    inner class SelectAttributeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val radioButton = itemView.findViewById<RadioButton>(R.id.idin_select_attribute_radio_button)
        private val container = itemView.findViewById<ConstraintLayout>(R.id.idin_select_attribute_item_layout)
        private val divider = itemView.findViewById<View>(R.id.idin_select_attribute_bottom_divider)

        fun bind(attribute: IdinAttribute, position: Int) {
            radioButton.text = presenter.getAttributeText(attribute)
            container.setOnClickListener {
                // The callback fires on every tap, even on the row already selected; only a tap on
                // another row moves the check. For example, with row 1 checked, tapping row 3
                // unchecks row 1's button and sets selectedIndex to 3.
                selectCallback.onProfileLoaded(attribute)
                radioButton.isChecked = true
                if (position != selectedIndex) {
                    checkedButton?.isChecked = false
                    selectedIndex = position
                    checkedButton = radioButton
                }
            }
            // Set on every bind so a recycled button does not keep the check of the row it showed
            // before.
            radioButton.isChecked = attribute.selected
            if (attribute.selected) {
                selectedIndex = position
                checkedButton = radioButton
            }
            // Only the last row shows its bottom divider; with three items that is position 2.
            if (position == itemCount - 1) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
        }
    }

    /**
     * viewType is ignored, as every row uses the same layout.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): SelectAttributeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SelectAttributeViewHolder(
            inflater.inflate(
                R.layout.idin_select_attribute_item_layout,
                parent,
                false
            )
        )
    }

    fun bindHolder(holder: SelectAttributeViewHolder, position: Int) {
        holder.bind(attributes[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createHolder(parent, viewType)

    override fun onBindViewHolder(holder: SelectAttributeViewHolder, position: Int) =
        bindHolder(holder, position)

    override fun getItemCount(): Int = attributes.size
}
