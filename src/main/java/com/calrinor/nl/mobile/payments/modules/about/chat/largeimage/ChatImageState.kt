/*
 * States ChatImageViewModel emits; Finished makes ChatImageFragment finish its activity.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.largeimage

sealed class ChatImageState {
    object Finished : ChatImageState()

}
