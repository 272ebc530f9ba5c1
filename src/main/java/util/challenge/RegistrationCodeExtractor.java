/*
 * Pulls the code string out of the nested response inside a token scenario result, and refuses any
 * result where that path is incomplete.
 */
package util.challenge;

import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import util.converter.Converter;

/**
 * Extracts the registration code from a user token scenario result.
 */
public class RegistrationCodeExtractor implements Converter<UserTokenScenarioResult, String>
{

  @Override
  public String convert(UserTokenScenarioResult source) throws ServerDataException
  {
    // The checks run left to right and stop at the first null, so each deeper field is read only
    // after its parent is known to exist. Any missing link raises a CLIENT-type
    // ServerDataException.
    if (    (    source == null)
         || (    source.userTokenScenarioResponse == null)
         || (    source.userTokenScenarioResponse.registrationCodeResult == null)
         || (    source.userTokenScenarioResponse.registrationCodeResult.code == null))
    {
      throw new ServerDataException(IceException.IceExceptionType.CLIENT);
    }

    return source.userTokenScenarioResponse.registrationCodeResult.code;
  }

}
