package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Function for view inflating based on layout resource id.
 *
 * @param parent where item will be inflated
 */
internal class ItemLayoutInflater(
  private val parent: ViewGroup
) : (Int) -> View {

  /**
   * @param layoutRes of current view
   *
   * @return newly inflated view
   */
  override fun invoke(@LayoutRes layoutRes: Int): View = LayoutInflater.from(parent.context)
    .inflate(layoutRes, parent, false)
}
