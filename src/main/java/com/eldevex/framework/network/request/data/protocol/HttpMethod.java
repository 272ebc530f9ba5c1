/*
 * Eight HTTP request methods as plain constants with no extra state.
 */
package com.eldevex.framework.network.request.data.protocol;

/**
 * HTTP request methods.
 */
public enum HttpMethod {
    GET,

    DELETE,

    HEAD,

    PATCH,

    OPTIONS,

    TRACE,

    POST,

    PUT
}
