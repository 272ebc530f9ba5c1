package util.resources;

public final class ResourceIds {

    public static final class Drawables {

        public static final int DRAWABLE_7F020006 = 2130837510;

        public static final int DRAWABLE_7F020007 = 2130837511;

        public static final int DRAWABLE_7F020008 = 2130837512;

        public static final int DRAWABLE_7F020009 = 2130837513;

        public static final int DRAWABLE_7F02000A = 2130837514;

        public static final int DRAWABLE_7F02000B = 2130837515;
    }

    public static final class Ids {

        public static final int IdButtonLetOp = 2131363572;

        public static final int IdButtonSluiten = 2131366052;

        public static final int IdServiceButton = 2131366540;
    }

    public static final class Styleables {

        // Indices into NAME_ID_TAG
        public static final int NAME_ID_TAG_NAME = 0;

        public static final int NAME_ID_TAG_ID = 1;

        public static final int NAME_ID_TAG_TAG = 2;

        // Indices into NAME_TAG
        public static final int NAME_TAG_NAME = 0;

        public static final int NAME_TAG_TAG = 1;

        public static final int[] COLOR_ITEM = new int[]{16843173, 16843551, 2130968631};

        public static final int[] ATTRIBUTE_GROUP = new int[]{2130969223, 2130969224, 2130969225, 2130969226,
                2130969227, 2130969228};

        public static final int[] EXTENDED_ATTRIBUTE_GROUP = new int[]{16844082, 16844083, 16844095, 16844143,
                16844144, 2130969221, 2130969229, 2130969230, 2130969231, 2130969908};

        public static final int[] NAME_ID_TAG = new int[]{16842755, 16842960, 16842961};

        public static final int[] NAME_TAG = new int[]{16842755, 16842961};

        public static final int[] GRADIENT = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
                16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        public static final int[] GRADIENT_ITEM = new int[]{16843173, 16844052};
    }
}
