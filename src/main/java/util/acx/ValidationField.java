package util.acx;

import com.eldevex.icelibs.validation.data.BaseValidation;

/**
 * Validation metadata, extended with the name and type of the validated field.
 */
public class ValidationField extends BaseValidation {
    /**
     * Both fields start null and nothing here requires either one to be set.
     */
    public String name;//Identifies the field, so we know what this validation applies to
    public String type;//indicates how the value should be interpreted
}
