/*
 * A coordinator layout that shows a list of direct actions under a collapsing toolbar, or swaps
 * all its content for an error result. The constructor inflates the list layout, then sets up the
 * help entry and the list divider. setAdapter or showError then wires the toolbar with the stored
 * title and up-navigation callback. setTitle and setOnNavigateUpClicked only store values, so they
 * show no effect until the next setAdapter or showError call.
 */
package util.directactions

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.help.postlogin.shared.AskForHelp
import com.calrinor.nl.mobile.payments.shared.ui.widget.SimpleResultWidget
import com.google.android.material.appbar.CollapsingToolbarLayout
import util.chat.usecase.MortgagesChatFunctionality
import util.decoration2.SimpleDividerDecoration
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.viewbinding.bindView

class DirectActionsWidget(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    private val resultWidget: SimpleResultWidget by bindView(R.id.direct_actions_result_widget)
    private val recyclerView: RecyclerView by bindView(R.id.direct_actions_recycler)
    /**
     * Invoked from the toolbar navigation icon; the Boolean it returns is ignored there.
     */
    private var navigateUpListener: (() -> Boolean)? = null
    private var title: String? = null

    /**
     * Inflation has to come first, because the later steps look up views from the inflated layout.
     */
    init {
        inflate(context, R.layout.widget_direct_actions, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        updateAskForHelpVisibility()
        setupDivider()
    }

    /**
     * Gets the chat feature from the dependency container on each call; init is its only caller.
     */
    private fun isAskForHelpEnabled() = org.koin.java.KoinJavaComponent.getKoin()
        .get<MortgagesChatFunctionality>()
        .isFeatureEnabled()

    private fun setupDivider() {
        val decoration = SimpleDividerDecoration(resources.getDrawable(R.drawable.direct_actions_divider, context.theme))
        recyclerView.addItemDecoration(decoration)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
        setupToolbar()
    }

    fun showError(
        title: String? = null,
        description: String? = null,
        errorCode: Int? = null,
        buttonLabel: String? = null
    ) {
        // Drops the whole list layout, including any AskForHelp that had a click listener, before
        // the error layout is inflated in its place and the background is set again.
        removeAllViews()
        inflate(context, R.layout.widget_direct_actions_error, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // The empty trailing lambda passes no action for the result's button.
        resultWidget.showResult(
            errorCode,
            title,
            description,
            buttonLabel,
            false
        ) {}
        // Wires toolbar views looked up in the newly inflated error layout.
        setupToolbar()
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setOnNavigateUpClicked(onClick: () -> Boolean) {
        this.navigateUpListener = onClick
    }

    fun setAskForHelpClickListener(askForHelpClickListener: AskForHelp.AskForHelpClickListener) {
        // Looks the view up in whatever layout is current, so after showError it reaches the error
        // layout's view and not the removed one.
        findViewById<AskForHelp>(R.id.direct_actions_ask_for_help).askForHelpClickListener = askForHelpClickListener
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.direct_actions_toolbar).setNavigationOnClickListener {
            navigateUpListener?.invoke()
        }
        // If setTitle was never called, null is passed through as the title.
        findViewById<CollapsingToolbarLayout>(R.id.direct_actions_collapsing_toolbar).title = title
    }

    private fun updateAskForHelpVisibility() {
        // When chat is enabled, the help entry is shown limited to chat. Otherwise
        // setVisibleOrGone is called with its default arguments.
        when (isAskForHelpEnabled()) {
            true -> {
                findViewById<AskForHelp>(R.id.direct_actions_ask_for_help).apply {
                    show()
                    showChatOnly()
                }
            }
            false -> {
                findViewById<AskForHelp>(R.id.direct_actions_ask_for_help).apply {
                    setVisibleOrGone()
                }
            }
        }
    }
}
