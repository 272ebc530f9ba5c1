/*
 * Shows a list of cosigners in a RecyclerView, one row per entry, each with the cosigner's name, a
 * status icon chosen by cosigner type and a spoken description from the injected
 * CosignerStateText. Callers pass in the whole list through setCosigners, which swaps the backing
 * list and redraws every row. Each bind then fades the row in. Only one view type exists, so every
 * holder created is a CosignerViewHolder.
 */
package util.directsigning4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.CosignerType
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSignCosignerData
import util.signing.text.CosignerStateText

/**
 * useCase builds each row's spoken description from the context, the cosigner type and the name.
 */
class CosignerAdapter(private val useCase: CosignerStateText) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setCosigners is called; the list is only ever
     * replaced as a whole.
     */
    private var cosigners = emptyList<DirectSignCosignerData>()
    var selectable: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.direct_signing_overview_cosigners_item, parent, false)
        return CosignerViewHolder(view)
    }

    override fun getItemCount(): Int = cosigners.size

    /**
     * Only CosignerViewHolder is ever created, so every row gets its data and the fade-in. The
     * fade-in replays each time a row is rebound, including after setCosigners.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CosignerViewHolder) {
            holder.bind(cosigners[position])
            animateFadeIn(holder.itemView)
        }
    }

    inner class CosignerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(cosigner: DirectSignCosignerData) {
            with(itemView) {
                findViewById<TextView>(ViewIds.cosigner_item_name).text = cosigner.name
                // ALREADY_SIGNED shows a checkmark and CAN_SIGN a pending shape; any other type
                // leaves the icon as it is.
                when (cosigner.cosignerType) {
                    CosignerType.ALREADY_SIGNED -> findViewById<ImageView>(ViewIds.cosigner_item_icon).setImageResource(R.drawable.sy_others_checkmark)
                    CosignerType.CAN_SIGN -> findViewById<ImageView>(ViewIds.cosigner_item_icon).setImageResource(R.drawable.sy_shapes_pending)
                    else -> {
                    }
                }
                // The description is set on the whole row, so accessibility services read this one
                // combined text rather than the name alone.
                contentDescription = useCase.cosignerStateText(context, cosigner.cosignerType, cosigner.name)
            }
        }
    }

    /**
     * Keeps the given list reference and calls notifyDataSetChanged, so every visible row rebinds
     * and fades in again.
     */
    fun setCosigners(cosigners: List<DirectSignCosignerData>) {
        this.cosigners = cosigners
        notifyDataSetChanged()
    }

    private fun animateFadeIn(view: View) {
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.fade_in)
        view.startAnimation(animation)
    }
}
