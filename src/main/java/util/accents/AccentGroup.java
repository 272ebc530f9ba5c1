package util.accents;

/**
 * Representation of a single character with all possible accented variants.
 */
class AccentGroup {

    /**
     * The base is kept uppercase, so fold can return it as-is.
     */
    public final char base;

    public final char[] variants;

    /**
     * Constructor for an AccentGroup.
     * @param base the unaccented base character
     * @param variants the accented variant characters
     */
    public AccentGroup(char base, char... variants) {
        this.base = base;
        this.variants = variants;
    }

    /** determines whether a given character is a variant of this AccentGroup */
    public boolean containsVariant(char ch) {
        // The match is exact, so lower and upper case variants must each be listed.
        for (int i = 0; i < variants.length; i++) {
            if (ch == variants[i]) {
                // found
                return true;
            }
        }
        return false;
    }

    /**
     * returns the unaccented base character
     */
    public final char getBase() {
        return base;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'").append(base).append("', ");
        for (int i = 0; i < variants.length; i++) {
            // The base already ends with ", ", so this separator only goes between variants.
            // For example, 'N' with ñ prints "'N',  (char)241".
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(" (char)").append(String.valueOf((int) variants[i]));
        }
        return sb.toString();
    }
}
