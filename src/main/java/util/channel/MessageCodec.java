/*
 * Parses a credential into a base result, and builds a full result from a provisioning request,
 * payload, session key and command list, optionally with Options.
 */
package util.channel;

import java.util.List;

import util.otp.sdk.context.request.ProvisionRequest;
import util.config.Options;
import util.config.Results.BaseResult;
import util.config.Results.FullResult;

public interface MessageCodec {

    BaseResult parse(byte[] credential) throws ChannelException;

    FullResult build(ProvisionRequest request, byte[] payload, byte[] sessionKey, List<String> commands) throws ChannelException;

    FullResult buildWithOptions(ProvisionRequest request, byte[] payload, byte[] sessionKey, List<String> commands, Options options) throws ChannelException;
}
