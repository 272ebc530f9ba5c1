package util.handler;

/**
 * Simple ResultHandler specializing in {@link com.eldevex.framework.error.exception.ServerDataException} as its exception
 *
 * @param <Result>
 */
public interface StandardResultHandler<Result>
        extends ResultHandler<Result, com.eldevex.framework.error.exception.ServerDataException> {

}
