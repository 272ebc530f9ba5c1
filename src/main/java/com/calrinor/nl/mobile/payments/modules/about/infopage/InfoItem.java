/*
 * Defines the fixed entries of an info page, each pairing an icon drawable, a label string and a
 * type tag. The constants are shared instances whose fields are final, so they never change after
 * construction. The nested enum supplies the type tags and decides which types count as
 * app-to-web, which a list adapter uses to show an extra marker.
 */
package com.calrinor.nl.mobile.payments.modules.about.infopage;

import com.calrinor.nl.mobile.payments.R;

public class InfoItem {

	/**
	 * Label ids are written fully qualified although R is imported; both name the same class.
	 */
	public static final InfoItem FAQ = new InfoItem(R.drawable.info_icon_faq, com.calrinor.nl.mobile.payments.R.string.login_label_faq, InfoItemType.FAQ);
	public static final InfoItem CONTACT = new InfoItem(R.drawable.info_icon_contact, com.calrinor.nl.mobile.payments.R.string.login_label_contact, InfoItemType.CONTACT);
	public static final InfoItem TOUR = new InfoItem(R.drawable.info_icon_tour, com.calrinor.nl.mobile.payments.R.string.login_label_tour, InfoItemType.TOUR);
	public static final InfoItem TERMS_AND_CONDITIONS = new InfoItem(R.drawable.info_icon_terms, com.calrinor.nl.mobile.payments.R.string.core_label_conditionsInformation, InfoItemType.TERMSANDCONDITIONS);
	public static final InfoItem RATE_APP = new InfoItem(R.drawable.info_icon_rate, com.calrinor.nl.mobile.payments.R.string.login_label_rateThisApp, InfoItemType.RATEAPP);
	public static final InfoItem SAFETY_IN_APP = new InfoItem(R.drawable.info_icon_safety, com.calrinor.nl.mobile.payments.R.string.safety_label_title, InfoItemType.SAFETYINTHEAPP);
	public static final InfoItem LICENSES = new InfoItem(R.drawable.info_icon_softwarelicence, com.calrinor.nl.mobile.payments.R.string.login_label_licenses, InfoItemType.LICENSES);
	public static final InfoItem PRIVACY_STATEMENT = new InfoItem(R.drawable.info_icon_privacystatement, com.calrinor.nl.mobile.payments.R.string.login_label_privacyStatement, InfoItemType.PRIVACY_STATEMENT);

	private final int iconResId;
	private final int labelResId;
	private final InfoItemType type;

	/**
	 * The constructor is package-private, so entries can only be created within this package.
	 */
	InfoItem(final int iconResId, final int labelResId, final InfoItemType type) {
		this.iconResId = iconResId;
		this.labelResId = labelResId;
		this.type = type;
	}

	public int getLabelResId() {
		return labelResId;
	}

	public int getIconResId() {
		return iconResId;
	}

	public InfoItemType getType() {
		return type;
	}

	public enum InfoItemType {
		FAQ, CONTACT, TOUR, TERMSANDCONDITIONS, RATEAPP, SAFETYINTHEAPP, LICENSES, PRIVACY_STATEMENT;

		/**
		 * Only SAFETYINTHEAPP and PRIVACY_STATEMENT return true, and every other type returns
		 * false. A null type makes the switch throw NullPointerException.
		 */
		public static boolean isAppToWeb(final InfoItemType type) {
			switch (type) {
				case SAFETYINTHEAPP:
				case PRIVACY_STATEMENT:
					return true;
				default:
					return false;
			}
		}
	}
}
