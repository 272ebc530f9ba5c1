/*
 * Feeds a RecyclerView with a mixed list of date headers, mutation rows, payment rows, loading
 * placeholders and footers. The ViewItem subtype at each position decides the row. Callers push
 * content through updateMutations or updateItems, which replace the backing lists. getItemViewType
 * turns the subtype into a view type constant, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the item back and passes it to that holder's bind method. Header,
 * mutation and footer holders also measure their row and store its height in shared fields, which
 * getCount adds up. onAttachedToRecyclerView must run before any bind that measures, because
 * measuring reads the lateinit recyclerView.
 */
package util.mutationoverview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentFilterType
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInstructionType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import util.accessibility3.setAccessibilityForAmount
import util.accessibility3.setAccessibilityForBalanceGraph
import util.accountcard.AmountSpanFormatter
import util.accountcard.ContractViewBinder
import util.chartgraph.CountProvider
import util.contract.ContractAccountService
import util.datefmt.DateFormatter
import util.extensions.hide
import util.extensions.identity
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.showUnless
import util.items.ViewItem
import util.payment.domain.PaymentDomainConverter
import util.payments.ContractAliasResolver
import util.stickyheader.HeaderProvider

/**
 * contract is the account whose getAccountNumber value isWithinPeriod compares against.
 * showAmounts turns on the balance accessibility text of mutation rows.
 */
