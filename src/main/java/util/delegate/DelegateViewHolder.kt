package util.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eldevex.framework.error.exception.ServerDataException
/**
 * ViewHolder for consuming data and launching onClick/onLongClick in your DelegateAdapter.
 */
abstract class DelegateViewHolder<in Data> (itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * bind may throw ServerDataException.
     */
    @Throws(ServerDataException::class)
    abstract fun bind(data: Data)

    /**
     * The same listener is set on itemView, so an override only adds more click targets.
     */
    open fun bindClickListener(onClickListener: View.OnClickListener) {
        // Hook for subclasses.
    }

    open fun bindLongClickListener(onLongClickListener: View.OnLongClickListener) {
        // Hook for subclasses.
    }

}
