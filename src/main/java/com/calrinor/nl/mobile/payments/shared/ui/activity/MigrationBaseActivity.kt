/*
 * Base activity that restarts the application timeout on any user interaction and wraps the base
 * context through LanguageManager. When an override configuration is applied, it keeps only the
 * override's UI mode.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import util.arr.LanguageManager
import util.timer.TimerControl
import util.timer.TimerListener

abstract class MigrationBaseActivity : AppCompatActivity(), TimerListener {
    override fun onUserInteraction() {
        // Any touch or key press restarts the application timeout timer.
        get<TimerControl>(named("application_timeout_manager")).resetTimer()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        when {
            overrideConfiguration != null -> {
                val configMode = overrideConfiguration.uiMode
                val baseConfig = baseContext.resources
                // The override is reset to the base resources' configuration and then given back
                // its saved uiMode, so the UI mode is the only value the override keeps.
                overrideConfiguration.setTo(baseConfig.configuration)
                overrideConfiguration.uiMode = configMode
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration)

    }
}
