/*
 * Groups integer resource constants: one drawable ID in DrawableIds and, under StyleableAttrs,
 * several int arrays of attribute IDs alongside plain int index constants. Nothing in this code
 * ties an index constant to a particular array, so each index is only a position number that a
 * caller applies to whichever array it uses.
 */
package util.resourceindex;

public final class ResourceIndex {

    public static final class DrawableIds {
        public static final int drawableIcon = 0x7f080233;
    }

    public static final class StyleableAttrs {
        /**
         * groupAttrs and cardAttrs hold the same six values in the same order.
         */
        public static final int[] groupAttrs = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
        /**
         * lastIndex and sixthIndex both equal 5, the last valid position in a six-element array
         * such as groupAttrs. Using them on a shorter array, such as the two-element itemAttrs,
         * throws an ArrayIndexOutOfBoundsException.
         */
        public static final int lastIndex = 5;
        /**
         * nullIndex, firstIndex, seventhIndex, ninthIndex and firstFlagIndex all equal 0, so they
         * point at the same position in whatever array they are used with.
         */
        public static final int nullIndex = 0;
        public static final int firstIndex = 0;
        public static final int secondIndex = 1;
        public static final int thirdIndex = 2;
        public static final int fourthIndex = 3;
        public static final int fifthIndex = 4;
        public static final int sixthIndex = 5;
        /**
         * itemAttrs has two entries, so only positions 0 and 1 fall inside it; seventhIndex and
         * eighthIndex have those values.
         */
        public static final int[] itemAttrs = {0x010100d0, 0x01010199};
        public static final int seventhIndex = 0;
        public static final int eighthIndex = 1;
        public static final int[] trackAttrs = {0x01010199, 0x01010449, 0x0101044a, 0x0101044b};
        public static final int[] frameAttrs = {0x010101a5, 0x0101031f, 0x7f040037};
        public static final int ninthIndex = 0;
        public static final int tenthIndex = 1;
        public static final int[] paletteAttrs = {0x7f040287, 0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c};
        public static final int eleventhIndex = 2;
        public static final int twelfthIndex = 3;
        public static final int firstFlagIndex = 0;
        public static final int[] toolbarAttrs = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040285, 0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040534};
        public static final int secondFlagIndex = 1;
        public static final int thirdFlagIndex = 2;
        public static final int[] ribbonAttrs = {0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        public static final int fourthFlagIndex = 3;
        public static final int[] badgeAttrs = {0x010101a5, 0x01010514};
        public static final int fifthFlagIndex = 4;
        public static final int[] cardAttrs = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
        /**
         * shapeAttrs has a single entry, so 0 is its only valid position.
         */
        public static final int[] shapeAttrs = {0x01010199};
    }
}
