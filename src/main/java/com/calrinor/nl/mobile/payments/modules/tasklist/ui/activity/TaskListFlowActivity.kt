/*
 * Offers two ways to build an Intent that starts this BaseFlowActivity. One carries a follow-up
 * Intent under the base class's next-activity extra. The other sets flags to reuse an existing
 * instance.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity

class TaskListFlowActivity : BaseFlowActivity() {

    companion object {

        fun createIntentWithNext(
            context: Context,
            nextActivityIntent: Intent
        ): Intent {
            // Unlike createIntent, this sets no flags, so a new instance may be stacked.
            val intent = Intent(context, TaskListFlowActivity::class.java)
            intent.putExtra(
                BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT,
                nextActivityIntent
            )
            return intent
        }

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, TaskListFlowActivity::class.java)
            // If the activity is already in the task, CLEAR_TOP finishes everything above it.
            // SINGLE_TOP then delivers the intent to the existing instance through onNewIntent
            // instead of recreating it.
            intent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
