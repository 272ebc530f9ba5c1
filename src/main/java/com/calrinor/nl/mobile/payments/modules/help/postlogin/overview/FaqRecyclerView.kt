/*
 * Shows a vertical list of FAQ questions and passes row taps to an optional listener. On
 * construction the view sets up its own linear layout manager, adapter and divider. Callers only
 * supply data through setFaqs and set onFaqClickListener. The inner adapter holds the current list
 * and rebinds every row whenever the list is replaced.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import util.extensions.setDivider
import util.faq.Faq

class FaqRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {
    private val faqAdapter = FaqAdapter()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = faqAdapter
        setDivider(R.drawable.emerald_list_divider, useDefaultDivider = false)
    }

    var onFaqClickListener: OnFaqClickListener? = null

    fun setFaqs(faqs: List<Faq>) {
        faqAdapter.setFaqs(faqs)
    }

    interface OnFaqClickListener {
        fun onFaqClicked(faq: Faq)
    }

    /**
     * The adapter is an inner class so that its click handlers can read the outer view's
     * onFaqClickListener.
     */
    private inner class FaqAdapter : RecyclerView.Adapter<FaqViewHolder>() {
        private var faqs = listOf<Faq>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder = FaqViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.help_list_item, parent, false))

        override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
            val faq = faqs[position]
            holder.questionView.text = faq.question
            // The listener is read at tap time, so it can be set or changed after binding; if it
            // is null, the tap does nothing.
            holder.itemView.setOnClickListener { onFaqClickListener?.onFaqClicked(faq) }
        }

        override fun getItemCount(): Int = faqs.size

        fun setFaqs(value: List<Faq>) {
            // Keeps the given list reference, and notifyDataSetChanged rebinds every row; an empty
            // list shows no rows.
            faqs = value
            notifyDataSetChanged()
        }
    }


    private class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val questionView: TextView = view.findViewById(R.id.faq_list_item_question)
    }
}
