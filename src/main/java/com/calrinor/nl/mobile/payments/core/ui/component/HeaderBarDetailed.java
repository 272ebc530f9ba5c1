/*
 * Builds a header bar with a title, an optional super-title, primary and secondary image buttons
 * with badges, a divider and a language switch. The constructor sets vertical orientation,
 * inflates the layout given by getLayoutId, and lets ViewInjector fill the @ViewId fields;
 * injection must follow inflation so those views exist. It then applies the title, super-title,
 * primary drawable and switch visibility read from XML. Both button setters change the right
 * container's visibility, so their call order matters. applyLanguageSwitch ties the switch to the
 * app language taken from AppConfig.
 */
package com.calrinor.nl.mobile.payments.core.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.saldo.ui.component.DualLanguageSwitch;
import util.inject.ViewId;
import com.eldevex.icelibs.ui.activity.ViewInjector;

public class HeaderBarDetailed extends LinearLayout {
    @ViewId(id = R.id.header_bar_detailed_primary_button)
    private ImageView primaryButton;

    @ViewId(id = R.id.header_bar_detail_primary_batch)
    private TextView primaryBadge;

    @ViewId(id = R.id.header_bar_detailed_secondary_button)
    private ImageView secondaryButton;

    @ViewId(id = R.id.header_bar_detail_secondary_batch)
    private TextView secondaryBadge;

    @ViewId(id = R.id.header_bar_detailed_language_switch)
    private DualLanguageSwitch languageSwitch;

    @ViewId(id = R.id.header_bar_detailed_title)
    private TextView titleView;

    @ViewId(id = R.id.header_bar_detailed_super_title)
    private TextView superTitleView;

    @ViewId(id = R.id.header_bar_detailed_right_container)
    private View rightContainer;

    @ViewId(id = R.id.header_bar_divider)
    private View divider;

    public HeaderBarDetailed(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Set own orientation (auto stacking)
        setOrientation(VERTICAL);

        //Inflate layout
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        //Assign views
        ViewInjector.injectInto(this, this, HeaderBarDetailed.class.getSuperclass());

        //Inflate XML
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderBarDetailed, 0, 0);
        CharSequence title = ta.getText(R.styleable.HeaderBarDetailed_title);
        CharSequence superTitle = ta.getText(R.styleable.HeaderBarDetailed_superTitle);
        Drawable primaryButton = ta.getDrawable(R.styleable.HeaderBarDetailed_primaryActionButton);
        boolean enableLanguageSwitch = ta.getBoolean(R.styleable.HeaderBarDetailed_showLanguageSwitch, false);
        ta.recycle();

        //Assign values
        if (title != null) {
            // Only non-null values are applied. A missing superTitle therefore leaves the
            // super-title view as the layout defines it, instead of calling setSuperTitle(null),
            // which would hide it.
            setTitle(title);
        }

        if (superTitle != null) {
            setSuperTitle(superTitle);
        }

        // Called even when the attribute is absent, so a bar without primaryActionButton starts
        // with the button and divider gone and the right container invisible.
        setPrimaryActionButton(primaryButton);

