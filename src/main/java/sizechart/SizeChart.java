/*
 * Plain holder for a size chart's image URL, title and URL; every field is public and starts out
 * null.
 */
package sizechart;

public class SizeChart {
    public String imageUrl;
    public String title;
    public String url;
}
