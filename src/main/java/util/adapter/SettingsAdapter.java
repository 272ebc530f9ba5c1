/*
 * Binds each SettingItem to one reusable row layout. Each row shows a title, an optional subtitle,
 * an icon, and a web indicator that is visible only for items SettingItem.isAppToWeb accepts. A
 * non-null convertView is reused as it is, so every field is set again on each call to clear
 * values left over from the previous item.
 */
package util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingItem;

import util.adapter2.BaseListAdapter;

public class SettingsAdapter extends BaseListAdapter<SettingItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingItem item = this.getItem(position);
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.settings_menu_item_list_row, parent, false);
        }

        ((TextView) convertView.findViewById(R.id.settings_section_title)).setText(context.getString(item.getStringRes()));
        TextView subTitle = (TextView) convertView.findViewById(R.id.settings_section_subtitle);
        // A subtitle resource id of zero or less means no subtitle. GONE removes the view from the
        // layout, so the row collapses to the title alone.
        if (item.getSubtitleRes() > 0) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(context.getString(item.getSubtitleRes()));
        } else {
            subTitle.setVisibility(View.GONE);
        }
        ((ImageView) convertView.findViewById(R.id.settings_section_icon)).setImageResource(item.getIconRes());
        ((ImageView) convertView.findViewById(R.id.icon_go_to_web)).setVisibility(
                SettingItem.isAppToWeb(item) ? View.VISIBLE: View.GONE);

        return convertView;
    }
}
