/*
 * Fixed integer resource ids and arrays of attribute ids, grouped by resource kind, plus index
 * constants for positions inside those arrays. The values are literals and are not looked up at
 * runtime.
 */
package util.resources2;

public final class ResourceIds {

	public static final class AnimIds {

		public static final int animId = 2130968860;

	}

	public static final class StringIds {

		public static final int stringId = 2132018198;

	}

	public static final class StyleableIds {

		public static final int compoundAttrs[] = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
				16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };

		public static final int fontResourceAttrs[] = { 16843173, 16844052 };

		public static final int textAppearanceAttrs[] = { 16843173, 16843551, 2130968631 };

		public static final int fontFamilyAttrs[] = { 2130969339, 2130969753 };

		public static final int fontFamilyFontAttrs[] =
				{ 16842931, 2130969352, 2130969353, 2130969355, 2130969400, 2130969413, 2130969414 };

		public static final int progressAttrs[] =
				{ 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228 };

		public static final int glideAttrs[] = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969221,
				2130969229, 2130969230, 2130969231, 2130969908 };

		/**
		 * These constants are positions within an attribute array. They are only valid for an
		 * array that has more elements than the index.
		 */
		public static final int fontStyleIndex = 0;

		public static final int fontIndex = 1;

		public static final int fontFamilyIndex = 0;

		public static final int fontWeightIndex = 1;

		public static final int variationIndex = 2;

		public static final int ttcIndex = 3;

		public static final int resourceIndex = 4;

		public static final int strategyIndex = 5;

		public static final int timeoutIndex = 6;

	}

}