        // The null check allows a layout from an overriding getLayoutId to leave out the switch.
        // When present, the switch is hidden unless showLanguageSwitch is true.
        if (languageSwitch != null) {
            setLanguageSwitch(enableLanguageSwitch);
        }
    }

    private void setLanguageSwitch(boolean show) {
        if (show) {
            languageSwitch.setVisibility(View.VISIBLE);
        } else {
            languageSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a layout that contains the switch, because languageSwitch is used here without a null
     * check. The original language is always set. The switch shows only when showAutomatically is
     * true and the app language is GERMAN or SPANISH; in every other case it is hidden and loses
     * any listener set earlier.
     */
    public void applyLanguageSwitch(boolean showAutomatically, DualLanguageSwitch.LanguageListener languageListener) {
        Language primaryLanguage = AppConfig.getInstance().getLanguage();
        languageSwitch.setOriginalLanguage(primaryLanguage);
        if (showAutomatically) {
            // The single | evaluates both comparisons, and the result equals that of ||.
            final boolean canShowLanguageSwitch = primaryLanguage == Language.GERMAN | primaryLanguage == Language.SPANISH;
            if (canShowLanguageSwitch) {
                languageSwitch.setVisibility(VISIBLE);
                languageSwitch.setLanguageListener(languageListener);

            } else {
                languageSwitch.setVisibility(GONE);
                languageSwitch.setLanguageListener(null);

            }
        } else {
            languageSwitch.setVisibility(GONE);
            languageSwitch.setLanguageListener(null);
        }

    }

    /**
     * Returns null when the layout has no switch.
     */
    public Language getCurrentLanguage() {
        return languageSwitch != null ? languageSwitch.getCurrentLanguage() : null;
    }

    /**
     * Returns the primary ImageView whether or not it is currently visible.
     */
    public View getHeaderRightButton() {
        return primaryButton;
    }

    /**
     * Called from the constructor before a subclass's own field initializers run, so an override
     * must not depend on its fields.
     */
    protected int getLayoutId() {
        return R.layout.core_header_bar_detailed;
    }

    /**
     * Null removes the button and divider with GONE but hides the container only with INVISIBLE,
     * so the bar keeps its right-side space. A drawable makes all three visible.
     */
    public void setPrimaryActionButton(Drawable primaryButtonSrc) {
        //Without a primary button the right container keeps its space but is not drawn
        rightContainer.setVisibility(primaryButtonSrc == null ? View.INVISIBLE : View.VISIBLE);

        //If no primary button drawable is passed it should be hidden from view
        primaryButton.setVisibility(primaryButtonSrc == null ? View.GONE : View.VISIBLE);

        //If primary button is visible so should the divider
        divider.setVisibility(primaryButtonSrc != null ? View.VISIBLE : View.GONE);

        //Set drawable
        primaryButton.setImageDrawable(primaryButtonSrc);
    }

    public void setPrimaryActionButtonListener(OnClickListener onClickListener) {
        this.primaryButton.setOnClickListener(onClickListener);
    }

    public void setPrimaryBadgeValue(String value) {
        // Both null and "" count as empty here.
        if (TextUtils.isEmpty(value)) {
            //Set as invisible so that the button positioning remains unchanged
            primaryBadge.setVisibility(View.INVISIBLE);
        } else {
            primaryBadge.setVisibility(View.VISIBLE);
            primaryBadge.setText(value);
        }
    }

    /**
     * A non-null drawable forces the container visible, while null keeps the container's current
     * visibility. Calling setPrimaryActionButton(null) after this makes the container invisible
     * again. The secondary button's own visibility is never changed; null only clears its image.
     */
    public void setSecondaryActionButton(Drawable secondaryButtonSrc) {
        //Show the right container when a secondary button is set, otherwise leave it as it is
        rightContainer.setVisibility(secondaryButtonSrc == null ? rightContainer.getVisibility() : View.VISIBLE);

        //Set drawable
        secondaryButton.setImageDrawable(secondaryButtonSrc);
    }

    public void setSecondaryActionButtonListener(OnClickListener onClickListener) {
        this.secondaryButton.setOnClickListener(onClickListener);
    }

    public void setSecondaryBadgeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            //Set as invisible so that the button positioning remains unchanged
            secondaryBadge.setVisibility(View.INVISIBLE);
        } else {
            secondaryBadge.setVisibility(View.VISIBLE);
            secondaryBadge.setText(value);
        }
    }

    /**
     * A null super-title removes the view with GONE, while any non-null text, even an empty one,
     * shows it.
     */
    public void setSuperTitle(CharSequence superTitle) {
        this.superTitleView.setText(superTitle);
        this.superTitleView.setVisibility(superTitle != null ? VISIBLE : GONE);
    }

    /**
     * Unlike setSuperTitle, this never changes the title view's visibility.
     */
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }
}
