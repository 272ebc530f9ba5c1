/*
 * Gives typed access to the views of the selected tax country screen, whose root is the content
 * state layout itself. Either inflate method builds the layout and passes its root to bind. bind
 * finds twenty-four children by ID in a fixed order, casts the root partway through, and throws at
 * the first child it cannot find. The layout holds four country slots (one to four), each exposed
 * as a text view, a container and a remove image. If every lookup succeeds, bind builds one
 * instance whose fields never change. The root is returned by getView and getRootLayout and is
 * also published as contentState.
 */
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

public final class TaxSelectedCountryBinding implements ViewProvider {
    /**
     * Root of the inflated layout, cast in bind to the content state type. It is the same object
     * as the public contentState field.
     */
    private final EmeraldContentStateLayout rootView;

    /**
     * Card found under the add-country ID. It is looked up first, so it is the first to be
     * reported if absent.
     */
    public final CardView cardviewTaxSelectedCountryAddCountry;

    /**
     * Found under the ID cob_data_entry_tax_outside_nl_overview_header rather than one with the
     * selected-country prefix.
     */
    public final TextView header;

    public final ImageView backButton;

    public final ImageView cancelButton;

    /**
     * Slot four's text. Slot four's three views are checked before any other slot's, because the
     * lookups run in ID order four, one, three, two, not in numeric order.
     */
    public final TextView cobDataEntryTaxSelectedCountryFour;

    /**
     * Slot four's container, looked up separately from its text and remove views. All three must
     * be present.
     */
    public final LinearLayout cobDataEntryTaxSelectedCountryFourContainer;

    /**
     * Remove image for slot four. Slots one, two and three each have a matching field of the same
     * types.
     */
    public final ImageView cobDataEntryTaxSelectedCountryFourRemove;

    public final TextView cobDataEntryTaxSelectedCountryOne;

    public final LinearLayout cobDataEntryTaxSelectedCountryOneContainer;

    public final ImageView cobDataEntryTaxSelectedCountryOneRemove;

    /**
     * The single text view found under the selected-country text ID. It belongs to none of the
     * four slots.
     */
    public final TextView cobDataEntryTaxSelectedCountryText;

    public final TextView cobDataEntryTaxSelectedCountryThree;

    public final LinearLayout cobDataEntryTaxSelectedCountryThreeContainer;

    public final ImageView cobDataEntryTaxSelectedCountryThreeRemove;

    /**
     * Found under the selected-country title ID and checked right after slot three's views.
     */
    public final TextView countryTitle;

    public final TextView cobDataEntryTaxSelectedCountryTwo;

    public final LinearLayout cobDataEntryTaxSelectedCountryTwoContainer;

    public final ImageView cobDataEntryTaxSelectedCountryTwoRemove;

    /**
     * Not looked up by ID: bind reuses the root for this field, so it always equals the value
     * getView returns.
     */
    public final EmeraldContentStateLayout contentState;

    public final RelativeLayout headerBar;

    /**
     * Looked up by its own ID, separately from continueButton. Both must be present.
     */
    public final RelativeLayout llTaxSelectedCountryButtonContinue;

    public final LinearLayout mainLayout;

    public final ScrollView scrollView;

    public final ImageView addCountryIcon;

    /**
     * A TextView found under the continue button ID; it is not a Button type.
     */
    public final TextView continueButton;

    /**
     * Returns the same root object as getRootLayout, typed as a plain View to satisfy the provider
     * interface.
     */
    @Override
    @NonNull
    public View getView() {
        return rootView;
    }

