/*
 * Implements the payment instruction service over HTTPS by building one request per operation.
 * Each method fills ServiceArguments with query parameters, path placeholders or a JSON body,
 * pairs them with a fixed endpoint in an AbnHttpRequest, and usually sets a content type and an
 * API version. It then hands the request to the inherited execute with a JsonStreamReader for the
 * expected result type. The static validator adds warning-aware checks, and only instruction
 * creation uses it.
 */
package util.paymentrest;

import android.net.Uri;

import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerErrorType;
import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.NonNullHttpValidator;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.AccountSwitchingValidationRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentAccountHolderRequest;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.PaymentInstructionRequestBody;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.request.TransferDetails;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionTypeOptionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SepaPaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionItem;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.SinglePaymentInstructionResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.VerificationChallengeResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.Payment;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentStatus;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.VerificationChallengeRequest;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.util.List;

import util.network.AbstractNetworkService;
import util.json5.JsonStreamReader;
import util.parcel.CollectionUtils;
import util.payment.response.VerificationRequestMapper;
import util.paymentservice.PaymentInstructionService;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

/**
 * Declares no instance fields of its own; every endpoint and the validator are static constants.
 */
public class PaymentInstructionRestClient extends AbstractNetworkService implements PaymentInstructionService
{

  /**
   * The template has four semicolon-separated placeholders. getPaymentInstructionDetails binds all
   * four from the sequence, while the by-key variant binds the last two to empty strings.
   */
  private static final ServiceEndpoint instructionDetailsEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentinstructions/single/sepa/{SOURCE_ID_KEY};{ID1_KEY};{ID2_KEY};{ID3_KEY}");

  /**
   * Starts with the literal SEPA_REF segment, so each call binds only the inquiry number and IBAN
   * placeholders.
   */
  private static final ServiceEndpoint inquiryEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentinstructions/single/sepa/SEPA_REF;{SOURCE_INQUIRY_NUMBER};{IBAN}");

  private static final ServiceEndpoint createSepaEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentinstructions/single/sepa");

  private static final ServiceEndpoint listEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentinstructions/single");

  private static final ServiceEndpoint typeOptionsEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentinstructiontypeoptions");

  private static final ServiceEndpoint verificationChallengeEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentinstructions/single/sepa/session/verificationchallenge");

  private static final ServiceEndpoint verificationResponseEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentinstructions/single/sepa/session/verificationresponse");

  private static final ServiceEndpoint accountHolderValidationEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentaccountholdervalidation");

  private static final ServiceEndpoint accountSwitchingValidationEndpoint = new ServiceEndpoint(
      NetworkProtocol.HTTPS_PRIVATE,
      "paymentaccountholdervalidation/accountswitchinginstructionvalidation");


  /**
   * The connection manager goes to the base class, whose execute every method below relies on.
   */
  public PaymentInstructionRestClient(HttpConnectionManager connectionManager)
  {
    super(connectionManager);
  }

  /**
   * Serializes the body with a default Gson and posts it as API V3. It is the only method here
   * that passes paymentInstructionValidator, so a created instruction carrying a warning other
   * than code 465 is rejected.
   */
  @Override
  public SepaPaymentInstructionResult createSepaInstruction(PaymentInstructionRequestBody requestBody) throws ServerDataException
  {
    String requestPayload = (new Gson()).toJson(requestBody);
    ServiceArguments serviceArguments = ServiceArguments.newPost(requestPayload);
    AbnHttpRequest request = new AbnHttpRequest(createSepaEndpoint, serviceArguments);
    request.setContentType("application/json;charset=UTF-8");
    request.setServiceVersion(AbnHttpRequest.ApiVersion.V3);

    ValueHolder<SepaPaymentInstructionResult> result = execute(request,
                                                               new JsonStreamReader<>(SepaPaymentInstructionResult.class),
                                                               paymentInstructionValidator);

    return result.value;
  }

