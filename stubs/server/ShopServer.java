// Stands in for the shop's Storefront GraphQL API and the app's backend (io.swagger.client's server): a local
// HTTP server answering from a JSON data file (stubs/server/shop.json); each answer is computed from the request.
package server;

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
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ShopServer server = new ShopServer(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/shop.json"));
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
        int status = 200;
        JsonElement answer;
        try {
            if (path.endsWith("/graphql.json")) {
                answer = graphql(body.get("query").getAsString());
            } else if (path.equals("/integrations/reviews/summary")) {
                answer = reviews(parameter(exchange.getRequestURI().getRawQuery(), "productId"));
            } else if (path.equals("/chat/init")) {
                body.addProperty("chatId", "chat-" + Integer.toHexString(body.get("email").getAsString().hashCode()));
                answer = body;
            } else if (path.equals("/authenticate/preview")) {
                answer = find(data.getAsJsonArray("previews"), "accessToken", body.get("accessToken"));
            } else if (path.equals("/mobile/login")) {
                JsonObject user = find(data.getAsJsonArray("previewUsers"), "email", body.get("email"));
                answer = user != null && user.get("password").equals(body.get("password")) ? without(user, "password") : null;
            } else if (path.equals("/mobile/language")) {
                answer = contains(data.getAsJsonArray("languages"), body.get("language")) ? body : null;
            } else {
                answer = null;
            }
            if (answer == null) {
                status = path.endsWith("/mobile/login") ? 400 : 404;
                answer = error(path.endsWith("/mobile/login") ? "login.invalid" : "not.found");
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
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", code);
        return error;
    }

    static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Deletes one of the customer's addresses, or asks for a password-reset email; unknown ones give user errors. */
    JsonObject customerMutation(String name, Map<String, JsonElement> args) {
        JsonObject customer = data.getAsJsonObject("customer");
        JsonObject answer = new JsonObject();
        JsonArray userErrors = new JsonArray();
        answer.add("customerUserErrors", userErrors);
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

    JsonObject reviews(String productId) {
        int count = 0;
        double sum = 0;
        for (JsonElement review : data.getAsJsonArray("reviews")) {
            if (review.getAsJsonObject().get("productId").getAsString().equals(productId)) {
                count++;
                sum += review.getAsJsonObject().get("rating").getAsDouble();
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("productId", productId);
        summary.addProperty("averageRating", count == 0 ? 0 : sum / count);
        summary.addProperty("reviewCount", count);
        return summary;
    }

    // ---- Storefront: the query text is read into fields, each root field resolved, then cut to its selection.

    JsonObject graphql(String query) {
        Field root = new Reader(query).document();
        JsonObject result = new JsonObject();
        for (Field field : root.selection) {
            result.add(field.name, project(resolve(field), field));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", result);
        return answer;
    }

    JsonElement resolve(Field field) {
        Map<String, JsonElement> args = field.args;
        switch (field.name) {
            case "customerAddressDelete":
            case "customerRecover":
                return customerMutation(field.name, args);
            case "node":
                for (String list : new String[] {"products", "collections", "pages", "blogs"}) {
                    JsonObject found = find(data.getAsJsonArray(list), "id", args.get("id"));
                    if (found != null) {
                        return found;
                    }
                }
                return JsonNull.INSTANCE;
            case "nodes":
                JsonArray nodes = new JsonArray();
                for (JsonElement id : args.get("ids").getAsJsonArray()) {
                    Field node = new Field();
                    node.name = "node";
                    node.args.put("id", id);
                    nodes.add(resolve(node));
                }
                return nodes;
            case "customer":
                JsonObject customer = data.getAsJsonObject("customer");
                return customer.get("accessToken").equals(args.get("customerAccessToken")) ? customer : JsonNull.INSTANCE;
            case "cart":
                JsonObject cart = data.getAsJsonObject("cart");
                return cart.get("id").equals(args.get("id")) ? cart : JsonNull.INSTANCE;
            case "cartLinesAdd":
            case "cartLinesRemove":
            case "cartDiscountCodesUpdate":
            case "cartGiftCardCodesUpdate":
                return cartMutation(field.name, args);
            case "products":
                return matching(data.getAsJsonArray("products"), args.containsKey("query") ? args.get("query").getAsString() : "");
            case "customerAddressCreate":
                return addressCreate(args);
            case "productRecommendations":
                return recommendations(args.get("productId"));
            case "predictiveSearch":
                return predictiveSearch(args);
            default:
                String name = field.name.replace("ByHandle", "");
                JsonElement list = data.get(name.endsWith("s") ? name : name + "s");
                if (list != null && list.isJsonArray() && !name.endsWith("s")) {
                    JsonElement key = args.containsKey("id") ? args.get("id") : args.get("handle");
                    JsonObject found = find(list.getAsJsonArray(), args.containsKey("id") ? "id" : "handle", key);
                    return found == null ? JsonNull.INSTANCE : found;
                }
                return list == null ? JsonNull.INSTANCE : list;
        }
    }

    /** Adds the address to the customer's addresses, or answers a user error for an unknown token. */
    JsonObject addressCreate(Map<String, JsonElement> args) {
        JsonObject customer = data.getAsJsonObject("customer");
        JsonObject payload = new JsonObject();
        JsonArray errors = new JsonArray();
        if (customer.get("accessToken").equals(args.get("customerAccessToken"))) {
            JsonObject address = args.get("address").getAsJsonObject().deepCopy();
            address.addProperty("id", "gid://shopify/MailingAddress/" + (100 + customer.getAsJsonArray("addresses").size()));
            customer.getAsJsonArray("addresses").add(address);
            payload.add("customerAddress", address);
        } else {
            errors.add(error("Customer not found"));
            payload.add("customerAddress", JsonNull.INSTANCE);
        }
        payload.add("customerUserErrors", errors);
        return payload;
    }

    /** The cart mutations: lines added (merged by variant) or removed, discount and gift card codes set; costs follow. */
    JsonObject cartMutation(String name, Map<String, JsonElement> args) {
        JsonObject cart = data.getAsJsonObject("cart");
        JsonObject answer = new JsonObject();
        JsonArray userErrors = new JsonArray();
        answer.add("userErrors", userErrors);
        if (!cart.get("id").equals(args.get("cartId"))) {
            userErrors.add(error("The specified cart does not exist."));
            answer.add("cart", JsonNull.INSTANCE);
            return answer;
        }
        JsonArray lines = cart.getAsJsonArray("lines");
        if (name.equals("cartLinesAdd")) {
            for (JsonElement input : args.get("lines").getAsJsonArray()) {
                cartLineAdd(lines, input.getAsJsonObject().get("merchandiseId"), input.getAsJsonObject().get("quantity").getAsInt());
            }
        } else if (name.equals("cartLinesRemove")) {
            for (JsonElement lineId : args.get("lineIds").getAsJsonArray()) {
                lines.remove(find(lines, "id", lineId));
            }
        } else if (name.equals("cartDiscountCodesUpdate")) {
            JsonArray codes = new JsonArray();
            for (JsonElement code : args.get("discountCodes").getAsJsonArray()) {
                JsonObject discountCode = new JsonObject();
                discountCode.add("code", code);
                discountCode.addProperty("applicable", true);
                codes.add(discountCode);
            }
            cart.add("discountCodes", codes);
        } else {
            JsonArray cards = new JsonArray();
            for (JsonElement code : args.get("giftCardCodes").getAsJsonArray()) {
                String text = code.getAsString().replace(" ", "");
                JsonPrimitive last = new JsonPrimitive(text.substring(Math.max(0, text.length() - 4)).toUpperCase(Locale.ROOT));
                JsonObject card = find(cart.getAsJsonArray("appliedGiftCards"), "lastCharacters", last);
                if (card == null) {
                    card = new JsonObject();
                    card.add("lastCharacters", last);
                    card.add("amountUsed", money(0));
                }
                cards.add(card);
            }
            cart.add("appliedGiftCards", cards);
        }
        double subtotal = 0;
        for (JsonElement line : lines) {
            subtotal += amount(line.getAsJsonObject().getAsJsonObject("cost").getAsJsonObject("totalAmount"));
        }
        double total = subtotal;
        for (JsonElement card : cart.getAsJsonArray("appliedGiftCards")) {
            total -= amount(card.getAsJsonObject().getAsJsonObject("amountUsed"));
        }
        JsonObject cost = cart.getAsJsonObject("cost");
        cost.add("subtotalAmount", money(subtotal));
        cost.add("totalAmount", money(Math.max(0, total)));
        cost.add("checkoutChargeAmount", money(Math.max(0, total)));
        answer.add("cart", cart);
        return answer;
    }

    void cartLineAdd(JsonArray lines, JsonElement variantId, int quantity) {
        for (JsonElement line : lines) {
            JsonObject object = line.getAsJsonObject();
            if (object.getAsJsonObject("merchandise").get("id").equals(variantId)) {
                quantity += object.get("quantity").getAsInt();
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
                JsonObject line = new JsonObject();
                line.addProperty("id", "gid://shopify/CartLine/" + variantId.getAsString().substring(variantId.getAsString().lastIndexOf('/') + 1));
                line.addProperty("quantity", quantity);
                line.add("merchandise", merchandise);
                JsonObject cost = new JsonObject();
                cost.add("totalAmount", money(amount(variant.getAsJsonObject("price")) * quantity));
                line.add("cost", cost);
                lines.add(line);
            }
        }
    }

    static double amount(JsonObject money) {
        return money == null ? 0 : money.get("amount").getAsDouble();
    }

    JsonObject money(double amount) {
        JsonObject money = new JsonObject();
        money.addProperty("amount", String.format(Locale.ROOT, "%.2f", amount));
        money.addProperty("currencyCode", data.getAsJsonObject("cart").getAsJsonObject("cost").getAsJsonObject("totalAmount").get("currencyCode").getAsString());
        return money;
    }

    /** Products whose title, vendor, type or tags hold the text; "tag:x", "vendor:x", "product_type:x" look in one. */
    static JsonArray matching(JsonArray products, String text) {
        String[] parts = text.split(":", 2);
        String key = parts.length == 2 ? Map.of("tag", "tags", "product_type", "productType").getOrDefault(parts[0], parts[0]) : null;
        String word = (parts.length == 2 ? parts[1] : text).replace("\"", "").trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement product : products) {
            JsonObject object = product.getAsJsonObject();
            String haystack = key != null ? String.valueOf(object.get(key))
                    : object.get("title") + " " + object.get("vendor") + " " + object.get("productType") + " " + object.get("tags");
            if (haystack.toLowerCase(Locale.ROOT).contains(word)) {
                found.add(object);
            }
        }
        return found;
    }

    JsonArray recommendations(JsonElement productId) {
        JsonObject product = find(data.getAsJsonArray("products"), "id", productId);
        JsonArray found = new JsonArray();
        for (JsonElement other : data.getAsJsonArray("products")) {
            JsonObject object = other.getAsJsonObject();
            boolean shared = object.get("productType").equals(product.get("productType"));
            for (JsonElement tag : object.getAsJsonArray("tags")) {
                shared |= product.getAsJsonArray("tags").contains(tag);
            }
            if (shared && !object.equals(product)) {
                found.add(object);
            }
        }
        return found;
    }

    JsonObject predictiveSearch(Map<String, JsonElement> args) {
        String text = args.get("query").getAsString();
        JsonArray types = args.containsKey("types") ? args.get("types").getAsJsonArray() : null;
        int limit = args.containsKey("limit") ? args.get("limit").getAsInt() : 10;
        JsonArray products = first(matching(data.getAsJsonArray("products"), text), limit);
        JsonArray queries = new JsonArray();
        for (JsonElement product : products) {
            JsonObject suggestion = new JsonObject();
            suggestion.add("text", product.getAsJsonObject().get("title"));
            queries.add(suggestion);
        }
        JsonObject result = new JsonObject();
        result.add("products", included(types, "PRODUCT") ? products : new JsonArray());
        result.add("collections", included(types, "COLLECTION") ? first(matching(data.getAsJsonArray("collections"), text), limit) : new JsonArray());
        result.add("queries", included(types, "QUERY") ? queries : new JsonArray());
        return result;
    }

    static boolean included(JsonArray types, String type) {
        return types == null || types.contains(new JsonPrimitive(type));
    }

    static JsonArray first(JsonArray list, int count) {
        JsonArray head = new JsonArray();
        for (int i = 0; i < Math.min(count, list.size()); i++) {
            head.add(list.get(i));
        }
        return head;
    }

    /** The value cut to the field's selection; a list is sorted, reversed and paged by the field's arguments. */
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
            if (selected.type == null) {
                result.add(selected.name, project(object.get(selected.name), selected));
            } else if (!object.has("__typename") || object.get("__typename").getAsString().equals(selected.type)) {
                for (Field inner : selected.selection) {
                    if (object.has(inner.name)) {
                        result.add(inner.name, project(object.get(inner.name), inner));
                    }
                }
            }
        }
        return result;
    }

    static JsonElement list(JsonArray array, Field field) {
        List<JsonElement> items = new ArrayList<>();
        array.forEach(items::add);
        JsonElement sortKey = field.args.get("sortKey");
        if (sortKey != null && !sortKey.getAsString().equals("RELEVANCE")) {
            items.sort(Comparator.comparing(item -> sortValue(item.getAsJsonObject(), sortKey.getAsString())));
        }
        if (field.args.containsKey("reverse") && field.args.get("reverse").getAsBoolean()) {
            Collections.reverse(items);
        }
        int start = field.args.containsKey("after") ? Integer.parseInt(new String(Base64.getDecoder().decode(field.args.get("after").getAsString()))) + 1 : 0;
        int end = field.args.containsKey("first") ? Math.min(items.size(), start + field.args.get("first").getAsInt()) : items.size();
        boolean connection = field.selection != null && field.selection.stream().anyMatch(f -> java.util.Arrays.asList("edges", "nodes", "pageInfo").contains(f.name));
        JsonArray nodes = new JsonArray();
        JsonArray edges = new JsonArray();
        for (int i = start; i < end; i++) {
            nodes.add(items.get(i));
            JsonObject edge = new JsonObject();
            edge.addProperty("cursor", Base64.getEncoder().encodeToString(String.valueOf(i).getBytes()));
            edge.add("node", items.get(i));
            edges.add(edge);
        }
        if (!connection) {
            JsonArray result = new JsonArray();
            nodes.forEach(node -> result.add(project(node, field)));
            return result;
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("hasNextPage", end < items.size());
        pageInfo.addProperty("hasPreviousPage", start > 0);
        pageInfo.add("endCursor", edges.size() == 0 ? JsonNull.INSTANCE : edges.get(edges.size() - 1).getAsJsonObject().get("cursor"));
        JsonObject page = new JsonObject();
        page.add("edges", edges);
        page.add("nodes", nodes);
        page.add("pageInfo", pageInfo);
        Field whole = new Field();
        whole.selection = field.selection;
        return project(page, whole);
    }

    /** The sort key's value: PRICE is the lowest variant price, BEST_SELLING the sales rank, others a field. */
    static String sortValue(JsonObject item, String sortKey) {
        if (sortKey.equals("PRICE")) {
            double lowest = Double.MAX_VALUE;
            for (JsonElement variant : item.getAsJsonArray("variants")) {
                lowest = Math.min(lowest, variant.getAsJsonObject().getAsJsonObject("price").get("amount").getAsDouble());
            }
            return String.format(Locale.ROOT, "%012.2f", lowest);
        }
        if (sortKey.equals("BEST_SELLING")) {
            return String.format(Locale.ROOT, "%06d", item.get("salesRank").getAsInt());
        }
        StringBuilder key = new StringBuilder();
        for (String word : sortKey.toLowerCase(Locale.ROOT).split("_")) {
            key.append(key.length() == 0 ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return item.has(key.toString()) ? item.get(key.toString()).getAsString().toLowerCase(Locale.ROOT) : "";
    }

    static JsonObject find(JsonArray list, String key, JsonElement value) {
        for (JsonElement item : list == null ? new JsonArray() : list) {
            if (item.getAsJsonObject().get(key).equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean contains(JsonArray list, JsonElement value) {
        return value != null && list.contains(value);
    }

    static JsonObject without(JsonObject object, String key) {
        JsonObject copy = object.deepCopy();
        copy.remove(key);
        return copy;
    }

    /** A selected field (or, with a type, an inline fragment): its arguments and its own selection. */
    static class Field {
        String name;
        String type;
        Map<String, JsonElement> args = new LinkedHashMap<>();
        List<Field> selection;
    }

    /** Reads just enough GraphQL: selections, arguments, inline fragments and values; skips the operation header. */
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
                Field field = new Field();
                if (text.startsWith("...", at)) {
                    at += 3;
                    skip();
                    at += 2;
                    skip();
                    field.type = name();
                } else {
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

        JsonElement value() {
            char c = skip();
            if (c == '"') {
                StringBuilder value = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char next = text.charAt(at);
                    if (next == '\\') {
                        next = text.charAt(++at);
                        next = next == 'n' ? '\n' : next == 'r' ? '\r' : next == 't' ? '\t'
                                : next == 'u' ? (char) Integer.parseInt(text.substring(at + 1, (at += 4) + 1), 16) : next;
                    }
                    value.append(next);
                }
                at++;
                return new JsonPrimitive(value.toString());
            }
            if (c == '[' || c == '{') {
                JsonArray list = new JsonArray();
                JsonObject object = new JsonObject();
                at++;
                while (skip() != (c == '[' ? ']' : '}')) {
                    if (c == '[') {
                        list.add(value());
                    } else {
                        String key = name();
                        skip();
                        at++;
                        object.add(key, value());
                    }
                }
                at++;
                return c == '[' ? list : object;
            }
            int start = at;
            while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || "-+._".indexOf(text.charAt(at)) >= 0)) {
                at++;
            }
            String word = text.substring(start, at);
            if (word.equals("true") || word.equals("false")) {
                return new JsonPrimitive(Boolean.parseBoolean(word));
            }
            return word.matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(word))
                    : word.matches("-?[\\d.]+") ? new JsonPrimitive(Double.parseDouble(word))
                    : word.equals("null") ? JsonNull.INSTANCE : new JsonPrimitive(word);
        }
    }
}
