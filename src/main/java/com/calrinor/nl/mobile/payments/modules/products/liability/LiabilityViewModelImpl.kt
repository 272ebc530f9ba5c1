/*
 * Backs the liability insurance screen for one fixed agreement. It loads product details into a
 * MediatorLiveData, builds the option list from what the app-to-web bridge supports, and passes
 * each user action to that bridge after logging an analytics event. The option list and every
 * can-check are evaluated again on each access, so they follow the bridge's current support state.
 * Report damage is not in the list; the screen asks canReportDamage separately.
 */
package com.calrinor.nl.mobile.payments.modules.products.liability

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.LiabilityInsuranceItem
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ProductCardsExtraOption
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.eldevex.framework.error.exception.IceException
import com.calrinor.nl.mobile.payments.R
import util.agw.LiabilityTracker
import util.handler.StandardResultHandler
import util.reload.Resource
import util.network.AppWebBridge
import util.viewmodel2.ProductLoader

class LiabilityViewModelImpl(
        private val mAgreement: Agreement,
        private val mAppToWebManager: AppWebBridge,
        private val mProductsManager: ProductLoader,
        private val analyticsTracker: LiabilityTracker,
        private val app: Application
) : AndroidViewModel(app), LiabilityViewModel {

    /**
     * Holds the mapped outcome of loadAgreement; its current value also decides whether a later
     * loadAgreement call subscribes again.
     */
    override val result: MediatorLiveData<Resource<LiabilityInsuranceItem>> = MediatorLiveData()

    override val agreement: Agreement
        get() = mAgreement

    /**
     * Built anew on every read, so each caller gets a fresh list rather than a cached one.
     */
    override val items: ArrayList<ProductCardsExtraOption>
        get() = buildItems()

    override val productName: String
        get() = mAgreement.product.productName

    override val agreementHolderName: String
        get() = mAgreement.agreementHolderName

    override val identificationNumber: String
        get() = mAgreement.identificationNumber

    fun canChange() = mAppToWebManager.isSupported(AppToWebItemType.LIABILITY_INSURANCE_CHANGE)

    fun canView() = mAppToWebManager.isSupported(AppToWebItemType.LIABILITY_INSURANCE_VIEW)

    override fun canReportDamage() = mAppToWebManager.isSupported(AppToWebItemType.LIABILITY_INSURANCE_REPORT_DAMAGE)

    fun canClose() = mAppToWebManager.isSupported(AppToWebItemType.LIABILITY_INSURANCE_CLOSE)

    /**
     * Like the other three actions, this logs its analytics event before handing the item type and
     * handler to the bridge, which delivers the string result.
     */
    override fun openView(handler: StandardResultHandler<String>) {
        analyticsTracker.trackViewDetails()
        launchWebItem(AppToWebItemType.LIABILITY_INSURANCE_VIEW, handler)
    }

    override fun openChange(handler: StandardResultHandler<String>) {
        analyticsTracker.trackChangeDetails()
        launchWebItem(AppToWebItemType.LIABILITY_INSURANCE_CHANGE, handler)
    }

    override fun reportDamage(handler: StandardResultHandler<String>) {
        analyticsTracker.trackReportDamage()
        launchWebItem(AppToWebItemType.LIABILITY_INSURANCE_REPORT_DAMAGE, handler)
    }

    override fun closeAgreement(handler: StandardResultHandler<String>) {
        analyticsTracker.trackClose()
        launchWebItem(AppToWebItemType.LIABILITY_INSURANCE_CLOSE, handler)
    }

    /**
     * Candidates keep a fixed order of view, change, close. For example, if only view and close
     * are supported, the result is those two options in that order.
     */
    private fun buildItems(): ArrayList<ProductCardsExtraOption> {
        val itemTypeList = arrayListOf<AppToWebItemType>()

        if (canView()) {
            itemTypeList.add(AppToWebItemType.LIABILITY_INSURANCE_VIEW)
        }

        if (canChange()) {
            itemTypeList.add(AppToWebItemType.LIABILITY_INSURANCE_CHANGE)
        }

        if (canClose()) {
            itemTypeList.add(AppToWebItemType.LIABILITY_INSURANCE_CLOSE)
        }

        val buildList = arrayListOf<ProductCardsExtraOption>()
        // Each of the three types added above maps to an option in createItem, so every collected
        // type yields one entry.
        itemTypeList.forEach {
            val item = createItem(it)
            if (item != null) {
                buildList.add(item)
            }
        }
        return buildList
    }

    override fun loadAgreement(agreement: Agreement) {
        // A new source is added only when nothing has been published yet or the last value was an
        // error. Calls made while loading or after success are ignored, and an error allows a
        // retry.
        if (result.value == null || result.value is Resource.Error) {

            // Uses the agreement passed in, not the one given to the constructor.
            result.addSource(mProductsManager.getProductDetails(agreement)) { resource ->

                when (resource) {
                    is Resource.Success -> {
                        // Wraps the returned data with the application context. A success without
                        // data becomes a client-type error, so observers never see a Success with
                        // nothing inside.
                        resource.data?.let {
                            result.value = Resource.Success(LiabilityInsuranceItem(it, getApplication()))
                        } ?: run {
                            // null data is unexpected, report a client error
                            result.value = Resource.Error(com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT))
                        }
                    }

                    is Resource.Loading -> {
                        // Loading and error states are forwarded unchanged.
                        result.value = resource
                    }

                    is Resource.Error -> {
                        result.value = resource
                    }
                }


            }
        }
    }

    /**
     * Maps each supported type to its icon and button text; any other type, including null, gives
     * null.
     */
    private fun createItem(type: AppToWebItemType?): ProductCardsExtraOption? {
        return when (type) {
            AppToWebItemType.LIABILITY_INSURANCE_CHANGE -> ProductCardsExtraOption(type,
                    R.drawable.insurance_icon_edit,
                    com.calrinor.nl.mobile.payments.R.string.selfService_button_changeLiabilityInsurance)
            AppToWebItemType.LIABILITY_INSURANCE_VIEW -> ProductCardsExtraOption(type,
                    R.drawable.insurance_icon_overview,
                    com.calrinor.nl.mobile.payments.R.string.selfService_button_viewLiabilityInsurance)
            AppToWebItemType.LIABILITY_INSURANCE_CLOSE -> ProductCardsExtraOption(type,
                    R.drawable.insurance_icon_delete,
                    com.calrinor.nl.mobile.payments.R.string.selfService_button_closeLiabilityInsurance)
            else -> null
        }
    }


    private fun launchWebItem(type: AppToWebItemType, handler: StandardResultHandler<String>) {
        mAppToWebManager.sendItem(type, handler)
    }

    /**
     * Logs the screen view through the tracker's details event.
     */
    override fun trackScreenView() {
        analyticsTracker.trackDetails()
    }
}