  /**
   * Ordering and counter account numbers, the geoblock indication and the IBAN format are sent on
   * every call. Amount, recurrence frequency and execution date are added only when non-null, so a
   * null value adds no parameter at all.
   */
  @Override
  public PaymentInstructionTypeOptionResult getTypeOptions(TransferDetails transferDetails) throws ServerDataException
  {
    ServiceArguments serviceArguments = ServiceArguments.newGet();
    serviceArguments.addQueryParam("orderingAccountNumber", transferDetails.getOrderingAccountNumber());
    serviceArguments.addQueryParam("counterAccountNumber", transferDetails.getCounterAccountNumber());

    if (transferDetails.getAmount() != null)
    {
      serviceArguments.addQueryParam("amount", transferDetails.getAmount());
    }

    serviceArguments.addQueryParam("indicationGeoblockBlacklistCheck", transferDetails.getGeoBlockStatus());
    serviceArguments.addQueryParam("counterAccountFormat", "IBAN");

    if (transferDetails.getRecurrenceFrequency() != null)
    {
      serviceArguments.addQueryParam("recurrenceFrequency", transferDetails.getRecurrenceFrequency());
    }

    if (transferDetails.getExecutionDate() != null)
    {
      serviceArguments.addQueryParam("executionDate", transferDetails.getExecutionDate());
    }

    AbnHttpRequest request = new AbnHttpRequest(typeOptionsEndpoint, serviceArguments);
    request.setContentType("application/json;charset=UTF-8");

    ValueHolder<PaymentInstructionTypeOptionResult> result = execute(request,
                                                                     new JsonStreamReader<>(PaymentInstructionTypeOptionResult.class));

    return result.value;
  }

  /**
   * Builds a GET on API V2 that names the account by the contract's IBAN, number and openedTime,
   * the latter two rendered as decimal strings, and asks for BASIC actions.
   */
  @Override
  public SinglePaymentInstructionResult getPaymentInstructionList(Contract contract, int nrOfItems, List<PaymentStatus> onlyTheseStatuses) throws ServerDataException
  {
    ServiceArguments serviceArguments = ServiceArguments.newGet();
    serviceArguments.addQueryParam("accountNumber", contract.contractIban);
    serviceArguments.addQueryParam("contractNumber", Long.toString(contract.contractNumber));
    serviceArguments.addQueryParam("buildingBlockId", Long.toString(contract.openedTime));
    // CollectionUtils.join folds the status filter into one value; its separator and its handling
    // of an empty list come from that helper.
    serviceArguments.addQueryParam("status", CollectionUtils.join(onlyTheseStatuses));
    
    // A count of zero or less omits maxItems: 0 sends no limit, while 20 sends maxItems=20.
    if (nrOfItems > 0)
    {
      serviceArguments.addQueryParam("maxItems", String.valueOf(nrOfItems));
    }
    
    serviceArguments.addQueryParam("includeActions", "BASIC");
    AbnHttpRequest request = new AbnHttpRequest(listEndpoint, serviceArguments);
    request.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

    ValueHolder<SinglePaymentInstructionResult> result = execute(request,
                                                                 new JsonStreamReader<>(SinglePaymentInstructionResult.class));

    return result.value;
  }

  /**
   * The bankCode argument fills the {IBAN} placeholder and sourceInquiryNumber fills
   * {SOURCE_INQUIRY_NUMBER}. The request uses API V4 with EXTENDED actions and sends the string
   * "false" for indicationUserApproval.
   */
  @Override
  public SinglePaymentInstructionItem getSepaInquiry(String bankCode, String sourceInquiryNumber) throws ServerDataException
  {
      ServiceArguments paymentArguments = ServiceArguments.newGet();
      paymentArguments.addMethodParam("SOURCE_INQUIRY_NUMBER", sourceInquiryNumber);
      paymentArguments.addMethodParam("IBAN", bankCode);
      paymentArguments.addQueryParam("includeActions", "EXTENDED");
      paymentArguments.addQueryParam("indicationUserApproval","false");
      AbnHttpRequest paymentRequest = new AbnHttpRequest(inquiryEndpoint, paymentArguments);
      paymentRequest.setContentType("application/json;charset=UTF-8");
      paymentRequest.setServiceVersion(AbnHttpRequest.ApiVersion.V4);

      ValueHolder<SinglePaymentInstructionItem> paymentDetails = execute(paymentRequest,
              new JsonStreamReader<>(SinglePaymentInstructionItem.class));

      return paymentDetails.value;
  }

