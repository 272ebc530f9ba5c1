package com.calrinor.nl.mobile.payments.modules.mocca.list.widget

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import util.decoration2.DividerDecoration

class MoccaDividerDecoration(context: Context) : DividerDecoration(context) {

    override fun shouldDrawDivider(position: Int, parent: RecyclerView): Boolean {

        // Returns null when the adapter is missing or the index is out of range. Position 0
        // therefore has no previous type, and an empty list matches no type.
        fun itemTypeAt(index: Int): Int? {
            val itemCount = parent.adapter?.itemCount ?: -1
            return if (index in 0 until itemCount) parent.adapter?.getItemViewType(index) else null
        }

        fun isItemType(type: Int): Boolean = itemTypeAt(position) == type

        fun isPreviousItemType(type: Int): Boolean = itemTypeAt(position - 1) == type

        // No divider on the first row, after rows of view type 3 or 1, or on rows of view type 1
        return position != 0 && !isPreviousItemType(3) &&
                !isPreviousItemType(1) && !isItemType(1)
    }
}
