package util.validation;

/**
 * Checks the beneficiary name of a payment: it must hold more than blanks.
 */
public class ValidateName {

    public Result validate(CharSequence name) {
        return new Result(name != null && name.toString().trim().length() > 0);
    }

    public static final class Result {

        private final boolean valid;

        Result(boolean valid) {
            this.valid = valid;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