class MutationListAdapter(
    private val clickListener: MutationClickListener,
    private val dateFormatter: DateFormatter,
    private val aliasUseCase: ContractAliasResolver,
    private val mutationsManager: ContractAccountService,
    private val contract: Contract,
    private val showAmounts: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderProvider, CountProvider {

    /**
     * Measured height of the most recently bound header row. While it is 0, getCount does not
     * compute a new sum.
     */
    var headerHeight = 0
    /**
     * Written by MutationViewHolder.bind with the measured height of a mutation row.
     */
    private var footerHeight = 0
    /**
     * Written by FooterViewHolder.bindFooterText with the measured height of a footer row.
     * LoadingViewHolder never sets it.
     */
    private var loadingHeight = 0
    /**
     * Set in onAttachedToRecyclerView; any measuring bind that runs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * Last complete sum computed by getCount, returned while any of the three heights is still 0.
     */
    private var cachedHeight: Int = 0
    /**
     * The rows actually shown; every position in the adapter callbacks indexes into this list.
     */
    private var items: MutableList<ViewItem> = ArrayList()

    /**
     * Handed whole to onMutationClick. updateItems does not touch it, so it can differ from the
     * mutation rows on screen.
     */
    private var mutations: MutableList<MutationItem> = ArrayList()

    fun updateMutations(
        mutationList: List<MutationItem>,
        itemList: List<ViewItem>,
        forceFullRefresh: Boolean
    ) {
        // A full refresh is also used when nothing has been shown yet, because the range insert
        // below needs an existing last row.
        if (forceFullRefresh || items.isEmpty()) {
            mutations = mutationList.toMutableList()
            items = itemList.toMutableList()
            notifyDataSetChanged()

        } else {
            // The range notify tells RecyclerView that all old rows before the last one are
            // unchanged, so itemList should extend the previous list.
            val mutationsBeforeSize = items.size
            mutations = mutationList.toMutableList()
            items = itemList.toMutableList()
            // The added rows are reported as inserted before the old last row, which stays last.
            // With 11 old rows and 31 new, positions 10 to 29 (20 rows) are inserted.
            notifyItemRangeInserted(mutationsBeforeSize - 1, items.size - mutationsBeforeSize)
        }
    }

    /**
     * Replaces only the rows and redraws everything; the mutations list given to click callbacks
     * keeps its previous value.
     */
    fun updateItems(itemList: List<ViewItem>) {
        items = itemList.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * True when getAccountNumber returns null or when the mutation's transactionDate is at or
     * before that value. The lookup runs again on every mutation bind.
     */
    private fun isWithinPeriod(mutation: MutationItem): Boolean {
        val accountNumber = mutationsManager.getAccountNumber(contract)
        val transactionDate = mutation.transactionDate

        return accountNumber == null || transactionDate <= accountNumber
    }

    /**
     * Each view type from getItemViewType gets its own holder. Mutation and payment rows share one
     * layout but bind different data, and an unknown type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                val rowView = inflater.inflate(R.layout.mutations_header_list_row, parent, false)
                MutationHeaderViewHolder(rowView)
            }
            TYPE_MUTATION -> {
                val rowView = inflater.inflate(R.layout.new_mutation_list_row, parent, false)
                MutationViewHolder(rowView)
            }
            TYPE_LOADING_VIEW -> {
                val rowView = inflater.inflate(R.layout.core_page_list_loading_view, parent, false)
                LoadingViewHolder(rowView)
            }
            TYPE_PAYMENT -> {
                val rowView = inflater.inflate(R.layout.new_mutation_list_row, parent, false)
                PaymentViewHolder(rowView)
            }
            TYPE_FOOTER -> {
                val rowView = inflater.inflate(R.layout.mutations_graph_footer, parent, false)
                FooterViewHolder(rowView)
            }
            else -> throw IllegalStateException()
        }.identity()
    }

    /**
     * Each cast relies on getItemViewType having chosen this holder type for the same position.
     * LoadingViewHolder matches no branch and gets no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MutationHeaderViewHolder -> {
                val item = items[position] as ViewItem.HeaderItem
                holder.bind(item)
            }
            is MutationViewHolder -> {
                val item = items[position] as ViewItem.MutationItem
                holder.bind(item.mutation)
            }
            is PaymentViewHolder -> {
                val item = items[position] as ViewItem.PaymentItem
                holder.bind(item.payment)
            }
            is FooterViewHolder -> {
                val item = items[position] as ViewItem.FooterItem
                holder.bindFooterText(item.footerTextId)
            }
        }
    }

    /**
     * The returned numbers are the companion constants. Any ViewItem subtype not listed throws
     * IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ViewItem.HeaderItem -> TYPE_HEADER
        is ViewItem.MutationItem -> TYPE_MUTATION
        is ViewItem.EmptyItem -> TYPE_LOADING_VIEW
        is ViewItem.PaymentItem -> TYPE_PAYMENT
        is ViewItem.FooterItem -> TYPE_FOOTER
        else -> throw IllegalStateException()
    }.identity()

    override fun getItemCount(): Int = items.size

    /**
     * Reports section starts to HeaderProvider; the row at that index must be a HeaderItem.
     */
    override fun isHeaderPosition(position: Int): Boolean =
        items[position] is ViewItem.HeaderItem

    /**
     * Fills the sticky header view from the header item at position. It passes true so the
     * top-margin lookup is skipped for that view. A non-header position leaves the view as it was.
     */
    override fun bindHeader(view: View, position: Int) {
        // The empty check runs before indexing, so an empty list never reaches items[position].
        if (items.isNotEmpty() && items[position] is ViewItem.HeaderItem) {
            bindHeaderItem(
                view, items[position] as ViewItem.HeaderItem,
                true
            )
        }
    }

    inner class MutationHeaderViewHolder(private val rowView: View) :
        RecyclerView.ViewHolder(rowView) {

        fun bind(item: ViewItem.HeaderItem) {
            // Measured only when the row has not been laid out yet, so headerHeight gets a value
            // before the first real layout pass.
            if (rowView.height == 0) {
                measureAndLayout(rowView, recyclerView)
            }
            headerHeight = rowView.measuredHeight
            bindHeaderItem(rowView, item)
        }
    }

    /**
     * The margin view's visibility depends on whether this header equals items.first(). The first
     * header of the list is the one treated differently.
     */
    private fun bindHeaderItem(view: View, header: ViewItem.HeaderItem, skipTopMargin: Boolean = false) {
        if (!skipTopMargin) {
            view.findViewById<View>(R.id.mutation_section_top_margin)
                .showUnless { items.isNotEmpty() && items.first() == header }
        }
        // The section title is header.date passed through dateFormatter.
        view.findViewById<TextView>(R.id.mutation_section_title).text = dateFormatter.formatDate(header.date)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Measures the view against the RecyclerView's width minus its horizontal padding, then lays
     * it out at the origin. This makes measuredHeight usable before the row is attached.
     */
    private fun measureAndLayout(v: View, parent: RecyclerView) {
        // A freshly inflated row may have no layout params. WRAP_CONTENT is set so
        // getChildMeasureSpec has a width and height to read.
        if (v.layoutParams == null) {
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            v.layoutParams = lp
        }
        val parentWidthSpec =
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val parentHeightSpec =
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            parentWidthSpec, parent.paddingLeft + parent.paddingRight, v.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            parentHeightSpec, parent.paddingTop + parent.paddingBottom, v.layoutParams.height
        )
        v.measure(childWidthSpec, childHeightSpec)
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    inner class MutationViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {
        /**
         * One builder per holder, reused across binds.
         */
        private val textBuilder = SpannableStringBuilder()

        fun bind(mutation: MutationItem) {
            // Display name
            if (!isWithinPeriod(mutation)) {
                // A mutation outside the period (isWithinPeriod false) gets the unread sign and a
                // bold name. Any other mutation hides the sign and shows plain text.
                rowView.findViewById<ImageView>(R.id.mutation_unread_sign).show()

                // Cleared first because the builder is reused; without this, names from earlier
                // binds would pile up in the row.
                textBuilder.clear()
                textBuilder.bold {
                    append(aliasUseCase.resolveDisplayName(mutation))
                }

                rowView.findViewById<TextView>(R.id.mutation_text).text = textBuilder
            } else {
                rowView.findViewById<ImageView>(R.id.mutation_unread_sign).hide(true)
                rowView.findViewById<TextView>(R.id.mutation_text).text =
                    aliasUseCase.resolveDisplayName(mutation)
            }

            // Balance after
            if (showAmounts) {
                // Takes the name text set just above together with balanceAfter, so it must run
                // after the name branch.
                rowView.findViewById<TextView>(R.id.mutation_text).setAccessibilityForBalanceGraph(rowView.resources, mutation.balanceAfter,
                    rowView.findViewById<TextView>(R.id.mutation_text).text
                )
            }

            // Logo
            rowView.findViewById<LogoView>(R.id.mutation_logo).loadLogoPlaceholder(
                getLogoDrawable(mutation, rowView.context),
                mutation.getMutationKey()
            )

            // Amount
            rowView.findViewById<TextView>(R.id.mutation_amount).text = if (mutation.amount.isZero()) {
                ""
            } else {
                // A zero amount shows an empty string instead. The accessibility call below still
                // runs with the zero amount.
                AmountSpanFormatter.signedColoredAmount(rowView.context, mutation.amount)
            }
            rowView.findViewById<TextView>(R.id.mutation_amount).setAccessibilityForAmount(rowView.resources, mutation.amount, true
            )

            // The lambda reads mutations only when the row is tapped, so it gets the list from the
            // latest updateMutations rather than the list at bind time.
            rowView.setOnClickListener { clickListener.onMutationClick(mutation, mutations) }

            // Measured only once per row view. Its height becomes footerHeight, one of the three
            // values getCount adds up.
            if (rowView.height == 0) {
                measureAndLayout(rowView, recyclerView)
            }
            footerHeight = rowView.measuredHeight
        }

        /**
         * A mutation where isBeaMutation is true gets the fixed placeholder-pin drawable; any
         * other gets ContractViewBinder.logoForAccount. ContextCompat.getDrawable can return null,
         * hence the nullable result.
         */
        private fun getLogoDrawable(mutation: MutationItem, context: Context): Drawable? {
            val isBeaMutation = mutation.isBeaMutation()

            return if (isBeaMutation) {
                ContextCompat.getDrawable(context, R.drawable.core_icon_placeholderpin)
            } else {
                ContractViewBinder.logoForAccount(context.resources, mutation)
            }
        }
    }

    /**
     * Shown for EmptyItem. It has no bind method and its height is never recorded.
     */
    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class PaymentViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {

        /**
         * Payment rows reuse the mutation layout, filling the logo, the alias, an amount or a
         * variable label, and an optional status line taken from the filter type.
         */
        fun bind(payment: Payment) {
            val logo = ContractViewBinder.smallLogo(
                rowView.context.resources,
                payment.contractId,
                payment.accountNumber
            )
            rowView.findViewById<LogoView>(R.id.mutation_logo).loadLogoPlaceholder(
                logo,
                PaymentDomainConverter.toCoreAccount(payment)
            )

            rowView.findViewById<TextView>(R.id.mutation_text).text = payment.getDisplayAlias()

            val labelView = rowView.findViewById<TextView>(R.id.mutation_amount)
            // A variable standing order shows a label instead of an amount and also skips the
            // amount accessibility below.
            labelView.text = if (payment.instructionType
                == PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT
            ) {
                rowView.context.getString(R.string.tasklist_label_variable)
            } else {
                AmountSpanFormatter.grayColoredAmount(rowView.context, payment.amount)
            }
            if (payment.instructionType != PaymentInstructionType.SEPA_VARIABLE_STANDING_ORDER_PAYMENT) {
                (rowView.findViewById<TextView>(
                        R.id.mutation_amount
                    )).setAccessibilityForAmount(rowView.resources, payment.amount, true
                )
            }

            rowView.setOnClickListener { clickListener.onPaymentClick(payment) }

            // 0 means getFilterType returned null; the detail container then goes through
            // setVisibleOrGone and is not shown. Any other value sets the text and the icon from
            // the same filter type.
            val detailStringId = getDetailTextRes(payment)
            if (detailStringId == 0) {
                rowView.findViewById<LinearLayout>(R.id.mutation_detail_container).setVisibleOrGone()
            } else {
                rowView.findViewById<TextView>(R.id.mutation_text_detail).text =
                    rowView.context.getString(detailStringId)
                rowView.findViewById<ImageView>(R.id.mutation_detail_icon)
                    .setImageResource(getDetailIconRes(payment))
                rowView.findViewById<LinearLayout>(R.id.mutation_detail_container).show()
            }
        }

        /**
         * Each filter type maps to one label, and null maps to 0, the value bind checks for.
         */
        private fun getDetailTextRes(payment: Payment): Int = when (payment.getFilterType()) {
            PaymentFilterType.ANNOUNCED_DEBIT -> R.string.accounts_label_paymentFilterAnnouncedDebit
            PaymentFilterType.INPROGRESS -> R.string.accounts_label_paymentFilterInProgress
            PaymentFilterType.PERIODICALLY -> R.string.accounts_label_paymentFilterPeriodically
            PaymentFilterType.REJECTED -> R.string.accounts_label_paymentFilterRejected
            PaymentFilterType.SCHEDULED -> R.string.accounts_label_paymentFilterScheduled
            null -> 0
        }

        /**
         * Follows the same case order as getDetailTextRes. bind calls it only when that method
         * returned non-zero, so the null branch is never reached from bind.
         */
        private fun getDetailIconRes(payment: Payment): Int = when (payment.getFilterType()) {
            PaymentFilterType.ANNOUNCED_DEBIT -> R.drawable.accountdetail_icon_announcedsmall
            PaymentFilterType.INPROGRESS -> R.drawable.accountdetail_icon_pendingsmall
            PaymentFilterType.PERIODICALLY -> R.drawable.accountdetail_icon_plannedsmall
            PaymentFilterType.REJECTED -> R.drawable.accountdetail_icon_cancelledsmall
            PaymentFilterType.SCHEDULED -> R.drawable.accountdetail_icon_scheduledsmall
            null -> 0
        }
    }

    /**
     * Footer rows show a string resource and store their measured height in loadingHeight.
     */
    inner class FooterViewHolder(private val rowView: View) : RecyclerView.ViewHolder(rowView) {

        fun bindFooterText(textRes: Int) {
            rowView.findViewById<TextView>(R.id.mutation_graph_footer_text).text = rowView.context.getString(textRes)

            if (rowView.height == 0) {
                measureAndLayout(rowView, recyclerView)
            }
            loadingHeight = rowView.measuredHeight
        }
    }

    // Sum of the measured row heights once all are known, else the last sum (-1 if none yet)
    override fun getCount(): Int {
        // With a header height of 48, a mutation row of 72 and a footer of 40, the result is 160
        // and is cached. Until all three are non-zero, a cached 0 becomes -1.
        return if (headerHeight == 0 || footerHeight == 0 || loadingHeight == 0) {
            cachedHeight.takeIf { it != 0 } ?: -1
        } else {
            cachedHeight = headerHeight + footerHeight + loadingHeight
            cachedHeight
        }
    }

    /**
     * Layout for the sticky header view that bindHeader fills, so it must contain the
     * mutation_section_title id.
     */
    override fun getHeaderLayoutId(): Int {
        return R.layout.mutations_sticky_header_list_row
    }

    private companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder; the values only need to
         * be distinct.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_MUTATION = 1
        private const val TYPE_LOADING_VIEW = 2
        private const val TYPE_PAYMENT = 3
        private const val TYPE_FOOTER = 4
    }
}
