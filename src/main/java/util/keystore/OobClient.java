package util.keystore;

import util.config.BaseResult;
import util.config.CachedResult;
import util.config.FullResult;
import util.config.StreamResult;

/**
 * OobChannel created from a result or from an exception.
 */
public class OobClient extends OobChannel implements com.welrotec.idp.mobile.oob.c_2 {
  private boolean flagged;

  /**
   * Create instance for out of band flow using a result.
   *
   * @param sourceRequest Result to drive the out of band flow.
   * @param oobException Out of band exception.
   * @param notification Notification text.
   */
  public OobClient(BaseResult sourceRequest, com.welrotec.idp.mobile.oob.a oobException, String notification) {
    super(sourceRequest, oobException, notification);
    validateSource(sourceRequest);
  }

  /**
   * Create instance for out of band flow using a cached result.
   *
   * @param cachedResult Cached result to drive the out of band flow.
   */
  public OobClient(CachedResult cachedResult) {
    super(cachedResult);
    validateSource(cachedResult);
  }

  /**
   * Create instance for out of band flow using a stream result.
   *
   * @param streamResult Stream result to drive the out of band flow.
   */
  public OobClient(StreamResult streamResult) {
    super(streamResult);
    validateSource(streamResult);
  }

  /**
   * Create instance for out of band flow from an exception.
   *
   * @param oobException Out of band exception.
   */
  public OobClient(com.welrotec.idp.mobile.oob.a oobException) {
    super(oobException);
  }

  private void validateSource(BaseResult sourceRequest){
    if (null != sourceRequest) {
      boolean fullResult = (sourceRequest instanceof FullResult);
      if (fullResult) {
        flagged = ((FullResult) sourceRequest).flagged;
      }
      boolean cachedResult = (sourceRequest instanceof CachedResult);
      if (cachedResult) {
        flagged = ((CachedResult) sourceRequest).flagged;
      }
      boolean streamResult = (sourceRequest instanceof StreamResult);
      if (streamResult) {
        flagged = ((StreamResult) sourceRequest).flagged;
      }
    }
  }
}
