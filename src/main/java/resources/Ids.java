package resources;

public final class Ids {

    public static final int container = R.id.container;
}