    /**
     * Twenty-six parameters. rootView and contentState receive the same object from bind. Many
     * neighbours share a type, so a reordered call would still compile.
     */
    private TaxSelectedCountryBinding(
            EmeraldContentStateLayout rootView,
            CardView cardviewTaxSelectedCountryAddCountry,
            TextView header,
            ImageView backButton,
            ImageView cancelButton,
            TextView cobDataEntryTaxSelectedCountryFour,
            LinearLayout cobDataEntryTaxSelectedCountryFourContainer,
            ImageView cobDataEntryTaxSelectedCountryFourRemove,
            TextView cobDataEntryTaxSelectedCountryOne,
            LinearLayout cobDataEntryTaxSelectedCountryOneContainer,
            ImageView cobDataEntryTaxSelectedCountryOneRemove,
            TextView cobDataEntryTaxSelectedCountryText,
            TextView cobDataEntryTaxSelectedCountryThree,
            LinearLayout cobDataEntryTaxSelectedCountryThreeContainer,
            ImageView cobDataEntryTaxSelectedCountryThreeRemove,
            TextView countryTitle,
            TextView cobDataEntryTaxSelectedCountryTwo,
            LinearLayout cobDataEntryTaxSelectedCountryTwoContainer,
            ImageView cobDataEntryTaxSelectedCountryTwoRemove,
            EmeraldContentStateLayout contentState,
            RelativeLayout headerBar,
            RelativeLayout llTaxSelectedCountryButtonContinue,
            LinearLayout mainLayout,
            ScrollView scrollView,
            ImageView addCountryIcon,
            TextView continueButton
    ) {
        this.rootView = rootView;
        this.cardviewTaxSelectedCountryAddCountry = cardviewTaxSelectedCountryAddCountry;
        this.header = header;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.cobDataEntryTaxSelectedCountryFour = cobDataEntryTaxSelectedCountryFour;
        this.cobDataEntryTaxSelectedCountryFourContainer = cobDataEntryTaxSelectedCountryFourContainer;
        this.cobDataEntryTaxSelectedCountryFourRemove = cobDataEntryTaxSelectedCountryFourRemove;
        this.cobDataEntryTaxSelectedCountryOne = cobDataEntryTaxSelectedCountryOne;
        this.cobDataEntryTaxSelectedCountryOneContainer = cobDataEntryTaxSelectedCountryOneContainer;
        this.cobDataEntryTaxSelectedCountryOneRemove = cobDataEntryTaxSelectedCountryOneRemove;
        this.cobDataEntryTaxSelectedCountryText = cobDataEntryTaxSelectedCountryText;
        this.cobDataEntryTaxSelectedCountryThree = cobDataEntryTaxSelectedCountryThree;
        this.cobDataEntryTaxSelectedCountryThreeContainer = cobDataEntryTaxSelectedCountryThreeContainer;
        this.cobDataEntryTaxSelectedCountryThreeRemove = cobDataEntryTaxSelectedCountryThreeRemove;
        this.countryTitle = countryTitle;
        this.cobDataEntryTaxSelectedCountryTwo = cobDataEntryTaxSelectedCountryTwo;
        this.cobDataEntryTaxSelectedCountryTwoContainer = cobDataEntryTaxSelectedCountryTwoContainer;
        this.cobDataEntryTaxSelectedCountryTwoRemove = cobDataEntryTaxSelectedCountryTwoRemove;
        this.contentState = contentState;
        this.headerBar = headerBar;
        this.llTaxSelectedCountryButtonContinue = llTaxSelectedCountryButtonContinue;
        this.mainLayout = mainLayout;
        this.scrollView = scrollView;
        this.addCountryIcon = addCountryIcon;
        // Last of the assignments. Each parameter is stored as given, with no further checks.
        this.continueButton = continueButton;
    }

