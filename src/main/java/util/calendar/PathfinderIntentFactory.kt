/*
 * Builds the launch intent for PathfinderListActivity with a fixed content key, the OamCategory
 * help category, and a screen config holding the string resource ids for the toolbar and error
 * texts.
 */
package util.calendar

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderFragmentConfig
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListActivity
import util.help.ContentKey
import util.help.HelpCategory

class PathfinderIntentFactory(
    private val context: Context
) {
    fun createIntent(activityIntent: Intent? = null): Intent {

        return PathfinderListActivity.createIntent(
            context = context,
            intent = activityIntent,
            id = ContentKey.RemoteFunctionalitiesKey(""),
            pathfinderType = HelpCategory.OamCategory,
            fragmentConfig = createScreenConfig()
        )
    }

    /**
     * Each createIntent call builds a new config, and that config holds resource ids, not resolved
     * text.
     */
    private fun createScreenConfig() = PathfinderFragmentConfig(
        screenTitle = R.string.profile_appointments_oamPathfinder_toolbar_title,
        errorTitle = R.string.profile_appointments_oamPathfinderError_title,
        errorSubtitle = R.string.profile_appointments_oamPathfinderError_subtitle
    )
}
