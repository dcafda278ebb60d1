/*
 * Turns GraphQL collection edges into CollectionItem rows. Id and title come from each node, while
 * cursor, parent key, list key and page index come from the edge itself.
 */
package converter;

import com.belrito.base.model.CollectionItem;

import graphql.ResponseObject;

import java.util.*;

public final class ModelConverter {

    /**
     * Takes a raw list in which every element must be a ResponseObject edge holding a node, or the
     * casts throw.
     */
    public static List<CollectionItem> convert(List items) {
        List<CollectionItem> rows = new ArrayList<>();
        for (Object item : items) {
            ResponseObject edge = (ResponseObject) item;
            ResponseObject node = (ResponseObject) edge.fields.get("node");
            CollectionItem row = new CollectionItem();
            row.id = (String) node.fields.get("id");
            row.title = (String) node.fields.get("title");
            row.cursor = (String) edge.fields.get("cursor");
            row.parentKey = (String) edge.fields.get("parentKey");
            row.listKey = (String) edge.fields.get("listKey");
            row.pageIndex = (Integer) edge.fields.get("pageIndex");
            // Example: listKey home, parentKey root and id 42 give the key home/root/42, and a
            // null part appears as the text null.
            row.key = row.listKey + '/' + row.parentKey + '/' + row.id;
            rows.add(row);
        }
        return rows;
    }
}
