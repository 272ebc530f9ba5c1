/*
 * Renders a list of answer content blocks in a RecyclerView, one row per block. getItemViewType
 * picks a code from the block's type and its position. onCreateViewHolder inflates the matching
 * layout into a holder for that code, and onBindViewHolder casts the item back to the block type
 * that holder expects. The three methods must stay in step: a code without a holder, or a holder
 * paired with another block type, fails at runtime.
 */
package util.pathfinder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock as AnswerTextUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.BodyBlock as Body
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.OrderedListItemBlock as OrderedListItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.TitleBlock as Title
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock.UnorderedListItemBlock as UnorderedListItem
import com.calrinor.nl.mobile.payments.R.layout as LayoutRes

class AnswerAdapter : ListAdapter<AnswerTextUi, BaseViewHolder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Rows are inflated with attachToRoot false, since RecyclerView adds item views to the
        // parent itself.
        val inflate = { layoutRes: Int ->
            LayoutInflater.from(parent.context)
                .inflate(layoutRes, parent, false)
        }

        return when (viewType) {
            0 -> FirstTitleViewHolder(inflate(LayoutRes.pathfinder_answer_item_title_first))
            1 -> TitleViewHolder(inflate(LayoutRes.pathfinder_answer_item_title))
            3 -> FirstBodyViewHolder(inflate(LayoutRes.pathfinder_answer_item_body_first))
            4 -> BodyViewHolder(inflate(LayoutRes.pathfinder_answer_item_body))
            5 -> OrderedListViewHolder(inflate(LayoutRes.pathfinder_answer_item_ordered))
            6 -> UnorderedListViewHolder(inflate(LayoutRes.pathfinder_answer_item_unordered))
            else -> error("ignored, can't happen")
        }
    }

    /**
     * Each cast holds only because getItemViewType gave this holder's code to this block type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) =
        when (holder) {
            is FirstTitleViewHolder -> holder.bind(getItem(position) as Title)
            is TitleViewHolder -> holder.bind(getItem(position) as Title)
            is FirstBodyViewHolder -> holder.bind(getItem(position) as Body)
            is BodyViewHolder -> holder.bind(getItem(position) as Body)
            is OrderedListViewHolder -> holder.bind(getItem(position) as OrderedListItem)
            is UnorderedListViewHolder -> holder.bind(getItem(position) as UnorderedListItem)
        }

    /**
     * Only the title at position 0 and the body at position 1 get the first-item layouts; for
     * blocks [Title, Body, Body, OrderedListItem] the codes are 0, 3, 4, 5.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Title -> if (position == 0) 0 else 1
            is Body -> if (position == 1) 3 else 4
            is OrderedListItem -> 5
            is UnorderedListItem -> 6
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AnswerTextUi>() {
            // Items match only when equal, so matched items already hold the same content and the
            // contents check can return true.
            override fun areItemsTheSame(oldItem: AnswerTextUi, newItem: AnswerTextUi): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: AnswerTextUi, newItem: AnswerTextUi): Boolean = true
        }
    }
}
