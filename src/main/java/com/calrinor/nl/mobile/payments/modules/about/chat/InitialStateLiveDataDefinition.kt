package com.calrinor.nl.mobile.payments.modules.about.chat

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatAction

object InitialStateLiveDataDefinition {

    fun create(scope: util.bfl.a, parameters: util.bfi.a): MutableLiveData<ChatAction.NoAction> {
        // Seeded with NoAction so new observers get a value right away.
        return MutableLiveData(ChatAction.NoAction)
    }
}
