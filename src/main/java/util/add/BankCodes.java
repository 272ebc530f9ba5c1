/*
 * Builds the bank code suggestion list from three comma-separated translation strings and filters
 * it by prefix. getBankCodes joins the small preferred, preferred and full lists in that order. It
 * then removes repeats, keeping each code at its first position.
 */
package util.add;

import android.text.TextUtils;

import org.koin.java.KoinJavaComponent;
import util.text2.Translations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class BankCodes {

    public static List<String> getBankCodes() {
        List<String> result = new ArrayList<>();

        List<String> preferredSmallBankCodes = getPreferredSmallBankCodes();
        if (preferredSmallBankCodes != null) {
            result.addAll(preferredSmallBankCodes);
        }

        String preferredList = KoinJavaComponent.get(Translations.class).getCurrentLanguageString("SEPA_BANK_CODES_PREFERRED");
        if (preferredList != null) {
            result.addAll(new ArrayList<>(splitCodes(preferredList)));
        }

        String wholeList = KoinJavaComponent.get(Translations.class).getCurrentLanguageString("SEPA_BANK_CODES");
        if (wholeList != null) {
            result.addAll(new ArrayList<>(splitCodes(wholeList)));
        }

        return distinct(result);
    }

    public static List<String> getPreferredSmallBankCodes() {
        String bankCodeList = KoinJavaComponent.get(Translations.class).getCurrentLanguageString("SEPA_BANK_CODES_PREFERRED_SMALL");

        return bankCodeList != null
                ? new ArrayList<>(splitCodes(bankCodeList))
                : null;
    }

    /**
     * Never returns null. A null or blank query (after trimming) copies forEmptyQuery. Otherwise
     * it keeps the codes from withMatches that start with the query, compared case-sensitively. A
     * null source list gives an empty result.
     */
    public static List<String> filterBankCodes(List<String> forEmptyQuery, List<String> withMatches, CharSequence constraint) {
        final List<String> result = new ArrayList<>();
        final String query = constraint == null ? null : constraint.toString().trim();

        if (TextUtils.isEmpty(query)) {
            if (forEmptyQuery != null) {
                result.addAll(forEmptyQuery);
            }
        } else if (withMatches != null) {
            for (String bankCode : withMatches) {
                if (!TextUtils.isEmpty(bankCode) && bankCode.startsWith(query)) {
                    result.add(bankCode);
                }
            }
        }

        return result;
    }

    /**
     * LinkedHashSet keeps first-seen order. Example: "A,B", "B,C" and "A,D" give A, B, C, D.
     */
    private static List<String> distinct(List<String> input) {
        final Set<String> unique = new LinkedHashSet<>();

        unique.addAll(input);

        return new ArrayList<>(unique);
    }

    /**
     * Parts are not trimmed, so "A, B" yields " B". String.split drops trailing empty parts, but
     * an empty string still yields one empty entry. Arrays.asList is fixed-size, which is why
     * callers copy it into an ArrayList.
     */
    private static List<String> splitCodes(String inputList) {
        return Arrays.asList(inputList.split(","));
    }
}
