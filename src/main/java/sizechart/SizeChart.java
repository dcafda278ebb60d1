package sizechart;

/** A size chart: an image with a title, or a page at url. */
public class SizeChart {
    public String imageUrl;
    public String title;
    public String url;
}
