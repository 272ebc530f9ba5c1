/*
 * Presents the profiles from an AccountSelector as a list in a bottom sheet that is forced fully
 * open, and continues the flow with whichever profile the user taps. The flow model is restored
 * from saved state or arguments, and its current profile key marks the active row. A tap writes
 * the chosen profile back into the model, reports it to the presenter and starts
 * IdealEntryActivity with arguments built from that updated model.
 */
package util.ideal2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealEntryActivity
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealTransactionsProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import util.adapter4.ProfileAdapter
import util.drawable.ResourceCompat
import util.idealbase.IdealFlowFragment
import util.idealflow.AccountSelector
import util.sheet.SecondarySheet

class IdealSelectProfileFragment : SecondarySheet() {

    companion object {
        fun newInstance(args: Bundle): IdealSelectProfileFragment {
            val fragment = IdealSelectProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var idealFlowData: IdealFlowModel
    private lateinit var activeProfile: String
    private var presenter: AccountSelector = IdealTransactionsProvider()
    /**
     * Lazy so the adapter is built only on first use in onViewCreated, after activeProfile has
     * been set and after profileListener, declared below, has been initialised; an eager
     * initializer would read both too early. The same adapter instance serves the RecyclerView and
     * the submitList call.
     */
    private val presenterLazy = lazy {
        ProfileAdapter(presenter.state, profileListener, activeProfile)
    }
    private val profileListener: (UserProfile) -> Unit = { profile -> onProfileSelected(profile) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflateContent(R.layout.ideal_select_profile_fragment_v2)

        // Saved state wins over the arguments, and a blank IdealFlowModel is used when neither
        // holds one, so the field is always set before activeProfile is read from it.
        idealFlowData =
            savedInstanceState?.getParcelable<IdealFlowModel>("IDEAL_DATA_KEY")
                ?: arguments?.getParcelable<IdealFlowModel>("IDEAL_DATA_KEY") ?: IdealFlowModel()

        activeProfile = idealFlowData.userProfile.fullKey

        with(view.findViewById<RecyclerView>(R.id.profiles_overview_list)) {
            adapter = getProfilesAdapter()
            addItemDecoration(createDivider(context))
        }

        getProfilesAdapter().submitList(presenter.accounts)

        with(closeButton) {
            contentDescription = getString(R.string.core_button_close_acc)
            setOnClickListener { dismiss() }
        }

        // The listener is never removed, so the sheet is pushed to expanded with zero peek height
        // on every layout pass of the content, not just the first.
        contentContainer.viewTreeObserver.addOnGlobalLayoutListener {
            expandBottomSheet()
        }
    }

    private fun expandBottomSheet() {
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = 0
            }
        }
    }

    private fun createDivider(context: Context): DividerItemDecoration =
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            ResourceCompat.getDrawable(context, R.drawable.accounts_overview_divider)?.let { setDrawable(it) }
        }

    private fun onProfileSelected(profile: UserProfile) {
        // The model is updated before createArguments so the started activity receives the newly
        // chosen profile.
        idealFlowData.userProfile = profile
        presenter.addAccount(profile)
        startActivity(IdealEntryActivity.getStartIntent(activity, IdealFlowFragment.createArguments(idealFlowData)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getProfilesAdapter() = presenterLazy.value
}
