/*
 * Stand-in for the signing server (DSS) the SDK talks to over REST (AuthApi, PolicyApi, *RestUtils),
 * which can't be had here. An HTTPS server on loopback (okhttp's MockWebServer with a Dispatcher, HTTP/1.1
 * so a 401 can carry the reason phrase the client maps errors by), with a certificate for localhost made
 * at start; the client trusts it through a setting of the run (trustManager()/sslSocketFactory() given to
 * ZalteVioDss' TLS settings), never by switching checks off.
 *
 * It keeps real state (policy, users, devices with their auth and confirm secrets, Kinit records, used
 * header nonces, history) and checks what a real one checks: the Authorization HMAC over
 * kid | content | nonce | time window (180 s, +-1), reused nonces, the confirm key where the client uses
 * it, profileHmac. Key blobs and the transport wrapping come from StandinCrypto, shared with the native
 * library stand-in (ShadowJniUtils). Served under https://localhost:<port>/dss/.
 */
package com.example.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class SigningServer extends Dispatcher {
    public static final String APP = "dss";
    static final String SCHEME = "myDSS ";
    static final long WINDOW_SECONDS = 180;
    static final long KEY_LIFETIME_SECONDS = 365L * 24 * 3600;

    /** the policy GET v1/policy returns (ParamsDss) */
    public final JsonObject policy = new JsonObject();

    final Map<String, User> usersByName = new ConcurrentHashMap<>();
    final Map<String, Device> devices = new ConcurrentHashMap<>();
    final Map<String, Long> usedNonces = new ConcurrentHashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer server = new MockWebServer();
    private HandshakeCertificates clientCertificates;

    static final class User {
        final String uid = UUID.randomUUID().toString();
        final String userName;
        final List<JsonObject> history = Collections.synchronizedList(new ArrayList<>());
        boolean blocked;

        User(String userName) {
            this.userName = userName;
        }

        /** the InfoMap JSON text the client shows for verification */
        String profile(Gson gson) {
            JsonObject keys = new JsonObject();
            keys.addProperty("1", "Login");
            JsonObject values = new JsonObject();
            values.addProperty("1", userName);
            JsonObject p = new JsonObject();
            p.add("Keys", keys);
            p.add("Values", values);
            p.addProperty("Version", 1);
            return gson.toJson(p);
        }
    }

    static final class Device {
        final String kid = UUID.randomUUID().toString().replace("-", "");
        final User user;
        final byte[] authSecret = StandinCrypto.random(32);
        final byte[] confirmSecret = StandinCrypto.random(32);
        final long notBefore = System.currentTimeMillis() / 1000;
        final long notAfter = notBefore + KEY_LIFETIME_SECONDS;
        String state = "NotConfirmed";
        String alias;
        JsonObject info;
        boolean blocked;
        boolean nonceRequired;

        Device(User user) {
            this.user = user;
        }
    }

    /** an HTTP error the handlers throw: 400 with a DssError body, or 401 with a reason phrase */
    static final class Failure extends Exception {
        final MockResponse response;

        Failure(MockResponse response) {
            super(response.getStatus());
            this.response = response;
        }

        static Failure badRequest(String error, String description) {
            JsonObject body = new JsonObject();
            body.addProperty("error", error);
            body.addProperty("errorDescription", description);
            return new Failure(new MockResponse().setResponseCode(400)
                    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString()));
        }

        static Failure unauthorized(String reason) {
            return new Failure(new MockResponse().setStatus("HTTP/1.1 401 " + reason));
        }
    }

    public SigningServer() {
        JsonObject flags = new JsonObject();
        flags.addProperty("fingerprintRequired", false);
        flags.addProperty("collectEvents", false);
        flags.addProperty("collectDeviceInfo", true);
        flags.addProperty("collectSimInfo", false);
        flags.addProperty("collectLocation", false);
        flags.addProperty("passwordPolicy", 0);
        flags.addProperty("denyOSProtection", false);
        flags.addProperty("scoringEnabled", false);
        flags.addProperty("strongKeyProtectionType", false);
        policy.addProperty("selfRegistrationEnabled", true);
        policy.addProperty("externalLoginRequired", false);
        policy.addProperty("keyActivationRequired", false);
        policy.add("keyActivationTypes", new JsonArray());
        policy.add("keyProtectionFlags", flags);
        policy.addProperty("clientSideSignatureEnabled", true);
        policy.addProperty("clientSignEnrollmentEnabled", true);
    }

    /** starts an HTTPS server on loopback, on a free port, with a localhost certificate made now */
    public static SigningServer start() throws Exception {
        SigningServer s = new SigningServer();
        InetAddress loopback = InetAddress.getByName("localhost");
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("stand-in signing server CA").build();
        HeldCertificate cert = new HeldCertificate.Builder().signedBy(root)
                .commonName("localhost").addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName(loopback.getHostAddress()).build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(cert, root.certificate()).build();
        s.clientCertificates = new HandshakeCertificates.Builder()
                .addTrustedCertificate(root.certificate()).build();
        s.server.useHttps(serverCertificates.sslSocketFactory(), false);
        s.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        s.server.setDispatcher(s);
        s.server.start(loopback, 0);
        return s;
    }

    /** the base URL the client is given: https://localhost:port/dss/ */
    public String url() {
        return "https://localhost:" + server.getPort() + "/" + APP + "/";
    }

    public int port() {
        return server.getPort();
    }

    /** trust for the client: only this server's CA */
    public X509TrustManager trustManager() {
        return clientCertificates.trustManager();
    }

    public SSLSocketFactory sslSocketFactory() {
        return clientCertificates.sslSocketFactory();
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** the start command: runs the server until the process ends */
    public static void main(String[] args) throws Exception {
        SigningServer s = start();
        System.out.println("Signing server stand-in: " + s.url()
                + "  (Enter Server URL screen: host localhost, port " + s.port() + ", application " + APP + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String prefix = "/" + APP + "/";
        if (!path.startsWith(prefix)) return new MockResponse().setResponseCode(404);
        String route = request.getMethod() + " " + path.substring(prefix.length());
        String body = request.getBody().readString(StandardCharsets.UTF_8);
        try {
            switch (route) {
                case "GET v1/policy":
                    return json(policy);
                case "POST v1/devices":
                    return register(request, body);
                case "POST v1/devices/check":
                    return check(auth(request, "", false));
                case "POST v1/devices/confirm":
                    return confirm(auth(request, "", false));
                case "POST v1/devices/verify":
                    return verify(auth(request, body, false), body);
                case "POST v1/devices/updateinfo":
                    return updateInfo(auth(request, body, false), body);
                case "POST v1/devices/delete":
                    return delete(auth(request, body, true), body);
                case "GET v1/devices":
                    return listDevices(auth(request, "", false));
                case "GET v1/history":
                    return history(auth(request, "", false), request);
                case "GET v1/operations":
                    auth(request, "", false);
                    JsonObject ops = new JsonObject();
                    ops.add("operations", new JsonArray());
                    return json(ops);
                default:
                    return new MockResponse().setResponseCode(404);
            }
        } catch (Failure f) {
            return f.response;
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    private MockResponse json(Object o) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(o));
    }

    private static JsonObject parse(String body) throws Failure {
        try {
            return JsonParser.parseString(body).getAsJsonObject();
        } catch (Exception e) {
            throw Failure.badRequest("INVALID_REQUEST", "The request body is not a JSON object");
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /**
     * Checks "myDSS kid:hmac:nonce[:seed]" over kid | content | nonce | T [| seed] with the device's auth or
     * confirm secret for T in the current 180-second window and its neighbours; a nonce is accepted once.
     */
    Device auth(RecordedRequest request, String content, boolean needConfirm) throws Failure {
        String header = request.getHeader("Authorization");
        if (header == null || !header.startsWith(SCHEME)) throw Failure.unauthorized("INVALID_AUTHENTICATION_SCHEME");
        String[] parts = header.substring(SCHEME.length()).split(":");
        if (parts.length < 3) throw Failure.unauthorized("INVALID_AUTHENTICATION_SCHEME");
        Device device = devices.get(parts[0]);
        if (device == null) throw Failure.unauthorized("USER_NOT_FOUND");
        byte[] mac, nonce, seed;
        try {
            mac = Base64.getDecoder().decode(parts[1]);
            nonce = Base64.getDecoder().decode(parts[2]);
            seed = parts.length > 3 ? Base64.getDecoder().decode(parts[3]) : new byte[0];
        } catch (IllegalArgumentException e) {
            throw Failure.unauthorized("INVALID_AUTHENTICATION_SCHEME");
        }
        if (!hmacMatches(device, content, mac, nonce, seed, needConfirm)) {
            // updateinfo signs the unescaped JSON while Retrofit's Gson sends it HTML-escaped
            String unescaped = unescapeHtml(content);
            if (unescaped.equals(content) || !hmacMatches(device, unescaped, mac, nonce, seed, needConfirm)) {
                throw Failure.unauthorized("INVALID_HMAC");
            }
        }
        long now = System.currentTimeMillis() / 1000;
        usedNonces.values().removeIf(t -> t < now - 2 * WINDOW_SECONDS);
        if (usedNonces.putIfAbsent(device.kid + ":" + parts[2], now) != null) throw Failure.unauthorized("ASSERTION_REPLAY");
        if (device.blocked) throw Failure.unauthorized("DEVICE_BLOCKED");
        if (device.user.blocked) throw Failure.unauthorized("USER_BLOCKED");
        if ("Rejected".equals(device.state) || "Inactive".equals(device.state)) throw Failure.unauthorized("INVALID_KEY_STATE");
        return device;
    }

    private static boolean hmacMatches(Device d, String content, byte[] mac, byte[] nonce, byte[] seed, boolean needConfirm) {
        long t = System.currentTimeMillis() / 1000 / WINDOW_SECONDS;
        byte[] kid = d.kid.getBytes(StandardCharsets.UTF_8);
        byte[] body = content.getBytes(StandardCharsets.UTF_8);
        for (long w = t - 1; w <= t + 1; w++) {
            byte[] message = StandinCrypto.concat(kid, body, nonce, String.valueOf(w).getBytes(StandardCharsets.UTF_8), seed);
            if (java.security.MessageDigest.isEqual(StandinCrypto.hmac(d.confirmSecret, message), mac)) return true;
            if (!needConfirm && java.security.MessageDigest.isEqual(StandinCrypto.hmac(d.authSecret, message), mac)) return true;
        }
        return false;
    }

    private static String unescapeHtml(String s) {
        return s.replace("\\u003c", "<").replace("\\u003e", ">").replace("\\u0026", "&")
                .replace("\\u003d", "=").replace("\\u0027", "'");
    }

    private void log(User user, int code, String text) {
        JsonObject r = new JsonObject();
        r.addProperty("id", user.history.size() + 1);
        r.addProperty("operationCode", code);
        r.addProperty("text", text);
        r.addProperty("date", System.currentTimeMillis() / 1000);
        r.add("parameters", new JsonObject());
        user.history.add(r);
    }

    // ---- devices ----

    /** POST v1/devices: self-registration with the device's transport public key */
    private MockResponse register(RecordedRequest request, String body) throws Exception {
        if (!policy.get("selfRegistrationEnabled").getAsBoolean()) {
            throw Failure.badRequest("ACCESS_POLICY_VIOLATION", "Self-registration is disabled");
        }
        JsonObject reg = parse(body);
        String userName = str(reg, "userName");
        String transportKey = str(reg, "publicKey");
        if (userName == null || userName.isEmpty()) throw Failure.badRequest("INVALID_REQUEST", "userName is required");
        if (transportKey == null) throw Failure.badRequest("INVALID_REQUEST", "publicKey is required");
        User user = usersByName.computeIfAbsent(userName, User::new);
        if (user.blocked) throw Failure.unauthorized("USER_BLOCKED");
        Device device = new Device(user);
        device.alias = str(reg, "alias");
        device.info = reg;
        MockResponse response = deviceResponse(request, device, Base64.getDecoder().decode(transportKey));
        devices.put(device.kid, device);
        log(user, 234, "Device registered: " + str(reg, "deviceName"));
        return response;
    }

    /** the Device reply: key blobs for (kid, default password), wrapped for the device's transport key */
    private MockResponse deviceResponse(RecordedRequest request, Device device, byte[] transportSpki) throws Exception {
        byte[] kid = device.kid.getBytes(StandardCharsets.UTF_8);
        byte[] pwd = StandinCrypto.DEFAULT_PASSWORD.getBytes(StandardCharsets.UTF_8);
        JsonObject flags = policy.getAsJsonObject("keyProtectionFlags");
        int confirmFlags = flags.get("passwordPolicy").getAsInt()
                | (flags.get("strongKeyProtectionType").getAsBoolean() ? StandinCrypto.FLAG_WEAKNESS : 0);
        byte[] blobs = StandinCrypto.concat(
                StandinCrypto.sealKeyBlob(device.authSecret, 0, kid, pwd),
                StandinCrypto.sealKeyBlob(device.confirmSecret, confirmFlags, kid, pwd));
        KeyPair ephemeral = StandinCrypto.newGostKeyPair();
        byte[] wrapped;
        try {
            wrapped = StandinCrypto.wrapForPeer(ephemeral.getPrivate(), transportSpki, blobs);
        } catch (Exception e) {
            throw Failure.badRequest("INVALID_REQUEST", "publicKey is not a usable transport key");
        }
        String serviceUrl = request.getRequestUrl().newBuilder().encodedPath("/" + APP + "/").query(null).build().toString();
        JsonObject d = new JsonObject();
        d.addProperty("kid", device.kid);
        d.addProperty("uid", device.user.uid);
        d.addProperty("alias", device.alias);
        d.addProperty("state", device.state);
        d.addProperty("notBefore", device.notBefore);
        d.addProperty("notAfter", device.notAfter);
        d.addProperty("serviceUrl", serviceUrl);
        d.addProperty("service_url", serviceUrl);
        d.addProperty("publicKey", Base64.getEncoder().encodeToString(ephemeral.getPublic().getEncoded()));
        d.addProperty("encryptedBlobs", Base64.getEncoder().encodeToString(wrapped));
        return json(d);
    }

    private MockResponse check(Device device) {
        JsonObject r = new JsonObject();
        r.addProperty("state", device.state);
        return json(r);
    }

    /** NotConfirmed -> NotVerified */
    private MockResponse confirm(Device device) throws Failure {
        if (!"NotConfirmed".equals(device.state)) {
            throw Failure.badRequest("INVALID_KEY_STATE", "The device is " + device.state + ", not NotConfirmed");
        }
        device.state = "NotVerified";
        log(device.user, 18, "Device confirmed");
        return new MockResponse();
    }

    /** NotVerified -> Active, with profileHmac made by the confirm key over the profile as GET v1/devices gave it */
    private MockResponse verify(Device device, String body) throws Failure {
        JsonObject v = parse(body);
        if (!"NotVerified".equals(device.state)) {
            throw Failure.badRequest("INVALID_KEY_STATE", "The device is " + device.state + ", not NotVerified");
        }
        String profileHmac = str(v, "profileHmac");
        String expected = Base64.getEncoder().encodeToString(
                StandinCrypto.hmac(device.confirmSecret, device.user.profile(gson).getBytes(StandardCharsets.UTF_8)));
        if (profileHmac == null || !expected.equals(profileHmac)) {
            throw Failure.badRequest("INVALID_PROFILE_HMAC", "profileHmac does not match the profile");
        }
        if (device.nonceRequired) {
            throw Failure.badRequest("INVALID_VERIFICATION_NONCE", "No verification nonce was issued for this device");
        }
        device.state = "Active";
        log(device.user, 238, "Device verified");
        return new MockResponse();
    }

    private MockResponse updateInfo(Device device, String body) throws Failure {
        JsonObject reg = parse(body);
        for (Map.Entry<String, com.google.gson.JsonElement> e : reg.entrySet()) device.info.add(e.getKey(), e.getValue());
        return new MockResponse();
    }

    /** POST v1/devices/delete, signed with the caller's confirm key: own device or another of the same user */
    private MockResponse delete(Device caller, String body) throws Failure {
        String kid = str(parse(body), "kid");
        Device target = kid == null ? null : devices.get(kid);
        if (target == null || target.user != caller.user) throw Failure.badRequest("INVALID_KEY_ID", "No such device of this user");
        devices.remove(kid);
        log(caller.user, 4, "Device deleted");
        return new MockResponse();
    }

    private MockResponse listDevices(Device caller) {
        JsonArray list = new JsonArray();
        for (Device d : devices.values()) {
            if (d.user != caller.user) continue;
            JsonObject i = new JsonObject();
            i.addProperty("uid", d.user.uid);
            i.addProperty("kid", d.kid);
            i.addProperty("userName", d.user.userName);
            i.addProperty("profile", d.user.profile(gson));
            i.addProperty("deviceName", d.info == null ? null : str(d.info, "deviceName"));
            i.addProperty("notBefore", d.notBefore);
            i.addProperty("notAfter", d.notAfter);
            i.addProperty("state", d.state);
            i.addProperty("nonceRequired", d.nonceRequired);
            list.add(i);
        }
        JsonObject r = new JsonObject();
        r.add("devices", list);
        return json(r);
    }

    /** GET v1/history?count=&bookmark=: newest first, bookmark = id of the last record given */
    private MockResponse history(Device caller, RecordedRequest request) {
        int count = intParam(request, "count", 30);
        int bookmark = intParam(request, "bookmark", Integer.MAX_VALUE);
        List<JsonObject> all;
        synchronized (caller.user.history) {
            all = new ArrayList<>(caller.user.history);
        }
        Collections.reverse(all);
        JsonArray page = new JsonArray();
        int last = 0;
        for (JsonObject r : all) {
            if (r.get("id").getAsInt() >= bookmark) continue;
            if (page.size() == count) break;
            page.add(r);
            last = r.get("id").getAsInt();
        }
        JsonObject h = new JsonObject();
        h.add("records", page);
        h.addProperty("totalCount", all.size());
        h.addProperty("bookmark", last);
        return json(h);
    }

    private static int intParam(RecordedRequest request, String name, int fallback) {
        String v = request.getRequestUrl().queryParameter(name);
        try {
            return v == null ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
