/*
 * Builds the more-info text with one case-insensitive match of a given phrase made clickable, and
 * reports through state either the ready text or a click on that phrase.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ReferenceIdMoreInfoViewModelImpl : ViewModel(), ReferenceIdMoreInfoViewModel {

    override val state: LiveData<MoreInfoState>
        get() = mutableState

    private val mutableState = MutableLiveData<MoreInfoState>(MoreInfoState.Idle)

    private val spanFactory = ClickableParagraphSpanFactory()

    override fun loadText(source: String, paragraphToSpan: String) {
        // When the phrase is absent, create returns null and nothing is posted, so state keeps its
        // previous value; clicking the span later posts CallInternetBanking.
        spanFactory
            .create(
                source = source,
                paragraph = paragraphToSpan,
            ) {
                mutableState.postValue(MoreInfoState.CallInternetBanking)
            }
            ?.let { spannableString ->
                mutableState.postValue(MoreInfoState.TextReady(spannableString))
            }
    }

    class ClickableParagraphSpanFactory {

        class ActionClickableSpan(
            private val actionOnClick: () -> Unit,
        ) : ClickableSpan() {

            override fun onClick(widget: View) {
                actionOnClick.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keeps the default link styling from ClickableSpan, then forces the underline on.
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        fun create(
            source: String,
            paragraph: String,
            action: () -> Unit,
        ): SpannableString? =
            if (source.contains(other = paragraph, ignoreCase = true)) {
                SpannableString(source).apply {
                    // The span covers only the first match, found regardless of case; e.g. source
                    // Call via Online Banking with phrase online banking spans indices 9 to 23.
                    setSpan(
                        ActionClickableSpan(action),
                        source.indexOf(
                            string = paragraph,
                            startIndex = 0,
                            ignoreCase = true,
                        ),
                        source.indexOf(
                            string = paragraph,
                            startIndex = 0,
                            ignoreCase = true,
                        ) + paragraph.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }
            } else {
                null
            }
    }
}
