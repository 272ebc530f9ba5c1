package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderInstantAnswerType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderSubjectType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.InstantAnswerUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.ListItemViewHolder.ActionViewHolder
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.ListItemViewHolder.ImageTitleViewHolder
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.ListItemViewHolder.SubtitleViewHolder
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.ListItemViewHolder.TitleViewHolder
import com.calrinor.nl.mobile.payments.R

/**
 * Implementation of [ListAdapter] used to display [PathfinderUiItem] as a list of [SubjectUi] and on the next level of hierarchy
 * it displays [InstantAnswerUi] items based on [PathfinderInstantAnswerType].
 * Main navigation item can be displayed as:
 *  - [PathfinderSubjectType.SUBJECT]
 *  - [PathfinderSubjectType.CATEGORY]
 *
 * Detailed navigation item can be displayed as:
 *  - [PathfinderInstantAnswerType.TOP_5]
 *  - [PathfinderInstantAnswerType.INSTANT_ANSWER]
 */
class PathfinderListAdapter(
  private val subjectType: PathfinderSubjectType,
  private val instantAnswerType: PathfinderInstantAnswerType,
  private val subjectClickListener: OnSubjectClickListener,
  private val instantAnswerClickListener: OnInstantAnswerClickListener
) : ListAdapter<PathfinderUiItem, ListItemViewHolder<*>>(diffCallback) {

  /**
   * Creates new view holder, depending on current item view type.
   * @param parent view group parent to attach inflated view
   * @param viewType extracted from [getItemViewType]
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemViewHolder<*> {
    // The view is inflated with parent for layout params but not attached, as RecyclerView
    // requires for item views.
    val inflateLayout = ItemLayoutInflater(parent)
    // View types 0 and 1 come from getItemViewType. The holder and layout for each are then picked
    // by subjectType or instantAnswerType, which stay fixed for this adapter's lifetime.
    // TitleViewHolder and SubtitleViewHolder share pathfinder_list_item. Any other view type
    // throws, and getItemViewType never returns one.
    return when (viewType) {
      // subject item
      0 -> when (subjectType) {
        PathfinderSubjectType.CATEGORY -> ImageTitleViewHolder(
          inflateLayout(R.layout.pathfinder_list_item_category),
          subjectClickListener
        )
        PathfinderSubjectType.SUBJECT -> TitleViewHolder(
          inflateLayout(R.layout.pathfinder_list_item),
          subjectClickListener
        )
      }
      // instant answer item
      1 -> when (instantAnswerType) {
        PathfinderInstantAnswerType.TOP_5 -> ActionViewHolder(
          inflateLayout(R.layout.pathfinder_list_item_top_5),
          instantAnswerClickListener
        )
        PathfinderInstantAnswerType.INSTANT_ANSWER -> SubtitleViewHolder(
          inflateLayout(R.layout.pathfinder_list_item),
          instantAnswerClickListener
        )
      }
      else -> throw IllegalStateException("Cannot happen")
    }
  }

  /**
   * Performs binding for [PathfinderUiItem]. In order to apply the item to the correct [ListItemViewHolder], it's required to
   * perform binding according to data type.
   * @param holder view holder into which [PathfinderUiItem] has to be inserted
   * @param position information's position, used to get correct item of a collection.
   */
  override fun onBindViewHolder(holder: ListItemViewHolder<*>, position: Int) {
    // These casts hold only because each holder class is created for a single view type.
    // ImageTitleViewHolder and TitleViewHolder come from type 0 (SubjectUi), and
    // SubtitleViewHolder and ActionViewHolder from type 1 (InstantAnswerUi). Changing that pairing
    // in onCreateViewHolder makes the casts throw ClassCastException.
    when (holder) {
      is ImageTitleViewHolder -> holder.bind(getItem(position) as SubjectUi)
      is TitleViewHolder -> holder.bind(getItem(position) as SubjectUi)
      is SubtitleViewHolder -> holder.bind(getItem(position) as InstantAnswerUi)
      is ActionViewHolder -> holder.bind(getItem(position) as InstantAnswerUi)
    }
  }

  /**
   * Returns item view type. If item is [SubjectUi] it returns 0, for [InstantAnswerUi] it returns 1.
   */
  override fun getItemViewType(position: Int) = when (getItem(position)) {
    is SubjectUi -> 0
    is InstantAnswerUi -> 1
  }

  /**
   * Contract of listener that obtains a click action on [ImageTitleViewHolder] or [TitleViewHolder] which is a main navigation item.
   */
  interface OnSubjectClickListener {
    fun onSubjectClick(subject: SubjectUi, position: Int)
  }

  /**
   * Contract for listener that obtains a click action on [SubtitleViewHolder] or [ActionViewHolder] which is a detailed navigation item.
   */
  fun interface OnInstantAnswerClickListener {
    fun onInstantAnswerClick(instantAnswer: InstantAnswerUi, position: Int)
  }

  companion object {

    /**
     * Difference callback for [PathfinderUiItem].
     */
    private val diffCallback = object : DiffUtil.ItemCallback<PathfinderUiItem>() {
      // Contents always report as unchanged, so a row kept by the diff is never rebound. A new
      // list only takes visible effect through items that are inserted, removed or moved.
      override fun areContentsTheSame(oldItem: PathfinderUiItem, newItem: PathfinderUiItem) = true
      // An old and a new item count as the same row only when they are equal by ==. An unequal
      // replacement is treated as a removal plus an insertion.
      override fun areItemsTheSame(oldItem: PathfinderUiItem, newItem: PathfinderUiItem) = oldItem == newItem
    }
  }
}
