/*
 * Models the server response describing an issuing request: one ProductsInfo with a return URL and
 * a product list, each ProductDetails naming the merchant, the requested attribute set types and,
 * optionally, the attribute sets already available. Required fields carry the NotNull annotation,
 * and the nested types extend ValidatedObjectKt.
 */
package util.idinresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;

/**
 * iDIN issuing request info result object
 */
public class IssuingRequestInfoResult extends BaseAbnServerResult {

    @NotNull
    public ProductsInfo issuingRequestInfo;

    // region Issuing request
    public static class ProductsInfo extends ValidatedObjectKt {
        @NotNull
        public List<ProductDetails> products;
        @NotNull
        public String returnUrl;
    }
    // endregion

    // region Products details
    public static class ProductDetails extends ValidatedObjectKt {
        @NotNull
        public List<RequestedAttributeSet> requestedAttributeSets;
        public String requestedIdentificationType;
        public String productType;
        @NotNull
        public String merchantName;
        public String merchantTradeName;
        /**
         * Boxed Boolean, so an absent key leaves it null rather than false.
         */
        public Boolean isDocumentSigningRequested;
        /**
         * When parsed through IdinAttributeSetAdapter's Gson, each entry becomes the subclass
         * named by its attributeSetType, or null if that parse fails.
         */
        public List<IdinAttributeSet> availableAttributeSets;
    }
    // endregion

    // region Requested attribute set
    public static class RequestedAttributeSet extends ValidatedObjectKt {
        public IdinAttributeSetType attributeSetType;
    }
    // endregion

}
