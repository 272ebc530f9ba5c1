/*
 * Output contract taking integer codes, alone or with up to three more integers, a name or a flag
 * code.
 */
package util.output;

public interface LogSink {

    void logCode(int code);

    void logPair(int code, int another);

    void logTriple(int first, int second, int third);

    void logQuad(int first, int second, int third, int fourth);

    void logNamed(String name, int code);

    void logFlag(int code);
}
