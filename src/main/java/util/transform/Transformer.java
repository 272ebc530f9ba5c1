package util.transform;

/**
 * Transforms objects from one type to another.
 */

public interface Transformer<I, O>
{
    /**
     * One input maps to one output; the interface itself sets no rule for null input or output.
     */
    O apply(I input);
}
