package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * A stand-in for the shop's web service, which cannot be had: a small HTTP server that answers
 * the calls the app makes, GET http://host/webservices/Service.asmx/Method?query.
 *
 * It routes on the method name, the last segment of the path, whatever host and service path
 * come before it. Query values are URL-decoded and parameter names are matched ignoring case.
 * Every answer is a JSON array of objects whose fields are all strings; a list holds its rows alone,
 * or, when it has none, one status element {Key, Message}. An unknown method gets 404.
 *
 * What the app only reads (catalogue, cities/pincodes/areas, charges, PDFs, videos, legal texts)
 * and one client are seeded from stubs/store-data.json. What the app writes (clients, addresses,
 * orders, suggestions, passwords) is kept in memory and comes back in later answers.
 * ForgotPassword prints the new password on System.out in place of sending a mail.
 */
public final class StoreWebService {

    private static final String DATA_FILE = "stubs/store-data.json";
    private static final String[] PRODUCT_FIELDS = {"ProductId", "CategoryId", "CategoryName",
            "CategoryImgURl", "SubCategoryId", "SubCategoryName", "SubCategoryImgURL", "ProductName",
            "ProductImageURL", "ProductCode", "UnitPrice", "ProductUnit", "ProductSmallDesc",
            "CategoryStatus", "SubCategoryStatus", "ProductStatus", "SeasonalProduct",
            "LatestSelectedProduct", "Key"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One web method: the decoded query in, the answer rows out. */
    private interface Method {
        List<Map<String, String>> answer(Map<String, String> q);
    }

    private static final class Order {
        String id, clientId, addressId, invoiceNo, date, total, status = "1"; // "1" ordered, "0" cancelled
        final Map<String, String> charges = new TreeMap<>();                 // charge id -> amount
        final List<Map<String, String>> items = new ArrayList<>();
    }

    private final HttpServer server;
    private final Map<String, Method> methods = new HashMap<>();
    // seeded, only read
    private final List<Map<String, String>> products = new ArrayList<>(), areas = new ArrayList<>(),
            charges = new ArrayList<>(), pdfs = new ArrayList<>(), videos = new ArrayList<>(), legal = new ArrayList<>();
    // written by the app, kept in memory
    private final Map<String, Map<String, String>> clients = new LinkedHashMap<>();   // by ID
    private final Map<String, Map<String, String>> addresses = new LinkedHashMap<>(); // by address id
    private final Map<String, Order> orders = new LinkedHashMap<>();                  // by order ID
    private final List<Map<String, String>> suggestions = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int lastId = 100;

    public static StoreWebService start(int port) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StoreWebService service = new StoreWebService(http, data);
        http.createContext("/", service::handle);
        http.start();
        return service;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StoreWebService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StoreWebService listening on http://127.0.0.1:" + service.port()
                + "/webservices/<Service>.asmx/<Method>");
    }

    private StoreWebService(HttpServer server, JsonObject data) {
        this.server = server;
        for (JsonElement c : data.getAsJsonArray("categories")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subCategories")) {
                for (JsonElement p : s.getAsJsonObject().getAsJsonArray("products")) {
                    Map<String, String> row = strings(p, strings(s, strings(c, row())));
                    row.put("Key", "1");
                    for (String field : PRODUCT_FIELDS) {
                        if (!row.containsKey(field)) throw new IllegalStateException(DATA_FILE + ": product without " + field);
                    }
                    products.add(row);
                }
            }
        }
        for (JsonElement c : data.getAsJsonArray("cities")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("pincodes")) {
                for (JsonElement a : p.getAsJsonObject().getAsJsonArray("areas")) {
                    Map<String, String> row = strings(c, row());
                    row.put("CityStatus", "1");
                    strings(p, row).put("PincodeStatus", "1");
                    strings(a, row).put("AreaStatus", "1");
                    areas.add(row);
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("charges")) charges.add(strings(e, row()));
        for (JsonElement e : data.getAsJsonArray("pdfs")) pdfs.add(strings(e, row()));
        for (JsonElement e : data.getAsJsonArray("videos")) videos.add(strings(e, row()));
        for (JsonElement e : data.getAsJsonArray("legal")) legal.add(strings(e, row()));
        for (JsonElement e : data.getAsJsonArray("clients")) {
            Map<String, String> client = strings(e, row());
            clients.put(client.get("ID"), client);
            lastId = Math.max(lastId, Integer.parseInt(client.get("ID")));
        }
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            Map<String, String> a = strings(e, row());
            if (!clients.containsKey(a.get("ClientId")) || area(a.get("CityId"), a.get("PincodeId"), a.get("AreaId")) == null) {
                throw new IllegalStateException(DATA_FILE + ": address of an unknown client or area: " + a);
            }
            addresses.put(nextId(), a);
        }

        methods.put("GetProductData", q -> list(products, "products"));
        methods.put("GetCityPincodeArea", q -> list(areas, "areas"));
        methods.put("GetChargeMaster", q -> list(charges, "charges"));
        methods.put("GetPDFData", q -> list(pdfs, "PDFs"));
        methods.put("GetVideoURLData", q -> list(videos, "videos"));
        methods.put("GetLegalData", q -> list(legal, "legal entries"));
        methods.put("CheckPincodeAvailability", this::checkPincode);
        methods.put("ClientLogin", this::login);
        methods.put("RegisterNewClient", this::register);
        methods.put("ForgotPassword", this::forgotPassword);
        methods.put("UpdateClientDetails", this::updateDetails);
        methods.put("UpdateClientPassword", this::updatePassword);
        methods.put("AddNewSuggestion", this::addSuggestion);
        methods.put("ViewClientAddress", this::viewAddresses);
        methods.put("AddNewClientAddress", this::addAddress);
        methods.put("RemoveClientAddress", this::removeAddress);
        methods.put("CreateNewOrder", this::createOrder);
        methods.put("ViewClientOrder", this::viewOrders);
        methods.put("ViewClientSelctedOrderItems", this::viewOrderItems);
        methods.put("CancleClientOrder", this::cancelOrder);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Method method = methods.get(name);
            int code = 200;
            List<Map<String, String>> answer;
            if (method == null) {
                code = 404;
                answer = status("0", "Unknown method " + name);
            } else {
                try {
                    answer = method.answer(query(exchange.getRequestURI().getRawQuery()));
                } catch (RuntimeException e) {
                    code = 500;
                    answer = status("0", "Server error: " + e);
                }
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    // ---- the read-only lookups and the account -------------------------------------------

    private List<Map<String, String>> checkPincode(Map<String, String> q) {
        String pincode = p(q, "Pincode");
        for (Map<String, String> a : areas) {
            if (a.get("PincodeName").equals(pincode)) return status("1", "Our services are available at " + pincode);
        }
        return status("0", "Sorry, our services are not available at " + (pincode.isEmpty() ? "this pincode" : pincode));
    }

    private List<Map<String, String>> login(Map<String, String> q) {
        Map<String, String> c = clientByLogin(p(q, "UserName"));
        if (c == null || !c.get("Password").equals(p(q, "Password"))) return status("0", "Invalid user name or password");
        List<Map<String, String>> out = status("1", "Welcome " + c.get("FullName"));
        out.add(row("ID", c.get("ID"), "EmailId", c.get("EmailId"), "ContactNo", c.get("ContactNo"), "FullName", c.get("FullName")));
        return out;
    }

    private List<Map<String, String>> register(Map<String, String> q) {
        String name = p(q, "FullName"), email = p(q, "EmailId"), contact = p(q, "ContactNo"), password = p(q, "Password");
        if (name.isEmpty() || email.isEmpty() || contact.isEmpty() || password.isEmpty()) {
            return status("0", "Full name, e-mail, contact number and password are required");
        }
        for (Map<String, String> c : clients.values()) {
            if (c.get("EmailId").equalsIgnoreCase(email)) return status("0", "The e-mail address " + email + " is already registered");
            if (c.get("ContactNo").equals(contact)) return status("0", "The contact number " + contact + " is already registered");
        }
        Map<String, String> address = newAddress(q, "CityId", "PincodeId");
        if (address == null) return status("0", "Please choose a city, pincode and area that we serve");
        String id = nextId();
        clients.put(id, row("ID", id, "FullName", name, "EmailId", email, "ContactNo", contact, "Password", password));
        address.put("ClientId", id);
        addresses.put(nextId(), address);
        List<Map<String, String>> out = status("1", "Registered successfully");
        out.get(0).put("CustomerId", id);
        return out;
    }

    private List<Map<String, String>> forgotPassword(Map<String, String> q) {
        String email = p(q, "EmailId");
        for (Map<String, String> c : clients.values()) {
            if (c.get("EmailId").equalsIgnoreCase(email)) {
                StringBuilder password = new StringBuilder();
                for (int i = 0; i < 8; i++) password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
                c.put("Password", password.toString());
                System.out.println("ForgotPassword: new password for " + c.get("EmailId") + " is " + password);
                return status("1", "A new password has been sent to " + c.get("EmailId"));
            }
        }
        return status("0", "No account with the e-mail address " + email);
    }

    private List<Map<String, String>> updateDetails(Map<String, String> q) {
        Map<String, String> c = clients.get(p(q, "ClientId"));
        if (c == null) return status("0", "Unknown client");
        if (p(q, "FullName").isEmpty()) return status("0", "Full name is required");
        c.put("FullName", p(q, "FullName"));
        return status("1", "Details updated successfully");
    }

    private List<Map<String, String>> updatePassword(Map<String, String> q) {
        Map<String, String> c = clients.get(p(q, "ClientId"));
        if (c == null) return status("0", "Unknown client");
        if (!c.get("Password").equals(p(q, "OldPassword"))) return status("0", "The old password does not match");
        if (p(q, "NewPassword").isEmpty()) return status("0", "The new password is empty");
        c.put("Password", p(q, "NewPassword"));
        return status("1", "Password changed successfully");
    }

    private List<Map<String, String>> addSuggestion(Map<String, String> q) {
        String clientId = p(q, "ClientId"), text = p(q, "Suggestion");
        if (!clientId.isEmpty() && !clients.containsKey(clientId)) return status("0", "Unknown client");
        if (text.isEmpty()) return status("0", "The suggestion is empty");
        suggestions.add(row("ID", nextId(), "ClientId", clientId, "Suggestion", text, "Date", now()));
        System.out.println("Suggestion from client " + (clientId.isEmpty() ? "(guest)" : clientId) + ": " + text);
        return status("1", "Thank you for your suggestion");
    }

    // ---- addresses ------------------------------------------------------------------------

    private List<Map<String, String>> viewAddresses(Map<String, String> q) {
        String clientId = p(q, "ClientId");
        if (!clients.containsKey(clientId)) return status("0", "Unknown client");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : addresses.entrySet()) {
            Map<String, String> a = e.getValue();
            if (!a.get("ClientId").equals(clientId)) continue;
            Map<String, String> area = area(a.get("CityId"), a.get("PincodeId"), a.get("AreaId"));
            rows.add(row("CustoerAddressId", e.getKey(), "CustomerAddressLine1", a.get("AddressLine1"),
                    "CustomerAddressLine2", a.get("AddressLine2"), "AreaName", area.get("AreaName"),
                    "Pincode", area.get("PincodeName"), "CityName", area.get("CityName")));
        }
        return list(rows, "addresses");
    }

    private List<Map<String, String>> addAddress(Map<String, String> q) {
        String clientId = p(q, "ClientId");
        if (!clients.containsKey(clientId)) return status("0", "Unknown client");
        Map<String, String> address = newAddress(q, "cityId", "PinCodeId");
        if (address == null) return status("0", "Please enter address line 1 and choose a city, pincode and area that we serve");
        address.put("ClientId", clientId);
        addresses.put(nextId(), address);
        return status("1", "Address added successfully");
    }

    private List<Map<String, String>> removeAddress(Map<String, String> q) {
        Map<String, String> a = addresses.get(p(q, "clientAddressId"));
        if (a == null || !a.get("ClientId").equals(p(q, "ClientId"))) return status("0", "No such address for this client");
        addresses.remove(p(q, "clientAddressId"));
        return status("1", "Address removed successfully");
    }

    /** The address the query describes (without its client), or null when its ids are not a served area. */
    private Map<String, String> newAddress(Map<String, String> q, String cityParam, String pincodeParam) {
        String line1 = p(q, "AddressLine1");
        String cityId = p(q, cityParam), pincodeId = p(q, pincodeParam), areaId = p(q, "AreaId");
        if (line1.isEmpty() || area(cityId, pincodeId, areaId) == null) return null;
        return row("AddressLine1", line1, "AddressLine2", p(q, "AddressLine2"), "CityId", cityId, "PincodeId", pincodeId, "AreaId", areaId);
    }

    private Map<String, String> area(String cityId, String pincodeId, String areaId) {
        for (Map<String, String> a : areas) {
            if (a.get("CityId").equals(cityId) && a.get("PincodeId").equals(pincodeId) && a.get("AreaId").equals(areaId)) return a;
        }
        return null;
    }

    // ---- orders ---------------------------------------------------------------------------

    private List<Map<String, String>> createOrder(Map<String, String> q) {
        String clientId = p(q, "ClientId");
        if (!clients.containsKey(clientId)) return status("0", "Unknown client");
        Map<String, String> address = addresses.get(p(q, "ClientAddressId"));
        if (address == null || !address.get("ClientId").equals(clientId)) return status("0", "Please choose one of your delivery addresses");
        String[] ids = split(q, "ProductIds"), prices = split(q, "ProductPrices"), units = split(q, "ProductUnitIds"),
                lineTotals = split(q, "ProductUnitPrices"), qtys = split(q, "ProductQty");
        String[] chargeIds = split(q, "ChargesIds"), chargeAmounts = split(q, "ChargesAmount");
        if (ids.length == 0) return status("0", "The order has no products");
        if (prices.length != ids.length || units.length != ids.length || lineTotals.length != ids.length || qtys.length != ids.length
                || chargeIds.length != chargeAmounts.length) {
            return status("0", "The product or charge lists differ in length");
        }
        Order o = new Order();
        double sum = 0;
        try {
            for (int i = 0; i < ids.length; i++) {
                if (product(ids[i]) == null) return status("0", "Unknown product " + ids[i]);
                Double.parseDouble(qtys[i]);
                sum += Double.parseDouble(lineTotals[i]);
                o.items.add(row("ID", "", "ProductID", ids[i], "ProductPrice", money(Double.parseDouble(prices[i])),
                        "ProductQty", qtys[i], "ProductUnit", units[i], "ProductUnitPrice", money(Double.parseDouble(lineTotals[i]))));
            }
            for (int i = 0; i < chargeIds.length; i++) {
                if (charge(chargeIds[i]) == null) return status("0", "Unknown charge " + chargeIds[i]);
                double amount = Double.parseDouble(chargeAmounts[i]);
                sum += amount;
                o.charges.put(chargeIds[i], money(amount));
            }
            o.total = p(q, "OrderGrandTotal").isEmpty() ? money(sum) : money(Double.parseDouble(p(q, "OrderGrandTotal")));
        } catch (NumberFormatException e) {
            return status("0", "Not a number: " + e.getMessage());
        }
        o.id = nextId();
        for (Map<String, String> item : o.items) item.put("ID", nextId());
        o.clientId = clientId;
        o.addressId = p(q, "ClientAddressId");
        o.invoiceNo = "INV" + o.id;
        o.date = now();
        orders.put(o.id, o);
        List<Map<String, String>> out = status("1", "Order placed successfully");
        out.get(0).put("InvoiceNo", o.invoiceNo);
        return out;
    }

    private List<Map<String, String>> viewOrders(Map<String, String> q) {
        String clientId = p(q, "ClientId");
        if (!clients.containsKey(clientId)) return status("0", "Unknown client");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.clientId.equals(clientId)) continue;
            Map<String, String> r = row("ID", o.id, "InvoiceId", o.id, "InvoiceNo", o.invoiceNo, "ClientId", o.clientId,
                    "InvoiceDate", o.date, "TotalAmount", o.total, "TotalCharges", chargeSum(o, "1", "2"),
                    "TotalGSTChareg", chargeSum(o, "3", "4"), "DiliveryStatus", o.status);
            for (int i = 1; i <= 4; i++) r.put("ChargeAmount" + i, o.charges.getOrDefault(String.valueOf(i), ""));
            rows.add(0, r); // newest first
        }
        return list(rows, "orders");
    }

    private List<Map<String, String>> viewOrderItems(Map<String, String> q) {
        Order o = order(q, "invoiceId");
        return o == null ? status("0", "No such order for this client") : list(o.items, "items");
    }

    private List<Map<String, String>> cancelOrder(Map<String, String> q) {
        Order o = order(q, "InvoiceMasterId");
        if (o == null) return status("0", "No such order for this client");
        if (!o.status.equals("1")) return status("0", "Order " + o.invoiceNo + " can no longer be cancelled");
        o.status = "0";
        return status("1", "Order " + o.invoiceNo + " cancelled");
    }

    private Order order(Map<String, String> q, String idParam) {
        Order o = orders.get(p(q, idParam));
        return o != null && o.clientId.equals(p(q, "ClientId")) ? o : null;
    }

    private static String chargeSum(Order o, String... ids) {
        double sum = 0;
        for (String id : ids) sum += o.charges.containsKey(id) ? Double.parseDouble(o.charges.get(id)) : 0;
        return money(sum);
    }

    private Map<String, String> product(String id) {
        for (Map<String, String> p : products) if (p.get("ProductId").equals(id)) return p;
        return null;
    }

    private Map<String, String> charge(String id) {
        for (Map<String, String> c : charges) if (c.get("ChargeId").equals(id)) return c;
        return null;
    }

    private Map<String, String> clientByLogin(String user) {
        for (Map<String, String> c : clients.values()) {
            if (c.get("EmailId").equalsIgnoreCase(user) || c.get("ContactNo").equals(user)) return c;
        }
        return null;
    }

    // ---- helpers --------------------------------------------------------------------------

    private String nextId() {
        return String.valueOf(++lastId);
    }

    /** The decoded query; names are matched ignoring case, as the original ASP.NET service did. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), decode(eq < 0 ? "" : pair.substring(eq + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return s; // a stray % is taken literally
        }
    }

    private static String p(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null ? "" : v.trim();
    }

    private static String[] split(Map<String, String> q, String name) {
        String v = p(q, name);
        return v.isEmpty() ? new String[0] : v.split("\\s*,\\s*");
    }

    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) row.put(keysAndValues[i], keysAndValues[i + 1]);
        return row;
    }

    /** Copies the string members of a seed object into row (nested arrays are left out). */
    private static Map<String, String> strings(JsonElement from, Map<String, String> row) {
        for (Map.Entry<String, JsonElement> e : from.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) row.put(e.getKey(), e.getValue().getAsString());
        }
        return row;
    }

    private static List<Map<String, String>> status(String key, String message) {
        List<Map<String, String>> out = new ArrayList<>();
        out.add(row("Key", key, "Message", message));
        return out;
    }

    private static List<Map<String, String>> list(Collection<Map<String, String>> rows, String what) {
        return rows.isEmpty() ? status("0", "No " + what + " found") : new ArrayList<>(rows);
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).format(new Date());
    }
}
