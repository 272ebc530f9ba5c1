/*
 * Fills a sectioned settings list, with SectionAdapter calling back for title rows and item rows.
 * Title rows show the section text or hide it when blank. Item rows reuse or inflate a row, then
 * set title, optional subtitle, icon, click handler and web-entry marker from the
 * DebitCardSettingItem, and taps go to the optional SettingClickListener.
 */
package util.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardSettingItem
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem
import util.section.SectionAdapter

class SettingsListAdapter(private val listener: SettingClickListener?) : SectionAdapter<String, DebitCardSettingItem>() {

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?, cardItem: DebitCardSettingItem?): View {
        return getMenuItemView(position, convertView, parent, cardItem)
    }

    override fun getTitleView(position: Int, convertView: View?, parent: ViewGroup?, title: String?): View {
        return getSectionTitleView(position, convertView, parent, title)
    }

    private fun getSectionTitleView(position: Int, convertView: View?, parent: ViewGroup?, title: String?): View {
        // A recycled convertView is reused as is; a new title row is inflated only when it is
        // null.
        val v = convertView ?: LayoutInflater.from(parent?.context).inflate(R.layout.settings_section_title, parent, false)
        // A null, empty or whitespace-only title hides the text view; a blank but non-null title
        // is still written on the next line, just not shown.
        v.findViewById<TextView>(R.id.settings_section_title).visibility = if (title.isNullOrBlank()) View.GONE else View.VISIBLE
        title?.run { v.findViewById<TextView>(R.id.settings_section_title).text = title }
        return v
    }

    private fun getMenuItemView(position: Int, convertView: View?, parent: ViewGroup?, cardItem: DebitCardSettingItem?): View {
        // every row gets bound, whether recycled or freshly inflated
        val v = convertView ?: LayoutInflater.from(parent?.context)
                .inflate(R.layout.settings_menu_item_list_row, parent, false)
        bindMenuItem(v, cardItem)
        return v
    }

    private fun bindMenuItem(v: View, cardItem: DebitCardSettingItem?) {
        // Returns without touching the row when the card item or its SettingItem is null; past
        // this line cardItem is known to be non-null, so later lines use it without null checks.
        val item = cardItem?.item ?: return

        item.stringRes.run {
            v.findViewById<TextView>(R.id.settings_section_title).text = v.context.getString(this)
        }

        item.subtitleRes.run {
            // A subtitleRes of 0 or below means no subtitle: the view is hidden and getString is
            // not called, since 0 is not a valid resource id.
            v.findViewById<TextView>(R.id.settings_section_subtitle).visibility = if (this > 0) View.VISIBLE else View.GONE
            if (this > 0) {
                v.findViewById<TextView>(R.id.settings_section_subtitle).text = (v.context.getString(this))
            }
        }

        item.iconRes.run {
            v.findViewById<ImageView>(R.id.settings_section_icon).setImageResource(this)
        }

        // With a null listener, taps do nothing.
        v.setOnClickListener { listener?.onSettingClicked(cardItem.item) }

        v.findViewById<ImageView>(R.id.icon_go_to_web).visibility = if (cardItem.isWebEntry) View.VISIBLE else View.GONE
    }

    interface SettingClickListener {
        fun onSettingClicked(item: SettingItem?)
    }

}
