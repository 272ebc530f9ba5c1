/*
 * Builds one list row per user profile, reusing the recycled row view when the list passes one in.
 * Each row gets a logo loaded through the shared logo manager and the current logo key. The row
 * then shows either the profile's name alone, or a masked base number with a nine-digit padded
 * sequence number and a divider. Because rows are recycled, both branches set the visibility of
 * the second text view and the divider, so values from a previous profile never stay behind.
 */
package util.adapter4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;

import util.manager.LogoManager;
import util.adapter2.BaseListAdapter;
import util.device5.DigitFormatter;
import util.image.ImageLoader;
import util.parcel.ThemeUtils;

public class ProfileOverviewAdapter extends BaseListAdapter<UserProfile> {

    private LogoManager logoManager;

    /**
     * The logo manager is handed to every row's logo load in getView.
     */
    public ProfileOverviewAdapter(LogoManager logoManager) {
        this.logoManager = logoManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Inflates only when the list has no row to recycle; attachToRoot is false because the
        // list attaches the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.profile_overview_list_row, parent, false);
        }

        UserProfile profile = getItem(position);

        View profileContainer = convertView.findViewById(R.id.profile_container);

        LogoView profilePictureView = (LogoView) convertView.findViewById(R.id.profile_picture);
        TextView nameView = (TextView) convertView.findViewById(R.id.profile_name);
        TextView cardNumberTextView = (TextView) convertView.findViewById(R.id.profile_card_number);
        View dividerView = convertView.findViewById(R.id.profile_divider);

        profilePictureView.loadLogo(ImageLoader.currentLogoKey(), true, profile, logoManager);

        String profileName = profile.name;
        // TextUtils.isEmpty is true for both null and "", so a profile without a name takes the
        // masked-number layout.
        if (!TextUtils.isEmpty(profileName)) {
            nameView.setText(profileName);
            cardNumberTextView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            nameView.setText(DigitFormatter.maskNumber(profile.baseNumber));
            cardNumberTextView.setVisibility(View.VISIBLE);
            cardNumberTextView.setText(DigitFormatter.padToNineDigits(profile.sequenceNumber));
            dividerView.setVisibility(View.VISIBLE);
        }

        setRowBackground(profileContainer, context);

        return convertView;
    }

    private void setRowBackground(View clickableView, Context context) {
        // The background is resolved from a theme attribute each time a row is bound, so it
        // follows the context's current theme.
        clickableView.setBackground(ThemeUtils.resolveDrawable(context, R.attr.core_list_item_background));
    }
}
