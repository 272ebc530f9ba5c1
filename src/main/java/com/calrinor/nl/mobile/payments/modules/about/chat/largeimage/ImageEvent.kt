/*
 * User actions ChatImageFragment sends to ChatImageViewModel; Close comes from the toolbar's
 * navigation button.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.largeimage

sealed class ImageEvent {
    object Close : ImageEvent()
}
