/*
 * Lists the documents of one sign task below a header card. Position 0 is the header, bound from
 * the task's type name, its cosigners and its isEdentifierNeeded flag. Positions from 1 onward map
 * to documentsToRead at the position minus one. The constructor sorts that list on the shared
 * TaskListObject so must-read documents come first, and replaces null with an empty list. Document
 * rows show their read state and a mandatory ribbon. A tap hands the document id, the task and
 * this adapter to DocumentListener, and scrollToDocument re-binds one row by its id.
 */
package util.tasklist.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.DocumentToRead
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.extensions.doNothing
import util.signing.text.DocumentStateText
import util.tasklist2.SignItemDescriber
import util.text2.ItemTextSource

/**
 * taskListObject is shared with the caller, and init writes a new documentsToRead list back into
 * it.
 */
class TaskListDocumentsAdapter(
    private val listener: DocumentListener,
    private val taskListObject: TaskListObject,
    val docsAccessibilityUseCase: DocumentStateText,
    val signItemsBundleDbManager: ItemTextSource,
    val taskListGenericItemDescriptionUseCase: SignItemDescriber
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Sort documentsToRead when added, so that documents mustRead will appear first in the list
        if (taskListObject.documentsToRead != null) {
            // The sort works on a mutable copy, so the original list is never sorted in place; the
            // copy is then assigned back to the task.
            val mutableList = taskListObject.documentsToRead!!.toMutableList()
            // Lists of zero or one are left untouched; sortWith is stable, so documents with the
            // same mustRead flag keep their original order.
            if (mutableList.size > 1) {
                mutableList.sortWith(DocumentComparator())
                taskListObject.documentsToRead = mutableList
            }
        } else {
            // Setting null to an empty list means the later code reads a non-null list, although
            // it still checks for null.
            taskListObject.documentsToRead = listOf()
        }
    }

    override fun getItemCount(): Int {
        // Two documents give a count of three: the header at 0 and the documents at 1 and 2.
        val sizeData = if (taskListObject.documentsToRead != null) {
            taskListObject.documentsToRead!!.size
        } else 0
        return sizeData + 1 //size of the list + 1 (header at position 0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than TYPE_HEADER gets the document layout.
        return when (viewType) {
            TYPE_HEADER -> {
                HeaderViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(
                            R.layout.tasklist_document_header_layout,
                            parent,
                            false
                        )
                )
            }
            else -> {
                // The holder receives this adapter and the task, so that a click can pass both on
                // to the listener.
                DocumentViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(
                            R.layout.tasklist_document_layout,
                            parent,
                            false
                        ), this, taskListObject
                )
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        when (holder) {
            is HeaderViewHolder -> {
                holder.bindHeader(taskListObject)
            }
            is DocumentViewHolder -> {
                // Position 1 is the first document, index 0, because the header sits at position
                // 0.
                taskListObject.documentsToRead?.let {
                    holder.bind(
                        it[position - 1],
                        listener,
                        position
                    )
                }
            }
        }
    }


    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_HEADER
        else -> TYPE_ITEM
    }

    /**
     * Does not scroll; it finds the document by id and asks for its row to be bound again. A null
     * id does nothing. An id that is not found gives an indexOfFirst of -1, so row 0, the header,
     * is notified.
     */
    fun scrollToDocument(documentId: String?) {
        documentId?.let { itemId ->
            taskListObject.documentsToRead?.let { documents ->
                // Get the position in the list of the item
                val position = documents.indexOfFirst { it.documentId == itemId }
                // The adapter position is shifted by 1 because of the header at position 0
                notifyItemChanged(position + 1)
            }
        }
    }

    inner class DocumentViewHolder(
        itemView: View,
        private val taskListDocumentsAdapter: TaskListDocumentsAdapter,
        private val taskListObject: TaskListObject
    ) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Set in bind before the click listener is attached, so onClick reads the document bound
         * last.
         */
        private lateinit var document: DocumentToRead

        private lateinit var mListener: DocumentListener

        fun bind(
            doc: DocumentToRead,
            listener: DocumentListener,
            index: Int
        ) {
            this.mListener = listener
            this.document = doc

            // Document name: generic label for work files, otherwise the document type
            itemView.findViewById<TextView>(R.id.sign_item_document_name_view).text =
                if (document.isWorkFile()) itemView.context.getString(R.string.core_label_documentName) else document.documentType
            // Open the document on click
            itemView.findViewById<LinearLayout>(R.id.openDocument).setOnClickListener(this)
            // Checkmark when the document has been read, download arrow otherwise
            itemView
                .findViewById<ImageView>(R.id.arrow_right_icon)
                .setImageResource(
                    if (document.indicationHasBeenRead) R.drawable.sy_others_checkmark else R.drawable.sy_arrow_download
                )
            // Show the mandatory ribbon only for documents that must be read and have not been read yet
            val ribbon = itemView.findViewById<FrameLayout>(R.id.sign_item_mandatory_layout)
            // The ribbon is visible only when mustRead is true and hasBeenRead is false; the three
            // other combinations hide it.
            ribbon.visibility = if (document.indicationMustRead) {
                if (document.indicationHasBeenRead) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }

            // Accessibility description: document name and its read state
            itemView.contentDescription = docsAccessibilityUseCase.documentStateText(
                itemView.context,
                index,
                itemView.findViewById<TextView>(R.id.sign_item_document_name_view).text.toString(),
                document.indicationMustRead,
                document.indicationHasBeenRead
            )
        }


        /**
         * Only a click on the openDocument row is handled; any other view is ignored.
         */
        override fun onClick(v: View?) {
            when (v) {
                itemView.findViewById<LinearLayout>(R.id.openDocument) -> {
                    // A document without an id does not reach the listener.
                    document.documentId?.let {
                        mListener.onDocumentClick(
                            it,
                            taskListObject,
                            taskListDocumentsAdapter
                        ) // Open selected doc
                    }
                }
                else -> {
                    this.doNothing()
                }
            }
        }
    }

    /**
     * Implemented by the screen hosting this list; it also receives the adapter, so it can call
     * back into it, for example scrollToDocument.
     */
    interface DocumentListener {
        fun onDocumentClick(
            documentId: String,
            taskListObject: TaskListObject,
            taskListDocumentsAdapter: TaskListDocumentsAdapter
        )
    }

    inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * TextUtils.isEmpty is true for both null and "", so either case falls back to the
         * unknown-type label.
         */
        fun bindHeader(task: TaskListObject) {
            // Set header title
            val name = signItemsBundleDbManager.getName(task.type)
            itemView
                .findViewById<TextView>(R.id.sign_item_card_title)
                .text = if (TextUtils.isEmpty(name)) {
                itemView.context.getString(R.string.signitems_type_unknownType)
            } else name

            // Cosigners icon
            itemView.findViewById<ImageView>(R.id.sign_item_cosigners_icon).visibility =
                if (task.hasCosigners()) View.VISIBLE else View.GONE

            // From-sign icon
            itemView.findViewById<ImageView>(R.id.sign_item_from_sign_icon).visibility =
                if (task.isEdentifierNeeded()) View.VISIBLE else View.GONE

            // Accessibility description of the whole header
            itemView.findViewById<LinearLayout>(R.id.sign_item_root).contentDescription = taskListGenericItemDescriptionUseCase.describe(task, itemView.resources, false)
        }
    }

    // View types: the header is at position 0, the documents follow it
    companion object {
        /**
         * Must match getItemViewType, which returns TYPE_HEADER only for position 0.
         */
        private const val TYPE_ITEM = 1
        private const val TYPE_HEADER = 0
    }
}
