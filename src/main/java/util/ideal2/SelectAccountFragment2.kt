/*
 * Lets the payer pick a different contract: the current one is shown on top and the others in a
 * list. Picking from the list finishes the activity with RESULT_OK and a value under
 * new_selected_contract, which callers read back with getSelectedContractIndex. Tapping the
 * selected row finishes with RESULT_CANCELED, and the close button opens the cancel dialog.
 */
package util.ideal2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.ideal.ui.component.IdealAccountRowView
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealLogoProvider
import com.appdynamics.eumagent.runtime.c_2
import com.google.android.material.appbar.MaterialToolbar
import util.adapter4.ContractAdapter
import util.idealbase.IdealFlowFragment
import util.idealflow.IdealFlowStateSource

class SelectAccountFragment2 : IdealFlowFragment(), View.OnClickListener {

    /**
     * Built and filled once and kept across view recreation, so later views reuse it without
     * resubmitting the list.
     */
    private var accountsAdapter: ContractAdapter? = null
    private var presenter: IdealFlowStateSource? = null

    companion object {

        fun newInstance(args: Bundle?): SelectAccountFragment2 {
            val fragment = SelectAccountFragment2()
            fragment.arguments = args

            return fragment
        }

        /**
         * Returns 0 when the extra is absent.
         */
        fun getSelectedContractIndex(data: Intent): Int {
            return data.getIntExtra("new_selected_contract", 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

                if (presenter == null) {
                    // Created only when absent; its getState feeds both the adapter and the
                    // selected row.
                    presenter = IdealLogoProvider()
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (accountsAdapter == null) {
            accountsAdapter = ContractAdapter(presenter?.getState(), flowModel) {
                // The callback's argument goes under the key that getSelectedContractIndex reads,
                // then the activity closes with RESULT_OK.
                val data = Intent()
                data.putExtra("new_selected_contract", it)

                requireActivity().setResult(Activity.RESULT_OK, data)
                requireActivity().finish()
            }
            // Indices are attached before filtering so each item keeps its position in the full
            // contracts list. For example, contracts A, B, C with B selected yield items A at 0
            // and C at 2.
            accountsAdapter?.submitList(flowModel.contracts.mapIndexed { idx, contract -> ContractAdapter.ContractItem(contract, idx) }.filterIndexed { idx, _ -> idx != flowModel.selectedContractIndex })
        }

        requireView().findViewById<RecyclerView>(R.id.accounts_list).adapter = accountsAdapter

        val selectedContract = flowModel.contracts[flowModel.selectedContractIndex]

        requireView().findViewById<IdealAccountRowView>(R.id.selected_account).bindAccount(flowModel, presenter?.getState())
        requireView().findViewById<IdealAccountRowView>(R.id.selected_account).setSelected(true)
        c_2.a(requireView().findViewById<IdealAccountRowView>(R.id.selected_account), this)
        // The toolbar back arrow finishes the activity without setting a result here.
        requireView().findViewById<MaterialToolbar>(R.id.ideal_toolbar).setNavigationOnClickListener{requireActivity().finish()}


        c_2.a(requireView().findViewById<ImageButton>(R.id.ideal_select_account_close), this)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        when (v.id) {
            R.id.selected_account -> {
                requireActivity().setResult(Activity.RESULT_CANCELED)
                requireActivity().finish()
            }

            R.id.ideal_select_account_close -> showCancelDialog()
        }
    }

    override fun getLayoutId(): Int =
        R.layout.ideal_select_account_fragment_v2

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @StyleRes
    override fun getThemeResId(): Int {
        return R.style.Theme_Emerald_DayNight
    }
}
