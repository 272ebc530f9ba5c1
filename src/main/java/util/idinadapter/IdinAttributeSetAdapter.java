/*
 * Builds a Gson-backed reader for IssuingRequestResult in which each IdinAttributeSet value is
 * resolved to a concrete subclass. The constructor registers AttributeSetDeserializer for the
 * IdinAttributeSet type and hands the resulting Gson, together with the target class, to
 * JsonStreamReader. During parsing the deserializer reads the attributeSetType string of each
 * attribute-set object, maps it to an IdinAttributeSetType constant and reparses the same element
 * as the matching subclass. Parse failures are logged and yield null for that entry.
 */
package util.idinadapter;

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAddressAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAdult18AttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinBirthDateAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinBsnAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinEmailAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinGenderAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinNameAttributeSet;
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinTelephoneAttributeSet;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import util.idinresult.IssuingRequestResult;
import util.json5.JsonStreamReader;
import util.log.Logger;

/**
 * Custom JSON converter for {@link IssuingRequestResult} that deserializes iDIN attribute sets by their type.
 */
public class IdinAttributeSetAdapter extends JsonStreamReader<IssuingRequestResult> {

    // region Constructors
    public IdinAttributeSetAdapter() {
        // registerTypeAdapter binds the deserializer to IdinAttributeSet exactly, so values
        // declared with that type, such as ProductDetails.availableAttributeSets entries, go
        // through it while the concrete subclasses do not.
        super(IssuingRequestResult.class,
                (new GsonBuilder())
                        .registerTypeAdapter(IdinAttributeSet.class, new AttributeSetDeserializer())
                        .create());
    }
    // endregion

    // region Private classes
    private static final class AttributeSetDeserializer implements JsonDeserializer<IdinAttributeSet> {

        // region Overridden methods
        @Override
        public IdinAttributeSet deserialize(final JsonElement element, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

            // Stays null unless a case below succeeds, and null is what Gson receives after any
            // caught failure.
            IdinAttributeSet result = null;

            try {
                // Read in the attribute set type to determine the correct data to create
                String attributeTypeString = element.getAsJsonObject().get("attributeSetType").getAsString();
                // valueOf is case-sensitive and needs the exact constant name: "EMAIL" maps to
                // EMAIL, while "email" throws IllegalArgumentException. A missing attributeSetType
                // key makes get return null, so getAsString throws NullPointerException. Both are
                // caught below.
                IdinAttributeSetType attributeType = IdinAttributeSetType.valueOf(attributeTypeString);

                // Convert the JSON object into the appropriate class
                switch (attributeType) {
                    case ADDRESS:
                        // A fresh Gson without the custom adapter reparses the whole element,
                        // attributeSetType included, into the subclass using Gson's default field
                        // mapping; each case below repeats this pattern with its own class.
                        result = (new GsonBuilder()).create().fromJson(element, IdinAddressAttributeSet.class);
                        break;
                    case NAME:
                        result = (new GsonBuilder()).create().fromJson(element, IdinNameAttributeSet.class);
                        break;
                    case AGE_BIRTHDATE:
                        result = (new GsonBuilder()).create().fromJson(element, IdinBirthDateAttributeSet.class);
                        break;
                    case AGE_18_OR_OLDER:
                        result = (new GsonBuilder()).create().fromJson(element, IdinAdult18AttributeSet.class);
                        break;
                    case GENDER:
                        result = (new GsonBuilder()).create().fromJson(element, IdinGenderAttributeSet.class);
                        break;
                    case BSN:
                        result = (new GsonBuilder()).create().fromJson(element, IdinBsnAttributeSet.class);
                        break;
                    case EMAIL:
                        result = (new GsonBuilder()).create().fromJson(element, IdinEmailAttributeSet.class);
                        break;
                    case TELEPHONE:
                        result = (new GsonBuilder()).create().fromJson(element, IdinTelephoneAttributeSet.class);
                        break;
                    default:
                        // Reached for any IdinAttributeSetType constant without a case above; the
                        // exception is caught by this same method and logged.
                        throw new JsonParseException("Unknown attribute type."); //NON-NLS
                }
            } catch (final JsonParseException | IllegalArgumentException | NullPointerException e) {
                // A parse failure, an unknown or missing type is logged and swallowed; the method then returns null.
                Logger.errorWithThrowable(
                        IdinAttributeSetAdapter.class.getSimpleName(),
                        "Cannot parse available attributes", //NON-NLS
                        e);
            }

            // Returning null to Gson means a list of attribute sets can hold null entries wherever
            // parsing failed.
            return result;
        }
        // endregion
    }
    // endregion
}
