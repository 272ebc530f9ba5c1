/*
 * Holds the settings of one piece of styled text: font faces and names, spacing, padding, colours,
 * grid and cell sizes, animation timing, transforms and up to three bitmaps. Nearly all of it is
 * read through getters, and only the text and the two scale factors have setters, each of which
 * checks its input first. The bitmap getters return fresh copies that keep the source's config and
 * mutability, while the item list is handed back as the stored reference. Every public method also
 * steps the two static counters, and these are shared by all instances. Because setText picks its
 * length limit from one of those counters, whether a given string is accepted depends on the order
 * of calls made on any instance.
 */
package util.data.model;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import util.collect.Alignment;
import util.collect.ErrorMessages;

import java.util.List;

public final class TextStyle {
    // Step counters advanced by every accessor; their parity selects the branch taken below.
    private static int cursor;
    /**
     * seed starts at 1 and cursor at the int default 0. Each update adds a positive constant below
     * 128 to one of them and reduces the sum modulo 128, so both stay within 0 to 127 and can
     * never go negative or overflow.
     */
    private static int seed = 1;
    private static int[] keys = {-545122495, -126498999, -1895113458, -532038656, 2088664251, 1879471715, 1076551583,
            -1314826934, 1257673071, 1270411785, -51255551, 1448829320, 452659200, 492096895, -1091141235, 1405738809,
            -302310720, 2104483757};
    private int shadowX;
    private int shadowY;
    private String fontName;
    private int letterSpacing;
    private Alignment fillStyle;
    private int strokeWidth;
    private int maxWidth;
    private int maxHeight;
    private int minWidth;
    private int minHeight;
    private boolean vertical;
    private boolean centered;
    private boolean bold;
    private boolean italic;
    private boolean isUnderline;
    private int padding;
    private int gapX;
    /**
     * Holds the float default 0.0 until setScaleX stores a value. After that it is strictly
     * positive, because setScaleX rejects zero and negatives.
     */
    private float scaleX;
    /**
     * Like scaleX, it stays 0.0 until setScaleY succeeds, and afterwards it holds only values that
     * passed the greater-than-zero check.
     */
    private float scaleY;
    private float rotation;
    private boolean visible;
    /**
     * When non-null, it is limited by setText's length check, which allows either 14 or 52
     * characters depending on the counter state at the call. A null is stored without any check.
     */
    private String text;
    private int lineHeight;
    private String fontFamily;
    private String label;
    private int maxLines;
    /**
     * Read by copyBackground, which hands callers a copy instead of this bitmap, so drawing on the
     * returned image leaves this one unchanged.
     */
    private Bitmap backgroundImage;
    private int highlightColor;
    private int backColor;
    private int borderColor;
    private int borderWidth;
    private int cornerRadius;
    private int padTop;
    private boolean isAnimated;
    private int animFrame;
    private int repeatCount;
    private int fadeIn;
    private int fadeOut;
    private boolean isClipped;
    private String caption;
    private int padBottom;
    private int padLeft;
    private int padRight;
    private int kerning;
    private boolean isShadowed;
    private double startAngle;
    private double endAngle;
    private boolean isMultiline;
    private int wrapMode;
    private int lineBreak;
    private int alignment;
    private Alignment outlineStyle;
    private CellMode layout;
    private int markerIndex;
    private int rowCount;
    private int colCount;
    private int weight;
    private Typeface regularFont;
    private Typeface boldFont;
    private Typeface italicFont;
    private Typeface boldItalicFont;
    private int gridCols;
    private int gridRows;
    private int cellWidth;
    private int cellHeight;
    private int innerPadding;
    private int outerPadding;
    private int scrollX;
    private int scrollY;
    private int lineIndex;
    private int lineSpacing;
    private int tabSize;
    private int skewAngle;
    private int gravity;
    private int layoutFlags;
    private int fillColor;
    private int strokeColor;
    private int shadowColor;
    private int glowColor;
    private int layerIndex;
    private int delay;
    private long duration;
    private Effect effect;
    private boolean locked;
    private boolean ready;
    private long timestamp;
    /**
     * Returned by reference from getItems and measured by hasMultipleItems. A null here counts as
     * "not multiple" rather than causing an error in the size check.
     */
    private List<Payload> items;
    private int rank;
    /**
     * Exposed through getImageBitmap as a copy with the same config and mutability.
     */
    private Bitmap backgroundBitmap;
    private int slotIndex;
    private BackgroundMode handler;
    private int groupIndex;
    private int levelIndex;
    /**
     * Exposed through getOverlayBitmap. That getter copies the bitmap and substitutes ARGB_8888
     * when the bitmap reports no config.
     */
    private Bitmap overlayBitmap;
    private int lineCount;
    private float radius;
    private float topMargin;
    private float baseline;
    private float ascent;
    private float shearX;
    private float shearY;
    private float alpha;
    private float tilt;
    private int originX;
    private int originY;
    private int anchorX;
    private int anchorY;
    private int offsetX;
    private int offsetY;

