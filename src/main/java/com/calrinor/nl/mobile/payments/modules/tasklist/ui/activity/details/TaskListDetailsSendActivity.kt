/*
 * Shows a TaskListDetailsFragment2 for one TaskListObject and builds the same arguments as
 * TaskListDetailsGenericActivity. Unlike that activity, its intent reuses an existing instance of
 * this screen. newIntent puts the caller's Bundle, the task, the viewable value and an optional
 * Intent into one Bundle under "extra_bundle", and getFragment turns a Bundle into the fragment.
 * Transitions are suppressed, and Back is routed to the fragment's dismiss when possible.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.details.TaskListDetailsFragment2

class TaskListDetailsSendActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): Fragment {


        // The args Bundle reaches the fragment factory unchanged.
        return TaskListDetailsFragment2.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0,0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,0)
    }


    override fun onBackPressed() {
        // The fragment must be null or an AbstractAnimatedDismissFragment, or the cast fails. With
        // a fragment present, Back only calls dismiss.
        val fragment = supportFragmentManager.findFragmentByTag("simple_fragment_tag") as AbstractAnimatedDismissFragment?
        if(fragment != null){
            fragment.dismiss()
        }else{
            super.onBackPressed()
        }
    }


    companion object {
        /**
         * @param arguments The Intent extra {@link Bundle}
         * @param task The {@link TaskListObject}
         **/
        fun newIntent(context: Context, arguments: Bundle?, task: TaskListObject, viewable: Int, intent: Intent?): Intent {
            val newIntent = Intent(context, TaskListDetailsSendActivity::class.java)
            newIntent.putExtra("extra_bundle", TaskListDetailsFragment2.buildArguments(arguments, task, viewable,intent))
            // CLEAR_TOP together with SINGLE_TOP brings an existing instance forward, drops the
            // activities above it and hands it the new extras through onNewIntent.
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            return newIntent

        }


    }


}
