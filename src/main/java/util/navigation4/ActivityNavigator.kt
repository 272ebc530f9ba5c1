package util.navigation4

import android.app.Activity
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaListActivity
import util.activity2.ActivityHandler
import util.navigation5.NavigationTarget

class ActivityNavigator : ActivityHandler {

    /**
     * Opens the mocca list with the calling activity as context. No navigation target is taken
     * here.
     */
    override fun bindActivity(from: Activity) {
        from.startActivity(
            MoccaListActivity.createIntent(
                context = from
            )
        )
    }

    /**
     * The target is passed on as the chat launch config, so the chat screen decides where it
     * opens.
     */
    override fun bindActivityWithCallback(from: Activity, startLocation: NavigationTarget) {
        from.startActivity(
            ChatActivity.getStartIntent(
                context = from,
                launchConfig = startLocation
            )
        )
    }
}
