package util.text3

import android.content.Context

import com.calrinor.nl.mobile.payments.R

import util.chat.format.RichTextFormatter

class ChatErrorMessageProvider(private val markdownProcessor: RichTextFormatter) {

    fun buildGeneralErrorMessage(context: Context): CharSequence {
        // The resource text holds a placeholder that is swapped for the app's deeplink scheme
        val genericErrorText = context.getString(R.string.help_chat_generalErrorBody)
            .replace(
                oldValue = "moccaDeeplink",
                newValue = "com.example.deeplink.app://"
            )
        // Replacing before formatting means the formatter receives the final deeplink text, not
        // the placeholder.
        return markdownProcessor.format(genericErrorText)
    }

    companion object
}
