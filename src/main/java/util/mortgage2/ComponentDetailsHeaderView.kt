package util.mortgage2

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrinor.nl.mobile.payments.R
import util.componentdetails.model.ComponentDetailsHeaderData
import util.viewbinding.bindView

/**
 * A view that shows the header of the mortgage component details screen.
 *
 * @constructor Creates an instance of the view.
 */
class ComponentDetailsHeaderView(context: Context) : ConstraintLayout(context) {

    private val componentName: TextView by bindView(R.id.component_details_header_title)

    private val componentNumber: TextView by bindView(R.id.component_details_header_id)

    init {
        // The bound views look up their ids in this layout, so it is inflated here before bind
        // runs.
        inflate(context, R.layout.widget_mortgage_component_details_header, this)
    }

    /**
     * Binds the given [componentDetailsHeaderData] to this view
     */
    fun bind(componentDetailsHeaderData: ComponentDetailsHeaderData) {
        // The description fills the title and the component number fills the id field.
        componentName.text = componentDetailsHeaderData.description
        componentNumber.text = componentDetailsHeaderData.componentNumber
    }
}
