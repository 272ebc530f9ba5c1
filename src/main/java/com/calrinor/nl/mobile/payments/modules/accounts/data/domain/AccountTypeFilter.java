package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

/**
 * This utility class is responsible for filter account numbers as
 * postbank, regular or IBAN account
 */
public class AccountTypeFilter {

	/**
	 * parseAccountType returns exactly one of these and gives ACCOUNT_TYPE_UNKNOWN for null,
	 * empty, non-alphanumeric or unmatched input.
	 */
	public enum AccountType {

		/**
		 * Unknown format
		 */
		ACCOUNT_TYPE_UNKNOWN,

		/**
		 * BBAN Postbank account
		 */
		ACCOUNT_TYPE_BBAN_POSTBANK,

		/**
		 * BBAN regular bank number of 9 or 10 digits
		 */
		ACCOUNT_TYPE_BBAN_REGULAR,

		/**
		 * Dutch IBAN
		 */
		ACCOUNT_TYPE_IBAN_NL,

		/**
		 * Foreign IBAN
		 *  Account number of international format (International Bank Account Number = IBAN)
		 *  will start with two letters (country code), followed by two numbers (check number), followed by an account number of 11 to 30 characters,
		 * Country code is all uppercase characters,
		 * the account number may contain numbers and uppercase characters,
		 * the total length of the account number string must not exceed 34 characters
		 */
		ACCOUNT_TYPE_IBAN_FOREIGN
	}

	/**
	 * Filters the given @accountNumber to an appropriate account type (if possible) based on the regular expression validations.
	 * @param accountNumber The account number to filter.
	 * @return An Account type based on the given parameter.
	 */
    public static AccountType parseAccountType(String accountNumber) {

		// null or no input
		if (accountNumber == null || accountNumber.length() < 1) return AccountType.ACCOUNT_TYPE_UNKNOWN;

		// not alfa or number's
		if(!accountNumber.matches("^[a-zA-Z0-9]*$")) return AccountType.ACCOUNT_TYPE_UNKNOWN;

		// Postbank account number (optionally contains prefix P char, zero's, and max. 7 numbers)
		if (accountNumber.matches("^P?0*[1-9]{1}[0-9]{0,6}$")) return AccountType.ACCOUNT_TYPE_BBAN_POSTBANK;

		// Combined regular account number with optional prefix zero (max. 9 numbers)
		if (accountNumber.matches("^0?[1-9]{1}[0-9]{8}$")) return AccountType.ACCOUNT_TYPE_BBAN_REGULAR;

		// Combined regular account number (max. 10 numbers)
		if (accountNumber.matches("^[1-9]{1}[0-9]{9}$")) return AccountType.ACCOUNT_TYPE_BBAN_REGULAR;

		// Dutch IBAN
		if (accountNumber.matches("^NL[0-9]{2}[A-Z]{4}[0-9]{10}$")) return AccountType.ACCOUNT_TYPE_IBAN_NL;

		// Foreign IBAN
		if (accountNumber.matches("^[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}$")) {
			// Only reached when the Dutch pattern failed. The regex guarantees the first two
			// characters are uppercase letters, so this substring is the country code.
			String ibanCountryCode = accountNumber.substring(0, 2);
			// An NL code here means the string has IBAN shape but not the Dutch layout of four
			// letters and ten digits. For example, NL91 followed by twelve digits is reported as
			// unknown, not foreign.
			if(ibanCountryCode.matches("NL"))
				return AccountType.ACCOUNT_TYPE_UNKNOWN; // Dutch IBAN not detected by first regex?
			else
				return AccountType.ACCOUNT_TYPE_IBAN_FOREIGN;
		}

		// Not matching any of above
		return AccountType.ACCOUNT_TYPE_UNKNOWN;
	}
}
