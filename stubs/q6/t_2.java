// Stands in for firebase-messaging's GmsRpc (not served): the token request whose answer MultiCallback.then reads.
package q6;

public final class t_2 {
}
