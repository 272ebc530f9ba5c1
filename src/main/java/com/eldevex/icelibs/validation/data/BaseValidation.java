package com.eldevex.icelibs.validation.data;

/**
 * Base of the validation metadata the server sends along with a field.
 */
public class BaseValidation {
}
