/*
 * Shows a content-details screen whose navigation runs through a bus of content actions. Creation
 * installs a module-scoped fragment factory, launches the web-content view model and observes the
 * bus. On a fresh start it posts a details action for the content ID from the launch intent, and
 * each observed action swaps in a details fragment, dismisses the screen or opens a link.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason
import com.calrinor.nl.mobile.payments.shared.ui.activity.MigrationBaseActivity
import kotlin.LazyThreadSafetyMode
import util.action.ContentAction
import util.action.ContentActionBus
import util.extensions.fragmentOf
import util.extensions.openUrlSafely
import util.extensions.withArguments
import util.webcontentdi.WebContentViewModel
import util.webcontentdi.getModuleScope

/**
 * Activity that displays relevant content details.
 *
 * Navigation inside the activity is driven by the actions posted on the [ContentActionBus].
 */
class RelevantWebContentActivity : MigrationBaseActivity() {

    // The scope is resolved when the activity is created, the bus itself on first use.
    private val navigator: ContentActionBus by getModuleScope(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { scope.get<ContentActionBus>() }
    }

    companion object {
        const val EXTRAS_KEY_CONTENT_ID = ""

        /**
         * A null contentId is stored as given and later makes getContentId throw during onCreate.
         */
        @JvmStatic
        fun createIntent(context: Context, contentId: String?): Intent {
            val intent = Intent(context, RelevantWebContentActivity::class.java)
            intent.putExtra(EXTRAS_KEY_CONTENT_ID, contentId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because the superclass restores saved
        // fragments and needs the factory to create them.
        supportFragmentManager.fragmentFactory = getModuleScope(this).get<ContentFragmentFactory>()

        super.onCreate(savedInstanceState)

        WebContentViewModel.launch(this)

        navigator.actions.observe(this, Observer { onNavigationTargetChanged(it) })

        // After recreation the fragment manager restores the shown fragment, so the first details
        // action is posted only on first creation.
        if (savedInstanceState == null) {
            val contentId = getContentId(intent)
            navigator.postAction(ContentAction.ContentDetails(contentId))
        }
    }

    override fun onTimerExpired() {
        val logout = SaldoLauncherActivity.getStartIntentClearTask(this, LoginFragment.createArguments(LogoutReason.LOGOUT_INTERACTION_TIMER))
        startActivity(logout)
    }

    /**
     * A Dismiss action also calls this method, so both the back key and Dismiss record a dismiss
     * after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ViewModelProvider(this).get(RelevantWebContentViewModel::class.java).trackDismiss()
    }

    private fun onNavigationTargetChanged(action: ContentAction) {
        when (action) {
            is ContentAction.ContentDetails -> showContentDetails(action.contentId)
            is ContentAction.Dismiss -> onBackPressed()
            is ContentAction.OpenActionLink -> openUrlSafely(action.url, true)
        }
    }

    /**
     * Replaces whatever fragment is in the root content view and passes the ID under the tcmId
     * argument.
     */
    private fun showContentDetails(contentId: String) {
        supportFragmentManager.beginTransaction().replace(
            android.R.id.content,
            fragmentOf(ContentDetailsFragment::class).withArguments("tcmId" to contentId),
            "CONTENT_DETAILS"
        ).commit()
    }

    /**
     * Throws IllegalStateException when the extra is absent or null, because there is no fallback
     * ID.
     */
    private fun getContentId(intent: Intent): String {
        val contentId: String? = intent.extras?.getString(EXTRAS_KEY_CONTENT_ID)
        return contentId ?: throw IllegalStateException("Content ID must be provided")
    }
}
