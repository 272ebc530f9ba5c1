/*
 * Base for iDIN attribute sets: a type tag, an id and a display text that each subclass defines
 * through getFormattedDescription.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

public abstract class IdinAttributeSet extends ValidatedObjectKt {
    public IdinAttributeSetType attributeSetType;

    public String id;

    public abstract String getFormattedDescription();
}
