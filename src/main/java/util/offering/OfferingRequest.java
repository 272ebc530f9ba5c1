/*
 * Mutable pair of a provider offering id and a resource identifier.
 * ProvidersApiImpl.createRegistration serialises it with Gson, so the two field names become the
 * keys of the JSON registration body, and renaming a field changes what is sent.
 */
package util.offering;

public class OfferingRequest {

    private String providerOfferingId;
    
    private String resourceIdentifier;
    
    public OfferingRequest(String providerOfferingId, String resourceIdentifier){
        this.providerOfferingId = providerOfferingId;
        this.resourceIdentifier = resourceIdentifier;
    }
    
    public String getProviderOfferingId() {
        return providerOfferingId;
    }

    public void setProviderOfferingId(String providerOfferingId) {
        this.providerOfferingId = providerOfferingId;
    }

    public String getResourceIdentifier() {
        return resourceIdentifier;
    }

    public void setResourceIdentifier(String resourceIdentifier) {
        this.resourceIdentifier = resourceIdentifier;
    }

    
}
