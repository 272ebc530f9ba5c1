/*
 * Shows documents to read in a RecyclerView, with a header row at position 0 followed by one row
 * per document, so each adapter position is the document index plus one. setDocuments replaces
 * both the list and the header's info flag, then redraws everything. getItemViewType picks the
 * header type only for position 0, and onCreateViewHolder inflates the matching layout. Document
 * rows show a title, a read-state icon and a mandatory marker, and pass taps on their card to the
 * DocumentClickListener. DocumentStateText supplies each row's spoken description.
 */
package util.directsigning4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.shared.models.DocumentToRead
import util.signing.text.DocumentStateText
import util.extensions.doNothing

/**
 * listener receives taps on document cards; useCase builds the spoken row descriptions.
 */
class DocumentAdapter(
    private val listener: DocumentClickListener,
    private val useCase: DocumentStateText
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var documents = emptyList<DocumentToRead>()
    /**
     * Controls whether the header's info block is shown; it is set only through setDocuments.
     */
    private var headerInfoVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the header type gets a document row, so the header layout is used
        // only for position 0.
        return if (viewType !=  HEADER_VIEW_TYPE) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.sign_document_item_layout, parent, false)
            DocumentViewHolder(view)
        } else {
            val header = LayoutInflater.from(parent.context)
                .inflate(R.layout.sign_document_list_header, parent, false)
            HeaderViewHolder(header)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bind(documents.size, headerInfoVisible)
        } else if (holder is DocumentViewHolder) {
            // The index is shifted by one for the header: position 1 binds documents[0] and
            // position 3 binds documents[2]. The unshifted position is passed on for the spoken
            // text.
            holder.bind(documents[position -1], listener, position)
        }
    }

    // Position 0 holds the header; it is only shown when there are documents.
    override fun getItemCount(): Int = if (documents.isNotEmpty()) documents.size + 1 else 0

    inner class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Both are set in bind before the click listener is attached, so onClick finds them
         * initialised.
         */
        private lateinit var document: DocumentToRead
        private lateinit var mListener: DocumentClickListener

        /**
         * Only a click on this row's card is passed to the listener; the card is looked up again
         * on every click.
         */
        override fun onClick(v: View?) {
            when (v) {
                itemView.findViewById<CardView>(ViewIds.item_document_card) -> mListener.onDocumentClick(document)
                else -> doNothing()
            }
        }

        fun bind(document: DocumentToRead, listener: DocumentClickListener, position: Int) {
            mListener = listener
            this.document = document
            with(itemView) {
                // Work files show the generic document-name string; other documents show their
                // documentType.
                findViewById<TextView>(ViewIds.item_document_title).text = if (document.isWorkFile()) context.getString(R.string
                    .core_label_documentName) else document.documentType
                findViewById<CardView>(ViewIds.item_document_card).setOnClickListener(this@DocumentViewHolder)
                findViewById<ImageView>(ViewIds.item_document_icon).setImageResource(
                    if (document.indicationHasBeenRead) R.drawable.sy_others_checkmark else R.drawable.sy_arrow_download
                )
                // The mandatory marker and the divider never show together. A document that must
                // be read and is still unread shows the marker and hides the divider; every other
                // case shows only the divider.
                findViewById<LinearLayout>(ViewIds.item_document_mandatory).visibility =
                    if (document.indicationMustRead && !document.indicationHasBeenRead) View.VISIBLE else View.GONE
                findViewById<FrameLayout>(ViewIds.item_document_padding_divider).visibility =
                    if (document.indicationMustRead && !document.indicationHasBeenRead) View.GONE else View.VISIBLE

                // The title is read back from the TextView, so the description matches whichever
                // of the two title sources was shown.
                contentDescription = useCase.documentStateText(
                    context,
                    position,
                    findViewById<TextView>(ViewIds.item_document_title).text.toString(),
                    document.indicationMustRead,
                    document.indicationHasBeenRead
                )
            }
        }
    }

    fun setDocuments(documents: List<DocumentToRead>?, headerInfoVisible: Boolean) {
        this.headerInfoVisible = headerInfoVisible
        // A null list counts as empty, which makes getItemCount 0 and hides the header too.
        this.documents = documents ?: emptyList()
        notifyDataSetChanged()
    }

    // Refreshes the row of the document with the given id; rows are shifted by one for the header.
    fun scrollToDocument(documentId: String?) {
        documentId?.apply {
            // indexOfFirst gives -1 when no document has this id, so position 0, the header, is
            // refreshed instead; a null id does nothing.
            notifyItemChanged(documents.indexOfFirst { it.documentId == documentId } + 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER_VIEW_TYPE else DOCUMENT_VIEW_TYPE
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The same count feeds the visible plural text and a separate accessibility plural set on
         * the header layout, passed both as the quantity and as the format argument.
         */
        fun bind(documentsSize: Int, visible: Boolean) {
            with(itemView) {
                findViewById<TextView>(ViewIds.documents_header).text = resources.getQuantityString(
                    R.plurals.directSigning_label_numberOfDocuments,
                    documentsSize, documentsSize.toString()
                )
                findViewById<LinearLayout>(ViewIds.documents_header_info).visibility = if (visible) View.VISIBLE else View.GONE
                findViewById<FrameLayout>(ViewIds.documents_header_layout).contentDescription =
                    resources.getQuantityString(
                        R.plurals.directSigning_label_numberOfDocuments_acc,
                        documentsSize,
                        documentsSize.toString()
                    )
            }
        }
    }

    interface DocumentClickListener {
        fun onDocumentClick(document: DocumentToRead)
    }

    companion object {
        /**
         * Returned by getItemViewType and compared in onCreateViewHolder to pick the layout.
         */
        private const val HEADER_VIEW_TYPE = 0
        private const val DOCUMENT_VIEW_TYPE = 1
    }
}
