/*
 * Builds a header view: it inflates a layout into a vertical LinearLayout, then applies a title,
 * an optional super title, a primary action image with an optional content description, and
 * language switch visibility read from XML attributes. The constructor applies these through the
 * same setters callers use later, so both paths follow one set of visibility rules. The primary
 * and secondary buttons share one container whose visibility both button setters write, and
 * configureLanguageSwitch decides the switch from the language held in LocaleSettings.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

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

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.appdynamics.eumagent.runtime.c_2;

import org.koin.java.KoinJavaComponent;
import com.calrinor.nl.mobile.payments.R;
import util.locale.LocaleSettings;

@Deprecated
public class HeaderBarDetailed extends LinearLayout
{
	private ImageView primaryActionButton;
	private TextView primaryBadge;
	private ImageView secondaryActionButton;

	private DualLanguageSwitch languageSwitch;

	private TextView title;
	private TextView superTitle;

	private View primaryActionContainer;
	private View primaryActionSpacer;

	public HeaderBarDetailed(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		// Inflation must come before bindViews, whose lookups find children only once they are
		// added. getLayoutId runs inside the constructor, so an override runs before the
		// subclass's own fields are initialised.
		LayoutInflater.from(context).inflate(getLayoutId(), this);
		bindViews();

		// Attributes
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderBarDetailed, 0, 0);

		CharSequence titleText = typedArray.getText(R.styleable.HeaderBarDetailed_title);
		CharSequence superTitleText = typedArray.getText(R.styleable.HeaderBarDetailed_superTitle);
		CharSequence primaryActionContentDescription = typedArray.getText(R.styleable.HeaderBarDetailed_primaryActionContentDescription);
		Drawable primaryActionButtonImage = typedArray.getDrawable(R.styleable.HeaderBarDetailed_primaryActionButton);
		boolean showLanguageSwitch = typedArray.getBoolean(R.styleable.HeaderBarDetailed_showLanguageSwitch, false);

		// All attributes are read before recycle, after which the TypedArray must not be touched.
		typedArray.recycle();

		if (titleText != null) {
			setTitle(titleText);
		}

		if (superTitleText != null) {
			setSuperTitle(superTitleText);
		}

		// Without a content description the image still goes through setPrimaryActionButton, so a
		// missing image leaves the button and spacer GONE and the container INVISIBLE.
		if (primaryActionContentDescription != null) {
			showPrimaryActionWithDescription(primaryActionButtonImage, primaryActionContentDescription);
		} else {
			setPrimaryActionButton(primaryActionButtonImage);
		}

		// The switch may be absent from the layout; showLanguageSwitch defaults to false, leaving
		// it GONE.
		if (languageSwitch != null) {
			setLanguageSwitch(showLanguageSwitch);
		}

	}

	private void bindViews()
	{
		primaryActionButton = (ImageView) findViewById(R.id.header_bar_detailed_primary_button);
		primaryBadge = (TextView) findViewById(R.id.header_primary_badge);
		secondaryActionButton = (ImageView) findViewById(R.id.header_secondary_action_button);

		languageSwitch = (DualLanguageSwitch) findViewById(R.id.header_language_switch);

		title = (TextView) findViewById(R.id.header_title);
		superTitle = (TextView) findViewById(R.id.header_super_title);
		primaryActionContainer = findViewById(R.id.header_primary_action_container);
		primaryActionSpacer = findViewById(R.id.header_primary_action_spacer);
	}

	private void showPrimaryActionWithDescription(Drawable primaryActionButtonImage, CharSequence primaryActionContentDescription) {
		primaryActionButton.setContentDescription(primaryActionContentDescription);
		setPrimaryActionButton(primaryActionButtonImage);
	}

	protected int getLayoutId()
	{
		return R.layout.header_bar_detailed;
	}

	public void setPrimaryActionButtonListener(OnClickListener listener)
	{
		c_2.a(primaryActionButton, listener);
	}

	public void setSecondaryActionButtonListener(OnClickListener listener)
	{
		c_2.a(secondaryActionButton, listener);
	}

	public void setPrimaryActionButton(Drawable resourceId)
	{
		// Null keeps the container's space as INVISIBLE while removing the button and spacer with
		// GONE. Passing null after setSecondaryActionButton sets the container back to INVISIBLE,
		// so call order decides what shows.
		primaryActionContainer.setVisibility((resourceId == null) ? INVISIBLE : VISIBLE);
		primaryActionButton.setVisibility((resourceId == null) ? GONE : VISIBLE);
		primaryActionSpacer.setVisibility((resourceId == null) ? GONE : VISIBLE);
		primaryActionButton.setImageDrawable(resourceId);
	}

	public void setSecondaryActionButton(Drawable resourceId)
	{
		// A drawable forces the shared container VISIBLE; null clears the image and leaves the
		// container as it was.
		primaryActionContainer.setVisibility((resourceId == null) ? primaryActionContainer.getVisibility() : VISIBLE);
		secondaryActionButton.setImageDrawable(resourceId);
	}

	private void setLanguageSwitch(boolean isVisible)
	{
		if (isVisible) {
			languageSwitch.setVisibility(VISIBLE);
 		} else {
			languageSwitch.setVisibility(GONE);
		}
	}

	public void configureLanguageSwitch(boolean offer, DualLanguageSwitch.LanguageListener listener)
	{
		LocaleSettings localeSettings = KoinJavaComponent.get(LocaleSettings.class);

		Language nativeLanguage = localeSettings.getLanguage();
		languageSwitch.setOriginalLanguage(nativeLanguage);

		// The switch is offered only when offer is true and the language is neither English nor
		// Dutch; for example offer true with DUTCH hides the switch and clears its listener.
		if (offer && !isEnglishOrDutch(nativeLanguage)) {
			languageSwitch.setVisibility(VISIBLE);
			languageSwitch.setLanguageListener(listener);

		} else {
			languageSwitch.setVisibility(GONE);
			languageSwitch.setLanguageListener(null);
		}
	}

	private boolean isEnglishOrDutch(Language language)
	{
		return language == Language.ENGLISH || language == Language.DUTCH;
	}

	public Language getCurrentLanguage()
	{
		if (languageSwitch != null) {
			return languageSwitch.getCurrentLanguage();
		}
		return null;
	}

	public void setTitle(CharSequence title)
	{
		this.title.setText(title);
	}

	public void setSuperTitle(CharSequence superTitle)
	{
		this.superTitle.setText(superTitle);
		// Null clears the text and hides the view, unlike setTitle, which never changes
		// visibility.
		this.superTitle.setVisibility(superTitle != null ? VISIBLE : GONE);
	}

	public View getHeaderRightButton()
	{
		return primaryActionButton;
	}

	public void setPrimaryBadgeValue(String value)
	{
		// Null or empty hides the badge as INVISIBLE, keeping its space, and leaves the old text
		// until the next value.
		if (TextUtils.isEmpty(value)) {
            primaryBadge.setVisibility(View.INVISIBLE);
        } else {
            primaryBadge.setVisibility(View.VISIBLE);
			primaryBadge.setText(value);
        }
	}
}
