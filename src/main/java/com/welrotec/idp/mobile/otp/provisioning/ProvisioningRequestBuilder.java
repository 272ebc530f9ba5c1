package com.welrotec.idp.mobile.otp.provisioning;

import com.welrotec.idp.mobile.core.net.TlsConfiguration;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import util.credential.SessionCredential;
import util.sdk.core.provisioning.ProvisioningRequest;

/**
 * A builder for a provisioning operation.
 */
public class ProvisioningRequestBuilder {

	private SessionCredential secret = null;
	private URL serviceUrl = null;
	private String accountName = null;
	private MobileProvisioningProtocol protocol = null;
	private String label = null;
	private byte[] requestData = null;
	private byte[] responseData = null;
	private Map<String, SessionCredential> attributes = new HashMap<String, SessionCredential>();
	private TlsConfiguration tlsConfig = new TlsConfiguration();

    /**
     * Initializes a builder.
	 */
	public ProvisioningRequestBuilder( SessionCredential secret, URL serviceUrl, String accountName, MobileProvisioningProtocol protocol, String label, byte[] requestData, byte[] responseData )
	{
		this.secret = secret;
		this.serviceUrl = serviceUrl;
		this.accountName = accountName;
		this.protocol = protocol;
		this.label = label;
		this.requestData = requestData;
		this.responseData = responseData;
	}

    
	/**
	 * Initializes a builder without an account name.
	 */
	public ProvisioningRequestBuilder( SessionCredential secret, URL serviceUrl, MobileProvisioningProtocol protocol, String label, byte[] requestData, byte[] responseData )
	{
		this( secret, serviceUrl, null, protocol, label, requestData, responseData );
	}

    
    /** 
     * Configures the builder with the attributes to pass to the request.
     * 
     * @param parameters Map of name, value pairs.
     * @return The builder instance.
     */
	public ProvisioningRequestBuilder setAttributes( Map<String, SessionCredential> parameters )
	{
		this.attributes = parameters;
		return this;
	}


	/**
	 * Configures the builder with a TLS configuration.
	 * 
     * @param tlsConfig A TLS configuration.
     * @return The builder instance.
	 */
	public ProvisioningRequestBuilder setTlsConfiguration( TlsConfiguration tlsConfig )
	{
		this.tlsConfig = tlsConfig;
		return this;
	}


	/**
	 * Creates a {@link ProvisioningOperation} based on this builder's configuration.
	 * 
	 * @return The new provisioning operation.
	 */
	public ProvisioningOperation build()
	{
		final ProvisioningRequest request = new ProvisioningRequest( secret, serviceUrl, accountName, protocol.getVersion(), label, requestData, responseData );
		request.setParameters( this.attributes );
		request.setTlsConfiguration( this.tlsConfig );
        return request;
	}
}
