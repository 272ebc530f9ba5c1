package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Holds typed references to every view of the tax selected country layout. They are looked up once
 * in bind, so callers don't repeat findViewById calls. Once construction succeeds, every field is
 * final and non-null. Each of the four country rows comes as a text, container and remove-icon
 * triple.
 */
public final class TaxSelectedCountryBinding implements ViewProvider {
    /**
     * The layout root. The same object is also exposed as contentState.
     */
    private final EmeraldContentStateLayout rootView;

    public final CardView addCountryCard;

    public final TextView header;

    public final ImageView backButton;

    public final ImageView cancelButton;

    public final TextView countryFour;

    public final LinearLayout countryFourContainer;

    public final ImageView countryFourRemove;

    public final TextView countryOne;

    public final LinearLayout countryOneContainer;

    public final ImageView countryOneRemove;

    public final TextView countryText;

    public final TextView countryThree;

    public final LinearLayout countryThreeContainer;

    public final ImageView countryThreeRemove;

    public final TextView countryTitle;

    public final TextView countryTwo;

    public final LinearLayout countryTwoContainer;

    public final ImageView countryTwoRemove;

    /**
     * Not looked up by ID. bind casts the root itself, so this is always the same instance as
     * rootView.
     */
    public final EmeraldContentStateLayout contentState;

    public final RelativeLayout headerBar;

    public final RelativeLayout continueButtonLayout;

    public final LinearLayout mainLayout;

    public final ScrollView scrollView;

    public final ImageView addCountryIcon;

    public final TextView continueButton;

    /**
     * Returns the root as a plain View for ViewProvider callers. getRootLayout returns the same
     * object with its concrete type.
     */
    @Override
    @NonNull
    public View getView() {
        return rootView;
    }

    /**
     * Private, so instances only come from bind, which passes a non-null value for every argument.
     */
    private TaxSelectedCountryBinding(
            EmeraldContentStateLayout rootView,
            CardView addCountryCard,
            TextView header,
            ImageView backButton,
            ImageView cancelButton,
            TextView countryFour,
            LinearLayout countryFourContainer,
            ImageView countryFourRemove,
            TextView countryOne,
            LinearLayout countryOneContainer,
            ImageView countryOneRemove,
            TextView countryText,
            TextView countryThree,
            LinearLayout countryThreeContainer,
            ImageView countryThreeRemove,
            TextView countryTitle,
            TextView countryTwo,
            LinearLayout countryTwoContainer,
            ImageView countryTwoRemove,
            EmeraldContentStateLayout contentState,
            RelativeLayout headerBar,
            RelativeLayout continueButtonLayout,
            LinearLayout mainLayout,
            ScrollView scrollView,
            ImageView addCountryIcon,
            TextView continueButton
    ) {
        this.rootView = rootView;
        this.addCountryCard = addCountryCard;
        this.header = header;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.countryFour = countryFour;
        this.countryFourContainer = countryFourContainer;
        this.countryFourRemove = countryFourRemove;
        this.countryOne = countryOne;
        this.countryOneContainer = countryOneContainer;
        this.countryOneRemove = countryOneRemove;
        this.countryText = countryText;
        this.countryThree = countryThree;
        this.countryThreeContainer = countryThreeContainer;
        this.countryThreeRemove = countryThreeRemove;
        this.countryTitle = countryTitle;
        this.countryTwo = countryTwo;
        this.countryTwoContainer = countryTwoContainer;
        this.countryTwoRemove = countryTwoRemove;
        this.contentState = contentState;
        this.headerBar = headerBar;
        this.continueButtonLayout = continueButtonLayout;
        this.mainLayout = mainLayout;
        this.scrollView = scrollView;
        this.addCountryIcon = addCountryIcon;
        this.continueButton = continueButton;
    }

    @NonNull
    public EmeraldContentStateLayout getRootLayout() {
        return rootView;
    }

