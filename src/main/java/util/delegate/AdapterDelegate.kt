/*
 * Per-view-type contract that DelegateAdapter uses to create holders and to bind items from its
 * list by position.
 */
package util.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface AdapterDelegate {

    fun createViewHolder(parent: ViewGroup): DelegateViewHolder<*>

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, items: List<Any>)

}
