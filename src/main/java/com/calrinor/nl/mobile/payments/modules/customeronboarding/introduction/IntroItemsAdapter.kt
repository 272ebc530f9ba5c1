/*
 * Renders each IntroductionPage as a card with an image, a header, body text and an optional small
 * footnote. The adapter inflates one layout per holder and binds by position. bind fills the views
 * from string and drawable resources and decides how the footnote appears. When a page supplies
 * footnote text, link text and a URL, the link text is made clickable and white, and a tap also
 * passes the page's analytics event to the callback.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import util.onboarding3.ClickableUrlSpan
import androidx.core.view.ViewCompat

/**
 * Adapter for the introduction screen items
 */
internal class IntroItemsAdapter(
    private val introItemsList: List<IntroductionPage>,
    private val onItemClick: ((analyticsEvent: AnalyticsEvent?) -> Unit)?
) : RecyclerView.Adapter<IntroItemsAdapter.IntroItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IntroItemViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.cob_introduction_item, parent, false),
        onItemClick
    )

    override fun onBindViewHolder(holder: IntroItemViewHolder, position: Int) {
        holder.bind(introItemsList[position])
    }

    override fun getItemCount(): Int = introItemsList.size

    class IntroItemViewHolder(
        private val view: View,
        private val onItemClick: ((analyticsEvent: AnalyticsEvent?) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: IntroductionPage) {
            view.findViewById<ImageView>(ViewIds.introImage)
                .setImageDrawable(ContextCompat.getDrawable(view.context, item.imageId))
            view.findViewById<TextView>(ViewIds.introHeader)
                .text = view.context.getString(item.headerId)
            view.findViewById<TextView>(ViewIds.introText)
                .text = view.context.getString(item.textId)

            val smallTextId = item.smallTextId
            val smallTextUrlTextId = item.smallTextUrlTextId
            val smallTextUrlId = item.smallTextUrlId
            // The footnote is hidden first because holders are recycled; without this, a footnote
            // from an earlier page could stay visible on a page that has none.
            view.findViewById<TextView>(ViewIds.introSmallText).visibility = TextView.GONE

            when {
                // The link case needs all three ids. With only the footnote id, the plain branch
                // below runs; with no footnote id, the footnote stays hidden.
                smallTextId != null && smallTextUrlTextId != null && smallTextUrlId != null -> {

                    val smallText = view.context.getString(smallTextId)
                    val smallTextUrlText = view.context.getString(smallTextUrlTextId)
                    val smallTextUrl = view.context.getString(smallTextUrlId)

                    // Example: footnote "Read our terms here" with link text "terms" gives a start
                    // of 9, so both spans cover 9 to 14.
                    val textURLIndexStart = smallText.indexOf(smallTextUrlText)

                    // If the link text is not found in the footnote, the footnote stays hidden
                    // even though its text exists.
                    if (textURLIndexStart != -1) {
                        val spannableText = SpannableString(smallText).apply {
                            // The span gets the URL and a lambda that fires onItemClick with the
                            // page's analytics event; a null callback makes the lambda do nothing.
                            setSpan(
                                ClickableUrlSpan(
                                    smallTextUrl
                                ) { onItemClick?.invoke(item.urlClickAnalyticsEvent) },
                                textURLIndexStart,
                                textURLIndexStart + smallTextUrlText.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            setSpan(
                                ForegroundColorSpan(view.resources.getColor(R.color.white)),
                                textURLIndexStart,
                                textURLIndexStart + smallTextUrlText.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        view.findViewById<TextView>(ViewIds.introSmallText)
                            .apply {
                                text = spannableText
                                // LinkMovementMethod lets taps reach the clickable span, and the
                                // accessibility call lets screen-reader users activate the same
                                // link.
                                movementMethod = LinkMovementMethod.getInstance()
                                ViewCompat.enableAccessibleClickableSpanSupport(this)
                            }
                            .let {
                                view.findViewById<TextView>(ViewIds.introSmallText).visibility = TextView.VISIBLE
                            }
                    }
                }
                // A footnote without a link is shown as plain text.
                smallTextId != null -> {
                    view.findViewById<TextView>(ViewIds.introSmallText)
                        .text = view.context.getString(smallTextId)
                    view.findViewById<TextView>(ViewIds.introSmallText).visibility = TextView.VISIBLE
                }
            }
        }
    }
}
