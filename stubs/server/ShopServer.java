// Stands in for the shop's Storefront GraphQL API and the app's backend: a local HTTP server answering from stubs/server/shop.json.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class ShopServer {
    final JsonObject data;
    final HttpServer http;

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
        boolean login = path.equals("/mobile/login");
        int status = 200;
        JsonElement answer = null;
        try {
            if (path.endsWith("/graphql.json")) {
                answer = graphql(body.get("query").getAsString());
            } else if (path.equals("/integrations/reviews/summary")) {
                answer = reviews(exchange.getRequestURI().getRawQuery());
            } else if (path.equals("/chat/init")) {
                body.addProperty("chatId", "chat-" + Integer.toHexString(body.get("email").getAsString().hashCode()));
                answer = body;
            } else if (path.equals("/authenticate/preview")) {
                answer = find(data.getAsJsonArray("previews"), "accessToken", body.get("accessToken"));
            } else if (login) {
                JsonObject user = find(data.getAsJsonArray("previewUsers"), "email", body.get("email"));
                if (user != null && user.get("password").equals(body.get("password"))) {
                    answer = user.deepCopy();
                    answer.getAsJsonObject().remove("password");
                }
            } else if (path.equals("/mobile/language") && data.getAsJsonArray("languages").contains(body.get("language"))) {
                answer = body;
            }
            if (answer == null) {
                status = login ? 400 : 404;
                answer = error(login ? "login.invalid" : "not.found");
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject error(String code) {
        return object("code", code, "message", code);
    }

    // An object of the given names and values (JSON elements, strings, numbers or booleans).
    static JsonObject object(Object... namesAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            object.add((String) namesAndValues[i], value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return object;
    }

    JsonObject reviews(String query) {
        String productId = query == null ? "" : URLDecoder.decode(query.replaceFirst("^productId=", ""), StandardCharsets.UTF_8);
        productId = productId.substring(productId.lastIndexOf('/') + 1);
        int count = 0;
        double sum = 0;
        for (JsonElement review : data.getAsJsonArray("reviews")) {
            if (review.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                count++;
                sum += review.getAsJsonObject().get("rating").getAsDouble();
            }
        }
        return object("productId", productId, "averageRating", count == 0 ? 0 : sum / count, "reviewCount", count);
    }

    JsonObject graphql(String query) {
        JsonObject result = new JsonObject();
        for (Field field : new Reader(query).document().selection) {
            result.add(field.name, project(resolve(field), field));
        }
        return object("data", result);
    }

    JsonElement resolve(Field field) {
        Map<String, JsonElement> args = field.args;
        JsonObject customer = data.getAsJsonObject("customer");
        JsonObject found = null;
        switch (field.name) {
            case "customerAddressDelete":
            case "customerRecover":
                return customerMutation(field.name, args);
            case "cartLinesAdd":
            case "cartLinesRemove":
            case "cartDiscountCodesUpdate":
            case "cartGiftCardCodesUpdate":
                return cartMutation(field.name, args);
            case "nodes":
                JsonArray nodes = new JsonArray();
                for (JsonElement id : args.get("ids").getAsJsonArray()) {
                    Field node = new Field();
                    node.name = "node";
                    node.args.put("id", id);
                    nodes.add(resolve(node));
                }
                return nodes;
            case "node":
                for (String list : new String[] {"products", "collections", "pages", "blogs"}) {
                    found = found != null ? found : find(data.getAsJsonArray(list), "id", args.get("id"));
                }
                return found;
            case "customer":
                return customer.get("accessToken").equals(args.get("customerAccessToken")) ? customer : null;
            case "cart":
                return data.getAsJsonObject("cart").get("id").equals(args.get("id")) ? data.get("cart") : null;
            case "products":
                return matching(data.getAsJsonArray("products"), args.containsKey("query") ? args.get("query").getAsString() : "");
            case "customerAddressCreate":
                return addressCreate(args);
            case "productRecommendations":
                return recommendations(find(data.getAsJsonArray("products"), "id", args.get("productId")));
            case "predictiveSearch":
                return predictiveSearch(args);
            default:
                String name = field.name.replace("ByHandle", "");
                String key = args.containsKey("id") ? "id" : "handle";
                return name.endsWith("s") ? data.get(name) : find(data.getAsJsonArray(name + "s"), key, args.get(key));
        }
    }

    JsonObject customerMutation(String name, Map<String, JsonElement> args) {
        JsonObject customer = data.getAsJsonObject("customer");
        JsonArray userErrors = new JsonArray();
        JsonObject answer = object("customerUserErrors", userErrors);
        if (name.equals("customerRecover")) {
            if (!customer.get("email").equals(args.get("email"))) {
                userErrors.add(error("Could not find customer"));
            }
            return answer;
        }
        JsonObject address = customer.get("accessToken").equals(args.get("customerAccessToken"))
                ? find(customer.getAsJsonArray("addresses"), "id", args.get("id")) : null;
        if (address == null) {
            userErrors.add(error("Address does not exist"));
        } else {
            customer.getAsJsonArray("addresses").remove(address);
        }
        answer.add("deletedCustomerAddressId", address == null ? JsonNull.INSTANCE : args.get("id"));
        return answer;
    }

    JsonObject addressCreate(Map<String, JsonElement> args) {
        JsonObject customer = data.getAsJsonObject("customer");
        JsonArray errors = new JsonArray();
        if (!customer.get("accessToken").equals(args.get("customerAccessToken"))) {
            errors.add(error("Customer not found"));
            return object("customerAddress", null, "customerUserErrors", errors);
        }
        JsonObject address = args.get("address").getAsJsonObject().deepCopy();
        address.addProperty("id", "gid://shopify/MailingAddress/" + (100 + customer.getAsJsonArray("addresses").size()));
        customer.getAsJsonArray("addresses").add(address);
        return object("customerAddress", address, "customerUserErrors", errors);
    }

    // Lines added (merged by variant) or removed, discount and gift card codes set; the costs follow.
    JsonObject cartMutation(String name, Map<String, JsonElement> args) {
        JsonObject cart = data.getAsJsonObject("cart");
        if (!cart.get("id").equals(args.get("cartId"))) {
            JsonArray userErrors = new JsonArray();
            userErrors.add(error("The specified cart does not exist."));
            return object("userErrors", userErrors, "cart", null);
        }
        JsonArray lines = cart.getAsJsonArray("lines");
        JsonArray codes = new JsonArray();
        if (name.equals("cartLinesAdd")) {
            for (JsonElement input : args.get("lines").getAsJsonArray()) {
                cartLineAdd(lines, input.getAsJsonObject().get("merchandiseId"), input.getAsJsonObject().get("quantity").getAsInt());
            }
        } else if (name.equals("cartLinesRemove")) {
            args.get("lineIds").getAsJsonArray().forEach(lineId -> lines.remove(find(lines, "id", lineId)));
        } else if (name.equals("cartDiscountCodesUpdate")) {
            args.get("discountCodes").getAsJsonArray().forEach(code -> codes.add(object("code", code, "applicable", true)));
            cart.add("discountCodes", codes);
        } else {
            for (JsonElement code : args.get("giftCardCodes").getAsJsonArray()) {
                String text = code.getAsString().replace(" ", "");
                String last = text.substring(Math.max(0, text.length() - 4)).toUpperCase(Locale.ROOT);
                JsonObject card = find(cart.getAsJsonArray("appliedGiftCards"), "lastCharacters", new JsonPrimitive(last));
                codes.add(card != null ? card : object("lastCharacters", last, "amountUsed", money(0)));
            }
            cart.add("appliedGiftCards", codes);
        }
        double total = 0;
        for (JsonElement line : lines) {
            total += amount(line.getAsJsonObject().getAsJsonObject("cost").getAsJsonObject("totalAmount"));
        }
        JsonObject cost = cart.getAsJsonObject("cost");
        cost.add("subtotalAmount", money(total));
        for (JsonElement card : cart.getAsJsonArray("appliedGiftCards")) {
            total -= amount(card.getAsJsonObject().getAsJsonObject("amountUsed"));
        }
        cost.add("totalAmount", money(Math.max(0, total)));
        cost.add("checkoutChargeAmount", money(Math.max(0, total)));
        return object("userErrors", new JsonArray(), "cart", cart);
    }

    void cartLineAdd(JsonArray lines, JsonElement variantId, int quantity) {
        for (JsonElement line : lines) {
            if (line.getAsJsonObject().getAsJsonObject("merchandise").get("id").equals(variantId)) {
                quantity += line.getAsJsonObject().get("quantity").getAsInt();
                lines.remove(line);
                break;
            }
        }
        for (JsonElement product : data.getAsJsonArray("products")) {
            JsonObject variant = find(product.getAsJsonObject().getAsJsonArray("variants"), "id", variantId);
            if (variant != null) {
                JsonObject merchandise = variant.deepCopy();
                merchandise.add("product", product.deepCopy());
                merchandise.add("image", product.getAsJsonObject().getAsJsonArray("images").get(0));
                String id = variantId.getAsString();
                lines.add(object("id", "gid://shopify/CartLine/" + id.substring(id.lastIndexOf('/') + 1), "quantity", quantity,
                        "merchandise", merchandise, "cost", object("totalAmount", money(amount(variant.getAsJsonObject("price")) * quantity))));
            }
        }
    }

    static double amount(JsonObject money) {
        return money == null ? 0 : money.get("amount").getAsDouble();
    }

    JsonObject money(double amount) {
        return object("amount", String.format(Locale.ROOT, "%.2f", amount), "currencyCode",
                data.getAsJsonObject("cart").getAsJsonObject("cost").getAsJsonObject("totalAmount").get("currencyCode"));
    }

    // Items whose JSON holds the text; a "tag:", "vendor:" or "product_type:" prefix is dropped.
    static JsonArray matching(JsonArray items, String text) {
        String word = text.substring(text.indexOf(':') + 1).replace("\"", "").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (item.toString().toLowerCase(Locale.ROOT).contains(word)) {
                found.add(item);
            }
        }
        return found;
    }

    // The other products of the same type or with a tag in common.
    JsonArray recommendations(JsonObject product) {
        JsonArray found = new JsonArray();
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
    }

    JsonObject predictiveSearch(Map<String, JsonElement> args) {
        int limit = args.containsKey("limit") ? args.get("limit").getAsInt() : 10;
        JsonObject result = new JsonObject();
        for (String type : new String[] {"PRODUCT", "COLLECTION", "QUERY"}) {
            JsonArray found = new JsonArray();
            if (!args.containsKey("types") || args.get("types").getAsJsonArray().contains(new JsonPrimitive(type))) {
                for (JsonElement item : matching(data.getAsJsonArray(type.equals("COLLECTION") ? "collections" : "products"), args.get("query").getAsString())) {
                    if (found.size() < limit) {
                        found.add(type.equals("QUERY") ? object("text", item.getAsJsonObject().get("title")) : item);
                    }
                }
            }
            result.add(type.equals("PRODUCT") ? "products" : type.equals("QUERY") ? "queries" : "collections", found);
        }
        return result;
    }

    // The value cut to the field's selection; a list is sorted, reversed and paged by the field's arguments.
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
        JsonObject object = value.getAsJsonObject();
        JsonObject result = new JsonObject();
        for (Field selected : field.selection) {
            result.add(selected.name, project(object.get(selected.name), selected));
        }
        return result;
    }

    static JsonElement list(JsonArray array, Field field) {
        List<JsonElement> items = new ArrayList<>();
        array.forEach(items::add);
        Map<String, JsonElement> args = field.args;
        if (args.containsKey("sortKey") && !args.get("sortKey").getAsString().equals("RELEVANCE")) {
            items.sort(Comparator.comparing(item -> sortValue(item.getAsJsonObject(), args.get("sortKey").getAsString())));
        }
        if (args.containsKey("reverse") && args.get("reverse").getAsBoolean()) {
            Collections.reverse(items);
        }
        int start = args.containsKey("after") ? Integer.parseInt(new String(Base64.getDecoder().decode(args.get("after").getAsString()))) + 1 : 0;
        int end = args.containsKey("first") ? Math.min(items.size(), start + args.get("first").getAsInt()) : items.size();
        JsonArray nodes = new JsonArray();
        JsonArray edges = new JsonArray();
        String cursor = null;
        for (int i = start; i < end; i++) {
            cursor = Base64.getEncoder().encodeToString(String.valueOf(i).getBytes());
            nodes.add(items.get(i));
            edges.add(object("cursor", cursor, "node", items.get(i)));
        }
        if (field.selection == null || field.selection.stream().noneMatch(f -> java.util.Arrays.asList("edges", "nodes", "pageInfo").contains(f.name))) {
            JsonArray result = new JsonArray();
            nodes.forEach(node -> result.add(project(node, field)));
            return result;
        }
        Field whole = new Field();
        whole.selection = field.selection;
        JsonObject pageInfo = object("hasNextPage", end < items.size(), "hasPreviousPage", start > 0, "endCursor", cursor);
        return project(object("edges", edges, "nodes", nodes, "pageInfo", pageInfo), whole);
    }

    // PRICE sorts by the lowest variant price; another key by the field of its camel-case name.
    static String sortValue(JsonObject item, String sortKey) {
        if (sortKey.equals("PRICE")) {
            double lowest = Double.MAX_VALUE;
            for (JsonElement variant : item.getAsJsonArray("variants")) {
                lowest = Math.min(lowest, amount(variant.getAsJsonObject().getAsJsonObject("price")));
            }
            return String.format(Locale.ROOT, "%012.2f", lowest);
        }
        String key = Pattern.compile("_(.)").matcher(sortKey.toLowerCase(Locale.ROOT)).replaceAll(m -> m.group(1).toUpperCase(Locale.ROOT));
        return item.has(key) ? item.get(key).getAsString().toLowerCase(Locale.ROOT) : "";
    }

    static JsonObject find(JsonArray list, String key, JsonElement value) {
        for (JsonElement item : list == null ? new JsonArray() : list) {
            if (item.getAsJsonObject().get(key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    // A selected field: its arguments and its own selection (an inline fragment's fields join the selection).
    static class Field {
        String name;
        Map<String, JsonElement> args = new LinkedHashMap<>();
        List<Field> selection;
    }

    // Reads just enough GraphQL: selections, arguments, inline fragments and values; skips the operation header.
    static class Reader {
        final String text;
        int at;

        Reader(String text) {
            this.text = text;
        }

        Field document() {
            at = text.indexOf('{');
            Field root = new Field();
            root.selection = selection();
            return root;
        }

        List<Field> selection() {
            List<Field> fields = new ArrayList<>();
            at++;
            while (skip() != '}') {
                if (text.startsWith("...", at)) {
                    at = text.indexOf('{', at);
                    fields.addAll(selection());
                    continue;
                }
                Field field = new Field();
                field.name = name();
                if (skip() == '(') {
                    at++;
                    while (skip() != ')') {
                        String argument = name();
                        skip();
                        at++;
                        field.args.put(argument, value());
                    }
                    at++;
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

        String name() {
            int start = at;
            while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_')) {
                at++;
            }
            return text.substring(start, at);
        }

        // A value runs to the next ',' or ')' outside brackets and quotes; GraphQL values read as lenient JSON.
        JsonElement value() {
            int start = at;
            boolean quoted = false;
            for (int depth = 0; quoted || depth > 0 || ",)".indexOf(text.charAt(at)) < 0; at++) {
                char c = text.charAt(at);
                if (c == '\\') {
                    at++;
                } else if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted) {
                    depth += c == '[' || c == '{' ? 1 : c == ']' || c == '}' ? -1 : 0;
                }
            }
            return JsonParser.parseString(text.substring(start, at));
        }
    }
}
