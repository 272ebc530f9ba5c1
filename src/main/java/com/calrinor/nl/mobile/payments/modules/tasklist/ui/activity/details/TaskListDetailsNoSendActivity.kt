/*
 * Shows a TaskDetailsFragment for one TaskListObject, built from the Bundle that newIntent stores
 * under "extra_bundle". That Bundle holds the caller's arguments, the task and the empty value,
 * with no extra Intent. The intent reuses an existing instance of this screen, transitions are
 * suppressed in both directions, and Back asks the fragment under the expected tag to dismiss
 * before falling back to default handling.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.details.TaskDetailsFragment

class TaskListDetailsNoSendActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): Fragment {


        // The args Bundle goes unchanged to TaskDetailsFragment.newInstance.
        return TaskDetailsFragment.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A zero enter and exit animation removes the default transition when this screen opens.
        overridePendingTransition(0,0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)
    }


    override fun onBackPressed() {
        // The nullable cast allows only null or an AbstractAnimatedDismissFragment under this tag.
        val fragment = supportFragmentManager.findFragmentByTag("simple_fragment_tag") as AbstractAnimatedDismissFragment?
        if(fragment != null){
            fragment.dismiss()
        }else{
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * @param context      The caller Context.
         * @param arguments    The Intent extra {@link Bundle}
         * @param task         The {@link TaskListObject}
         **/
        fun newIntent(context: Context, arguments: Bundle?, task: TaskListObject, empty: Int): Intent {
            val newIntent = Intent(context, TaskListDetailsNoSendActivity::class.java)
            newIntent.putExtra("extra_bundle", TaskDetailsFragment.buildArguments(arguments, task, empty))
            // If this activity is already in the task, CLEAR_TOP removes everything above it.
            // SINGLE_TOP then delivers the intent to that instance through onNewIntent instead of
            // creating a new one.
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            return newIntent

        }
    }

}
