/*
 * Backs an account detail screen for one agreement: it decides which self-service options to offer
 * and starts the matching web-bridge flows. buildItems runs the capability checks, each of which
 * combines the bridge's isSupported with a flag on the agreement, and turns every check that
 * passes into a ProductCardsExtraOption through createItem. The only mutable state is showLoading,
 * set through setLoading, which decides whether the next list includes the paper-statement option.
 * Each action method pairs an analytics event with a sendItem call on the bridge. startWebFlow
 * instead opens a resolved URI in another activity when biometrics cannot be used for the selected
 * profile.
 */
package com.calrinor.nl.mobile.payments.modules.products.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ProductCardsExtraOption
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AppViUriResolver
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory
import util.handler.StandardResultHandler
import util.manager.AccountStore
import util.extensions.doNothing
import util.network.AppWebBridge
import util.network.AuthService
import util.network.AvailabilityChecker
import util.tracker.StateTracker

/**
 * Option lists and capability answers are recomputed from mAgreement and the bridge on every call;
 * nothing is cached except showLoading.
 */
class AccountViewModel(
    private val mAgreement: Agreement,
    private val mAppToWebManager: AppWebBridge,
    private val mAnalyticsManager: StateTracker,
    private val analyticsAppViProvider: AppViUriResolver,
    private val mProfilesListManager: AccountStore,
    private val mDeviceBindingAuthorizationManager: AuthService,
    private val mStopPaperStatementsManager: AvailabilityChecker,

    ) : ViewModel(),
    ProductAccountContract {

    /**
     * Defaults to false, so a list built before any setLoading(true) call leaves out the
     * paper-statement option.
     */
    private var showLoading: Boolean = false

    override fun getAgreement(): Agreement = mAgreement

    /**
     * Builds a fresh list on each call, so a change to showLoading shows up the next time the list
     * is requested.
     */
    override fun getProducts(): List<ProductCardsExtraOption> = buildItems()

    /**
     * Items always come in this order: overdraft, download, paper statements, close. For example,
     * a payment account whose bridge supports downloads and closing, with showLoading false,
     * yields two items: DOWNLOAD_STATEMENTS, then CLOSE_PAYMENT_ACCOUNT.
     */
    fun buildItems(): ArrayList<ProductCardsExtraOption> =
        arrayListOf<ProductCardsExtraOption>().also { list ->
            if (hasOverdraftAction()) {
                // Passing null sends createItem to its fallback branch, which takes the type and
                // label from the overdraft precedence. The hasOverdraftAction guard means that
                // branch never gets the -1 label or the null type here.
                list.add(createItem(null))
            }
            if (canDownloadStatements()) {
                list.add(createItem(AppToWebItemType.DOWNLOAD_STATEMENTS))
            }
            // This option appears only while showLoading is true, and that flag changes only
            // through setLoading.
            if (showLoading) {
                list.add(createItem(AppToWebItemType.STOP_PAPER_STATEMENTS))
            }
            // canCloseAccount is true only for the two categories that itemTypeFor maps to a close
            // type, so createItem always receives a close type on this line.
            if (canCloseAccount(mAgreement.category)) {
                list.add(createItem(itemTypeFor(mAgreement.category)))
            }
        }

    /**
     * True when any of the three overdraft checks passes; the label and item type methods below
     * test the same three checks.
     */
    fun hasOverdraftAction() =
        canRequestOverdraft() || canChangeOverdraft() || canRequestStudentLimit()

    /**
     * Precedence is request, then change, then student limit. If both requesting and changing are
     * allowed and supported, the request label wins. Returns -1 when no check passes.
     */
    fun getOverdraftButtonResId() = when {
        canRequestOverdraft() -> R.string.selfService_button_request_overdraft
        canChangeOverdraft() -> R.string.selfService_button_change_overdraft
        canRequestStudentLimit() -> R.string.selfService_button_request_studentLimit
        else -> -1
    }

    /**
     * Uses the same precedence as getOverdraftButtonResId, so an item's label and its type always
     * describe the same action; returns null when no check passes.
     */
    fun getOverdraftItemType() = when {
        canRequestOverdraft() -> AppToWebItemType.OVERDRAFT
        canChangeOverdraft() -> AppToWebItemType.CHANGE_OVERDRAFT
        canRequestStudentLimit() -> AppToWebItemType.REQUEST_STUDENT_LIMIT
        else -> null
    }

    /**
     * Each of these three checks needs both bridge support for the item type and the agreement's
     * own permission; either one alone returns false.
     */
    fun canRequestOverdraft() =
        mAppToWebManager.isSupported(AppToWebItemType.OVERDRAFT) && mAgreement.couldRequestOverdraft()

    fun canChangeOverdraft() =
        mAppToWebManager.isSupported(AppToWebItemType.CHANGE_OVERDRAFT) && mAgreement.couldChangeOverdraft()

    fun canRequestStudentLimit() =
        mAppToWebManager.isSupported(AppToWebItemType.REQUEST_STUDENT_LIMIT) && mAgreement.couldRequestStudentLimit()

    fun getFeatureUrl(featureType: AppToWebItemType): String {
        return mAppToWebManager.getItemName(featureType)
    }

    fun getCurrentProfile(): UserProfile {
        return mProfilesListManager.selectedAccount
    }

    /**
     * Returns false when the agreement has no product, before the support and child-account checks
     * run.
     */
    override fun isEditable(): Boolean {
        val product = mAgreement.product
        return product != null && mAppToWebManager.isSupported(
            AppToWebItemType.DIGITAL_BANKING_CHILD_SETTINGS
        ) && product.isChildAccount()
    }

    fun isDeviceBindingAuthorized(currentProfile: UserProfile): Boolean {
        return mDeviceBindingAuthorizationManager.canUseBiometrics(currentProfile)
    }

    /**
     * The child-account test comes first, so a youth account reports the youth state whatever its
     * category. Any other category returns null.
     */
    fun getAnalyticsStateCase(category: AgreementCategory?): AnalyticsStateCase? {
        return when {
            mAgreement.product.isChildAccount() -> AnalyticsStateCase.PRODUCTS_YOUTH_ACCOUNT_DETAILS
            category == AgreementCategory.PAYMENTACCOUNT -> AnalyticsStateCase.PRODUCTS_PAYMENT_ACCOUNT_DETAILS
            category == AgreementCategory.SAVINGSACCOUNT -> AnalyticsStateCase.PRODUCTS_SAVINGS_ACCOUNT_DETAILS
            else -> null
        }
    }

    /**
     * A null category reaches the elvis and yields false, and categories other than payment or
     * savings yield false.
     */
    fun canCloseAccount(category: AgreementCategory?): Boolean = category?.run {
        when (category) {
            AgreementCategory.PAYMENTACCOUNT -> mAppToWebManager.isSupported(
                AppToWebItemType.CLOSE_PAYMENT_ACCOUNT
            )
            AgreementCategory.SAVINGSACCOUNT -> mAppToWebManager.isSupported(
                AppToWebItemType.CLOSE_SAVINGS_ACCOUNT
            )
            else -> false
        }
    } ?: false


    /**
     * Returns null for a null category and for any category other than payment or savings.
     */
    override fun itemTypeFor(category: AgreementCategory?): AppToWebItemType? =
        category?.run {
            when (category) {
                AgreementCategory.PAYMENTACCOUNT -> AppToWebItemType.CLOSE_PAYMENT_ACCOUNT
                AgreementCategory.SAVINGSACCOUNT -> AppToWebItemType.CLOSE_SAVINGS_ACCOUNT
                else -> null
            }
        }

    override fun setLoading(enabled: Boolean) {
        showLoading = enabled
    }

    fun isShowLoading(): Boolean = showLoading

    /**
     * Passes the handler straight to the availability checker, which delivers the result.
     */
    override fun verifyAccess(handler: StandardResultHandler<Boolean>) {
        mStopPaperStatementsManager.checkAvailabilityAsync(handler)
    }

    /**
     * Any type without its own branch, including null, falls into the overdraft branch, which
     * ignores the argument and uses the overdraft precedence.
     */
    private fun createItem(type: AppToWebItemType?) =
        when (type) {
            AppToWebItemType.CLOSE_PAYMENT_ACCOUNT -> ProductCardsExtraOption(
                type,
                R.drawable.core_icon_accountclose,
                R.string.selfService_button_closePaymentAccount
            )

            AppToWebItemType.CLOSE_SAVINGS_ACCOUNT -> ProductCardsExtraOption(
                type,
                R.drawable.core_icon_accountclose,
                R.string.selfService_button_closeSavingsAccount
            )

            AppToWebItemType.STOP_PAPER_STATEMENTS -> ProductCardsExtraOption(
                type,
                R.drawable.core_icon_stoppaperstatements,
                R.string.selfService_button_managePaperStatements
            )

            AppToWebItemType.DOWNLOAD_STATEMENTS -> ProductCardsExtraOption(
                type,
                R.drawable.mcd_icon_download,
                R.string.selfService_button_downloadStatements
            )

            else -> ProductCardsExtraOption(
                getOverdraftItemType(),
                R.drawable.accountdetail_icon_overdraft_highlighted,
                getOverdraftButtonResId()
            )
        }

    fun canDownloadStatements() =
        mAppToWebManager.isSupported(AppToWebItemType.DOWNLOAD_STATEMENTS)

    /**
     * Records the student-limit event first, then opens the REQUEST_STUDENT_LIMIT flow with the
     * caller's handler.
     */
    override fun fetchTitle(handler: StandardResultHandler<String>) {
        trackStudentLimitAction()
        openFeatureWithHandler(AppToWebItemType.REQUEST_STUDENT_LIMIT, handler)
    }

    override fun startWebItem(
        type: AppToWebItemType,
        handler: StandardResultHandler<String>
    ) {
        // Only the two close types record an event; any other type opens without one.
        trackCloseAction(type)
        openFeatureWithHandler(type, handler)
    }

    override fun fetchDescription(handler: StandardResultHandler<String>) {
        trackStopPaperAction()
        openFeatureWithHandler(AppToWebItemType.STOP_PAPER_STATEMENTS, handler)
    }

    /**
     * The handler may be null here and is passed to the bridge unchanged.
     */
    override fun fetchStatus(handler: StandardResultHandler<String>?) {
        trackDownloadAction()
        openFeatureWithHandler(AppToWebItemType.DOWNLOAD_STATEMENTS, handler)
    }

    override fun startWebFlow(activity: Activity, handler: StandardResultHandler<String>?) {
        // The event is recorded before the branch, so it is counted on both paths.
        trackChildSettingsAction()
        val currentProfile = getCurrentProfile()
        // When biometrics can be used for the selected profile, the flow goes through the bridge
        // with the handler. Otherwise the item name is parsed as a URI and opened in another
        // activity, and the handler is never called on that path.
        if (isDeviceBindingAuthorized(currentProfile)) {
            requestChildSettings(handler)
        } else {
            val uri = Uri.parse(getFeatureUrl(AppToWebItemType.DIGITAL_BANKING_CHILD_SETTINGS))
            launchUri(uri, activity, analyticsAppViProvider)
        }
    }

    override fun refresh() {
        // Records no state when getAnalyticsStateCase returns null, for example for a non-youth
        // account that is neither a payment nor a savings account.
        getAnalyticsStateCase(mAgreement.category)?.key?.let { mAnalyticsManager.trackState(it) }
    }

    override fun fetchBalance(handler: StandardResultHandler<String>) {
        val itemType: AppToWebItemType? = getOverdraftItemType()
        // The flow is opened before the event is recorded. A student-limit type opens with no
        // event, and when no check passes a null type is still passed to sendItem.
        openFeatureWithHandler(itemType, handler)
        when (itemType) {
            AppToWebItemType.OVERDRAFT -> trackRequestOverdraftAction()
            AppToWebItemType.CHANGE_OVERDRAFT -> trackChangeOverdraftAction()
            else -> doNothing()
        }
    }

    private fun requestChildSettings(handler: StandardResultHandler<String>?) {
        openFeatureWithHandler(AppToWebItemType.DIGITAL_BANKING_CHILD_SETTINGS, handler)
    }

    private fun trackChildSettingsAction() {
        mAnalyticsManager.trackAction(
            AnalyticsActionCase.DIGITAL_SHOP_YOUTH_SETTINGS_ACTION.key,
            null
        )
    }

    private fun trackStudentLimitAction() {
        mAnalyticsManager.trackAction(
            AnalyticsActionCase.SELFSERVICE_REQUEST_STUDENT_LIMIT.key,
            null
        )
    }

    private fun trackCloseAction(itemType: AppToWebItemType) {
        when (itemType) {
            AppToWebItemType.CLOSE_PAYMENT_ACCOUNT -> mAnalyticsManager.trackAction(
                AnalyticsActionCase.SELFSERVICE_CLOSE_PAYMENT_ACCOUNT.key,
                null
            )
            AppToWebItemType.CLOSE_SAVINGS_ACCOUNT -> mAnalyticsManager.trackAction(
                AnalyticsActionCase.SELFSERVICE_CLOSE_SAVINGS_ACCOUNT.key,
                null
            )
            else -> doNothing()
        }
    }

    private fun trackStopPaperAction() {
        mAnalyticsManager.trackAction(
            AnalyticsActionCase.SELFSERVICE_STOP_PAPER_STATEMENTS.key,
            null
        )
    }

    /**
     * Every bridge flow in this class goes through this one call to sendItem.
     */
    private fun openFeatureWithHandler(
        itemType: AppToWebItemType?,
        handler: StandardResultHandler<String>?
    ) {
        mAppToWebManager.sendItem(itemType, handler)
    }

    private fun trackRequestOverdraftAction() {
        mAnalyticsManager.trackAction(
            AnalyticsActionCase.SELFSERVICE_REQUEST_OVERDRAFT.key,
            null
        )
    }

    private fun trackChangeOverdraftAction() {
        mAnalyticsManager.trackAction(
            AnalyticsActionCase.SELFSERVICE_CHANGE_OVERDRAFT.key,
            null
        )
    }

    private fun trackDownloadAction() {
        mAnalyticsManager.trackAction(
            AnalyticsActionCase.SELFSERVICE_DOWNLOAD_STATEMENTS.key,
            null
        )
    }

    // Only used to launch the youth account settings.
    private fun launchUri(uri: Uri, context: Context, appVIUriResolver: AppViUriResolver) {
        // The resolver rewrites the URI before the intent is built, so the intent carries the
        // resolved URI and not the parsed item name.
        val finalUri = appVIUriResolver.resolveUri(uri)
        val intent = Intent(Intent.ACTION_VIEW, finalUri)
        // With this flag the target activity starts in a new task.
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        try {
            // If no activity can handle the URI, the exception is caught and ignored: the tap has
            // no visible effect and nothing is reported.
            context.startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            // Do nothing
        }
    }

    companion object
}
