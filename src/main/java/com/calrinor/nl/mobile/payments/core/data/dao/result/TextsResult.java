/*
 * Holds the parsed reply of a texts request: a list of id and text pairs, where only the id is
 * marked as required.
 */
package com.calrinor.nl.mobile.payments.core.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotEmpty;

import java.util.List;

/**
 * Data structure of a response received when texts are requested.
 *
 */
public class TextsResult extends BaseAbnServerResult {

    public TextList textList;

    public static class TextList extends ValidatedObjectKt {

        public List<Text> texts;

    }

    public static class Text extends ValidatedObjectKt {

        @NotEmpty
        public String id;
        public String text;
    }
}
