package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderInstantAnswerType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderSubjectType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.InstantAnswerUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListAdapter.OnInstantAnswerClickListener
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListAdapter.OnSubjectClickListener
import util.extensions.setDivider
import util.log.Logger
import com.calrinor.nl.mobile.payments.R

/**
 * Implementation of [RecyclerView] used to display [PathfinderUiItem] items.
 */
class PathfinderListRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

  /**
   * Navigation adapter.
   */
  private lateinit var pathfinderAdapter: PathfinderListAdapter

  /**
   * Sets up navigation items [RecyclerView] with a provided [PathfinderSubjectType] and [PathfinderInstantAnswerType].
   * It also sets basic configuration of the [RecyclerView] such as adapter, layout manager and divider, and removes
   * the item animator.
   * @param subjectType type of main navigational nodes - determines the view holder created for subjects.
   * @param instantAnswerType type of detailed navigational nodes - determines the view holder created for quick actions.
   * @param onSubjectClickListener custom implementation of [OnSubjectClickListener] for this type of navigational nodes list.
   * @param onInstantAnswerClickListener custom implementation of [OnInstantAnswerClickListener] for this type of navigational nodes list.
   */
  fun setup(
    subjectType: PathfinderSubjectType,
    instantAnswerType: PathfinderInstantAnswerType,
    onSubjectClickListener: OnSubjectClickListener = DefaultSubjectClickListener,
    onInstantAnswerClickListener: OnInstantAnswerClickListener = DefaultInstantAnswerClickListener
  ) {
    // Each call builds a new adapter, so calling setup again drops any list submitted to the
    // previous one.
    pathfinderAdapter = PathfinderListAdapter(
      subjectType,
      instantAnswerType,
      onSubjectClickListener,
      onInstantAnswerClickListener
    )
    layoutManager = LinearLayoutManager(context)
    setAdapter(pathfinderAdapter)
    // With no item animator, list updates replace rows in place without change animations.
    itemAnimator = null
    // showLastDivider = false leaves no divider below the final row.
    setDivider(R.drawable.divider, useDefaultDivider = false)
  }

  /**
   * Takes a set of [PathfinderUiItem] items and shows them in the [RecyclerView].
   * @param subjects items to show
   */
  fun setList(subjects: List<PathfinderUiItem>) {
    // pathfinderAdapter is lateinit, so calling this before setup throws
    // UninitializedPropertyAccessException. ListAdapter diffs the new list against the current one
    // before applying it.
    pathfinderAdapter.submitList(subjects)
  }

  companion object {
    private const val TAG = "PathfinderRecyclerView"

    /**
     * Fallback listeners for when setup is given none. A click is only logged at debug level and
     * otherwise has no effect.
     */
    private val DefaultSubjectClickListener = object : OnSubjectClickListener {
      override fun onSubjectClick(subject: SubjectUi, position: Int) {
        Logger.debug(TAG, "OnSubjectClickListener was not implemented")
      }
    }

    private val DefaultInstantAnswerClickListener = object : OnInstantAnswerClickListener {
      override fun onInstantAnswerClick(instantAnswer: InstantAnswerUi, position: Int) {
        Logger.debug(TAG, "onInstantAnswerClick was not implemented")
      }
    }
  }
}
