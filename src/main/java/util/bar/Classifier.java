package util.bar;

/**
 * Boolean binary classifier
 */
public interface Classifier {
    /**
     * Receives one cascade's entry from multiDetect and decides whether it counts as a hit.
     */
    boolean detected(int[][] crop);
}
