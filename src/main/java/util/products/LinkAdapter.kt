/*
 * Shows one row per Link2 and reports a tap on a row's container to OnLinkClickListener, together
 * with that row's link. setLinks replaces the whole list, and a null list shows nothing. Rows are
 * not filtered by isDisplayable here, so any such filtering must happen before setLinks.
 */
package util.products

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.appdynamics.eumagent.runtime.c_2
import util.extensions.doNothing

class LinkAdapter(
	private val listener: OnLinkClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	companion object {
		/**
		 * Sits in the companion object, so it holds no reference to the adapter and receives the
		 * listener on each bind.
		 */
		class LinkViewHolder(
			itemView: View
		) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
			private lateinit var link: Link2
			private lateinit var listener: OnLinkClickListener

			fun bind(
				link: Link2,
				listener: OnLinkClickListener
			) {
				this.link = link
				this.listener = listener

				itemView.findViewById<TextView>(R.id.link_label).apply {
					text = getLinkText(link, itemView.context)
				}
				c_2.a(itemView.findViewById<LinearLayout>(R.id.link_container), this)
				itemView.findViewById<ImageView>(R.id.link_icon).apply {
					// Native links open a screen in the app, the others open a web page
					setImageResource(
						when (link) {
							is Link2.Native ->
								com.calrinor.nl.mobile.payments.R.drawable.sy_arrow_chevron_right
							else ->
								R.drawable.sy_arrow_gotoweb
						})
				}
			}

			/**
			 * A Native link resolves its string resource through the row's context, while a Url
			 * link uses its title as it is. A Native link without a resource, or any other
			 * subclass, gets null, which leaves the label empty.
			 */
			private fun getLinkText(link: Link2, context: Context): String? {
				return when {
					link is Link2.Native && link.titleRes != null -> {
						context.getString(link.titleRes)
					}
					link is Link2.Url -> {
						link.title
					}
					else -> {
						null
					}
				}
			}

			override fun onClick(view: View?) {
				when (view) {
					// Reports the link from the latest bind, so a recycled row reports the link it
					// now shows.
					itemView.findViewById<LinearLayout>(R.id.link_container) -> listener.onLinkClicked(link)
					else -> doNothing()
				}
			}
		}
	}

	interface OnLinkClickListener {
		fun onLinkClicked(link: Link2)
	}

	private var links: List<Link2> = emptyList()

	override fun getItemCount(): Int = links.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
		LinkViewHolder(
			LayoutInflater.from(parent.context).inflate(R.layout.products_overview_link_layout, parent, false)
		)

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		(viewHolder as LinkViewHolder).bind(
			links[position],
			listener
		)
	}

	fun setLinks(newLinks: List<Link2>?) {
		links = newLinks ?: emptyList()
		// Redraws all rows, because the new list may differ in length and order.
		notifyDataSetChanged()
	}
}
