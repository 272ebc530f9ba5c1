package com.calrinor.nl.mobile.payments.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.MediaStore
import backendstub.BackendState
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import backendstub.BackendServer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.TestAbnApplication
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsUpdateProfileActivity
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.await
import com.calrinor.nl.mobile.payments.settings.SettingsSteps.idle
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import util.manager.AccountStore
import java.io.ByteArrayOutputStream
import java.security.MessageDigest

/** The profile's photo and name, set from the profile header of the dashboard's settings tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestAbnApplication::class)
class ProfileSettingsTest {

    companion object {
        private val backend = BackendServer(8480)

        @BeforeClass @JvmStatic fun startBackend() { backend.start() }

        @AfterClass @JvmStatic fun stopBackend() { backend.stop() }
    }

    @After
    fun tearDown() = stopKoin()

    /** The profile header of the settings tab opens the profile screen, whose change-photo button offers the picker's options. */
    private fun photoOptions(camera: Boolean = false): Triple<SettingsUpdateProfileActivity, BackendState.Customer, AlertDialog> {
        val (dashboard, customer) = SettingsSteps.settingsTab(backend)
        if (camera) {
            val app = ComponentName("com.android.camera", "Camera")
            shadowOf(dashboard.packageManager).apply {
                setSystemFeature(PackageManager.FEATURE_CAMERA, true)
                addActivityIfNotPresent(app)
                addIntentFilterForActivity(app, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
            }
        }
        dashboard.findViewById<View>(R.id.profile_container_item).performClick()
        idle()
        val screen = Robolectric.buildActivity(SettingsUpdateProfileActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        idle()
        screen.findViewById<View>(R.id.update_profile_change_photo).performClick()
        return Triple(screen, customer, ShadowDialog.getLatestDialog() as AlertDialog)
    }

    /** The test's own picture (4:3), served at [uri] as a gallery or the camera app would. */
    private fun picture(screen: Activity, uri: Uri) {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(screen.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
    }

    /** Waits until the photo is uploaded; the profile keeps the upload's hash as its logo key. */
    private fun assertPhotoSaved(customer: BackendState.Customer) {
        await { customer.logos.isNotEmpty() && KoinJavaComponent.get(AccountStore::class.java).selectedAccount.keyAlias != null }
        val hash = MessageDigest.getInstance("SHA-256").digest(customer.logos.values.single()).joinToString("") { "%02x".format(it) }
        assertEquals(hash, KoinJavaComponent.get(AccountStore::class.java).selectedAccount.keyAlias)
    }

    /** A picture picked from the gallery is uploaded as the profile's photo; a new name is saved at the backend; the profile keeps both. */
    @Test
    fun photoAndNameAreSaved() {
        val (screen, customer, options) = photoOptions()
        shadowOf(options).clickOnItem(0)
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = Uri.parse("content://media/external/images/media/1")
        picture(screen, picked)
        shadowOf(screen).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(picked))
        assertPhotoSaved(customer)

        screen.findViewById<EditText>(R.id.update_profile_alias).setText("Vakantie")
        screen.findViewById<View>(R.id.manage_update_profile_button_done).performClick()
        await { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Vakantie", customer.preferences["userProfileName"]?.get("value"))
        assertEquals("Vakantie", KoinJavaComponent.get(AccountStore::class.java).selectedAccount.name)
    }

    /** On a device with a camera, the photo is taken once the camera permission is granted: the camera app writes it to the app's FileProvider address, and it is uploaded. */
    @Test
    fun photoTakenWithTheCameraIsSaved() {
        val (screen, customer, options) = photoOptions(camera = true)
        shadowOf(options).clickOnItem(0)
        val asked = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle(5)
        val capture = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.calrinor.nl.mobile.payments.provider", output.authority)
        picture(screen, output)
        shadowOf(screen).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null)
        assertPhotoSaved(customer)
    }
}
