// Stands in for an unidentified tracking SDK's entry point (name from the app's build): a() gives the tracker, a its client.
package ta;

public class a_2 {

    private static final a_2 instance = new a_2();

    public final Object a = new wa.c_2();

    public static a_2 a() {
        return instance;
    }
}
