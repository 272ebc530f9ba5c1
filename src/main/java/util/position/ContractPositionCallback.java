package util.position;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

/**
 * Told when a position of a contract has changed.
 */
public interface ContractPositionCallback {
    void handle(Contract contract, Position position);
}
