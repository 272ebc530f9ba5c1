/*
 * Grid list of quick-action tiles whose column count comes from its laid-out width. Callers must
 * call setOnQuickActionClickListener first, which creates and attaches the adapter, and only then
 * setQuickActions, which hands the list to that adapter. In the reverse order, setQuickActions
 * reads the unset lateinit field and throws.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import util.extensions.addOnLaidOutListener
import util.extensions.dPtoPx

class HelpQuickActionsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private fun dpToPx(dp: Int): Float {
        return context.dPtoPx(dp).toFloat()
    }

    init {
        // Fit as many 210dp wide columns as the measured width allows.
        addOnLaidOutListener {
            // roundToInt rounds to the nearest whole number. A 500dp width gives 2.38 and so 2
            // columns, while 550dp gives 2.62 and so 3 columns, each narrower than 210dp.
            val columns = (measuredWidth / dpToPx(210)).roundToInt()
            layoutManager = GridLayoutManager(context, columns)
        }
    }

    private lateinit var faqCategoriesGridAdapter: QuickActionsAdapter

    fun setOnQuickActionClickListener(onQuickActionClickListener: QuickActionsAdapter.OnQuickActionClickListener) {
        faqCategoriesGridAdapter = QuickActionsAdapter(onQuickActionClickListener)
        adapter = faqCategoriesGridAdapter
    }

    fun setQuickActions(quickActions: List<HelpQuickAction>) {
        faqCategoriesGridAdapter.submitList(quickActions)
    }

}
