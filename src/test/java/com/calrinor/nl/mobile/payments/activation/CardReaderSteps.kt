/*
 * Robolectric records the intents an activity starts but does not launch them, so these top-level
 * helpers walk the activation screens one activity at a time. Each step reads the intent the
 * current screen started, builds and sets up that activity, and records its request code so that
 * endFlow can hand a flow's result back to the screen that started it. await polls with the main
 * looper idled between checks for up to thirty seconds and returns without failing on timeout.
 * accountNumberScreen, logonChallenge and activate chain these steps from the splash screen to the
 * dashboard.
 */
package com.calrinor.nl.mobile.payments.activation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backendstub.BackendServer
import backendstub.BackendState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterEdentifierFirstTimeActivity
import com.calrinor.nl.mobile.payments.modules.registration.ui.activity.RegisterUserEdentifier2Activity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.StartAddUserActivity
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput
import com.calrinor.nl.mobile.payments.shared.ui.component.seekbar.CustomSeekBar
import com.calrinor.nl.mobile.payments.ui.activity.main.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import edentifier.Edentifier
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import util.crypto6.HexCodec
import java.util.concurrent.TimeUnit

// Steps of activating the app with account number, card number and the card reader (account 417164300, card 123), from the welcome screen.

fun await(done: () -> Boolean) {
    // On timeout await simply returns; the caller's next assertion or null check is what fails.
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
    }
}

/** The request code each screen was started with (-1: not for a result). */
private val requestCodes = java.util.WeakHashMap<Activity, Int>()

/** The intent of the screen this one starts next, with its request code. */
private fun Activity.started(): ShadowActivity.IntentForResult {
    // Advances the main looper one second first, so delayed posts that start the next screen get
    // to run.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    var started: ShadowActivity.IntentForResult? = null
    // nextStartedActivityForResult removes the intent from the shadow's queue, so each call
    // consumes exactly one started screen.
    await { shadowOf(this).nextStartedActivityForResult?.also { started = it } != null }
    // If nothing was started within thirty seconds, started is still null and this throws.
    return started!!
}

