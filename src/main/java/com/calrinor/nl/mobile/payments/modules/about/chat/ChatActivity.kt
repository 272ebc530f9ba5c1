/*
 * Hosts the chat screen: the activity shows a ChatFragment built from its arguments bundle, and
 * getStartIntent stores arguments from ChatFragment.createArguments under one intent extra.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.navigation5.NavigationTarget

class ChatActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): ChatFragment {
        return ChatFragment.newInstance(args)
    }

    companion object {
        /**
         * Lets Java callers reach getStartIntent as a static method.
         */
        @JvmStatic
        fun getStartIntent(context: Context, startLocation: NavigationTarget, chatSubject: String = "MB_Help"): Intent {
            return Intent(context, ChatActivity::class.java).putExtra("extra_bundle",
                ChatFragment.createArguments(startLocation, chatSubject))
        }
    }
}
