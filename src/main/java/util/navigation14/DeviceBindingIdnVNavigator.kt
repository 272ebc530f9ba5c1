/*
 * Builds navigation descriptors for the IdnV device binding screens. Each method only constructs
 * and returns an object; it starts no activity, and the caller decides when to use it. The class
 * holds no state, so its methods can be called in any order. Screens inside the flow receive the
 * RegistrationValue so it travels from screen to screen. Flow entry points come in two forms:
 * BaseFlowNavigationIntent, which carries no data, and FlowEntryNavigationIntent, which pairs an
 * entry activity with a lambda that builds the next screen's intent from its argument. Exits to
 * the saldo launcher or the add-user start screen clear the task.
 */
package util.navigation14

import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVCardNumberActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVChooseMethodActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVChosenMethodEntryActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVConfirmPinActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVDailyLimitActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVDocumentScanningEntryActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEnterPinActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVFingerprintAwarenessActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVInstructionsActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVNfcScanActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVPrivacyConsentActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVScanActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVSetPinEntryActivity
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVSigningActivity
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.DailyLimitInfoActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.StartAddUserActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DashboardMainFragment
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import java.util.EnumSet
import util.navigation6.ActivityNavigationIntent
import util.navigation6.BackPressNavigationIntent
import util.navigation6.BaseFlowNavigationIntent
import util.navigation6.FlowEntryNavigationIntent
import util.navigation6.NavigationIntent

/**
 * Central class to navigate between IdnV device binding screens.
 */
class DeviceBindingIdnVNavigator {

    /**
     * A new BackPressNavigationIntent is created on every call; this class keeps no shared
     * instance.
     */
    fun createNavigationHelper() = BackPressNavigationIntent()

    //////////////////// Instructions

