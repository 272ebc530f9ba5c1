package util.accents;

/**
 * Utility class providing a method to 'fold' accents into character for sorting purposes.
 */
public final class AccentFolder {

    /**
     * Groups are scanned in order and the first match wins. A character found in no group folds to
     * "#".
     */
    private static final AccentGroup[] ACCENT_GROUPS = {
            new AccentGroup('A',
                    '\u00E0', '\u00E1', '\u00E2', '\u00E4',
                    /* LATIN SMALL LETTER A WITH GRAVE */
                    /* LATIN SMALL LETTER A WITH ACUTE */
                    /* LATIN SMALL LETTER A WITH CIRCUMFLEX */
                    /* LATIN SMALL LETTER A WITH DIAERESIS */

                    '\u00C0', '\u00C1', '\u00C4', '\u00C2',
                    /* LATIN CAPITAL LETTER A WITH GRAVE */
                    /* LATIN CAPITAL LETTER A WITH ACUTE */
                    /* LATIN CAPITAL LETTER A WITH DIAERESIS */
                    /* LATIN CAPITAL LETTER A WITH CIRCUMFLEX */

                    '\u00E3',
                    '\u00C3',
                    /* LATIN SMALL LETTER A WITH TILDE */
                    /* LATIN CAPITAL LETTER A WITH TILDE */
                    '\u00E5',
                    '\u00C5'
                    /* LATIN SMALL LETTER A WITH RING ABOVE */
                    /* LATIN CAPITAL LETTER A WITH RING ABOVE */
            ),

            new AccentGroup('E',
                    '\u00E8', '\u00E9', '\u00EA', '\u00EB',
                    /* LATIN SMALL LETTER E WITH GRAVE */
                    /* LATIN SMALL LETTER E WITH ACUTE */
                    /* LATIN SMALL LETTER E WITH CIRCUMFLEX */
                    /* LATIN SMALL LETTER E WITH DIAERESIS */

                    '\u00C8', '\u00C9', '\u00CB', '\u00CA'
                    /* LATIN CAPITAL LETTER E WITH GRAVE */
                    /* LATIN CAPITAL LETTER E WITH ACUTE */
                    /* LATIN CAPITAL LETTER E WITH DIAERESIS */
                    /* LATIN CAPITAL LETTER E WITH CIRCUMFLEX */

            ),

            new AccentGroup('U',
                    '\u00F9', '\u00FA', '\u00FB', '\u00FC',
                    /* LATIN SMALL LETTER U WITH GRAVE */
                    /* LATIN SMALL LETTER U WITH ACUTE */
                    /* LATIN SMALL LETTER U WITH CIRCUMFLEX */
                    /* LATIN SMALL LETTER U WITH DIAERESIS */

                    '\u00D9', '\u00DA', '\u00DC', '\u00DB'
                    /* LATIN CAPITAL LETTER U WITH GRAVE */
                    /* LATIN CAPITAL LETTER U WITH ACUTE */
                    /* LATIN CAPITAL LETTER U WITH DIAERESIS */
                    /* LATIN CAPITAL LETTER U WITH CIRCUMFLEX */

            ),

            new AccentGroup('O',
                    '\u00F2', '\u00F3', '\u00F4', '\u00F6',
                    /* LATIN SMALL LETTER O WITH GRAVE */
                    /* LATIN SMALL LETTER O WITH ACUTE */
                    /* LATIN SMALL LETTER O WITH CIRCUMFLEX */
                    /* LATIN SMALL LETTER O WITH DIAERESIS */

                    '\u00D2', '\u00D3', '\u00D6', '\u00D4',
                    /* LATIN CAPITAL LETTER O WITH GRAVE */
                    /* LATIN CAPITAL LETTER O WITH ACUTE */
                    /* LATIN CAPITAL LETTER O WITH DIAERESIS */
                    /* LATIN CAPITAL LETTER O WITH CIRCUMFLEX */

                    '\u00F5',
                    '\u00D5',
                    /* LATIN SMALL LETTER O WITH TILDE */
                    /* LATIN CAPITAL LETTER O WITH TILDE */
                    '\u00F8',
                    '\u00D8'
                    /* LATIN SMALL LETTER O WITH STROKE */
                    /* LATIN CAPITAL LETTER O WITH STROKE */
            ),

            new AccentGroup('I',
                    '\u00EC', '\u00ED', '\u00EE', '\u00EF',
                    /* LATIN SMALL LETTER I WITH GRAVE */
                    /* LATIN SMALL LETTER I WITH ACUTE */
                    /* LATIN SMALL LETTER I WITH CIRCUMFLEX */
                    /* LATIN SMALL LETTER I WITH DIAERESIS */

                    '\u00CC', '\u00CD', '\u00CF', '\u00CE'
                    /* LATIN CAPITAL LETTER I WITH GRAVE */
                    /* LATIN CAPITAL LETTER I WITH ACUTE */
                    /* LATIN CAPITAL LETTER I WITH DIAERESIS */
                    /* LATIN CAPITAL LETTER I WITH CIRCUMFLEX */

            ),

            new AccentGroup('Y',
                    '\u00FF', '\u0178')
                    /* LATIN SMALL LETTER Y WITH DIAERESIS */
                    /* LATIN CAPITAL LETTER Y WITH DIAERESIS */
            ,

            new AccentGroup('N',
                    '\u00F1',
                    '\u00D1'
                    /* LATIN SMALL LETTER N WITH TILDE */
                    /* LATIN CAPITAL LETTER N WITH TILDE */
            ),

    };


    /**
     * A space gives "", ASCII letters give their uppercase form, listed accented letters give
     * their base, and everything else gives "#". Because "" sorts before "#" and "#" sorts before
     * "A", symbols and digits come before letters.
     */
    public static String fold(char ch) {
        if (ch == ' ') {
            return "";
        }
        final char base = findBase(ch);
        // Uppercasing is needed because lowercase ASCII letters leave findBase unchanged.
        return String.valueOf(Character.toUpperCase(base));
    }


    /* returns the unaccented base character for the specified character if it has one, else '#' */

    private static char findBase(final char key) {

        // The NUMBER SIGN is returned for digits, punctuation and unlisted characters.
        char base = '\u0023';  /* default to NUMBER SIGN for not found */

        char ch = key;

        // These ranges are plain ASCII A–Z and a–z. They are returned unchanged, so the group
        // table is never searched for them.
        if ((ch >= '\u0041' && ch <= '\u005A') || (ch >= '\u0061' && ch <= '\u007A')) {
            base = ch;  /* simple A-Z */

        } else {
            for (int i = 0; i < ACCENT_GROUPS.length; i++) {
                if (ACCENT_GROUPS[i].containsVariant(ch)) {
                    base = ACCENT_GROUPS[i].getBase();
                    break;
                }
            }
        }

        return base;
    }

}
