/*
 * Loads agreements and insurance details from an AgreementDataSource through the inherited
 * fetchInstructionAsync. Agreement lists are fetched, then filtered and sorted by AgreementSorter,
 * and delivered to the caller's handler. Insurance details are fetched for one agreement and
 * wrapped in ParcelableInsuranceDetails. They are published through a LiveData that moves from
 * loading to success or error.
 */
package util.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.InsuranceDetails;
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ParcelableInsuranceDetails;
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;

import java.util.List;

import util.agreementdata.CustomerAgreementsResult;
import util.agreementdata.InsuranceResult;
import util.handler.StandardResultHandler;
import util.insurance.AgreementDataSource;
import util.reload.Resource;
import util.sorting.AgreementSorter;
import util.threading.ThreadManager;

public class AgreementProductLoader extends ThreadManager implements ProductLoader {

    private SessionData session;
    private AgreementDataSource repository;

    public AgreementProductLoader(AgreementDataSource repository, SessionData session) {
        this.repository = repository;
        this.session = session;
    }

    @Override
    public void loadAgreements(final StandardResultHandler<List<Agreement>> resultHandler) {
        fetchInstructionAsync(this::fetchAgreements, resultHandler);
    }

    private List fetchAgreements() throws com.eldevex.framework.error.exception.ServerDataException {
        CustomerAgreementsResult customerAgreements = isAvailable();
        // A new sorter per load reads the session's current credit card approval.
        AgreementSorter agreementSorter = new AgreementSorter(session);

        return agreementSorter.convert(customerAgreements);
    }

    @Override
    public LiveData<Resource<InsuranceDetails>> getProductDetails(final Agreement agreement) {
        final MutableLiveData<Resource<InsuranceDetails>> result = new MutableLiveData<>();

        // Loading is set before the fetch starts, so observers see it first; setValue, here and in
        // the handler, has to run on the main thread.
        result.setValue(new Resource.Loading(true));

        StandardResultHandler<InsuranceDetails> resultHandler = new StandardResultHandler<InsuranceDetails>() {
            @Override
            public void onResult(InsuranceDetails insuranceDetails) {
                result.setValue(new Resource.Success<>(insuranceDetails));
            }

            @Override
            public void onError(com.eldevex.framework.error.exception.ServerDataException error) {
                // Errors become an Error resource rather than propagating, so observers must check
                // the resource type.
                result.setValue(new Resource.Error(error));
            }
        };

        fetchInstructionAsync(() -> buildProduct(agreement), resultHandler);
        return result;
    }

    private InsuranceDetails buildProduct(Agreement agreement) throws com.eldevex.framework.error.exception.ServerDataException {
        InsuranceResult insurance = repository.getInsurance(agreement);

        return new ParcelableInsuranceDetails(insurance);
    }

    private CustomerAgreementsResult isAvailable() throws com.eldevex.framework.error.exception.ServerDataException {
        // Only fetches the customer agreements; filtering and sorting happen in fetchAgreements.
        return repository.getCustomerAgreements();
    }

}
