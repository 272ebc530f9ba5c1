/*
 * A vertical RecyclerView that, in init, builds its own DynamicContentAdapter with stable ids and
 * a LinearLayoutManager, and sets its background from a drawable id.
 */
package com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

class DynamicContentBottomSheetLayout(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs){

    private val adapter: DynamicContentAdapter
    private val layoutManager: LayoutManager

    init {
        setBackgroundResource(DynamicBottomListLayoutIds.DrawableIds.drawableId)
        layoutManager = LinearLayoutManager(context)
        adapter = DynamicContentAdapter()
        // Stable ids let RecyclerView match items across updates by getItemId.
        adapter.setHasStableIds(true)
        setLayoutManager(layoutManager)
        setAdapter(adapter)
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
}
