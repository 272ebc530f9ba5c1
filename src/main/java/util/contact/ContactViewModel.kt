/*
 * Loads the contact options for the help screen, shapes them into a view state, and turns user
 * taps into one-off call actions and tracker events. On construction it reads the SDM model and
 * the A/B variant once, then fetches settings through the callbacks object. Each result becomes a
 * retail or non-retail state, depending on the current IVR flow name. The view state and the call
 * actions are both exposed as LiveData, and refresh repeats the same fetch.
 */
package util.contact

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PhoneContactOptionBlocks
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.calrinor.nl.mobile.payments.modules.mocca.abTest.MoccaShowFullListTestVariant
import com.calrinor.nl.mobile.payments.modules.mocca.abTest.MoccaShowFullListVariantProvider
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import util.handler.StandardResultHandler
import util.moccamodel.MoccaContactInfoUiModel
import util.moccamodel.MoccaDirectCallUiModel
import util.moccamodel.MoccaPocDirectCallUiModel
import util.moccamodel.PointOfContactMapper
import util.moccamodel.MoccaPointOfContactUiModel
import util.moccamodel.MoccaRetailContactInfoUiModel
import util.contactutil.ContactUtils
import util.extensions.doNothing
import util.ivr.IvrTracker
import util.ivr2.IvrDataSource
import util.ivr2.MoccaCallbacks
import util.livedata.SingleEvent
import util.network.DeviceSessionService

