/*
 * Receives a single answer string through send; each implementer decides what to do with it.
 */
package callbacks;

public interface AnswerCallback {
    void send(String answer);
}
