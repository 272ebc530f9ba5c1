/*
 * Renders one chat message bubble from a ChatMessageBindingModel. bind formats the content, picks
 * a background and alignment from the sender and cluster position, and shows or hides the link row
 * and the sender identifier. It also sets the bubble margins and the time label. The sender
 * decides most choices: Sender.Customer messages sit at the end edge with outgoing backgrounds,
 * and all other senders sit at the start edge with incoming backgrounds. Each view lookup goes
 * through findViewById on the inflated chat_message_view layout on every bind, so no view
 * references are cached.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.messagesrecyclerview.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.Sender
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import org.koin.java.KoinJavaComponent
import util.extensions.hide
import util.extensions.show
import util.chat.format.RichTextFormatter

class ChatMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved from Koin once, when the view is constructed, so a RichTextFormatter definition has
     * to be available before this view is inflated.
     */
    private val textFormatter = KoinJavaComponent.get(RichTextFormatter::class.java)

    init {
        View.inflate(context, R.layout.chat_message_view, this)

        // LinkMovementMethod lets clickable spans produced by the formatter react to taps in the
        // content text.
        findViewById<MessageContentTextView>(R.id.chat_message_content)
            .movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * space_5 is the wide gap placed on the side opposite the bubble's alignment; space_1 from
     * getDefaultMargin is used on the aligned side.
     */
    private fun getExtraMargin(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.space_5)
    }

    private fun getDefaultMargin(): Int {
        return context.resources.getDimensionPixelSize(R.dimen.space_1)
    }

    /**
     * Sets content, background, alignment, link row, margins, identifier and time on every call,
     * so a recycled view does not show its previous message's values for these parts.
     */
    fun bind(bindingModel: ChatMessageBindingModel) {
        val message = bindingModel.message

        // Bind message content
        findViewById<MessageContentTextView>(R.id.chat_message_content).text =
            textFormatter.format(message.content)

        // Bind message background
        findViewById<ConstraintLayout>(R.id.chat_message_content_wrapper).setBackgroundResource(
            getBackgroundResource(bindingModel)
        )

        // Bind alignment
        applyAlignment(bindingModel)

        // Bind link if needed
        val link = message.link
        // For example, a bot message carrying a link shows the link row, while a customer message
        // with a link hides it.
        if (link != null && bindingModel.isOwnMessage.not()) {
            showLink(link)
        } else {
            hideLink()
        }

        // Bind margins
        applyMargins(message.sender)

        // Bind identifier (bot or live agent)
        applyIdentifier(bindingModel)

        // Bind time stamp
        findViewById<TextView>(R.id.chat_message_time).text = DateUtils2.formatTime(message.utcTime)
    }

    /**
     * Customer messages get Gravity.END and a horizontal bias of 1, pushing the bubble to the end
     * edge. All other senders get START and a bias of 0. The set is cloned from the container
     * first, so only the bias of the content wrapper changes when it is applied back.
     */
    private fun applyAlignment(bindingModel: ChatMessageBindingModel) {
        val alignment = getAlignment(bindingModel.message)
        setGravity(alignment)

        ConstraintSet().apply {
            clone(findViewById<ConstraintLayout>(R.id.chat_message_container))

            if (alignment == Gravity.START) {
                setHorizontalBias(R.id.chat_message_content_wrapper, 0F)
            } else {
                setHorizontalBias(R.id.chat_message_content_wrapper, 1F)
            }

            applyTo(findViewById<ConstraintLayout>(R.id.chat_message_container))
        }
    }

    /**
     * A customer bubble gets the wide gap at its start, and an external bubble gets the wide gap
     * at its end. In both cases the narrow gap stays on the side the bubble is aligned to. The
     * modified params are reassigned so the layout picks up the new margins.
     */
    private fun applyMargins(sender: Sender) {
        when (sender) {
            is Sender.Customer -> {
                val contentLayoutParams = findViewById<ConstraintLayout>(R.id.chat_message_content_wrapper)
                    .layoutParams as ConstraintLayout.LayoutParams
                contentLayoutParams.apply {
                    marginEnd = getDefaultMargin()
                    marginStart = getExtraMargin()
                }
                findViewById<ConstraintLayout>(R.id.chat_message_content_wrapper).layoutParams = contentLayoutParams
            }

            is Sender.External -> {
                val contentLayoutParams = findViewById<ConstraintLayout>(R.id.chat_message_content_wrapper)
                    .layoutParams as ConstraintLayout.LayoutParams
                contentLayoutParams.apply {
                    marginEnd = getExtraMargin()
                    marginStart = getDefaultMargin()
                }
                findViewById<ConstraintLayout>(R.id.chat_message_content_wrapper).layoutParams = contentLayoutParams
            }
        }
    }

    /**
     * Cases are checked in order, so customer and OTHER senders stay hidden even at the top of a
     * cluster. For example, a BOT message with isTopOfCluster true shows the avatar, while the
     * same message lower in the cluster hides the identifier.
     */
    private fun applyIdentifier(bindingModel: ChatMessageBindingModel) {
        val sender = bindingModel.message.sender
        when {
            sender is Sender.Customer -> {
                // Always hide identifier for customer
                hideIdentifier()
            }

            sender is Sender.External && sender.type == Sender.External.Type.OTHER -> {
                // Always hide identifier for other
                hideIdentifier()
            }

            // Only show when it is top of the cluster
            bindingModel.isTopOfCluster -> {
                showIdentifier(sender)
            }

            else -> {
                hideIdentifier()
            }
        }
    }

    private fun showIdentifier(sender: Sender) {
        findViewById<ImageView>(R.id.chat_message_avatar).setImageResource(getIdentifierIcon(sender))
        findViewById<LinearLayout>(R.id.chat_message_identifier_wrapper).visibility = View.VISIBLE
    }

    private fun hideIdentifier() {
        findViewById<LinearLayout>(R.id.chat_message_identifier_wrapper).visibility = View.GONE
    }

    private fun showLink(link: ChatEvent.Message.Link) {
        findViewById<Group>(R.id.link_layout).show()
        findViewById<TextView>(R.id.link_label).text = link.label
        // The click parses the link value as a URI and starts an ACTION_VIEW activity from the
        // view's context.
        findViewById<View>(R.id.chat_message_view_link).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.value))
            ContextCompat.startActivity(context, intent, null)
        }
    }

    private fun hideLink() {
        findViewById<Group>(R.id.link_layout).hide()
        findViewById<TextView>(R.id.link_label).text = null
        findViewById<Group>(R.id.link_layout).setOnClickListener(null)
    }

    /**
     * Customer messages use the outcome drawables, and every other sender uses the income
     * drawables. The top variant is chosen when the message starts a cluster, for example a
     * customer message at the top of its cluster gets chat_outcome_message_top_background.
     */
    private fun getBackgroundResource(bindingModel: ChatMessageBindingModel): Int {
        return when {
            bindingModel.message.sender is Sender.Customer && bindingModel.isTopOfCluster -> {
                R.drawable.chat_outcome_message_top_background
            }

            bindingModel.message.sender is Sender.Customer -> {
                R.drawable.chat_outcome_message_background
            }

            bindingModel.isTopOfCluster -> {
                R.drawable.chat_income_message_top_background
            }

            else -> {
                R.drawable.chat_income_message_background
            }
        }
    }

    private fun getAlignment(message: ChatEvent.Message): Int {
        return if (message.sender is Sender.Customer) {
            Gravity.END
        } else {
            Gravity.START
        }
    }

    /**
     * Returns 0 for any sender that is not an External sender of type BOT or LIVE_AGENT.
     */
    private fun getIdentifierIcon(sender: Sender): Int {
        return if (sender is Sender.External && sender.type == Sender.External.Type.BOT) {
            R.drawable.pr_chat_anna
        } else if (sender is Sender.External && sender.type == Sender.External.Type.LIVE_AGENT) {
            R.drawable.pr_chat_agent
        } else {
            0
        }
    }

    data class ChatMessageBindingModel(
        val message: ChatEvent.Message,
        val isTopOfCluster: Boolean
    ) {
        /**
         * Derived from the sender each time it is read; true only for Sender.Customer.
         */
        val isOwnMessage: Boolean get() = message.sender is Sender.Customer
    }
}