    @NonNull
    public EmeraldContentStateLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static TaxSelectedCountryBinding inflate(@NonNull LayoutInflater
            inflater) {
        // With no parent, the root gets no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxSelectedCountryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params, since attaching is done by the explicit addView
        // below. parent must therefore be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.cob_data_entry_tax_selected_country_fragment,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TaxSelectedCountryBinding bind(@NonNull View rootView) {
        // Stays set to the ID of the lookup in progress, so the error after the block can name the
        // view that was missing.
        int id;
        // Labeled block. Each failed lookup breaks out of it, skipping the return and falling
        // through to the throw.
        missingId:
        {
            id = R.id.cardview_tax_selected_country_add_country;
            CardView cardviewTaxSelectedCountryAddCountry = rootView.findViewById(id);
            if (cardviewTaxSelectedCountryAddCountry == null) {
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

            // Slot four is checked first. If slots one and four are both missing their text, the
            // error names slot four's ID.
            id = R.id.cob_data_entry_tax_selected_country_four;
            TextView cobDataEntryTaxSelectedCountryFour = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryFour == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_four_container;
            LinearLayout cobDataEntryTaxSelectedCountryFourContainer = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryFourContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_four_remove;
            ImageView cobDataEntryTaxSelectedCountryFourRemove = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryFourRemove == null) {
                break missingId;
            }

            // Slot one is checked after all of slot four's views. For example, if slot one's
            // container and slot three's text are both absent, slot one's container is reported,
            // because it is reached first.
            id = R.id.cob_data_entry_tax_selected_country_one;
            TextView cobDataEntryTaxSelectedCountryOne = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryOne == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_one_container;
            LinearLayout cobDataEntryTaxSelectedCountryOneContainer = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryOneContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_one_remove;
            ImageView cobDataEntryTaxSelectedCountryOneRemove = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryOneRemove == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_text;
            TextView cobDataEntryTaxSelectedCountryText = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryText == null) {
                break missingId;
            }

            // Slot three comes before slot two in this sequence, so missing views in both are
            // reported as slot three's.
            id = R.id.cob_data_entry_tax_selected_country_three;
            TextView cobDataEntryTaxSelectedCountryThree = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryThree == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_three_container;
            LinearLayout cobDataEntryTaxSelectedCountryThreeContainer = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryThreeContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_three_remove;
            ImageView cobDataEntryTaxSelectedCountryThreeRemove = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryThreeRemove == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_title;
            TextView countryTitle = rootView.findViewById(id);
            if (countryTitle == null) {
                break missingId;
            }

            // Slot two is the last slot checked, after the title lookup.
            id = R.id.cob_data_entry_tax_selected_country_two;
            TextView cobDataEntryTaxSelectedCountryTwo = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryTwo == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_two_container;
            LinearLayout cobDataEntryTaxSelectedCountryTwoContainer = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryTwoContainer == null) {
                break missingId;
            }

            id = R.id.cob_data_entry_tax_selected_country_two_remove;
            ImageView cobDataEntryTaxSelectedCountryTwoRemove = rootView.findViewById(id);
            if (cobDataEntryTaxSelectedCountryTwoRemove == null) {
                break missingId;
            }

            // The root is cast here, with no lookup, after eighteen lookups have passed. A root of
            // another type therefore throws a ClassCastException only if those eighteen views are
            // all present; otherwise the missing-view error comes first.
            EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

            // Six lookups follow the cast; each can still break out to the error.
            id = R.id.layout_headerbar;
            RelativeLayout headerBar = rootView.findViewById(id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.ll_tax_selected_country_button_continue;
            RelativeLayout llTaxSelectedCountryButtonContinue = rootView.findViewById(id);
            if (llTaxSelectedCountryButtonContinue == null) {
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

            // Last lookup. Reaching the return below means all twenty-four IDs were found.
            id = R.id.tax_selected_country_button_continue;
            TextView continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            // The cast root fills both the first and the contentState parameter, matching the
            // earlier cast at the contentState step.
            return new TaxSelectedCountryBinding(
                    (EmeraldContentStateLayout) rootView,
                    cardviewTaxSelectedCountryAddCountry,
                    header,
                    backButton,
                    cancelButton,
                    cobDataEntryTaxSelectedCountryFour,
                    cobDataEntryTaxSelectedCountryFourContainer,
                    cobDataEntryTaxSelectedCountryFourRemove,
                    cobDataEntryTaxSelectedCountryOne,
                    cobDataEntryTaxSelectedCountryOneContainer,
                    cobDataEntryTaxSelectedCountryOneRemove,
                    cobDataEntryTaxSelectedCountryText,
                    cobDataEntryTaxSelectedCountryThree,
                    cobDataEntryTaxSelectedCountryThreeContainer,
                    cobDataEntryTaxSelectedCountryThreeRemove,
                    countryTitle,
                    cobDataEntryTaxSelectedCountryTwo,
                    cobDataEntryTaxSelectedCountryTwoContainer,
                    cobDataEntryTaxSelectedCountryTwoRemove,
                    contentState,
                    headerBar,
                    llTaxSelectedCountryButtonContinue,
                    mainLayout,
                    scrollView,
                    addCountryIcon,
                    continueButton
            );
        }

        // Reached only through a break. For example, if only the scrollview is absent, the message
        // ends with the full resource name of R.id.scrollview.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
