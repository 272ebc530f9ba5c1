package util.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list of mixed items. Each item class is registered once with a view factory, an
 * optional binder and an optional click listener; an item is shown by the first registration
 * whose class it is an instance of, and each registration is its own view type.
 */
class ViewTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val registrations = mutableListOf<ViewTypeRegistration<*, *>>()
    private val items = mutableListOf<Any>()

    inner class ViewTypeBuilder<T>(private val itemClass: Class<T>, viewType: Int) {
        fun <V : View> viewFactory(viewFactory: (ViewGroup) -> V) = ViewTypeRegistration(itemClass, viewFactory)
    }

    inner class ViewTypeRegistration<V : View, T>(
        internal val itemClass: Class<T>,
        internal val viewFactory: (ViewGroup) -> V
    ) {
        private var binder: ((V, T) -> Unit)? = null
        private var listener: ((V, T) -> Unit)? = null

        fun binder(binder: (V, T) -> Unit) = apply { this.binder = binder }

        fun onClick(listener: (V, T) -> Unit) = apply { this.listener = listener }

        fun register() {
            registrations.add(this)
        }

        @Suppress("UNCHECKED_CAST")
        internal fun bind(view: View, item: Any) {
            binder?.invoke(view as V, item as T)
            listener?.let { click -> view.setOnClickListener { click(view as V, item as T) } }
        }
    }

    fun add(item: Any) {
        items.add(item)
    }

    fun add(items: List<*>) {
        items.forEach { it?.let(this.items::add) }
    }

    fun setItems(items: List<*>) {
        this.items.clear()
        add(items)
    }

    override fun getItemViewType(position: Int): Int =
        registrations.indexOfFirst { it.itemClass.isInstance(items[position]) }
            .takeIf { it >= 0 } ?: throw IllegalArgumentException("No view type registered for ${items[position].javaClass}")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(registrations[viewType].viewFactory(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        registrations[holder.itemViewType].bind(holder.itemView, items[position])
    }

    override fun getItemCount(): Int = items.size
}