class ContactViewModel(
    private val contactManager: MoccaCallbacks,
    private val sessionManager: DeviceSessionService,
    private val ivrManager: IvrDataSource,
    private val pointOfContactTransformer: PointOfContactMapper,
    private val retailIvrListTransformer: RetailIvrListTransformer,
    private val moccaAnalytics: IvrTracker,
    private val sdmViewModel: SdmScreenViewModel,
    getMoccaShowFullListTestVariant: MoccaShowFullListVariantProvider,
) : ViewModel() {

    /**
     * Latest screen state. It is set to Unavailable at the start of every load and replaced when
     * the fetch answers.
     */
    private val viewState = MutableLiveData<ContactAvailability>()
    /**
     * One-off call actions for the screen, exposed read-only through getEvents.
     */
    private val events = SingleEvent<CallAction>()

    /**
     * Both are read once in init and kept for the life of the view model, so every reload reuses
     * the same SDM model and variant.
     */
    private val sdmUiModel: SdmUiModel?
    private val moccaVariant: MoccaShowFullListTestVariant

    init {
        sdmUiModel = sdmViewModel.uiModel
        moccaVariant = getMoccaShowFullListTestVariant.resolveVariant()

        // The SDM message is reported shown only when a model exists.
        if (sdmUiModel != null) {
            sdmViewModel.onMessageShown()
        }

        // This call must stay last, because the state builders read sdmUiModel and moccaVariant,
        // which are only assigned above.
        loadContacts()
    }

    fun getViewState(): LiveData<ContactAvailability> = viewState
    fun getEvents(): LiveData<CallAction> = events

    fun onHelpClicked() {
        moccaAnalytics.onIvrStarted()
    }

    fun onReportClicked() {
        moccaAnalytics.onFlowStarted()
    }

    fun onChatClicked() {
        moccaAnalytics.onVariantAssigned()
    }

    fun onMenuResult(resultCode: Int) {
        // Only a result code of 1 is tracked
        when (resultCode) {
            1 -> moccaAnalytics.onFlowCancelled()
            else -> doNothing()
        }
    }

    fun refresh() {
        loadContacts()
    }

    fun onShortDisturbanceExpanded() {
        sdmViewModel.onMessageOpened()
    }

    fun onIvrMenuSelected(ivrMenu: IvrData.IvrMenu) {
        moccaAnalytics.onFlowCompleted()
        // Posted rather than set, unlike the phone and id handlers below.
        events.postValue(CallAction.InitiateMoccaMenu(ivrMenu))
    }

    fun onIvrPhoneSelected(ivrPhone: IvrData.IvrPhone) {
        moccaAnalytics.onDialogStarted(ivrPhone.id)
        // Mocca-enabled contacts are started by id only. Others are dialled directly, and a
        // missing alert becomes an empty string.
        events.setValue(if (ivrPhone.hasMoccaContext) {
            CallAction.InitiateMoccaCall(ivrPhone.id)
        } else {
            CallAction.InitiateDirectCall(MoccaDirectCallUiModel(
                ivrPhone.id,
                ivrPhone.alert ?: "",
                ivrPhone.number
            ))
        })
    }

    fun onIvrIdSelected(ivrId: String) {
        moccaAnalytics.onDialogStarted(ivrId)
        // Unlike onIvrPhoneSelected, an id alone always leads to a Mocca call.
        events.setValue(CallAction.InitiateMoccaCall(ivrId))
    }

    fun onPointOfContactSelected(resources: Resources, pointOfContact: MoccaPointOfContactUiModel) {
        moccaAnalytics.onSegmentUpdated()
        // The contact's name is formatted into the call label string resource.
        val callLabel = resources.getString(R.string.contact_label_callPersonalContact, pointOfContact.name)
        events.postValue(CallAction.InitiatePocDirectCall(MoccaPocDirectCallUiModel(callLabel, pointOfContact.phoneNumber)))
    }

    private fun loadContacts() {
        // Posted before the fetch, so during a refresh observers see Unavailable until the
        // callback posts again.
        viewState.postValue(ContactAvailability.Unavailable)

        contactManager.fetchMoccaSettings(object : StandardResultHandler<PhoneContactOptionBlocks> {
            override fun onResult(result: PhoneContactOptionBlocks) {
                viewState.postValue(buildViewState(result))
            }

            override fun onError(exception: com.eldevex.framework.error.exception.ServerDataException) {
                moccaAnalytics.onError(exception)
                viewState.postValue(ContactAvailability.Loading)
            }
        })
    }

    private fun buildViewState(info: PhoneContactOptionBlocks): ContactAvailability {
        // The flow name from the IVR data source picks the shape. A default IVR flow gets the
        // retail layout with business IVRs split out, and any other flow gets a single flat list.
        return if (ContactUtils.isDefaultIvr(ivrManager.getIvrFlowName())) {
            buildRetailState(info)
        } else {
            buildContactState(info)
        }
    }

    private fun buildRetailState(info: PhoneContactOptionBlocks): ContactAvailability.RetailAvailable {
        // Wraps the SDM model as a list item. It is null when there is no model, and then no SDM
        // entry appears in any list.
        val sdmItem: IvrData.IvrSdm? = sdmUiModel?.let(IvrData::IvrSdm)
        // Retail and business phones are separated by id prefix in RetailIvrListTransformer.
        val (retailIvrs, businessIvrs) = retailIvrListTransformer.convert(info.ivrs)

        // Builds a fresh list on each call: the SDM item, if any, then the retail IVRs. Because it
        // is a lambda, the variant A menu and variant B each get their own list.
        val sdmContacts = { val sdmContacts = mutableListOf<IvrData>(); sdmItem?.let(sdmContacts::add); sdmContacts.addAll(retailIvrs); sdmContacts }

        // Example with an SDM model, retail phones r1 and r2, and one report item x: VARIANT_A
        // gives [sdm, menu(items = [sdm, r1, r2]), report header, x], while VARIANT_B gives [sdm,
        // r1, r2] with no report items.
        val displayMode = when (moccaVariant) {
            MoccaShowFullListTestVariant.VARIANT_A -> {
                val contacts = mutableListOf<IvrData>()

                sdmItem?.let(contacts::add)
                contacts.add(IvrData.IvrMenu(
                    iconResId = R.drawable.sy_contact_help,
                    titleResId = R.string.help_mocca_overview_helpWithBanking,
                    subtitleResId = R.string.help_mocca_overview_helpWithBanking_description,
                    items = sdmContacts()
                ))

                // The report header is only added when there are report items to follow it.
                if (info.reportImmediately.isNotEmpty()) {
                    contacts.add(IvrData.IvrHeader(R.string.help_mocca_overview_title_report))
                    contacts.addAll(info.reportImmediately)
                }
                contacts
            }
            MoccaShowFullListTestVariant.VARIANT_B -> sdmContacts()
        }

        // The business list also starts with the SDM item when one exists.
        val businessContacts = mutableListOf<IvrData>().apply {
            sdmItem?.let(this::add)
            addAll(businessIvrs)
        }

        val retailContactInfo = MoccaRetailContactInfoUiModel(displayMode, businessContacts)
        return ContactAvailability.RetailAvailable(retailContactInfo)
    }

    private fun buildContactState(info: PhoneContactOptionBlocks): ContactAvailability.NonRetailAvailable {
        val contacts = mutableListOf<IvrData>()
        val sdmItem: IvrData.IvrSdm? = sdmUiModel?.let(IvrData::IvrSdm)

        sdmItem?.let(contacts::add)
        // Order is SDM item, mapped point of contact, then every IVR without a retail/business
        // split. Either of the first two may be absent.
        info.pointOfContact?.let {
            contacts.add(IvrData.IvrPointOfContact(pointOfContactTransformer.convert(it)))
        }

        contacts.addAll(info.ivrs)

        val contactInfo = MoccaContactInfoUiModel(contacts)
        return ContactAvailability.NonRetailAvailable(contactInfo)
    }
}
