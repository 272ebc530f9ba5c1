/*
 * Hosts ChatImageFragment full screen for one chat image. getStartIntent packs the image into a
 * Bundle and stores it in the Intent under "extra_bundle". getFragment builds the fragment from
 * whatever Bundle the base activity passes it.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.largeimage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

class ChatImageActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(bundle: Bundle?): Fragment {
        return ChatImageFragment.newInstance(bundle)
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context, image: ChatEvent.Message.Image): Intent {
            // The image goes through ChatImageFragment.createArguments, so its key matches the one
            // getImage reads back.
            val bundle = ChatImageFragment.createArguments(image)
            return Intent(context, ChatImageActivity::class.java).apply {
                putExtra("extra_bundle", bundle)
            }
        }
    }
}
