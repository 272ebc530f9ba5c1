/*
 * Lists the attributes passed in the arguments with a SelectAttributeAdapter, which reports each
 * tap to onProfileLoaded. The latest choice is kept in selectedAttribute. Confirming sets
 * RESULT_OK with that choice, possibly null, under EXTRA_SELECTED_ATTRIBUTE and finishes;
 * IdinDetailsFragment reads it from there.
 */
package util.idin.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.idinattr.IdinAttribute
import util.idinattr.SelectAttributeAdapter

/**
 * Lists the attributes that can fill one contact row of the iDIN details. Confirm hands the chosen
 * one back to the details screen as the activity result.
 */
class IdinSelectDetailsFragment : BaseFragment(), ProfileCallback, View.OnClickListener {
    private val idin_select_details_list: RecyclerView get() = requireView().findViewById(R.id.idin_select_details_list)
    private val idin_select_details_confirm: Button get() = requireView().findViewById(R.id.idin_select_details_confirm)

    /**
     * As a field it outlives view recreation, so the null check below keeps a choice made before.
     */
    private var selectedAttribute: IdinAttribute? = null

    override fun getLayoutId() = R.layout.idin_select_details_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give an empty list: nothing is listed and the selection stays null.
        val attributes = arguments?.getParcelableArrayList<IdinAttribute>(EXTRA_ATTRIBUTES).orEmpty()
        // Starts from the attribute the row shows now, so confirming without a tap keeps it.
        if (selectedAttribute == null) {
            selectedAttribute = attributes.firstOrNull { it.selected }
        }
        idin_select_details_list.layoutManager = LinearLayoutManager(requireContext())
        idin_select_details_list.adapter = SelectAttributeAdapter(attributes, resources, this)
        idin_select_details_confirm.setOnClickListener(this)
    }

    /**
     * A null attribute from the adapter clears the choice.
     */
    override fun onProfileLoaded(attribute: IdinAttribute?) {
        selectedAttribute = attribute
    }

    override fun onClick(view: View?) {
        requireActivity().run {
            // With no choice the extra is null, and the details screen then leaves its row
            // unchanged.
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED_ATTRIBUTE, selectedAttribute))
            finish()
        }
    }

    companion object FACTORY {

        private const val EXTRA_ATTRIBUTES = "extra_idin_attributes"
        const val EXTRA_SELECTED_ATTRIBUTE = "extra_selected_idin_attribute"

        fun newInstance(args: Bundle?) = IdinSelectDetailsFragment().apply { arguments = args }

        fun createArguments(attributes: ArrayList<IdinAttribute>) = Bundle().apply {
            putParcelableArrayList(EXTRA_ATTRIBUTES, attributes)
        }
    }
}