    /**
     * Form with no parent. The root then gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static TaxSelectedCountryBinding inflate(@NonNull LayoutInflater
            inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because it is
     * dereferenced directly.
     */
    @NonNull
    public static TaxSelectedCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params that
        // match the parent's type. The inflate call still returns the layout root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.cob_data_entry_tax_selected_country_fragment,
                parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root pointing at the inflated layout root.
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Looks up every required view under rootView, searching rootView itself and its descendants.
     * Throws NullPointerException naming the first missing view, so a layout that drops or renames
     * any listed ID fails here rather than later at use.
     */
    @NonNull
    public static TaxSelectedCountryBinding bind(@NonNull View rootView) {
        // Always set to the ID about to be looked up, so after a break it names the view that was
        // not found. Keep each assignment before its lookup.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the exception
        // below. Only a complete set of views reaches the constructor.
        missingId:
        {
            id = R.id.cardview_tax_selected_country_add_country;
            CardView addCountryCard = rootView.findViewById(id);
            if (addCountryCard == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_outside_nl_overview_header;
            TextView header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_cancel_button;
            ImageView cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_four;
            TextView countryFour = rootView.findViewById(id);
            if (countryFour == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_four_container;
            LinearLayout countryFourContainer = rootView.findViewById(id);
            if (countryFourContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_four_remove;
            ImageView countryFourRemove = rootView.findViewById(id);
            if (countryFourRemove == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_one;
            TextView countryOne = rootView.findViewById(id);
            if (countryOne == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_one_container;
            LinearLayout countryOneContainer = rootView.findViewById(id);
            if (countryOneContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_one_remove;
            ImageView countryOneRemove = rootView.findViewById(id);
            if (countryOneRemove == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_text;
            TextView countryText = rootView.findViewById(id);
            if (countryText == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_three;
            TextView countryThree = rootView.findViewById(id);
            if (countryThree == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_three_container;
            LinearLayout countryThreeContainer = rootView.findViewById(id);
            if (countryThreeContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_three_remove;
            ImageView countryThreeRemove = rootView.findViewById(id);
            if (countryThreeRemove == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_title;
            TextView countryTitle = rootView.findViewById(id);
            if (countryTitle == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_two;
            TextView countryTwo = rootView.findViewById(id);
            if (countryTwo == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_two_container;
            LinearLayout countryTwoContainer = rootView.findViewById(id);
            if (countryTwoContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_two_remove;
            ImageView countryTwoRemove = rootView.findViewById(id);
            if (countryTwoRemove == null) {
                break missingId;
            }

            // The root must be an EmeraldContentStateLayout, otherwise this cast throws
            // ClassCastException. That happens only after the lookups above have succeeded, so a
            // view missing among them is reported first.
            EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

            id = R.id.layout_headerbar;
            RelativeLayout headerBar = rootView.findViewById(id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.ll_tax_selected_country_button_continue;
            RelativeLayout continueButtonLayout = rootView.findViewById(id);
            if (continueButtonLayout == null) {
                break missingId;
            }

            id = R.id.main_layout;
            LinearLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tax_selected_country_add_country_icon;
            ImageView addCountryIcon = rootView.findViewById(id);
            if (addCountryIcon == null) {
                break missingId;
            }

            id = R.id.tax_selected_country_button_continue;
            TextView continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            // The second cast of rootView here cannot fail, because the same cast already
            // succeeded above.
            return new TaxSelectedCountryBinding(
                    (EmeraldContentStateLayout) rootView,
                    addCountryCard,
                    header,
                    backButton,
                    cancelButton,
                    countryFour,
                    countryFourContainer,
                    countryFourRemove,
                    countryOne,
                    countryOneContainer,
                    countryOneRemove,
                    countryText,
                    countryThree,
                    countryThreeContainer,
                    countryThreeRemove,
                    countryTitle,
                    countryTwo,
                    countryTwoContainer,
                    countryTwoRemove,
                    contentState,
                    headerBar,
                    continueButtonLayout,
                    mainLayout,
                    scrollView,
                    addCountryIcon,
                    continueButton
            );
        }

        // Turns the numeric ID into its resource name, in the form package:type/name, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
