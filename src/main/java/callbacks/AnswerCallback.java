package callbacks;

/** Takes the user's answer to a pending question. */
public interface AnswerCallback {
    void send(String answer);
}
