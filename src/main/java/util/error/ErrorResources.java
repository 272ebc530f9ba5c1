package util.error;

/**
 * Categories an ErrorData is filed under: the default dialog, or an error from another source.
 */
public final class ErrorResources {

    private ErrorResources() {
    }

    public static final class Category {
        public static final int DEFAULT = 0;
        public static final int OTHER = 1;

        private Category() {
        }
    }
}