/** The screen this one starts next. */
fun Activity.next(): Activity {
    val started = started()
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(started.intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, started.intent).setup().get().also {
        // Keyed by the new screen, so endFlow can later pass this code to the caller's
        // onActivityResult; the weak map lets finished screens be collected.
        requestCodes[it] = started.requestCode
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}

/** What Android does with the CLEAR_TOP|SINGLE_TOP finish intent this screen starts: the running [flow] takes it and hands its result to [caller], which started the flow for a result. */
fun Activity.endFlow(flow: Activity, caller: Activity) {
    // The finish intent must be the next one this screen started.
    val finish = started().intent
    assertEquals(flow.javaClass.name, finish.component!!.className)
    // Both calls go through reflection because onNewIntent and onActivityResult are protected in
    // Activity.
    ReflectionHelpers.callInstanceMethod<Any>(flow, "onNewIntent", ClassParameter.from(Intent::class.java, finish))
    // onNewIntent runs first, so any result the flow sets while handling the finish intent is what
    // the caller receives; the request code is null for a flow not opened with next().
    ReflectionHelpers.callInstanceMethod<Any>(caller, "onActivityResult", ClassParameter.from(Int::class.javaPrimitiveType, requestCodes[flow]),
        ClassParameter.from(Int::class.javaPrimitiveType, shadowOf(flow).resultCode), ClassParameter.from(Intent::class.java, shadowOf(flow).resultIntent))
}

fun Activity.view(id: Int): View = findViewById(id)

/** Types what the card reader answers to the challenge the screen shows, with the given card. */
fun Activity.respond(cardSecret: ByteArray) {
    val shown = view(R.id.sign_code_field) as TextView
    // The challenge code is filled in after the screen loads. Spaces are stripped from it before
    // Edentifier.response computes the answer from the code and the card secret.
    await { shown.text.isNotEmpty() }
    (view(R.id.sign_enter_response_field) as EditText).setText(Edentifier.response(cardSecret, shown.text.toString().replace(" ", "")))
    view(R.id.sign_button_next).performClick()
}

fun accountNumberScreen(): Activity {
    // The splash screen starts the launcher, and the test checks it is SaldoLauncherActivity.
    val launcher = Robolectric.buildActivity(SplashActivity::class.java).setup().get().next()
    assertEquals(SaldoLauncherActivity::class.java, launcher.javaClass)
    // The existing-user button may not exist until the launcher has loaded its content.
    await { launcher.findViewById<View>(R.id.tour_existing_user) != null }
    launcher.view(R.id.tour_existing_user).performClick()
    // The account-number screen is two screens on from the launcher.
    return launcher.next().next()
}

fun logonChallenge(): Activity {
    val account = accountNumberScreen()
    (account.view(R.id.idnv_account_input_et) as EditText).setText("NL91 ABNA 0417 1643 00")
    account.view(R.id.idnv_account_next).performClick()
    val card = account.next()
    (card.view(R.id.idnv_card_input) as TextInputLayout).editText!!.setText("123")
    card.view(R.id.idnv_card_next).performClick()
    val addUser = card.next()
    assertEquals(StartAddUserActivity::class.java, addUser.javaClass)
    addUser.view(R.id.register_user_button).performClick()
    // Another screen lies between the add-user screen and the card-reader screen.
    val cardReader = addUser.next().next()
    assertEquals(RegisterUserEdentifier2Activity::class.java, cardReader.javaClass)
    cardReader.view(R.id.register_user_edentifier_button_next).performClick()
    val challenge = cardReader.next()
    assertEquals(RegisterEdentifierFirstTimeActivity::class.java, challenge.javaClass)
    // The challenge screen gets its RegistrationValue inside the extra_bundle extra. The check
    // ties its account, card and EDENTIFIER2 device type to what was typed.
    val data = challenge.intent.getBundleExtra("extra_bundle")!!.getParcelable<RegistrationValue>("ARG_DATA_KEY")!!
    assertEquals(listOf(417164300L, 123, DeviceType.EDENTIFIER2), listOf(data.accountNumber, data.cardNumber, data.deviceType))
    return challenge
}

/** From the create-password screen the logon challenge opens: PIN 13579, the daily limit slid down and up to the bank's limit, signing with the card, profile name; ends on the dashboard. */
fun Activity.activate(backend: BackendServer, customer: BackendState.Customer) {
    val context = RuntimeEnvironment.getApplication()
    // The backend gets the provisioning key that the app's resources name, decoded from hex, so
    // both sides hold the same key.
    backend.state().provisioningKeys[context.getString(R.string.server_provisioning_key_id)] =
        HexCodec.fromHex(context.getString(R.string.server_provisioning_key))
    // Ten digits are typed, the PIN 13579 twice, with one second of looper time after each digit;
    // the tests later find the device holding 13579.
    val input = view(R.id.passcode) as PasscodeSupportInput
    "1357913579".forEach { input.onDigit(it); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }
    val limit = next()
    // The next button becomes enabled only once the limit screen has loaded.
    await { limit.view(R.id.set_daily_limit_button_next).isEnabled }
    (limit.view(R.id.dailyLimitSeekBar) as CustomSeekBar).seekBar.run { progress = max / 2; progress = max }
    // After sliding to max/2 and then max, the message shows the bank limit; with bankLimit 2500
    // it reads "€ 2500 " followed by the increase text.
    assertEquals("€ ${customer.bankLimit} " + context.getString(R.string.daily_limit_switch_increase), (limit.view(R.id.primary_msg) as TextView).text.toString())
    limit.view(R.id.set_daily_limit_button_next).performClick()
    // The signing screen is answered with the card the same way as the logon challenge.
    val sign = limit.next()
    sign.respond(customer.cardSecret)
    val profile = sign.next()
    (profile.view(R.id.update_profile_alias) as EditText).setText("Kaartlezer")
    profile.view(R.id.register_update_profile_button_done).performClick()
    // Saving the profile name leads to the dashboard.
    assertEquals(DashboardMainActivity::class.java, profile.next().javaClass)
}
