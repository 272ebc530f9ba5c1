/*
 * Binds pathfinder list rows to views. Each holder keeps the last bound item and reports taps on
 * its row to a click listener, passing that item and the row's adapter position. Subject items
 * render as a plain title or as a title with an image loaded through Coil. Instant-answer items
 * render as a title only.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import com.calrinor.nl.emerald.widgets.title.EmeraldTitle
import com.calrinor.nl.emerald.widgets.title.EmeraldTitleLargerImage
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.InstantAnswerUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListAdapter.OnInstantAnswerClickListener
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListAdapter.OnSubjectClickListener
import coil.Coil
import com.calrinor.nl.mobile.payments.R

sealed class ListItemViewHolder<UiModel : PathfinderUiItem> constructor(view: View) :
	RecyclerView.ViewHolder(view) {

	/**
	 * Set only by bind, so a click before the first bind throws
	 * UninitializedPropertyAccessException.
	 */
	protected lateinit var uiModel: UiModel

	/**
	 * Subclasses fill their views here and call super first so the click handler sees the current
	 * item.
	 */
	open fun bind(uiModel: UiModel) {
		this.uiModel = uiModel
	}

	class TitleViewHolder(
		view: View,
		private val listener: OnSubjectClickListener
	) : ListItemViewHolder<SubjectUi>(view) {

		init {
			// The listener is installed once per holder and reads uiModel at click time, so a
			// recycled holder reports the item bound last.
			itemView.setOnClickListener {
				// absoluteAdapterPosition is RecyclerView.NO_POSITION (-1) if the row left the
				// adapter before the click was handled.
				listener.onSubjectClick(uiModel, absoluteAdapterPosition)
			}
		}

		override fun bind(uiModel: SubjectUi) {
			super.bind(uiModel)
			itemView.findViewById<EmeraldTitle>(R.id.title).title = uiModel.title
		}
	}

	class SubtitleViewHolder(
		view: View,
		private val listener: OnInstantAnswerClickListener
	) : ListItemViewHolder<InstantAnswerUi>(view) {

		init {
			itemView.setOnClickListener {
				listener.onInstantAnswerClick(uiModel, absoluteAdapterPosition)
			}
		}

		override fun bind(uiModel: InstantAnswerUi) {
			super.bind(uiModel)
			itemView.findViewById<EmeraldTitle>(R.id.title).title = uiModel.title
		}
	}

	class ImageTitleViewHolder(
		view: View,
		private val listener: OnSubjectClickListener
	) : ListItemViewHolder<SubjectUi>(view) {

		init {
			itemView.setOnClickListener {
				listener.onSubjectClick(uiModel, absoluteAdapterPosition)
			}
		}

		override fun bind(uiModel: SubjectUi) {
			super.bind(uiModel)
			itemView.findViewById<EmeraldTitleLargerImage>(R.id.imageTitle).title = uiModel.title
			val imageView = itemView.findViewById<EmeraldTitleLargerImage>(R.id.imageTitle).imageView
			val image = uiModel.image
			val imageLoader = Coil.imageLoader(imageView.context)
			// The request targets the ImageView, so Coil sets the image on it when loading
			// finishes.
			val requestBuilder = ImageRequest.Builder(imageView.context).data(image).target(imageView)
			// Asks Coil for a software bitmap rather than a hardware one.
			requestBuilder.allowHardware(false)
			imageLoader.enqueue(requestBuilder.build())
		}
	}

	class ActionViewHolder(
		view: View,
		private val listener: OnInstantAnswerClickListener
	) : ListItemViewHolder<InstantAnswerUi>(view) {

		init {
			itemView.setOnClickListener {
				listener.onInstantAnswerClick(uiModel, absoluteAdapterPosition)
			}
		}

		override fun bind(uiModel: InstantAnswerUi) {
			super.bind(uiModel)
			itemView.findViewById<EmeraldTitle>(R.id.title).title = uiModel.title
		}
	}
}
