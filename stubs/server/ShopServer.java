// Stands in for the shop's Storefront GraphQL API and the app's backend: a local HTTP server answering from stubs/server/shop.json.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Pattern;
import java.util.stream.StreamSupport;

/**
 * Answers Storefront GraphQL posts and the backend's REST paths from one JSON document held in
 * memory; mutations change that document for the life of the process and never write it back to
 * the file, so every client shares one customer and one cart, where Shopify keeps a separate cart
 * for each cartCreate.
 */
public class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    final JsonObject data;
    final HttpServer http;
    public final List<String> queries = new Vector<>();

    public ShopServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/shop.json"));
        System.out.println("Shop server on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String message = path.equals("/mobile/login") ? "login.invalid" : "not.found";
        JsonElement answer = null;
        try {
            if (path.endsWith("/graphql.json")) {
                JsonObject fields = new JsonObject();
                queries.add(body.get("query").getAsString());
                // Only the first top-level selection set is read: variables are not supported,
                // aliases and the operation name are ignored, and inline fragments are merged
                // whatever their type condition.
                for (Field field : new Reader(body.get("query").getAsString()).selection()) {
                    fields.add(field.name, project(resolve(field.name, field.args), field));
                }
                answer = object("data", fields);
            } else if (path.startsWith("/integrations/reviews")) {
                String productId = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8).replaceAll(".*[/=]", "");
                JsonArray reviews = filter(data.getAsJsonArray("reviews"), object("productId", productId));
                double sum = 0;
                for (JsonElement review : reviews) {
                    sum += review.getAsJsonObject().get("rating").getAsDouble();
                }
                answer = path.endsWith("summary") ? object("productId", productId, "averageRating", reviews.size() == 0 ? 0 : sum / reviews.size(), "reviewCount", reviews.size()) : reviews;
            } else if (path.equals("/chat/init")) {
                body.addProperty("chatId", "chat-" + Integer.toHexString(body.get("email").getAsString().hashCode()));
                answer = body;
            } else if (path.startsWith("/chat/")) {
                answer = new JsonPrimitive("<h1>Chat " + path.substring(6) + "</h1>");
            } else if (path.equals("/authenticate/preview")) {
                answer = find(data.getAsJsonArray("previews"), body);
            } else if (path.equals("/mobile/login") && find(data.getAsJsonArray("previewUsers"), body) != null) {
                answer = find(data.getAsJsonArray("previewUsers"), body).deepCopy();
                answer.getAsJsonObject().remove("password");
            } else if (path.equals("/mobile/config")) {
                answer = data.getAsJsonObject("config");
            } else if (path.equals("/mobile/language") && data.getAsJsonArray("languages").contains(body.get("language"))) {
                answer = body;
            }
        } catch (RuntimeException e) {
            answer = null;
            message = e.toString();
        }
        boolean page = answer != null && answer.isJsonPrimitive();
        byte[] bytes = (page ? answer.getAsString() : (answer == null ? object("message", message) : answer).toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page ? "text/html" : "application/json");
        // A failed GraphQL request also gets this 404 with a JSON message, instead of the errors
        // array a GraphQL response carries.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonElement resolve(String name, JsonObject args) {
        if (name.equals("cartCreate")) {
            JsonObject cart = data.getAsJsonObject("cart");
            cart.addProperty("id", "gid://shopify/Cart/" + UUID.randomUUID());
            for (String list : List.of("lines", "discountCodes", "appliedGiftCards")) {
                cart.add(list, new JsonArray());
            }
            return resolve("cartLinesAdd", object("cartId", cart.get("id"), "lines", args.getAsJsonObject("input").get("lines")));
        }
        JsonObject customer = data.getAsJsonObject("customer");
        JsonObject cart = data.getAsJsonObject("cart");
        JsonArray addresses = customer.getAsJsonArray("addresses");
        JsonArray lines = cart.getAsJsonArray("lines");
        JsonArray errors = new JsonArray();
        JsonArray found = new JsonArray();
        // Signing in is only a match against the single stored customerAccessToken, which never
        // expires here.
        boolean signedIn = customer.get("customerAccessToken").equals(args.get("customerAccessToken"));
        switch (name) {
            case "nodes":
                args.getAsJsonArray("ids").forEach(id -> found.add(resolve("node", object("id", id))));
                return found;
            case "customerRecover":
                if (!customer.get("email").equals(args.get("email"))) {
                    errors.add(object("message", "Could not find customer"));
                }
                return object("customerUserErrors", errors);
            case "customerAccessTokenCreate":
                if (filter(List.of(data.get("customer")), args.getAsJsonObject("input")).size() == 0) {
                    errors.add(object("message", "Unidentified customer"));
                }
                return object("customerAccessToken", errors.size() > 0 ? null : object("accessToken", customer.get("customerAccessToken")),
                        "customerUserErrors", errors);
            case "customerAddressDelete":
                JsonObject address = signedIn ? find(addresses, object("id", args.get("id"))) : null;
                if (!addresses.remove(address)) {
                    errors.add(object("message", "Address does not exist"));
                }
                return object("customerUserErrors", errors, "deletedCustomerAddressId", address == null ? null : args.get("id"));
            case "customerAddressCreate":
                JsonObject created = signedIn ? args.getAsJsonObject("address") : null;
                if (signedIn) {
                    created.addProperty("id", "gid://shopify/MailingAddress/" + (100 + addresses.size()));
                    addresses.add(created);
                } else {
                    errors.add(object("message", "Customer not found"));
                }
                return object("customerAddress", created, "customerUserErrors", errors);
            // Recommendations here are every other product sharing the product type or any tag,
            // not Shopify's own ranking.
            case "productRecommendations":
                JsonObject product = find(data.getAsJsonArray("products"), object("id", args.get("productId")));
                for (JsonElement other : data.getAsJsonArray("products")) {
                    boolean shared = other.getAsJsonObject().get("productType").equals(product.get("productType"));
                    for (JsonElement tag : other.getAsJsonObject().getAsJsonArray("tags")) {
                        shared |= product.getAsJsonArray("tags").contains(tag);
                    }
                    if (shared && !other.equals(product)) {
                        found.add(other);
                    }
                }
                return found;
            case "predictiveSearch":
                JsonObject query = object("query", args.get("query"));
                resolve("products", query).getAsJsonArray().forEach(match -> found.add(object("text", match.getAsJsonObject().get("title"))));
                JsonObject result = object("products", resolve("products", query), "collections", resolve("collections", query), "queries", found);
                for (String type : List.of("PRODUCT", "COLLECTION", "QUERY")) {
                    if (args.has("types") && !args.getAsJsonArray("types").contains(new JsonPrimitive(type))) {
                        result.add(type.equals("QUERY") ? "queries" : type.toLowerCase(Locale.ROOT) + "s", new JsonArray());
                    }
                }
                return result;
        }
        if (args.has("cartId") && !cart.get("id").equals(args.get("cartId"))) {
            errors.add(object("message", "The specified cart does not exist."));
            return object("userErrors", errors, "cart", null);
        }
        if (name.equals("cartLinesAdd")) {
            for (JsonElement input : args.getAsJsonArray("lines")) {
                String variantId = input.getAsJsonObject().get("merchandiseId").getAsString();
                String lineId = "gid://shopify/CartLine/" + variantId.replaceAll(".*/", "");
                JsonObject line = find(lines, object("id", lineId));
                int quantity = input.getAsJsonObject().get("quantity").getAsInt() + (line == null ? 0 : line.get("quantity").getAsInt());
                lines.remove(line);
                int count = lines.size();
                for (JsonElement each : data.getAsJsonArray("products")) {
                    JsonObject variant = find(each.getAsJsonObject().getAsJsonArray("variants"), object("id", variantId));
                    if (variant != null) {
                        JsonObject merchandise = variant.deepCopy();
                        merchandise.add("product", each);
                        merchandise.add("image", each.getAsJsonObject().getAsJsonArray("images").get(0));
                        lines.add(object("id", lineId, "quantity", quantity, "merchandise", merchandise, "cost", object("totalAmount", money(amount(variant, "price") * quantity))));
                    }
                }
                if (lines.size() == count) {
                    errors.add(object("message", "The merchandise with id " + variantId + " does not exist."));
                }
            }
        } else if (name.equals("cartLinesRemove")) {
            args.getAsJsonArray("lineIds").forEach(lineId -> lines.remove(find(lines, object("id", lineId))));
        } else if (name.equals("cartDiscountCodesUpdate")) {
            // Every discount code is marked applicable, and none lowers the cost.
            args.getAsJsonArray("discountCodes").forEach(code -> found.add(object("code", code, "applicable", true)));
            cart.add("discountCodes", found);
        } else if (name.equals("cartGiftCardCodesUpdate")) {
            for (JsonElement code : args.getAsJsonArray("giftCardCodes")) {
                String last = code.getAsString().replace(" ", "").replaceAll(".*(?=.{4}$)", "").toUpperCase(Locale.ROOT);
                JsonObject card = find(cart.getAsJsonArray("appliedGiftCards"), object("lastCharacters", last));
                // Any gift card code is accepted, keyed by its last four characters, with nothing
                // used from it.
                found.add(card != null ? card : object("lastCharacters", last, "amountUsed", money(0)));
            }
            cart.add("appliedGiftCards", found);
        } else {
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                JsonElement value = entry.getValue();
                if (name.equals("node") ? value.isJsonArray() : entry.getKey().startsWith(name.replace("ByHandle", ""))) {
                    found.addAll(filter(value.isJsonArray() ? value.getAsJsonArray() : List.of(value), args));
                }
            }
            return name.endsWith("s") ? found : found.size() == 0 ? null : found.get(0);
        }
        // Totals take no tax, shipping or discounts: the subtotal is the sum of line costs, and
        // the total subtracts only gift card amounts, floored at zero.
        double total = 0;
        for (JsonElement line : lines) {
            total += amount(line.getAsJsonObject().get("cost"), "totalAmount");
        }
        JsonObject cost = cart.getAsJsonObject("cost");
        cost.add("subtotalAmount", money(total));
        for (JsonElement card : cart.getAsJsonArray("appliedGiftCards")) {
            total -= amount(card, "amountUsed");
        }
        cost.add("totalAmount", money(Math.max(0, total)));
        cost.add("checkoutChargeAmount", money(Math.max(0, total)));
        return object("userErrors", errors, "cart", cart);
    }

    JsonObject money(double amount) {
        return object("amount", String.format(Locale.ROOT, "%.2f", amount), "currencyCode",
                data.getAsJsonObject("cart").getAsJsonObject("cost").getAsJsonObject("totalAmount").get("currencyCode"));
    }

    static double amount(JsonElement owner, String name) {
        JsonObject money = owner.getAsJsonObject().getAsJsonObject(name);
        return money == null ? 0 : money.get("amount").getAsDouble();
    }

    static JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.add((String) namesAndValues[i], GSON.toJsonTree(namesAndValues[i + 1]));
        }
        return object;
    }

    static JsonObject find(JsonArray items, JsonObject args) {
        JsonArray found = filter(items, args);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    static JsonArray filter(Iterable<JsonElement> items, JsonObject args) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            boolean matches = item.isJsonObject();
            for (Map.Entry<String, JsonElement> arg : args.entrySet()) {
                if (arg.getKey().equals("query")) {
                    // Search is a case-insensitive substring test of each word against the item's
                    // whole JSON text; a field prefix such as title: is dropped, not used to pick
                    // a field.
                    for (String word : arg.getValue().getAsString().replace("\"", "").trim().toLowerCase(Locale.ROOT).split(" +")) {
                        matches &= item.toString().toLowerCase(Locale.ROOT).contains(word.replaceAll("^\\w+:", ""));
                    }
                } else if (!List.of("first", "after", "sortKey", "reverse").contains(arg.getKey())) {
                    matches = matches && arg.getValue().equals(item.getAsJsonObject().get(arg.getKey()));
                }
            }
            if (matches) {
                found.add(item);
            }
        }
        return found;
    }

    static JsonElement project(JsonElement value, Field field) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (value.isJsonArray()) {
            return list(value.getAsJsonArray(), field);
        }
        if (field.selection == null || !value.isJsonObject()) {
            return value;
        }
        JsonObject result = new JsonObject();
        for (Field selected : field.selection) {
            result.add(selected.name, project(value.getAsJsonObject().get(selected.name), selected));
        }
        return result;
    }

    static JsonElement list(JsonArray array, Field field) {
        List<JsonElement> items = new ArrayList<>();
        array.forEach(items::add);
        JsonObject args = field.args;
        String sortKey = args.has("sortKey") ? args.get("sortKey").getAsString() : "RELEVANCE";
        String key = Pattern.compile("_(.)").matcher(sortKey.toLowerCase(Locale.ROOT)).replaceAll(m -> m.group(1).toUpperCase(Locale.ROOT));
        if (!sortKey.equals("RELEVANCE")) {
            // PRICE sorts by the cheapest variant; any other key compares the field's lowercased
            // JSON text, so numbers sort as text and a key with no matching field leaves the order
            // unchanged.
            items.sort(Comparator.comparing(item -> sortKey.equals("PRICE") ? String.format(Locale.ROOT, "%012.2f", StreamSupport.stream(item.getAsJsonObject()
                    .getAsJsonArray("variants").spliterator(), false).mapToDouble(variant -> amount(variant, "price")).min().orElse(0))
                    : String.valueOf(item.getAsJsonObject().get(key)).toLowerCase(Locale.ROOT)));
        }
        if (args.has("reverse") && args.get("reverse").getAsBoolean()) {
            Collections.reverse(items);
        }
        // Cursors are the Base64 of an item's index in the sorted list, so after only works with
        // cursors this server handed out.
        int start = args.has("after") ? Integer.parseInt(new String(Base64.getDecoder().decode(args.get("after").getAsString()))) + 1 : 0;
        int end = args.has("first") ? Math.min(items.size(), start + args.get("first").getAsInt()) : items.size();
        JsonArray nodes = new JsonArray();
        JsonArray edges = new JsonArray();
        String cursor = null;
        for (int i = start; i < end; i++) {
            cursor = Base64.getEncoder().encodeToString(String.valueOf(i).getBytes());
            nodes.add(items.get(i));
            edges.add(object("cursor", cursor, "node", items.get(i)));
        }
        Field connection = new Field();
        connection.selection = field.selection;
        if (field.selection != null && field.selection.stream().anyMatch(selected -> List.of("edges", "nodes", "pageInfo").contains(selected.name))) {
            return project(object("edges", edges, "nodes", nodes, "pageInfo",
                    object("hasNextPage", end < items.size(), "hasPreviousPage", start > 0)), connection);
        }
        JsonArray result = new JsonArray();
        nodes.forEach(node -> result.add(project(node, connection)));
        return result;
    }

    static class Field {
        String name;
        JsonObject args = new JsonObject();
        List<Field> selection;
    }

    static class Reader {
        final String text;
        int at;

        Reader(String text) {
            this.text = text;
            at = text.indexOf('{');
        }

        List<Field> selection() {
            List<Field> fields = new ArrayList<>();
            for (at++; skip() != '}'; ) {
                if (text.startsWith("...", at)) {
                    at = text.indexOf('{', at);
                    fields.addAll(selection());
                    continue;
                }
                Field field = new Field();
                int start = at;
                while (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_') {
                    at++;
                }
                field.name = text.substring(start, at);
                if (skip() == '(') {
                    start = at;
                    for (boolean quoted = false; quoted || text.charAt(at) != ')'; at++) {
                        quoted ^= text.charAt(at) == '"';
                        at += text.charAt(at) == '\\' ? 1 : 0;
                    }
                    field.args = JsonParser.parseString("{" + text.substring(start + 1, at++) + "}").getAsJsonObject();
                }
                if (skip() == '{') {
                    field.selection = selection();
                }
                fields.add(field);
            }
            at++;
            return fields;
        }

        char skip() {
            while (at < text.length() && (Character.isWhitespace(text.charAt(at)) || text.charAt(at) == ',')) {
                at++;
            }
            return at < text.length() ? text.charAt(at) : '}';
        }
    }
}
