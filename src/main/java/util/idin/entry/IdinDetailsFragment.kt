/*
 * Loads the merchant's iDIN request for the logged-in customer through IdinPresenterImpl. A
 * customer who has not opted in is sent to the terms flow first; otherwise the available
 * attributes are listed in an AttributeListAdapter. A contact row calls back into
 * onProfilesLoaded, which opens the selection screen, and its result replaces that row through
 * refreshAttribute. The accept button passes the visible attribute indexes to loadAttributeData
 * and, on success, opens the return URL and finishes. The presenter and adapter are fields kept
 * across view recreation, so loadContent only runs while no adapter exists.
 */
package util.idin.entry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinAcceptTermsFlowActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinSelectDetailsActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinTermsActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinPresenter
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinPresenterImpl
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.get
import util.callback7.TaskCallback
import util.handler.FragmentTaskHandler
import util.idin.IdinService
import util.idinanalytics.IdinAnalytics
import util.idinattr.AttributeListAdapter
import util.idinattr.IdinAttribute
import util.network.DeviceSessionService

/**
 * Shows the attributes the merchant asks for, once the customer accepted the iDIN terms. A contact
 * row opens the choice of its matching attributes; accepting sends the selected ones and returns to
 * the merchant's return URL.
 */
class IdinDetailsFragment : ContentStateFragment(), ProfilesCallback, Clearable, View.OnClickListener {
    private val idin_details_description: TextView get() = requireView().findViewById(R.id.idin_details_description)
    private val idin_details_list: RecyclerView get() = requireView().findViewById(R.id.idin_details_list)
    private val idin_details_accept: Button get() = requireView().findViewById(R.id.idin_details_accept)

    /**
     * This is null when the fragment was created without createArguments. In that case the
     * presenter gets null for the description and label, and the loaded result is used for the
     * terms intent.
     */
    private val idinData: IdinData? by lazy { arguments?.getParcelable<IdinData>(EXTRA_IDIN_DATA) }
    private var presenter: IdinPresenter? = null
    private var attributeAdapter: AttributeListAdapter? = null

    override fun getLayoutId() = R.layout.idin_details_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableDialogs()
        // Presenter and adapter outlive view recreation, so the selection made so far is kept.
        val presenter = presenter ?: IdinPresenterImpl(get<IdinService>(), get<DeviceSessionService>(), get<IdinAnalytics>(), resources)
            .also { presenter = it }
        idin_details_description.text = presenter.getDescription(idinData)
        idin_details_accept.text = presenter.getAcceptButtonLabel(idinData)
        idin_details_list.layoutManager = LinearLayoutManager(requireContext())
        idin_details_accept.setOnClickListener(this)
        // The customer's details come with the request read once logged in.
        attributeAdapter?.let { idin_details_list.adapter = it } ?: loadContent()
    }

    /**
     * Reads the request as the logged-in customer sees it. Without the customer's opt-in the iDIN
     * terms are accepted first, after which the request is read again.
     */
    override fun loadContent() {
        super.loadContent()
        // The callback calls requireActivity and reads views. Both throw if the fragment has no
        // activity or view when the result arrives.
        presenter?.loadIdinData(FragmentTaskHandler(this, object : TaskCallback<IdinData> {
            override fun onResult(result: IdinData) {
                showContent()
                // Without opt-in, the list stays empty until the terms flow returns RESULT_OK and
                // onActivityResult calls loadContent again.
                if (!result.isOptedIn) {
                    // The argument data goes to the terms screen when present; otherwise the
                    // freshly loaded result is used.
                    val terms = IdinTermsActivity.createIntent(requireActivity(), idinData ?: result)
                    startActivityForResult(IdinAcceptTermsFlowActivity.getStartIntent(requireActivity(), terms), REQUEST_ACCEPT_TERMS)
                    return
                }
                // The argument's object gets the loaded attributes too, so the object later passed
                // to acceptIdinData carries the attributes listed here.
                idinData?.availableAttributeList = result.availableAttributeList
                // A new adapter replaces any earlier one, so selections made in the old adapter
                // are dropped. This fragment fills two of its parameters because it implements
                // both ProfilesCallback and Clearable.
                attributeAdapter = AttributeListAdapter(result.availableAttributeList, resources, this@IdinDetailsFragment, this@IdinDetailsFragment)
                idin_details_list.adapter = attributeAdapter
            }

            override fun onError(throwable: ServerDataException) {
                showError(ErrorData(requireActivity(), throwable))
            }
        }))
    }

    /**
     * Null entries are removed and the rest are copied into a new ArrayList. A null or empty list
     * still opens the selection screen, with nothing to choose.
     */
    override fun onProfilesLoaded(items: ArrayList<IdinAttribute?>?) {
        val attributes = ArrayList(items.orEmpty().filterNotNull())
        startActivityForResult(IdinSelectDetailsActivity.createIntent(requireActivity(), attributes), REQUEST_SELECT_ATTRIBUTE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ACCEPT_TERMS) {
            // Any result other than RESULT_OK from the terms flow, such as going back, closes the
            // whole activity instead of showing the list.
            if (resultCode == Activity.RESULT_OK) loadContent() else requireActivity().finish()
        } else if (requestCode == REQUEST_SELECT_ATTRIBUTE && resultCode == Activity.RESULT_OK) {
            // A missing extra, or any result other than RESULT_OK, leaves the row as it was.
            data?.getParcelableExtra<IdinAttribute>(IdinSelectDetailsFragment.EXTRA_SELECTED_ATTRIBUTE)
                ?.let { attributeAdapter?.refreshAttribute(it) }
        }
    }

    /**
     * Called before the incorrect-data explanation opens; this screen holds nothing to reset then.
     */
    override fun clear() = Unit

    override fun onClick(view: View?) {
        presenter?.acceptIdinData(idinData)
        // The placeholder stays until the handler shows content or an error.
        showPlaceholder()
        val handler = FragmentTaskHandler(this, object : TaskCallback<Unit> {
            override fun onResult(result: Unit) {
                showContent()
                presenter?.onPrimaryAction()
                // With a return URL the customer is sent on to an app that can view it before the
                // activity finishes. Without one the activity simply finishes.
                idinData?.returnUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
                requireActivity().finish()
            }

            override fun onError(throwable: ServerDataException) {
                presenter?.onSecondaryAction()
                showError(ErrorData(requireActivity(), throwable))
            }
        })
        // A null adapter, as when the list never loaded, passes null indexes.
        presenter?.loadAttributeData(handler, attributeAdapter?.visibleIndexes)
    }

    companion object FACTORY {

        private const val EXTRA_IDIN_DATA = "extra_idin_data"
        /**
         * The two request codes keep the results of the selection screen and of the terms flow
         * apart in onActivityResult.
         */
        private const val REQUEST_SELECT_ATTRIBUTE = 1
        private const val REQUEST_ACCEPT_TERMS = 2

        fun newInstance(args: Bundle?) = IdinDetailsFragment().apply { arguments = args }

        /**
         * Pairs with newInstance: the bundle built here is what idinData reads back under
         * EXTRA_IDIN_DATA.
         */
        fun createArguments(idinData: IdinData) = Bundle().apply {
            putParcelable(EXTRA_IDIN_DATA, idinData)
        }
    }
}
