package com.microblink.recognizers.photopay.slovakia.code128;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Class used for holding the result of Slovakian Code128 barcode payment slip code recognition.
 */
public class SlovakCode128RecognitionResult extends AmountCurrencyResult {

    /**
     * Wraps the native result at nativeContext. The copy and advanced flags go to the superclass
     * unchanged.
     */
    public SlovakCode128RecognitionResult(long nativeContext, boolean copy, boolean advanced) {
        super(nativeContext, copy, advanced);
    }

    /**
     * Gets the raw scanned result
     * @return recognized string of scanned result
     */
    public String getRawResult(){
        // Reads the whole scanned string under "rawResult". The other getters each read a separate
        // key.
        return getResultHolder().getString("rawResult");
    }

    /**
     * Gets product code field of given recognition result.
     * @return product code field
     */
    public String getProductCode(){
        return getResultHolder().getString("productCode");
    }

    /**
     * Gets the service code of given recognition result.
     * @return service code field
     */
    public String getServiceCode(){
        return getResultHolder().getString("serviceCode");
    }

    /**
     * Gets the operational code of given result.
     * @return operational code field
     */
    public String getOperationalCode(){
        return getResultHolder().getString("operationalCode");
    }

    /**
     * Gets the International Bank Account Number (IBAN).
     * @return IBAN Number field.
     */
    public String getIBAN(){
        return getResultHolder().getString("IBAN");
    }

    /**
     * Gets the variable symbol.
     * @return variable symbol field.
     */
    public String getVariableSymbol(){
        return getResultHolder().getString("variableSymbol");
    }

    /**
     * Gets the constant symbol.
     * @return constant symbol field.
     */
    public String getConstantSymbol(){
        return getResultHolder().getString("constantSymbol");
    }

    /**
     * Gets the specific symbol.
     * @return specific symbol field
     */
    public String getSpecificSymbol(){
        return getResultHolder().getString("specificSymbol");
    }

    /**
     * Gets the payment reference.
     * @return payment reference field
     */
    public String getPaymentReference(){
        // Reads the key "Reference", the same key the other payment results use for their
        // reference number.
        return getResultHolder().getString("Reference");
    }

    /**
     * Gets the processing code.
     * @return processing code field
     */
    public String getProcessingCode(){
        return getResultHolder().getString("processingCode");
    }

    /**
     * Gets the payment amount.
     * @return amount <code>int</code>
     */
    @Override
    public int getAmount() {
        // Overrides the inherited getter to read "Amount" as an int, passing 0 as the fallback
        // value.
        return getResultHolder().getInt("Amount", 0);
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only delegates, so the parcel holds just the superclass fields. The private Parcel
     * constructor reads them back through super(in).
     */
    @Override
    public void writeToParcel(Parcel out, int flags){

        super.writeToParcel(out, flags);
    }

    private SlovakCode128RecognitionResult(Parcel in){
        super(in);
    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<SlovakCode128RecognitionResult> CREATOR = new Parcelable.Creator<SlovakCode128RecognitionResult>()
    {
        public SlovakCode128RecognitionResult createFromParcel(Parcel in)
        {
            return new SlovakCode128RecognitionResult(in);
        }

        public SlovakCode128RecognitionResult[] newArray(int size)
        {
            return new SlovakCode128RecognitionResult[size];
        }
    };



}
