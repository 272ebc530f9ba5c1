/*
 * Hosts the give-consent screen. It resolves a navigator and a URI holder from a Koin scope named
 * "GiveConsentModule", stores the incoming URI in that holder, and passes the URI's "id" query
 * parameter to GiveConsentViewModel. System callbacks such as the activity result, timer expiry
 * and back press become view-model calls, and the consent summary survives recreation through the
 * saved-state bundle.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.ConsentSummary
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import com.calrinor.nl.mobile.payments.shared.ui.mvi.ActivityObserver
import util.consentsource.ConsentLocalDataSource
import util.deeplink.UriHolder
import util.extensions.doNothing
import util.permission.PermissionRequesterDelegate
import util.scroll.PermissionGateway
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class GiveConsentActivity :
    MigrationBaseActivity(),
    ConsentLocalDataSource,
    PermissionGateway by PermissionRequesterDelegate() {
    /**
     * Must be assigned before navigator or uriProvider is read, because both getters look up from
     * it on every access; the view model closes the same scope in onCleared.
     */
    private lateinit var scope: org.koin.core.scope.Scope
    private val navigator: ActivityObserver
        get() = scope.get<ActivityObserver>()
    private val uriProvider: UriHolder
        get() = scope.get<UriHolder>()

    private var consentSummary: ConsentSummary? = null

    override fun getConsentSummary(): ConsentSummary? = consentSummary

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate so the scope exists before anything reads it;
        // getOrCreateScope reuses a scope that is still open under this id.
        scope = getKoin().getOrCreateScope("GiveConsentModule", org.koin.core.qualifier.named("GiveConsentModule"))
        super.onCreate(savedInstanceState)

        setContentView(R.layout.core_simple_fragment_activity)
        navigator.attachTo(this)

        val flags = intent.flags
        // The extra is read only when the intent grants neither read nor write URI permission; a
        // missing extra leaves the holder's earlier uri in place.
        if ((flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0 &&
            (flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0
        ) {
            intent.getParcelableExtra<Uri>(EXTRA_BUNDLE)?.let { uri ->
                uriProvider.uri = uri
            }

            // Skipped on recreation, so a restored activity does not hand the same consent id to
            // the view model again.
            if (savedInstanceState == null) {
                uriProvider.uri.getQueryParameter("id")?.let { consentId ->
                    viewModel.handleConsentId(consentId)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val flags = intent?.flags
        // Like onCreate, an intent with either URI permission flag is ignored, while a null intent
        // falls through and re-handles the holder's current uri.
        if (flags != null &&
            ((flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 ||
                (flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0)
        ) {
            return
        }

        intent?.getParcelableExtra<Uri>(EXTRA_BUNDLE)?.let { uri ->
            uriProvider.uri = uri
        }

        uriProvider.uri.getQueryParameter("id")?.let { consentId ->
            viewModel.handleConsentId(consentId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only request code 1212 is handled, and only RESULT_OK leads anywhere.
            1212 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onConsentProvided()
                } else {
                    doNothing()
                }
            }
        }
    }

    override fun onTimerExpired() {
        viewModel.onTimedOut()
    }

    override fun onBackPressed() {
        // super is not called, so back does not finish the activity here; the view model's
        // onCancel decides what follows.
        viewModel.onCancel()
    }

    private fun getUri(intent: Intent?): Uri {
        val uri = intent?.data
        checkNotNull(uri) { "Uri must not be null" }
        return uri
    }

    private val viewModel: GiveConsentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access with this activity as a Koin parameter; NONE skips locking, so
        // first access must come from a single thread.
        getViewModel(GiveConsentViewModel::class, null) { org.koin.core.parameter.parametersOf(this) }
    }

    override fun storeConsentSummary(summary: ConsentSummary) {
        consentSummary = summary
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("consent", consentSummary)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The safe cast yields null when the "consent" key is absent or holds another type.
        consentSummary = savedInstanceState.get("consent") as? ConsentSummary
    }

    companion object {
        private const val EXTRA_BUNDLE = "extra_bundle"

        protected fun getExtraBundleKey() = EXTRA_BUNDLE

        @JvmStatic
        fun getStartIntent(context: Context, uri: Uri?): Intent {
            val intent = Intent(context, GiveConsentActivity::class.java)
            intent.putExtra(getExtraBundleKey(), uri)
            return intent
        }
    }
}