  /**
   * Although it takes a request object, this is a GET: all five fields travel as query parameters,
   * and no API version is set on the request.
   */
  @Override
  public VerificationChallengeResult requestVerificationChallenge(VerificationChallengeRequest challengeRequestBody) throws ServerDataException
  {
    ServiceArguments serviceArguments = ServiceArguments.newGet();
    serviceArguments.addQueryParam("deviceType", challengeRequestBody.getDeviceType());
    serviceArguments.addQueryParam("connectionType", challengeRequestBody.getConnectionType());
    serviceArguments.addQueryParam("toolId", challengeRequestBody.getToolId());
    serviceArguments.addQueryParam("accountNumber", challengeRequestBody.getAccountNumber());
    serviceArguments.addQueryParam("cardNumber", challengeRequestBody.getCardNumber());

    AbnHttpRequest request = new AbnHttpRequest(verificationChallengeEndpoint, serviceArguments);
    request.setContentType("application/json;charset=UTF-8");

    ValueHolder<VerificationChallengeResult> result = execute(request,
                                                              new JsonStreamReader<>(VerificationChallengeResult.class));

    return result.value;
  }

  @Override
  public SepaPaymentInstructionResult submitVerificationResponse(String oobResponseJson) throws ServerDataException
  {
    // VerificationRequestMapper first converts the raw out-of-band response JSON, and its output
    // becomes the POST body.
    ServiceArguments serviceArguments = ServiceArguments.newPost(new VerificationRequestMapper().convert(oobResponseJson));

    AbnHttpRequest request = new AbnHttpRequest(verificationResponseEndpoint, serviceArguments);
    request.setContentType("application/json;charset=UTF-8");

    return execute(request,
                   new JsonStreamReader<>(SepaPaymentInstructionResult.class)).value;
  }

  @Override
  public PaymentAccountHolderValidationResult validateAccountHolder(PaymentAccountHolderRequest accountHolderRequest) throws ServerDataException
  {
    // Posts the request serialized by a freshly built default Gson. validateAccountSwitching below
    // follows the same pattern against its own endpoint.
    Gson mapper = new GsonBuilder().create();
    String payload = mapper.toJson(accountHolderRequest);

    ServiceArguments serviceArguments = ServiceArguments.newPost(payload);

    AbnHttpRequest request = new AbnHttpRequest(accountHolderValidationEndpoint, serviceArguments);
    request.setContentType("application/json;charset=UTF-8");

    return execute(request, new JsonStreamReader<>(PaymentAccountHolderValidationResult.class)).value;
  }
  
  @Override
  public AccountSwitchingValidationResult validateAccountSwitching(AccountSwitchingValidationRequestBody requestBody) throws ServerDataException
  {
    Gson mapper = new GsonBuilder().create();
    String payload = mapper.toJson(requestBody);

    ServiceArguments serviceArguments = ServiceArguments.newPost(payload);

    AbnHttpRequest request = new AbnHttpRequest(accountSwitchingValidationEndpoint, serviceArguments);
    request.setContentType("application/json;charset=UTF-8");

    return execute(request, new JsonStreamReader<>(AccountSwitchingValidationResult.class)).value;
  }

  @Override
  public SinglePaymentInstructionItem getPaymentInstructionDetails(Payment.PaymentSequence paymentSequence) throws ServerDataException
  {
      // Binds all four path keys from the sequence as they are, asks for EXTENDED actions and uses
      // API V4.
      ServiceArguments paymentArguments = ServiceArguments.newGet();
      paymentArguments.addMethodParam("SOURCE_ID_KEY", paymentSequence.referenceId);
      paymentArguments.addMethodParam("ID1_KEY", paymentSequence.bankCode);
      paymentArguments.addMethodParam("ID2_KEY", paymentSequence.ibanValue);
      paymentArguments.addMethodParam("ID3_KEY", paymentSequence.sequenceNumber);
      paymentArguments.addQueryParam("includeActions","EXTENDED");
      AbnHttpRequest paymentRequest = new AbnHttpRequest(instructionDetailsEndpoint, paymentArguments);
      paymentRequest.setContentType("application/json;charset=UTF-8");
      paymentRequest.setServiceVersion(AbnHttpRequest.ApiVersion.V4);

      ValueHolder<SinglePaymentInstructionItem> paymentDetails = execute(paymentRequest,
              new JsonStreamReader<>(SinglePaymentInstructionItem.class));

      return paymentDetails.value;
  }
  
