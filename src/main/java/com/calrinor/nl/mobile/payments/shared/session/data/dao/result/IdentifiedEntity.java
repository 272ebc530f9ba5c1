package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotEmpty;

/**
 * Abstract base class for entities identified by an id.
 */
public abstract class IdentifiedEntity extends ValidatedObjectKt
{
    /** The id. */
    @NotEmpty
    private String id;

    /** @return the id */
    public String getId()
    {
        // Validation requires a non-empty id. The subclasses shown keep their payload under the
        // JSON key "value".
        return id;
    }

    /** @param id
     *            the id to set */
    public void setId(String id)
    {
        this.id = id;
    }
}
