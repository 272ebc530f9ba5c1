package com.eldevex.framework.network.request.data.protocol;

/**
 * An enum class for tracking possible network protocols to use when performing
 * a request.
 */
public enum NetworkProtocol
{
    /**
     * A https for private network.
     */
    HTTPS_PRIVATE;

    /**
     * Returns the URL scheme rather than the constant name; name() still gives HTTPS_PRIVATE.
     */
    @Override
    public String toString() {
        return "https";
    }
}
