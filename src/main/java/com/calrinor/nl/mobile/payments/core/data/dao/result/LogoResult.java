/*
 * Holds the parsed reply of the logo metadata request: a list of Logo entries, each with its key
 * fields, file details and an image data hash.
 */
package com.calrinor.nl.mobile.payments.core.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotEmpty;
import util.bak.annotations.NotNull;

import java.util.List;

/**
 * Result class that manages the result of the logos/user/getmetadata service
 *
 */
public class LogoResult extends BaseAbnServerResult {

    /**
     * The validation annotations mark this list and each logo's id and type as required in a valid
     * reply.
     */
    @NotNull
    public LogoList logoList;

    public static class LogoList extends ValidatedObjectKt {

        @NotEmpty
        public List<Logo> logos;

    }

    public static class Logo extends BaseAbnServerResult {

        @NotEmpty
        public String id;
        @NotEmpty
        public String type;
        public String fileName;
        public String fileType;
        public boolean userDefined;
        public String imageDataHash;

    }
}
