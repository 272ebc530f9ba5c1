package util.service;

import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

/**
 * Pairs a protocol with the method path; the protocol is only used by toString here.
 */
public class ServiceEndpoint {

    private final NetworkProtocol protocol;
    private final String methodName;   // path appended to the base path in the URL; may contain "{param}" tokens as necessary

    /**
     *
     * @param methodName the path appended to the base path for the endpoint; may have {parameter}
     *                  placeholders for path parameters set with ServiceArguments.addMethodParam
     */
    public ServiceEndpoint(NetworkProtocol protocol, String methodName) {
        this.protocol = protocol;
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    @Override
    public String toString() {
        return "ServiceEndpoint [protocol=" + protocol + ", methodName=" + methodName + "]";
    }
}
