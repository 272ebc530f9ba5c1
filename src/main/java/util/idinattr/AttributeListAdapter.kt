/*
 * Shows identity attributes in a RecyclerView as headers, detail rows, contact rows and a
 * disclaimer footer. The presenter turns the domain list into display items once, then filters
 * them into the visible list. That visible list backs every position, count and view type. A view
 * type is a display type ordinal, and createHolder maps it back to a holder class. Tapping a
 * contact row stores it in selectedAttribute and sends the matching items to selectCallback. The
 * chosen item then comes back through refreshAttribute, which rebuilds the visible list and
 * redraws it.
 */
package util.idinattr

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeListPresenter
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity
import util.idin.entry.Clearable
import util.idin.entry.ProfilesCallback

class AttributeListAdapter(
    attributeList: List<com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinAttribute>,
    resources: Resources,
    private val selectCallback: ProfilesCallback,
    private val incorrectDataCallback: Clearable
) :
    RecyclerView.Adapter<AttributeListAdapter.AttributeViewHolder>() {

    val presenter = IdinAttributeListPresenter(resources)
    /**
     * Every display item, hidden ones included. It is fixed after construction and searched when a
     * contact row is tapped.
     */
    private val attributes = presenter.toDisplayItems(attributeList)
    private var visibleAttributes = presenter.filterVisibleItems(attributes)
    /**
     * Unqualified IdinAttribute here is this package's display item, not the domain type the
     * constructor takes. Null until a contact row is tapped.
     */
    private var selectedAttribute: IdinAttribute? = null
    val visibleIndexes get() = presenter.selectedAttributeIds(visibleAttributes)

    /**
     * Relies on a contact row tap having set selectedAttribute first; the presenter gets that
     * item, the new item and a mutable copy of the visible list. The whole list is redrawn because
     * the selection can change other rows, and details rows take their spacing from the visible
     * list.
     */
    fun refreshAttribute(attribute: IdinAttribute) {
        visibleAttributes =
            presenter.updateSelection(selectedAttribute, attribute, visibleAttributes.toMutableList())
        this.notifyDataSetChanged()
    }

    abstract inner class AttributeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        abstract fun bind(attribute: IdinAttribute)

    }

    inner class HeaderViewHolder(
        view: View
    ) : AttributeViewHolder(view) {

        private val headerLabel = itemView.findViewById<TextView>(R.id.idin_detail_header_label)
        private val divider = itemView.findViewById<View>(R.id.header_section_divider)
        override fun bind(attribute: IdinAttribute) {
            headerLabel.text = presenter.getHeaderText(attribute.displayType)
            // Both branches set visibility, as a recycled header may still hold the divider state
            // of the other header kind.
            if (presenter.isContactHeader(attribute.displayType)) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
            }
        }
    }

    inner class DetailsRowViewHolder(
        view: View
    ) : AttributeViewHolder(view) {

        private val attributeLabel = itemView.findViewById<TextView>(R.id.idin_detail_attribute_label)
        private val attributeValue = itemView.findViewById<TextView>(R.id.idin_detail_attribute_value)
        private val container =
            itemView.findViewById<ConstraintLayout>(R.id.idin_detail_item_container)

        override fun bind(attribute: IdinAttribute) {
            attributeValue.text = presenter.formatAttributeValue(attribute)
            attributeLabel.text = presenter.getLabel(attribute)
            // Only the bottom padding changes; the presenter sets it from this item and the whole
            // visible list.
            container.setPadding(
                container.paddingLeft,
                container.paddingTop,
                container.paddingRight,
                presenter.getItemSpacing(attribute, visibleAttributes),
            )
        }
    }

    inner class ContactRowViewHolder(
        view: View
    ) : AttributeViewHolder(view) {

        private val contactLabel = itemView.findViewById<TextView>(R.id.idin_detail_contact_attribute_label)
        private val contactValue = itemView.findViewById<TextView>(R.id.idin_detail_contact_attribute_value)
        private val divider = itemView.findViewById<View>(R.id.idin_details_contact_section_divider)

        override fun bind(attribute: IdinAttribute) {
            contactValue.text = presenter.formatAttributeValue(attribute)
            contactLabel.text = presenter.getLabel(attribute)
            // INVISIBLE keeps the divider's space, so whether the item is required changes only
            // whether the divider is drawn.
            if (attribute.required) {
                divider.visibility = View.VISIBLE
            } else {
                divider.visibility = View.INVISIBLE
            }
            // Set again on each bind so a recycled row reports the item it now shows. The search
            // covers the full list, not just the visible items. selectedAttribute is set before
            // the callback so that a later refreshAttribute has it.
            itemView.setOnClickListener {
                val list = presenter.filterMatchingAttributes(attribute, attributes)
                selectedAttribute = attribute
                selectCallback.onProfilesLoaded(ArrayList(list))
            }
        }

    }

    inner class DisclaimerViewHolder(
        view: View
    ) : AttributeViewHolder(view) {

        override fun bind(attribute: IdinAttribute) {
            itemView.setOnClickListener {
                with(it) {
                    val context = context
                    // Window x and y of the tapped row, passed to the explanation activity as its
                    // last two arguments.
                    val location = IntArray(2)
                    it.getLocationInWindow(location)
                    incorrectDataCallback.clear()
                    context.startActivity(
                        FullScreenDimmedExplanationActivity.getStartIntent(
                            context,
                            null,
                            context.getString(R.string.profile_idin_help_text_incorrect_data),
                            location[0],
                            location[1],
                        )
                    )
                }
            }
        }

    }

    /**
     * viewType is the ordinal from getItemViewType. values()[viewType] throws for a number outside
     * the enum, and any display type not matched below gets the details row layout.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (IdinAttributeDisplayType.values()[viewType]) {
            IdinAttributeDisplayType.DETAILS_HEADER, IdinAttributeDisplayType.CONTACT_HEADER -> {
                HeaderViewHolder(
                    inflater
                        .inflate(R.layout.idin_detail_header_layout, parent, false)
                )
            }
            IdinAttributeDisplayType.DETAILS_ROW -> {
                DetailsRowViewHolder(
                    inflater
                        .inflate(R.layout.idin_detail_item_layout, parent, false)
                )
            }
            IdinAttributeDisplayType.CONTACT_ROW -> {
                ContactRowViewHolder(
                    inflater
                        .inflate(R.layout.idin_detail_contact_item_layout, parent, false)
                )
            }
            IdinAttributeDisplayType.DISCLAIMER_ROW -> {
                DisclaimerViewHolder(
                    inflater
                        .inflate(R.layout.idin_detail_disclaimer_footer, parent, false)
                )
            }
            else -> DetailsRowViewHolder(
                inflater
                    .inflate(R.layout.idin_detail_item_layout, parent, false)
            )
        }
    }

    /**
     * position indexes the visible list, the same list getItemCount counts.
     */
    fun bindHolder(holder: AttributeViewHolder, position: Int) {
        holder.bind(visibleAttributes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createHolder(parent, viewType)

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) =
        bindHolder(holder, position)

    // The view type is the ordinal of the display type, mapped back in createHolder
    override fun getItemViewType(position: Int) = visibleAttributes[position].displayType.ordinal

    override fun getItemCount(): Int = visibleAttributes.size
}
