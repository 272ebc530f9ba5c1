/*
 * A conversion from one type to another that can fail with ServerDataException.
 */
package util.converter;

import com.eldevex.framework.error.exception.ServerDataException;

public interface Converter<I, O> {

	public O convert(I object) throws ServerDataException;

}