  @Override
  public SinglePaymentInstructionItem getPaymentInstructionDetailsByKey(Payment.PaymentSequence paymentSequence) throws ServerDataException
  {
      // Looks an instruction up by reference id and bank code alone. The last two path keys are
      // bound to empty strings, no includeActions parameter is sent, and the request uses API V2.
      ServiceArguments paymentArguments = ServiceArguments.newGet();
      paymentArguments.addMethodParam("SOURCE_ID_KEY", paymentSequence.referenceId);
      // Here the bank code is percent-encoded with Uri.encode before binding;
      // getPaymentInstructionDetails binds it unencoded.
      paymentArguments.addMethodParam("ID1_KEY", Uri.encode(paymentSequence.bankCode));
      paymentArguments.addMethodParam("ID2_KEY", "");
      paymentArguments.addMethodParam("ID3_KEY", "");
      AbnHttpRequest paymentRequest = new AbnHttpRequest(instructionDetailsEndpoint, paymentArguments);
      paymentRequest.setContentType("application/json;charset=UTF-8");
      paymentRequest.setServiceVersion(AbnHttpRequest.ApiVersion.V2);

      ValueHolder<SinglePaymentInstructionItem> paymentDetails = execute(paymentRequest,
              new JsonStreamReader<>(SinglePaymentInstructionItem.class));

      return paymentDetails.value;
  }
  
  /**
   * Shared validator for instruction creation. After the base server-error checks, it turns
   * WARNING errors into failures unless their code is 465.
   */
  public static final HttpValidator<SepaPaymentInstructionResult> paymentInstructionValidator = new NonNullHttpValidator()
  {
    // A 201 response carrying a warning fails unless the warning can be ignored
    @Override
    public void validateServerError(ValueHolder staticPayload) throws ServerDataException
    {
      super.validateServerError(staticPayload);

      // Only a 201 with a parsed value is inspected. Its first WARNING is thrown as a
      // ServerDataException unless the code is 465, and a 201 with no warning passes.
      if (    (staticPayload.position == 201)
           && (staticPayload.value != null))
      {
        AbnServerError error = ((SepaPaymentInstructionResult) staticPayload.value).getFirstError(AbnServerErrorType.WARNING);

        if ((error != null) && !isIgnorableError(error))
        {
          throw new ServerDataException(error);
        }
      }
    }

    @Override
    public void validateResult(BaseAbnServerResult result) throws ServerDataException
    {
      // validateResult and validateData both cast to SepaPaymentInstructionResult and defer to
      // validateParsedResult, so both paths apply one rule.
      SepaPaymentInstructionResult castResult = (SepaPaymentInstructionResult) result;
      validateParsedResult(castResult);
    }

    @Override
    public void validateData(Object dataObject) throws ServerDataException
    {
      validateParsedResult((SepaPaymentInstructionResult) dataObject);
    }

    public void validateParsedResult(SepaPaymentInstructionResult result) throws ServerDataException
    {
      // A null result passes. Otherwise an invalid result throws unless its first warning has code
      // 465. For example, isValid false with warning 465 passes, isValid false with no warning
      // throws, and any valid result passes.
      if (result != null)
      {
        AbnServerError error = result.getFirstError(AbnServerErrorType.WARNING);

        if (!isIgnorableError(error) 
        		&& !result.isValid())
        {
          throw new ServerDataException(IceException.IceExceptionType.CLIENT, "Failed to validate parsed data");
        }
      }
    }

    // warning code 465 is tolerated
    private boolean isIgnorableError(AbnServerError error)
    {
      // A null error is never ignorable, so when there is no warning the outcome rests on isValid
      // alone.
      return    (error != null)
             && (error.code == 465);
    }
  };

}
