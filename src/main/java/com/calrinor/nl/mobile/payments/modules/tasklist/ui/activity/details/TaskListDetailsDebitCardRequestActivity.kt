/*
 * Shows a TaskListDetailsFragment for one TaskListObject. newIntent packs the caller's Bundle, the
 * task, the clickAble value and an optional Intent into a single Bundle stored under
 * "extra_bundle". getFragment builds the fragment from a Bundle. The screen opens and closes with
 * no transition animation, and Back goes to the fragment's dismiss whenever that fragment is
 * present.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.activity.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import util.details.TaskListDetailsFragment

class TaskListDetailsDebitCardRequestActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): Fragment {


        // The args Bundle goes straight into the fragment factory, and this activity reads none of
        // its keys itself.
        return TaskListDetailsFragment.newInstance(args)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0,0)
    }

    override fun finish() {
        super.finish()
        // Passing zero after super.finish replaces the closing transition with no animation.
        overridePendingTransition(0,0)
    }


    override fun onBackPressed() {
        // The fragment under this tag must be null or an AbstractAnimatedDismissFragment, because
        // the nullable cast accepts no other type.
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
        fun newIntent(context: Context, arguments: Bundle?, task: TaskListObject, clickAble: Int, intent: Intent?): Intent {
            val newIntent = Intent(context, TaskListDetailsDebitCardRequestActivity::class.java)
            // No launch flags are added here, unlike several sibling activities that set CLEAR_TOP
            // and SINGLE_TOP.
            newIntent.putExtra("extra_bundle", TaskListDetailsFragment.buildArguments(arguments, task, clickAble,intent))
            return newIntent
        }
    }


}
