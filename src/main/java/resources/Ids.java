package resources;

/** View ids under the name some screens use (the values of R.id). */
public final class Ids {

    public static final int container = R.id.container;
}
