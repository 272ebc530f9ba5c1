/*
 * Hosts TaskListSummaryFragment in a SimpleSupportFragmentSaldoActivity. createIntent packs the
 * caller's bundle, task list and full contract intent into fragment arguments and stores them
 * under "extra_bundle". getFragment passes a Bundle to the fragment's factory.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskList
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.tasklist4.TaskListSummaryFragment

class TaskListSummaryActivity : SimpleSupportFragmentSaldoActivity() {

    companion object {
        /**
         * bundle has a default but precedes required parameters. Callers who omit it must name
         * taskList and fullContractIntent.
         */
        fun createIntent(
            context: Context,
            bundle: Bundle? = null,
            taskList: TaskList?,
            fullContractIntent: Intent?
        ): Intent {
            val intent = Intent(
                context,
                TaskListSummaryActivity::class.java
            )
            // The fragment's own buildArguments defines the key layout inside the arguments
            // bundle.
            val args = TaskListSummaryFragment.buildArguments(bundle, taskList, fullContractIntent)

            // Any code reading these arguments back must use this same literal key.
            intent.putExtra("extra_bundle", args)

            return intent
        }
    }

    override fun getFragment(args: Bundle): TaskListSummaryFragment {
        return TaskListSummaryFragment.newInstance(args)
    }
}
