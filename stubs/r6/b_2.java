// Stands in for firebase-messaging's MessagingClientEventExtension (not served): the client event it logs.
package r6;

public final class b_2 {
    public final String messageId;
    public final String packageName;

    public b_2(String messageId, String packageName) {
        this.messageId = messageId;
        this.packageName = packageName;
    }
}