    fun openIdFrontInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.ID_FRONT)

    /**
     * Every instructions opener targets DeviceBindingIdnVInstructionsActivity. They differ only in
     * the DeviceBindingIdnVInstructions value sent along with the registration data, so a new
     * instruction screen needs a new enum value and opener, not a new target here.
     */
    fun openIdBackInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.ID_BACK)

    fun openDriversLicenseBackInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK)

    fun openDriversLicenseFrontInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT)

    fun openPassportMrzInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.PASSPORT_MRZ)

    fun openSelfieInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.SELFIE)

    fun openPassportNfcInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.PASSPORT_NFC)

    fun openIdNfcInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.ID_NFC)

    fun openDriversLicenseNfcInstructions(
        data: RegistrationValue
    ) = DeviceBindingIdnVInstructionsActivity.createNavigationIntent(data,
        DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC)

    /**
     * FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK makes the launcher the root of
     * a fresh task, so back navigation cannot return to any binding screen. An empty Bundle is
     * passed because no registration data goes along.
     */
    fun openSaldoLauncher(): NavigationIntent<SaldoLauncherActivity> =
        ActivityNavigationIntent(
            SaldoLauncherActivity::class,
            extras = Bundle(),
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    /**
     * The extras come from DashboardMainFragment.withAfterLoginActions with null as the first
     * argument and a one-element EnumSet holding DEVICE_BOUND_SUCCESSFULLY. Unlike
     * openSaldoLauncher and openStartAddUser, no flags are passed here.
     */
    fun openDashboard(): NavigationIntent<DashboardMainActivity> =
        ActivityNavigationIntent(
            DashboardMainActivity::class,
            extras = DashboardMainFragment.withAfterLoginActions(
                null,
                EnumSet.of(AfterLoginAction.DEVICE_BOUND_SUCCESSFULLY))
        )

    /**
     * Here the RegistrationValue is the second positional argument, while openSaldoLauncher and
     * openDashboard pass a named extras Bundle in that role.
     */
    fun openCardNumber(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVCardNumberActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVCardNumberActivity::class,
           data
        )

    fun openChooseMethod(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVChooseMethodActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVChooseMethodActivity::class, data)

    /**
     * openEntry, openChosenMethodEntry and openDocumentScanningEntry take no RegistrationValue, so
     * their targets start without registration data from this class.
     */
    fun openEntry() =
        BaseFlowNavigationIntent(
            DeviceBindingIdnVEntryActivity::class)

    fun openChosenMethodEntry() =
        BaseFlowNavigationIntent(
            DeviceBindingIdnVChosenMethodEntryActivity::class)

    fun openDocumentScanningEntry() =
        BaseFlowNavigationIntent(
            DeviceBindingIdnVDocumentScanningEntryActivity::class)

    /**
     * This target comes from the registration module rather than devicebindingidnv, and it gets no
     * data.
     */
    fun openDailyLimitInfo(): NavigationIntent<DailyLimitInfoActivity> =
        ActivityNavigationIntent(
            DailyLimitInfoActivity::class)

    fun openSigning(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVSigningActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVSigningActivity::class,
            data
        )

    fun openEnterPin(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVEnterPinActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVEnterPinActivity::class,
            data
        )

    /**
     * The data parameter is captured by the lambda and read only when the lambda runs. It is not
     * read at the moment openSetPinEntry is called.
     */
    fun openSetPinEntry(data: RegistrationValue) =
        FlowEntryNavigationIntent(
            DeviceBindingIdnVSetPinEntryActivity::class
        ) {
            // When the set-PIN flow entry starts, it immediately opens the confirm-PIN screen with
            // the same registration data. skipExtras = false is passed to createIntent for that
            // follow-up intent.
            ActivityNavigationIntent(
               DeviceBindingIdnVConfirmPinActivity::class,
                data
            ).createIntent(
                skipExtras = false
            ).invoke(it)
        }

    fun openDailyLimit(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVDailyLimitActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVDailyLimitActivity::class,
            data
        )

    fun openFingerprintAwareness(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVFingerprintAwarenessActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVFingerprintAwarenessActivity::class,
            data
        )

    /**
     * Passes the registration data and also clears the task. After this screen opens, back
     * navigation cannot lead into the binding flow.
     */
    fun openStartAddUser(data: RegistrationValue): NavigationIntent<StartAddUserActivity> =
        ActivityNavigationIntent(
            StartAddUserActivity::class,
            data,
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )

    /**
     * This has the same entry activity as openChosenMethodEntry, but it is a
     * FlowEntryNavigationIntent instead of a BaseFlowNavigationIntent, and its follow-up lambda
     * carries the registration data.
     */
    fun openChosenMethodEntryWithData(data: RegistrationValue) =
        FlowEntryNavigationIntent(
            DeviceBindingIdnVChosenMethodEntryActivity::class
        ) {
            // The follow-up is the privacy consent screen. The intent is built inside the lambda,
            // so a new ActivityNavigationIntent is created each time the lambda runs.
            ActivityNavigationIntent(
                DeviceBindingIdnVPrivacyConsentActivity::class,
                data
            ).createIntent(
                skipExtras = false
            ).invoke(it)
        }

    fun openScan(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVScanActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVScanActivity::class,
            data
        )

    /**
     * openNfcScan, openNfcScanSecondary and openNfcScanTertiary build identical intents: the same
     * activity with the same data. Any difference between them comes only from which one the
     * caller picks.
     */
    fun openNfcScan(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVNfcScanActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVNfcScanActivity::class,
            data
        )
    fun openNfcScanSecondary(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVNfcScanActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVNfcScanActivity::class,
            data
        )
    fun openNfcScanTertiary(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVNfcScanActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVNfcScanActivity::class,
            data
        )
    fun openDocumentScanningAfterScan(data: RegistrationValue): FlowEntryNavigationIntent<DeviceBindingIdnVDocumentScanningEntryActivity> {
        // The scan intent is built up front and only turned into an Intent when the flow starts
        val scan: NavigationIntent<DeviceBindingIdnVScanActivity> = ActivityNavigationIntent(
            DeviceBindingIdnVScanActivity::class,
            data
        )
        // scan is declared as NavigationIntent, so it is cast to ActivityNavigationIntent<*> to
        // call createIntent. The cast cannot fail, because scan was created as an
        // ActivityNavigationIntent just above.
        return FlowEntryNavigationIntent(
            DeviceBindingIdnVDocumentScanningEntryActivity::class
        ) {
            (scan as ActivityNavigationIntent<*>).createIntent(
                skipExtras = false).invoke(it)
        }
    }

    /**
     * Builds the same entry-plus-scan pair as openDocumentScanningAfterScan: the document scanning
     * entry first, then the scan screen with the given data.
     */
    fun openDocumentScanningAfterScanAlt(data: RegistrationValue): FlowEntryNavigationIntent<DeviceBindingIdnVDocumentScanningEntryActivity> {
        val scan: NavigationIntent<DeviceBindingIdnVScanActivity> = ActivityNavigationIntent(
            DeviceBindingIdnVScanActivity::class, data
        )
        return FlowEntryNavigationIntent(
            DeviceBindingIdnVDocumentScanningEntryActivity::class
        ) {
            (scan as ActivityNavigationIntent<*>).createIntent(
                skipExtras = false).invoke(it)
        }
    }

    /**
     * This returns the same kind of intent as openScan: the scan activity with the given
     * registration data and no flags.
     */
    fun openScanAgain(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVScanActivity> =
        ActivityNavigationIntent(
            DeviceBindingIdnVScanActivity::class,
            data
        )

    /**
     * Like openDocumentScanningAfterScan and openDocumentScanningAfterScanAlt, this builds its own
     * scan intent and captures it in the lambda.
     */
    fun openDocumentScanningAfterScanOther(data: RegistrationValue): FlowEntryNavigationIntent<DeviceBindingIdnVDocumentScanningEntryActivity> {
        val scan: NavigationIntent<DeviceBindingIdnVScanActivity> = ActivityNavigationIntent(
            DeviceBindingIdnVScanActivity::class, data
        )
        return FlowEntryNavigationIntent(
            DeviceBindingIdnVDocumentScanningEntryActivity::class
        ) {
            (scan as ActivityNavigationIntent<*>).createIntent(
                skipExtras = false).invoke(it)
        }
    }

    /**
     * openScanFallback also matches openScan. All three scan openers share the target class and
     * arguments, so a change to scan navigation must be made in each.
     */
    fun openScanFallback(data: RegistrationValue): NavigationIntent<DeviceBindingIdnVScanActivity> =
        ActivityNavigationIntent(
        DeviceBindingIdnVScanActivity::class, data)

}
