/*
 * Contract for loading product data: the agreement list arrives through a result handler, while an
 * agreement's insurance details are observed as a LiveData resource.
 */
package util.viewmodel2;

import androidx.lifecycle.LiveData;

import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.InsuranceDetails;
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;

import java.util.List;

import util.handler.StandardResultHandler;
import util.reload.Resource;

public interface ProductLoader {

    LiveData<Resource<InsuranceDetails>> getProductDetails(Agreement agreement);

    void loadAgreements(StandardResultHandler<List<Agreement>> resultHandler);

}
