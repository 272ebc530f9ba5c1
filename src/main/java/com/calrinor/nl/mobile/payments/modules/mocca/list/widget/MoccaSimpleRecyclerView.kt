/*
 * A vertical RecyclerView of IvrData rows, with divider decoration and a MoccaListAdapter. The
 * view gives itself to the adapter as all four callbacks. It relays each callback to the matching
 * public listener property, so owners can set or replace listeners at any time without rebuilding
 * the adapter. A listener left null simply drops its events. setItems passes a new row list to the
 * adapter.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import util.contact.MoccaListAdapter

class MoccaSimpleRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr),
    MoccaListCallbacks.ShortDisturbanceExpandListener, MoccaListCallbacks.ItemClickListener, MoccaListCallbacks.MenuClickListener,
    MoccaListCallbacks.PointOfContactClickListener {

    /**
     * Created while the object is constructed, with this view in every callback slot, before any
     * listener property has been assigned.
     */
    private val moccaAdapter = MoccaListAdapter(this, this, this, this)

    var onShortDisturbanceMessageExpandListener: MoccaListCallbacks.ShortDisturbanceExpandListener? = null
    var onMoccaMenuClickListener: MoccaListCallbacks.MenuClickListener? = null
    var onMoccaItemClickListener: MoccaListCallbacks.ItemClickListener? = null
    var onPointOfContactClickListener: MoccaListCallbacks.PointOfContactClickListener? = null

    /**
     * Decoration, layout manager and adapter are attached here, so a view created in code, as the
     * tabbed pager does, is ready without XML attributes.
     */
    init {
        addItemDecoration(MoccaDividerDecoration(context))
        layoutManager = LinearLayoutManager(context)
        adapter = moccaAdapter
    }

    fun setItems(list: List<IvrData>) {
        moccaAdapter.submitList(list)
    }

    /**
     * Each relay uses a safe call, so an event that arrives before its listener is set is ignored.
     */
    override fun onShortDisturbanceExpand() {
        onShortDisturbanceMessageExpandListener?.onShortDisturbanceExpand()
    }

    override fun onItemClick(ivrPhone: IvrData.IvrPhone) {
        onMoccaItemClickListener?.onItemClick(ivrPhone)
    }

    override fun onMenuClick(ivrMenu: IvrData.IvrMenu) {
        onMoccaMenuClickListener?.onMenuClick(ivrMenu)
    }

    override fun onPointOfContactClick(ivrPointOfContact: IvrData.IvrPointOfContact) {
        onPointOfContactClickListener?.onPointOfContactClick(ivrPointOfContact)
    }
}