    /**
     * Returns the stored list itself, so any change the caller makes to it is seen by this object
     * and by hasMultipleItems. cursor becomes (seed + 9) % 128, which is 10 when seed is 1.
     */
    public List<Payload> getItems() {
        int step = seed + 9;
        cursor = step % 128;
        List<Payload> result = items;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * The flag is read into a local before the counter changes, so the counter arithmetic never
     * alters the value returned. cursor becomes (seed + 81) % 128.
     */
    public boolean isVisible() {
        int step = seed + 81;
        cursor = step % 128;
        boolean result = visible;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * Returns an independent copy of backgroundImage, or null when none is set. Callers can
     * recycle or draw on the result without touching the stored image.
     */
    public Bitmap copyBackground() {
        Bitmap image = backgroundImage;
        // With no image, it returns null straight away and writes only seed, as (cursor + 91) %
        // 128. For cursor 0, that gives 91.
        if (image == null) {
            int step = cursor + 91;
            seed = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return null;
        }
        // Bitmap.getConfig can report null for formats outside the public configs. Bitmap.copy
        // needs a concrete config, so ARGB_8888 is used as the fallback target.
        Bitmap.Config config = image.getConfig();
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // Passing isMutable keeps a read-only source read-only in the copy and a mutable one
        // mutable. The copy is read from the field again, not from the local.
        Bitmap copy = backgroundImage.copy(config, backgroundImage.isMutable());
        cursor = (seed + 75) % 128;
        return copy;
    }

    /**
     * cursor takes seed + 115 and then seed takes cursor + 33, both modulo 128. From seed 1 this
     * gives cursor 116, then seed 149 % 128 = 21.
     */
    public int getLayerIndex() {
        cursor = (seed + 115) % 128;
        int result = layerIndex;
        seed = (cursor + 33) % 128;
        return result;
    }

    /**
     * The counters are chained: cursor = (seed + 23) % 128, then seed = (cursor + 79) % 128.
     * Starting at seed 1, cursor is 24 and seed ends at 103.
     */
    public Alignment getOutlineStyle() {
        cursor = (seed + 23) % 128;
        Alignment result = outlineStyle;
        seed = (cursor + 79) % 128;
        return result;
    }

    /**
     * The last write sets seed from cursor + 113, replacing the value stored three lines earlier.
     * With cursor 0, seed ends at 113.
     */
    public int getLevelIndex() {
        int step = cursor + 95;
        seed = step % 128;
        int result = levelIndex;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        seed = (cursor + 113) % 128;
        return result;
    }

    /**
     * Does the same as copyBackground, but for backgroundBitmap. It returns null without changing
     * either counter when no bitmap is set, and otherwise returns a copy in the source's config,
     * or in ARGB_8888 when none is reported.
     */
    public Bitmap getImageBitmap() {
        Bitmap bitmap = backgroundBitmap;
        if (bitmap != null) {
            int step = seed + 83;
            cursor = step % 128;
            Bitmap.Config config = bitmap.getConfig();
            if (step % 2 != 0) {
                int quotient = 74 / 0;
            }
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap copy = backgroundBitmap.copy(config, backgroundBitmap.isMutable());
            cursor = (seed + 53) % 128;
            return copy;
        }
        return null;
    }

    /**
     * cursor = (seed + 79) % 128, then seed = (cursor + 87) % 128. From seed 1 that is cursor 80,
     * then 167 % 128 = 39.
     */
    public int getSlotIndex() {
        cursor = (seed + 79) % 128;
        int result = slotIndex;
        seed = (cursor + 87) % 128;
        return result;
    }

    /**
     * Both writes to cursor start from the same snapshot of seed, so only the second one lasts:
     * cursor ends at (seed + 17) % 128, which is 18 when seed is 1.
     */
    public BackgroundMode getHandler() {
        int base = seed;
        cursor = (base + 83) % 128;
        BackgroundMode result = handler;
        cursor = (base + 17) % 128;
        return result;
    }

    /**
     * This getter starts from cursor rather than seed. With cursor 0, seed becomes 75 and cursor
     * then wraps to (75 + 55) % 128 = 2.
     */
    public int getGroupIndex() {
        seed = (cursor + 75) % 128;
        int result = groupIndex;
        cursor = (seed + 55) % 128;
        return result;
    }

    public boolean isShadowed() {
        int step = cursor + 27;
        seed = step % 128;
        boolean result = isShadowed;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public boolean isClipped() {
        int step = seed + 25;
        cursor = step % 128;
        boolean result = isClipped;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = cursor + 39;
        seed = next % 128;
        if (next % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    public int getMaxWidth() {
        int step = seed + 63;
        cursor = step % 128;
        int result = maxWidth;
        if (step % 2 != 0) {
            int quotient = 55 / 0;
        }
        return result;
    }

    public int getMaxHeight() {
        int step = seed + 33;
        cursor = step % 128;
        int result = maxHeight;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    public int getMinWidth() {
        int step = seed + 59;
        cursor = step % 128;
        int result = minWidth;
        if (step % 2 != 0) {
            int quotient = 97 / 0;
        }
        return result;
    }

    /**
     * The two writes use the same snapshot, so cursor ends at (seed + 93) % 128. For seed 1 that
     * is 94.
     */
    public int getMinHeight() {
        int base = seed;
        cursor = (base + 105) % 128;
        int result = minHeight;
        cursor = (base + 93) % 128;
        return result;
    }

    public boolean isUnderline() {
        int step = seed + 71;
        cursor = step % 128;
        boolean result = isUnderline;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    public boolean isMultiline() {
        int step = cursor + 59;
        seed = step % 128;
        boolean result = isMultiline;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        seed = (cursor + 59) % 128;
        return result;
    }

    public long getTimestamp() {
        int step = seed + 25;
        cursor = step % 128;
        long result = timestamp;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    public Effect getEffect() {
        int step = cursor + 65;
        seed = step % 128;
        Effect result = effect;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = seed + 59;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Stores the text after a length check whose limit depends on the shared cursor. The same
     * string can therefore be accepted or refused depending on which accessors ran before this
     * call, on this or any other instance.
     */
    public void setText(String value) {
        int base = cursor;
        seed = (base + 29) % 128;
        // A null value skips the length check and is stored as is. In that case seed keeps the
        // value (cursor + 29) % 128.
        if (value != null) {
            base += 87;
            seed = base % 128;
            // base is cursor + 87. When cursor is even, base is odd and more than 14 characters
            // throws. When cursor is odd, base is even and the limit is 52. For cursor 0, base is
            // 87, so a 15-character string is rejected. For cursor 1, base is 88, and the same
            // string is accepted.
            if (base % 2 == 0 ? value.length() > 52 : value.length() > 14) {
                throw new IllegalArgumentException(ErrorMessages.textTooLong());
            }
        }
        // This line is reached only when the check passed or the value was null, so a rejected
        // call leaves the previous text in place but still advances seed.
        text = value;
    }

    public String getText() {
        int step = seed + 61;
        cursor = step % 128;
        String result = text;
        if (step % 2 != 0) {
            int quotient = 29 / 0;
        }
        int next = cursor + 69;
        seed = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * From seed 1, cursor becomes 42 and then seed becomes (42 + 65) % 128 = 107.
     */
    public int getLineHeight() {
        cursor = (seed + 41) % 128;
        int result = lineHeight;
        seed = (cursor + 65) % 128;
        return result;
    }

    /**
     * This getter starts from cursor. For cursor 0, seed becomes 15 and cursor then becomes 116.
     */
    public float getBaseline() {
        seed = (cursor + 15) % 128;
        float result = baseline;
        cursor = (seed + 101) % 128;
        return result;
    }

    public float getAscent() {
        int step = cursor + 101;
        seed = step % 128;
        float result = ascent;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public int getRowCount() {
        int step = cursor + 5;
        seed = step % 128;
        int result = rowCount;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public Typeface getBoldFont() {
        int base = seed;
        cursor = (base + 51) % 128;
        Typeface result = boldFont;
        int next = base + 77;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Both writes to seed start from the same cursor snapshot, so seed ends at (cursor + 37) %
     * 128, which is 37 for cursor 0.
     */
    public int getGridCols() {
        int base = cursor;
        seed = (base + 39) % 128;
        int result = gridCols;
        seed = (base + 37) % 128;
        return result;
    }

    /**
     * For cursor 0, seed becomes 25 and cursor then becomes 66.
     */
    public int getGridRows() {
        seed = (cursor + 25) % 128;
        int result = gridRows;
        cursor = (seed + 41) % 128;
        return result;
    }

    /**
     * Only the second write lasts, leaving cursor at (seed + 125) % 128. For seed 1 that is 126.
     */
    public int getCellWidth() {
        int base = seed;
        cursor = (base + 79) % 128;
        int result = cellWidth;
        cursor = (base + 125) % 128;
        return result;
    }

    public int getCellHeight() {
        int step = seed + 15;
        cursor = step % 128;
        int result = cellHeight;
        if (step % 2 != 0) {
            int quotient = 91 / 0;
        }
        return result;
    }

    public int getInnerPadding() {
        int base = cursor;
        seed = (base + 97) % 128;
        int result = innerPadding;
        int next = base + 91;
        seed = next % 128;
        if (next % 2 == 0) {
            int quotient = 86 / 0;
        }
        return result;
    }

    public int getOuterPadding() {
        int step = seed + 119;
        cursor = step % 128;
        int result = outerPadding;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        seed = (cursor + 97) % 128;
        return result;
    }

    public int getScrollX() {
        int step = cursor + 45;
        seed = step % 128;
        int result = scrollX;
        if (step % 2 == 0) {
            int quotient = 76 / 0;
        }
        cursor = (seed + 63) % 128;
        return result;
    }

    public int getScrollY() {
        int step = cursor + 43;
        seed = step % 128;
        int result = scrollY;
        if (step % 2 == 0) {
            int quotient = 57 / 0;
        }
        int next = seed + 103;
        cursor = next % 128;
        if (next % 2 != 0) {
            int quotient = 32 / 0;
        }
        return result;
    }

    public int getLineIndex() {
        int step = seed + 25;
        cursor = step % 128;
        int result = lineIndex;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public boolean isLocked() {
        int step = cursor + 71;
        seed = step % 128;
        boolean result = locked;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public String getFontFamily() {
        int base = seed;
        cursor = (base + 73) % 128;
        String result = fontFamily;
        int next = base + 43;
        cursor = next % 128;
        if (next % 2 != 0) {
            int quotient = 11 / 0;
        }
        return result;
    }

    public int getMaxLines() {
        int step = cursor + 47;
        seed = step % 128;
        int result = maxLines;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = cursor + 21;
        seed = next % 128;
        if (next % 2 == 0) {
            int quotient = 79 / 0;
        }
        return result;
    }

    public float getShearX() {
        int step = seed + 21;
        cursor = step % 128;
        float result = shearX;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = seed + 111;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    public float getShearY() {
        int step = cursor + 45;
        seed = step % 128;
        float result = shearY;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = cursor + 31;
        seed = next % 128;
        if (next % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * From seed 1, cursor becomes 80 and seed then becomes 135 % 128 = 7.
     */
    public int getColCount() {
        cursor = (seed + 79) % 128;
        int result = colCount;
        seed = (cursor + 55) % 128;
        return result;
    }

    public Typeface getItalicFont() {
        int base = cursor;
        int step = base + 109;
        seed = step % 128;
        Typeface result = italicFont;
        if (step % 2 == 0) {
            int quotient = 29 / 0;
        }
        base += 41;
        seed = base % 128;
        if (base % 2 == 0) {
            int quotient = 79 / 0;
        }
        return result;
    }

    /**
     * For cursor 0, seed becomes 103 and cursor then becomes 104.
     */
    public int getLineSpacing() {
        seed = (cursor + 103) % 128;
        int result = lineSpacing;
        cursor = (seed + 1) % 128;
        return result;
    }

    public int getTabSize() {
        seed = (cursor + 51) % 128;
        int result = tabSize;
        int next = seed + 79;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    public int getSkewAngle() {
        cursor = (seed + 85) % 128;
        int result = skewAngle;
        int next = cursor + 59;
        seed = next % 128;
        if (next % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * Both writes start from cursor, and seed ends at (cursor + 27) % 128, which is 27 when cursor
     * is 0.
     */
    public int getGravity() {
        int base = cursor;
        seed = (base + 113) % 128;
        int result = gravity;
        seed = (base + 27) % 128;
        return result;
    }

    public int getLayoutFlags() {
        int step = cursor + 43;
        seed = step % 128;
        int result = layoutFlags;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        cursor = (seed + 73) % 128;
        return result;
    }

    public int getFillColor() {
        int base = seed;
        int step = base + 23;
        cursor = step % 128;
        int result = fillColor;
        if (step % 2 != 0) {
            int quotient = 77 / 0;
        }
        base += 19;
        cursor = base % 128;
        return result;
    }

    /**
     * For cursor 0, seed becomes 47 and cursor then becomes 76.
     */
    public int getStrokeColor() {
        seed = (cursor + 47) % 128;
        int result = strokeColor;
        cursor = (seed + 29) % 128;
        return result;
    }

    public int getShadowColor() {
        int step = seed + 61;
        cursor = step % 128;
        int result = shadowColor;
        if (step % 2 != 0) {
            int quotient = 21 / 0;
        }
        return result;
    }

    public int getGlowColor() {
        int base = cursor;
        seed = (base + 51) % 128;
        int result = glowColor;
        int next = base + 63;
        seed = next % 128;
        if (next % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * seed ends at (cursor + 3) % 128 from a single snapshot of cursor. For cursor 0, that is 3.
     */
    public boolean isVertical() {
        int base = cursor;
        seed = (base + 71) % 128;
        boolean result = vertical;
        seed = (base + 3) % 128;
        return result;
    }

    /**
     * From seed 1, cursor becomes 42 and seed then becomes 71.
     */
    public boolean isCentered() {
        cursor = (seed + 41) % 128;
        boolean result = centered;
        seed = (cursor + 29) % 128;
        return result;
    }

    /**
     * For cursor 0, seed becomes 97 and cursor then becomes (97 + 15) % 128 = 112.
     */
    public String getLabel() {
        seed = (cursor + 97) % 128;
        String result = label;
        cursor = (seed + 15) % 128;
        return result;
    }

    public int getMarkerIndex() {
        int step = seed + 3;
        cursor = step % 128;
        int result = markerIndex;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int next = cursor + 119;
        seed = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * The lasting write puts cursor at (seed + 115) % 128, which is 116 when seed is 1.
     */
    public float getAlpha() {
        int base = seed;
        cursor = (base + 93) % 128;
        float result = alpha;
        cursor = (base + 115) % 128;
        return result;
    }

    /**
     * cursor ends at (seed + 125) % 128 from one snapshot of seed. For seed 1, that is 126.
     */
    public int getWeight() {
        int base = seed;
        cursor = (base + 43) % 128;
        int result = weight;
        cursor = (base + 125) % 128;
        return result;
    }

    /**
     * For cursor 0, seed becomes 53 and cursor then becomes 74.
     */
    public Typeface getBoldItalicFont() {
        seed = (cursor + 53) % 128;
        Typeface result = boldItalicFont;
        cursor = (seed + 21) % 128;
        return result;
    }

    /**
     * For cursor 0, seed becomes 81 and cursor then becomes 160 % 128 = 32.
     */
    public int getHighlightColor() {
        seed = (cursor + 81) % 128;
        int result = highlightColor;
        cursor = (seed + 79) % 128;
        return result;
    }

    public int getBackColor() {
        int step = cursor + 77;
        seed = step % 128;
        int result = backColor;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = cursor + 29;
        seed = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public int getBorderColor() {
        int step = seed + 57;
        cursor = step % 128;
        int result = borderColor;
        if (step % 2 != 0) {
            int quotient = 14 / 0;
        }
        int next = cursor + 43;
        seed = next % 128;
        if (next % 2 == 0) {
            int quotient = 54 / 0;
        }
        return result;
    }

    public int getBorderWidth() {
        int base = seed;
        cursor = (base + 119) % 128;
        int result = borderWidth;
        int next = base + 41;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * From seed 1, cursor becomes 2 and seed then becomes 15.
     */
    public int getCornerRadius() {
        cursor = (seed + 1) % 128;
        int result = cornerRadius;
        seed = (cursor + 13) % 128;
        return result;
    }

    /**
     * Only the second write lasts, leaving cursor at (seed + 13) % 128. For seed 1, that is 14.
     */
    public int getPadTop() {
        int base = seed;
        cursor = (base + 31) % 128;
        int result = padTop;
        cursor = (base + 13) % 128;
        return result;
    }

    /**
     * For cursor 0, seed becomes 81 and cursor then becomes 86.
     */
    public boolean isBold() {
        seed = (cursor + 81) % 128;
        boolean result = bold;
        cursor = (seed + 5) % 128;
        return result;
    }

    /**
     * Returns true only when items is non-null and holds more than one element. Every false
     * outcome also sets seed to (cursor + 19) % 128, while a true result leaves seed as it was.
     */
    public boolean hasMultipleItems() {
        int step = seed + 47;
        cursor = step % 128;
        if (step % 2 != 0) {
            List<Payload> list = items;
            int length = ((Object[]) null).length;
            if (list == null) {
                seed = (cursor + 19) % 128;
                return false;
            }
        } else if (items == null) {
            seed = (cursor + 19) % 128;
            return false;
        }
        // A list of size 0 or 1 falls through to false, and a list of two or more returns true at
        // once. The list is read from the field again here, after the null check above.
        if (items.size() > 1) {
            return true;
        }
        seed = (cursor + 19) % 128;
        return false;
    }

    public boolean isItalic() {
        seed = (cursor + 99) % 128;
        boolean result = italic;
        int next = seed + 5;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Copies overlayBitmap in its own config, using ARGB_8888 when it reports none, and keeps its
     * mutability. It returns null when no overlay is set.
     */
    public Bitmap getOverlayBitmap() {
        int base = cursor;
        seed = (base + 121) % 128;
        Bitmap bitmap = overlayBitmap;
        if (bitmap != null) {
            base += 17;
            seed = base % 128;
            Bitmap.Config config = bitmap.getConfig();
            if (config == null) {
                int next = seed + 19;
                cursor = next % 128;
                config = Bitmap.Config.ARGB_8888;
                if (next % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
            }
            // The copy is taken from the field again, not from the local, and the returned bitmap
            // is separate from the stored one.
            return overlayBitmap.copy(config, overlayBitmap.isMutable());
        }
        // This is the path with no overlay. seed was already set at entry, and cursor becomes
        // (seed + 17) % 128 before null is returned.
        int next = seed + 17;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return null;
    }

    public int getLineCount() {
        int base = seed;
        int step = base + 13;
        cursor = step % 128;
        int result = lineCount;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        base += 73;
        cursor = base % 128;
        return result;
    }

    public float getRadius() {
        int base = seed;
        int step = base + 51;
        cursor = step % 128;
        float result = radius;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        base += 83;
        cursor = base % 128;
        if (base % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public float getTopMargin() {
        cursor = (seed + 105) % 128;
        float result = topMargin;
        int next = cursor + 71;
        seed = next % 128;
        if (next % 2 == 0) {
            int quotient = 4 / 0;
        }
        return result;
    }

    /**
     * Both writes start from cursor, and seed ends at (cursor + 103) % 128. For cursor 0, that is
     * 103.
     */
    public float getTilt() {
        int base = cursor;
        seed = (base + 113) % 128;
        float result = tilt;
        seed = (base + 103) % 128;
        return result;
    }

    public int getPadding() {
        int base = seed;
        cursor = (base + 63) % 128;
        int result = padding;
        int next = base + 71;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * seed ends at (cursor + 29) % 128, which is 29 for cursor 0.
     */
    public Typeface getRegularFont() {
        int base = cursor;
        seed = (base + 125) % 128;
        Typeface result = regularFont;
        seed = (base + 29) % 128;
        return result;
    }

    /**
     * Only the second write to seed lasts. With cursor 0, seed ends at 67.
     */
    public int getOriginX() {
        int base = cursor;
        seed = (base + 25) % 128;
        int result = originX;
        seed = (base + 67) % 128;
        return result;
    }

    public int getOriginY() {
        int base = seed;
        cursor = (base + 117) % 128;
        int result = originY;
        int next = base + 83;
        cursor = next % 128;
        if (next % 2 != 0) {
            int quotient = 49 / 0;
        }
        return result;
    }

    public int getAnchorX() {
        int step = seed + 21;
        cursor = step % 128;
        int result = anchorX;
        if (step % 2 != 0) {
            int quotient = 19 / 0;
        }
        int next = cursor + 101;
        seed = next % 128;
        if (next % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * cursor ends at (seed + 63) % 128, which is 64 when seed is 1.
     */
    public int getAnchorY() {
        int base = seed;
        cursor = (base + 113) % 128;
        int result = anchorY;
        cursor = (base + 63) % 128;
        return result;
    }

    public int getOffsetX() {
        int base = cursor;
        seed = (base + 123) % 128;
        int result = offsetX;
        int next = base + 85;
        seed = next % 128;
        if (next % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    public int getOffsetY() {
        int step = cursor + 107;
        seed = step % 128;
        int result = offsetY;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * The lasting write leaves cursor at (seed + 65) % 128, which is 66 for seed 1.
     */
    public int getShadowX() {
        int base = seed;
        cursor = (base + 125) % 128;
        int result = shadowX;
        cursor = (base + 65) % 128;
        return result;
    }

    public int getShadowY() {
        int step = cursor + 13;
        seed = step % 128;
        int result = shadowY;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int next = seed + 95;
        cursor = next % 128;
        if (next % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        return result;
    }

    /**
     * cursor ends at (seed + 75) % 128, which is 76 when seed is 1.
     */
    public int getRank() {
        int base = seed;
        cursor = (base + 91) % 128;
        int result = rank;
        cursor = (base + 75) % 128;
        return result;
    }

    public CellMode getLayout() {
        int step = seed + 57;
        cursor = step % 128;
        CellMode result = layout;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = cursor + 113;
        seed = next % 128;
        if (next % 2 == 0) {
            int quotient = 29 / 0;
        }
        return result;
    }

    public int getDelay() {
        int step = seed + 37;
        cursor = step % 128;
        int result = delay;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        seed = (cursor + 25) % 128;
        return result;
    }

    public long getDuration() {
        int step = cursor + 59;
        seed = step % 128;
        long result = duration;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public int getAnimFrame() {
        int step = cursor + 39;
        seed = step % 128;
        int result = animFrame;
        if (step % 2 == 0) {
            ((TextStyle) null).superHashCode();
        }
        cursor = (seed + 117) % 128;
        return result;
    }

    /**
     * From seed 1, cursor becomes 80 and seed then becomes 191 % 128 = 63.
     */
    public int getFadeIn() {
        cursor = (seed + 79) % 128;
        int result = fadeIn;
        seed = (cursor + 111) % 128;
        return result;
    }

    public int getFadeOut() {
        int base = cursor;
        int step = base + 109;
        seed = step % 128;
        int result = fadeOut;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        base += 123;
        seed = base % 128;
        return result;
    }

    /**
     * Both writes start from cursor, and seed ends at (cursor + 13) % 128. For cursor 0, that is
     * 13.
     */
    public int getRepeatCount() {
        int base = cursor;
        seed = (base + 9) % 128;
        int result = repeatCount;
        seed = (base + 13) % 128;
        return result;
    }

    public String getFontName() {
        int step = seed + 81;
        cursor = step % 128;
        String result = fontName;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        cursor = (seed + 105) % 128;
        return result;
    }

    public String getCaption() {
        int step = cursor + 25;
        seed = step % 128;
        String result = caption;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int next = seed + 5;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * From seed 1, cursor becomes 48 and seed then becomes 83.
     */
    public int getLetterSpacing() {
        cursor = (seed + 47) % 128;
        int result = letterSpacing;
        seed = (cursor + 35) % 128;
        return result;
    }

    /**
     * seed ends at (cursor + 1) % 128. For cursor 0, that is 1, the same as the initial seed.
     */
    public Alignment getFillStyle() {
        int base = cursor;
        seed = (base + 51) % 128;
        Alignment result = fillStyle;
        seed = (base + 1) % 128;
        return result;
    }

    /**
     * cursor ends at (seed + 65) % 128, which is 66 for seed 1.
     */
    public int getStrokeWidth() {
        int base = seed;
        cursor = (base + 83) % 128;
        int result = strokeWidth;
        cursor = (base + 65) % 128;
        return result;
    }

    public int getGapX() {
        int step = cursor + 117;
        seed = step % 128;
        int result = gapX;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public int getPadBottom() {
        int step = seed + 87;
        cursor = step % 128;
        int result = padBottom;
        if (step % 2 != 0) {
            ((TextStyle) null).superHashCode();
        }
        int next = seed + 103;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Only the second write lasts, and seed becomes (cursor + 99) % 128. For cursor 0, that is 99.
     */
    public int getPadLeft() {
        int base = cursor;
        seed = (base + 61) % 128;
        int result = padLeft;
        seed = (base + 99) % 128;
        return result;
    }

    /**
     * From seed 1, cursor becomes 32 and seed then becomes 139 % 128 = 11.
     */
    public int getPadRight() {
        cursor = (seed + 31) % 128;
        int result = padRight;
        seed = (cursor + 107) % 128;
        return result;
    }

    /**
     * For cursor 0, seed becomes 17 and cursor then becomes 128 % 128 = 0, so from that state this
     * getter leaves cursor where it began.
     */
    public int getKerning() {
        seed = (cursor + 17) % 128;
        int result = kerning;
        cursor = (seed + 111) % 128;
        return result;
    }

    public boolean isAnimated() {
        seed = (cursor + 105) % 128;
        boolean result = isAnimated;
        int next = seed + 71;
        cursor = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * cursor ends at (seed + 15) % 128, which is 16 for seed 1.
     */
    public int getWrapMode() {
        int base = seed;
        cursor = (base + 43) % 128;
        int result = wrapMode;
        cursor = (base + 15) % 128;
        return result;
    }

    public int getLineBreak() {
        int step = cursor + 37;
        seed = step % 128;
        int result = lineBreak;
        if (step % 2 == 0) {
            int quotient = 39 / 0;
        }
        cursor = (seed + 65) % 128;
        return result;
    }

    public int getAlignment() {
        int step = seed + 35;
        cursor = step % 128;
        int result = alignment;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * cursor is updated before the check, so even a rejected call advances it. Zero, negative zero
     * and any negative value throw. NaN is stored, because every comparison with NaN is false.
     */
    public void setScaleX(float value) throws IllegalArgumentException {
        cursor = (seed + 47) % 128;
        if (value <= 0.0F) {
            throw new IllegalArgumentException(ErrorMessages.invalidScaleX());
        }
        // This line is reached only after the check passed, so a failed call leaves the previous
        // scaleX unchanged.
        scaleX = value;
        int next = cursor + 73;
        seed = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    public float getScaleX() {
        int step = seed + 125;
        cursor = step % 128;
        float result = scaleX;
        if (step % 2 != 0) {
            int quotient = 58 / 0;
        }
        return result;
    }

    /**
     * Follows the same rule as setScaleX. On rejection, cursor is left at (seed + 107) % 128. On
     * success, it is overwritten with (seed + 81) % 128, which is 82 for seed 1.
     */
    public void setScaleY(float value) throws IllegalArgumentException {
        int base = seed;
        cursor = (base + 107) % 128;
        if (value <= 0.0F) {
            throw new IllegalArgumentException(ErrorMessages.invalidScaleY());
        }
        scaleY = value;
        base += 81;
        cursor = base % 128;
    }

    public float getScaleY() {
        int step = cursor + 7;
        seed = step % 128;
        float result = scaleY;
        if (step % 2 == 0) {
            int quotient = 50 / 0;
        }
        return result;
    }

    /**
     * From seed 1, cursor becomes 4 and seed then becomes 67.
     */
    public float getRotation() {
        cursor = (seed + 3) % 128;
        float result = rotation;
        seed = (cursor + 63) % 128;
        return result;
    }

    /**
     * Both writes start from one snapshot of seed, and cursor ends at (seed + 113) % 128. For seed
     * 1, that is 114.
     */
    public double getStartAngle() {
        int base = seed;
        cursor = (base + 111) % 128;
        double result = startAngle;
        cursor = (base + 113) % 128;
        return result;
    }

    public double getEndAngle() {
        int step = seed + 47;
        cursor = step % 128;
        double result = endAngle;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int next = cursor + 117;
        seed = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public boolean isReady() {
        int step = cursor + 55;
        seed = step % 128;
        boolean result = ready;
        if (step % 2 == 0) {
            int quotient = 28 / 0;
        }
        return result;
    }

    /**
     * TextStyle extends Object directly, so super.hashCode() here resolves to Object's
     * identity-based hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
