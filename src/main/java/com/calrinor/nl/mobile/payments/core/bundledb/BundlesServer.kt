/*
 * Enumerates the remote JSON configuration bundles, each bound to a ServiceEndpoint with the
 * HTTPS_PRIVATE protocol and a relative path containing a {language} placeholder. langParamKey
 * returns that placeholder's name without braces, matching the {language} segment in every path
 * listed here.
 */
package com.calrinor.nl.mobile.payments.core.bundledb

import com.eldevex.framework.network.request.data.protocol.NetworkProtocol
import util.service.ServiceEndpoint

/**
 * Holds all possible endpoints from which we can retrieve an up to date bundle,
 * each endpoint has a static [langParamKey] to use to populate the language in the url.
 */
enum class BundlesServer(val endpoint: ServiceEndpoint) {
    FUNC_SERVER(
        ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "mobileremoteconfigurations/mobielbankieren/{language}/remotefunctionalities.json"
        )
    ),
    MESSAGES_SERVER(
        ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "mobileremoteconfigurations/mobielbankieren/{language}/remotemessages.json"
        )
    ),
    SIGN_ITEMS_SERVER(
        ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "mobileremoteconfigurations/mobielbankieren/{language}/signitemtypes.json"
        )
    ),
    FAQ_SERVER(
        ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "mobileremoteconfigurations/mobielbankieren/{language}/faqs.json"
        )
    ),
    EX_NAMES_SERVER(
        ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "mobileremoteconfigurations/mobielbankieren/{language}/exchange_names.json"
        )
    ),
    /**
     * Unlike the other entries, this path has an extra chat/ directory below the language segment.
     */
    PRO_ACTIVE_CHAT_SERVER(
        ServiceEndpoint(
            NetworkProtocol.HTTPS_PRIVATE,
            "mobileremoteconfigurations/mobielbankieren/{language}/chat/proactive_chat.json"
        )
    );

    /**
     * Computed getter that returns the same constant for every entry, so nothing is stored per
     * constant.
     */
    val langParamKey: String
        get() = "language"
}
