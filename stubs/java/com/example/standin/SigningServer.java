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
 * library stand-in (ShadowJniUtils). Also: Kinit records (newKinitQr makes an activation QR), adding a
 * device through another one (add, approve, reject), CA parameters and certificates from a GOST test CA
 * (server-key certificates, device-signed PKCS#10 requests, install, name, default, hold, revoke, delete;
 * EKU templates of OIDs; an offline CA whose requests stay pending until issueRequest writes the certificate
 * to a file; key archives, the PFX re-encrypted for the restoring device; parse of smart-card certificates).
 * Documents (upload, download, info) and signing with server-held keys: MO (documents/sign) and pending
 * MT transactions (newSignOperation, operations, operations/confirm(ex)). Served under
 * https://localhost:<port>/dss/.
 */
package com.example.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.KeyFactory;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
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

    /** days before and after now that new devices are valid, when set by newDeviceValidity */
    volatile int[] newDeviceValidity;

    /** the policy GET v1/policy returns (ParamsDss) */
    public final JsonObject policy = new JsonObject();

    final Map<String, User> usersByName = new ConcurrentHashMap<>();
    final Map<String, Device> devices = new ConcurrentHashMap<>();
    final Map<String, Long> usedNonces = new ConcurrentHashMap<>();
    final Map<String, Kinit> kinits = new ConcurrentHashMap<>();
    final AtomicInteger nextCertId = new AtomicInteger(1);
    final KeyPair caKey;
    final X509Certificate caCert;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private final MockWebServer server = new MockWebServer();
    private HandshakeCertificates clientCertificates;

    static final class User {
        final String uid = UUID.randomUUID().toString();
        final String userName;
        final List<JsonObject> history = Collections.synchronizedList(new ArrayList<>());
        /** Certificate objects (type Crt or Req) by cid, or by rid while only a request */
        final Map<Integer, JsonObject> certificates = new ConcurrentHashMap<>();
        /** private keys of the certificates whose key the server holds, by cid */
        final Map<Integer, java.security.PrivateKey> serverKeys = new ConcurrentHashMap<>();
        /** EKU OIDs of the template each request was made with, and the public key of a pending request, by rid */
        final Map<Integer, List<String>> requestEkus = new ConcurrentHashMap<>();
        final Map<Integer, byte[]> pendingKeys = new ConcurrentHashMap<>();
        /** archived keys (as the PFX held them, decrypted) by cid */
        final Map<Integer, java.security.KeyStore.PrivateKeyEntry> archives = new ConcurrentHashMap<>();
        final Map<String, Doc> documents = new ConcurrentHashMap<>();
        /** pending transactions (Operation JSON) by transactionId */
        final Map<String, JsonObject> operations = new ConcurrentHashMap<>();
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
        long notBefore = System.currentTimeMillis() / 1000;
        long notAfter = notBefore + KEY_LIFETIME_SECONDS;
        String state = "NotConfirmed";
        String alias;
        JsonObject info;
        boolean blocked;

        Device(User user) {
            this.user = user;
        }
    }

    /** a stored document; a signature made here is a new document pointing at its original */
    static final class Doc {
        final String id = UUID.randomUUID().toString();
        final String name;
        final byte[] bytes;
        final String hash;
        int status = 2;
        String originalId;

        Doc(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
            this.hash = Base64.getEncoder().encodeToString(streebog(bytes));
        }
    }

    static byte[] streebog(byte[] data) {
        org.bouncycastle.crypto.digests.GOST3411_2012_256Digest d = new org.bouncycastle.crypto.digests.GOST3411_2012_256Digest();
        d.update(data, 0, data.length);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    /** a Kinit record made by an administrator: its key is handed to the device in the activation QR */
    static final class Kinit {
        final String kid = "kinit" + UUID.randomUUID().toString().replace("-", "");
        final byte[] secret = StandinCrypto.random(32);
        final User user;
        final String activationCode;
        final long expires = System.currentTimeMillis() / 1000 + 24 * 3600;
        boolean used;

        Kinit(User user, String activationCode) {
            this.user = user;
            this.activationCode = activationCode;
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

    public SigningServer() throws Exception {
        caKey = StandinCrypto.newGostKeyPair();
        X500Name caName = new X500Name("CN=Stand-in DSS CA");
        long now = System.currentTimeMillis();
        caCert = new JcaX509CertificateConverter().setProvider(StandinCrypto.BC).getCertificate(
                new JcaX509v3CertificateBuilder(caName, BigInteger.ONE, new Date(now - 60_000),
                        new Date(now + 10 * 365L * 24 * 3600 * 1000), caName, caKey.getPublic())
                        .addExtension(Extension.basicConstraints, true, new BasicConstraints(true))
                        .build(signer(caKey.getPrivate())));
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
        // like most web servers, repeated slashes count as one (the app sends ".../dss//v1/policy")
        String path = request.getRequestUrl().encodedPath().replaceAll("/{2,}", "/");
        String prefix = "/" + APP + "/";
        if (!path.startsWith(prefix)) return new MockResponse().setResponseCode(404);
        String route = request.getMethod() + " " + path.substring(prefix.length());
        String body = request.getBody().clone().readString(StandardCharsets.UTF_8);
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
                case "POST v1/devices/kinit":
                    return registerKinit(request, body);
                case "POST v1/devices/add":
                    return addDevice(request, body);
                case "POST v1/devices/approve":
                    return approve(auth(request, body, true), body, true);
                case "POST v1/devices/reject":
                    return approve(auth(request, body, true), body, false);
                case "GET v1/policy/signserver":
                    auth(request, "", false);
                    return json(caParams());
                case "GET v1/certificates":
                    return certificateList(auth(request, "", false));
                case "POST v1/certificates/request":
                    return requestCertificate(auth(request, body, true), body, false);
                case "POST v1/certificates/request/client":
                    return requestCertificate(auth(request, body, true), body, true);
                case "POST v1/certificates/request/sign":
                    return signRequest(auth(request, body, true), body);
                case "POST v1/certificates/install":
                    return installCertificate(auth(request, body, true), body);
                case "POST v1/certificates/friendlyname":
                    return certificateChange(auth(request, body, false), body, "friendlyname");
                case "POST v1/certificates/default":
                    return certificateChange(auth(request, body, false), body, "default");
                case "POST v1/certificates/hold":
                    return certificateChange(auth(request, body, true), body, "hold");
                case "POST v1/certificates/unhold":
                    return certificateChange(auth(request, body, true), body, "unhold");
                case "POST v1/certificates/revoke":
                    return certificateChange(auth(request, body, true), body, "revoke");
                case "POST v1/certificates/delete":
                    return certificateChange(auth(request, body, true), body, "delete");
                case "POST v1/certificates/parse":
                    return parseCertificates(auth(request, body, false), body);
                case "POST v1/certificates/archive":
                    return archive(auth(request, body, true), seed(request), body);
                case "POST v1/certificates/archive/export":
                    return exportArchive(auth(request, body, true), seed(request), body);
                case "POST v1/certificates/archive/delete":
                    return deleteArchive(auth(request, body, true), body);
                case "GET v1/operations":
                    return operations(auth(request, "", false), request);
                case "POST v1/operations/confirm":
                    return confirmOperation(auth(request, body, false), body, false);
                case "POST v1/operations/confirmex":
                    return confirmOperation(auth(request, body, false), body, true);
                case "POST v1/documents":
                    return upload(auth(request, "", false), request);
                case "POST v1/documents/sign":
                    return signDocuments(auth(request, body, false), body);
                default:
                    if (route.startsWith("GET v1/documents/")) return document(auth(request, "", false), route);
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
        log(user, code, text, null);
    }

    /** a history record; processed documents go in parameters.ssProcessedDocs, a JSON array as a string */
    private void log(User user, int code, String text, JsonArray processed) {
        JsonObject r = new JsonObject();
        r.addProperty("id", user.history.size() + 1);
        r.addProperty("operationCode", code);
        r.addProperty("text", text);
        r.addProperty("date", System.currentTimeMillis() / 1000);
        JsonObject parameters = new JsonObject();
        if (processed != null) parameters.addProperty("ssProcessedDocs", gson.toJson(processed));
        r.add("parameters", parameters);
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
        if (transportKey == null) throw Failure.badRequest("INVALID_REQUEST", "publicKey is required");
        // without a user name (the app sends none) self-registration makes a new user
        User user = userName == null || userName.isEmpty()
                ? newUser() : usersByName.computeIfAbsent(userName, User::new);
        if (user.blocked) throw Failure.unauthorized("USER_BLOCKED");
        Device device = new Device(user);
        device.alias = str(reg, "alias");
        device.info = reg;
        MockResponse response = deviceResponse(request, device, Base64.getDecoder().decode(transportKey));
        devices.put(device.kid, device);
        log(user, 234, "Device registered: " + str(reg, "deviceName"));
        return response;
    }

    private User newUser() {
        String name;
        do {
            name = "user-" + UUID.randomUUID().toString().substring(0, 8);
        } while (usersByName.containsKey(name));
        User user = new User(name);
        usersByName.put(name, user);
        return user;
    }

    /** the Device reply: key blobs for (kid, default password), wrapped for the device's transport key */
    private MockResponse deviceResponse(RecordedRequest request, Device device, byte[] transportSpki) throws Exception {
        int[] validity = newDeviceValidity;
        if (validity != null) {
            long now = device.notBefore;
            device.notBefore = now - validity[0] * 24 * 3600L;
            device.notAfter = now + validity[1] * 24 * 3600L;
        }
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

    /** DeviceCheck; while waiting for approval, qrCode is a Base64 PNG of the newdev QR an active device scans */
    private MockResponse check(Device device) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("state", device.state);
        if ("ApproveRequired".equals(device.state)) {
            r.addProperty("qrCode", Base64.getEncoder().encodeToString(qrPng(newDeviceQr(device))));
        }
        return json(r);
    }

    /** NotConfirmed -> NotVerified; a device added through another one stays ApproveRequired until approved */
    private MockResponse confirm(Device device) throws Failure {
        if ("ApproveRequired".equals(device.state)) {
            log(device.user, 18, "New device confirmed, waiting for approval");
            return new MockResponse();
        }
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
            if (d.user != caller.user || "Rejected".equals(d.state)) continue;
            JsonObject i = new JsonObject();
            i.addProperty("uid", d.user.uid);
            i.addProperty("kid", d.kid);
            i.addProperty("userName", d.user.userName);
            i.addProperty("profile", d.user.profile(gson));
            i.addProperty("deviceName", d.info == null ? null : str(d.info, "deviceName"));
            i.addProperty("notBefore", d.notBefore);
            i.addProperty("notAfter", d.notAfter);
            i.addProperty("state", d.state);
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

    // ---- Kinit (activation QR) and binding through another device ----

    /**
     * An administrator's Kinit record for userName: returns the activation QR text (compact RawQR of type
     * Kinit) whose key_content is the Kinit key sealed for its kid and the activation code (or the default
     * password when there is none).
     */
    public String newKinitQr(String userName, String activationCode, String serviceUrl) throws Exception {
        User user = usersByName.computeIfAbsent(userName, User::new);
        Kinit k = new Kinit(user, activationCode);
        kinits.put(k.kid, k);
        String pwd = activationCode == null ? StandinCrypto.DEFAULT_PASSWORD : activationCode;
        JsonObject data = new JsonObject();
        data.addProperty("kid", k.kid);
        data.addProperty("key_content", Base64.getEncoder().encodeToString(StandinCrypto.sealKeyBlob(k.secret, 0,
                k.kid.getBytes(StandardCharsets.UTF_8), pwd.getBytes(StandardCharsets.UTF_8))));
        data.addProperty("service_url", serviceUrl);
        data.addProperty("activation_required", activationCode != null);
        data.addProperty("uid", user.uid);
        JsonObject qr = new JsonObject();
        qr.addProperty("type", "Kinit");
        qr.addProperty("version", 1);
        qr.add("data", data);
        return gson.toJson(qr);
    }

    /** POST v1/devices/kinit: the Authorization header is made with the Kinit key over kid | body | nonce | T */
    private MockResponse registerKinit(RecordedRequest request, String body) throws Exception {
        String header = request.getHeader("Authorization");
        if (header == null || !header.startsWith(SCHEME)) throw Failure.unauthorized("INVALID_AUTHENTICATION_SCHEME");
        String[] parts = header.substring(SCHEME.length()).split(":");
        Kinit k = parts.length < 3 ? null : kinits.get(parts[0]);
        if (k == null || k.expires < System.currentTimeMillis() / 1000) throw Failure.unauthorized("INVALID_KINIT");
        byte[] mac = Base64.getDecoder().decode(parts[1]);
        byte[] nonce = Base64.getDecoder().decode(parts[2]);
        long t = System.currentTimeMillis() / 1000 / WINDOW_SECONDS;
        boolean ok = false;
        for (long w = t - 1; w <= t + 1 && !ok; w++) {
            byte[] message = StandinCrypto.concat(k.kid.getBytes(StandardCharsets.UTF_8),
                    body.getBytes(StandardCharsets.UTF_8), nonce, String.valueOf(w).getBytes(StandardCharsets.UTF_8));
            ok = java.security.MessageDigest.isEqual(StandinCrypto.hmac(k.secret, message), mac);
        }
        if (!ok) throw Failure.unauthorized("INVALID_HMAC");
        if (usedNonces.putIfAbsent(k.kid + ":" + parts[2], System.currentTimeMillis() / 1000) != null) {
            throw Failure.unauthorized("ASSERTION_REPLAY");
        }
        if (k.used) throw Failure.badRequest("KINIT_ALREADY_USED", "This activation code has already been used");
        JsonObject reg = parse(body);
        String transportKey = str(reg, "publicKey");
        if (transportKey == null) throw Failure.badRequest("INVALID_REQUEST", "publicKey is required");
        Device device = new Device(k.user);
        device.alias = str(reg, "alias");
        device.info = reg;
        MockResponse response = deviceResponse(request, device, Base64.getDecoder().decode(transportKey));
        k.used = true;
        devices.put(device.kid, device);
        log(k.user, 234, "Device registered by activation code: " + str(reg, "deviceName"));
        return response;
    }

    /** POST v1/devices/add: a device for an existing user, waiting for approval by an active device */
    private MockResponse addDevice(RecordedRequest request, String body) throws Exception {
        JsonObject reg = parse(body);
        String uid = str(reg, "uid");
        User user = null;
        for (User u : usersByName.values()) if (u.uid.equals(uid)) user = u;
        if (user == null) throw Failure.badRequest("REQUESTED_USER_NOT_FOUND", "No user with this uid");
        String transportKey = str(reg, "publicKey");
        if (transportKey == null) throw Failure.badRequest("INVALID_REQUEST", "publicKey is required");
        Device device = new Device(user);
        device.state = "ApproveRequired";
        device.info = reg;
        MockResponse response = deviceResponse(request, device, Base64.getDecoder().decode(transportKey));
        devices.put(device.kid, device);
        log(user, 240, "New device asks to be added: " + str(reg, "deviceName"));
        return response;
    }

    /** POST v1/devices/approve or reject, signed with an active device's confirm key */
    private MockResponse approve(Device caller, String body, boolean approve) throws Failure {
        if (!"Active".equals(caller.state)) throw Failure.unauthorized("INVALID_KEY_STATE");
        String kid = str(parse(body), "kid");
        Device target = kid == null ? null : devices.get(kid);
        if (target == null || target.user != caller.user) throw Failure.badRequest("INVALID_KEY_ID", "No such device of this user");
        if (!"ApproveRequired".equals(target.state)) {
            throw Failure.badRequest("INVALID_KEY_STATE", "The device is " + target.state + ", not waiting for approval");
        }
        answer(target, approve);
        return new MockResponse();
    }

    /** a device waiting for approval approved (Active) or rejected, as an active device of its user decided */
    private void answer(Device waiting, boolean approve) {
        waiting.state = approve ? "Active" : "Rejected";
        log(waiting.user, 4, approve ? "New device approved" : "New device rejected");
    }

    /** the compact RawQR of type newdev for a device waiting for approval: values.kid is its kid */
    private String newDeviceQr(Device device) {
        JsonObject keys = new JsonObject();
        keys.addProperty("1", "Device");
        keys.addProperty("2", "Login");
        JsonObject values = new JsonObject();
        values.addProperty("kid", device.kid);
        values.addProperty("1", device.info == null ? null : str(device.info, "deviceName"));
        values.addProperty("2", device.user.userName);
        JsonObject data = new JsonObject();
        data.add("keys", keys);
        data.add("values", values);
        JsonObject qr = new JsonObject();
        qr.addProperty("type", "newdev");
        qr.addProperty("version", 1);
        qr.add("data", data);
        return gson.toJson(qr);
    }

    /** a PNG picture of the QR code of text (also the start command's qr) */
    public static byte[] qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
                com.google.zxing.BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * An administrator's activation QR for userName (newKinitQr, for this server) written as a PNG picture
     * to file; an empty activationCode means none is needed. Returns the file's path.
     */
    public String kinitQrPng(String userName, String activationCode, String file) throws Exception {
        java.io.File f = new java.io.File(file).getAbsoluteFile();
        java.nio.file.Files.write(f.toPath(), qrPng(newKinitQr(userName,
                activationCode.isEmpty() ? null : activationCode, url())));
        return f.getPath();
    }

    /** the administrator detaches the device with this kid from its user: the server no longer knows it */
    public String detachDevice(String kid) {
        Device d = devices.remove(kid);
        if (d == null) return "no device " + kid;
        log(d.user, 4, "Device detached by the administrator");
        return "detached " + kid + " of " + d.user.userName;
    }

    /** devices registered from now on are valid from daysBefore days ago until daysAfter days from now */
    public void newDeviceValidity(int daysBefore, int daysAfter) {
        newDeviceValidity = new int[] {daysBefore, daysAfter};
    }

    /** the administrator blocks (or unblocks) the device with this kid, or every device of the user with this login */
    public String blockDevice(String kidOrLogin, boolean blocked) {
        if (!devices.containsKey(kidOrLogin) && !usersByName.containsKey(kidOrLogin)) {
            throw new IllegalArgumentException("no device or user " + kidOrLogin);
        }
        int n = 0;
        for (Device d : devices.values()) {
            if (isKidOrLogin(d, kidOrLogin)) {
                d.blocked = blocked;
                n++;
            }
        }
        return n + " device(s) " + (blocked ? "blocked" : "unblocked");
    }

    /** the push address (the app's token) the device with this kid, or each device of the user with this login, sent */
    public String pushAddress(String kidOrLogin) {
        List<String> found = new ArrayList<>();
        for (Device d : devices.values()) {
            if (isKidOrLogin(d, kidOrLogin)) found.add(d.info == null ? null : str(d.info, "pushAddress"));
        }
        if (found.isEmpty()) throw new IllegalArgumentException("no device or user " + kidOrLogin);
        return String.join(", ", found);
    }

    /** the administrator blocks (or unblocks) the user with this login */
    public String blockUser(String userName, boolean blocked) {
        user(userName).blocked = blocked;
        return userName + (blocked ? " blocked" : " unblocked");
    }

    /** the administrator's key protection of the policy: biometrics required, or a password of this policy (0: none) */
    public String keyProtection(boolean fingerprintRequired, int passwordPolicy) {
        JsonObject flags = policy.getAsJsonObject("keyProtectionFlags");
        flags.addProperty("fingerprintRequired", fingerprintRequired);
        flags.addProperty("passwordPolicy", passwordPolicy);
        return flags.toString();
    }

    /** another phone, new, asks to join the user with this login (as v1/devices/add): the text of the newdev QR it shows */
    public String newDeviceAsks(String userName, String deviceName) {
        Device device = new Device(user(userName));
        device.state = "ApproveRequired";
        device.info = new JsonObject();
        device.info.addProperty("deviceName", deviceName);
        devices.put(device.kid, device);
        log(device.user, 240, "New device asks to be added: " + deviceName);
        return newDeviceQr(device);
    }

    /** another phone, already active, approves (or rejects) the device waiting for approval with this kid, or of this login */
    public String answerNewDevice(String kidOrLogin, boolean approve) {
        for (Device d : devices.values()) {
            if ("ApproveRequired".equals(d.state) && isKidOrLogin(d, kidOrLogin)) {
                answer(d, approve);
                return d.kid + " " + d.state;
            }
        }
        return "no device waiting for approval: " + kidOrLogin;
    }

    /** whether d is the device with this kid or a device of the user with this login */
    private static boolean isKidOrLogin(Device d, String kidOrLogin) {
        return d.kid.equals(kidOrLogin) || d.user.userName.equals(kidOrLogin);
    }

    /** the user with this login; an administrator's act names only a user the server has */
    private User user(String userName) {
        User user = usersByName.get(userName);
        if (user == null) throw new IllegalArgumentException("no user " + userName);
        return user;
    }

    // ---- CA parameters and certificates ----

    /** the EKU templates of both CAs: template id -> EKU OIDs */
    static final String[][] EKU_TEMPLATES = {
            {"1", "1.3.6.1.5.5.7.3.2", "1.3.6.1.5.5.7.3.4"},  // client authentication, e-mail protection
            {"2", "1.3.6.1.5.5.7.3.2"},                       // client authentication
    };
    /** the CA that issues through this server, and the offline one whose requests wait for issueRequest */
    static final int CA_ID = 1, OFFLINE_CA_ID = 2;

    /**
     * The EKU OIDs of the template the client names: by its id, or as the app sends it, the template's
     * OIDs joined with commas (no white space); null when no template matches.
     */
    static List<String> ekuTemplate(String templateId) {
        for (String[] t : EKU_TEMPLATES) {
            List<String> oids = java.util.Arrays.asList(t).subList(1, t.length);
            if (t[0].equals(templateId) || String.join(",", oids).equals(templateId)) return oids;
        }
        return null;
    }

    private JsonObject caParams() {
        JsonArray policies = new JsonArray();
        policies.add(caPolicy(CA_ID, "Stand-in DSS CA", "ZalteVioCA20Enroll"));
        policies.add(caPolicy(OFFLINE_CA_ID, "Stand-in offline CA", "DSSOutOfBandEnroll"));
        JsonObject cades = new JsonObject();
        cades.addProperty("id", 1);
        cades.addProperty("description", "CAdES-BES");
        JsonArray processing = new JsonArray();
        processing.add(cades);
        JsonObject p = new JsonObject();
        p.add("caPolicies", policies);
        p.add("processingTemplates", processing);
        p.addProperty("isMobileKeysSupported", true);
        p.addProperty("isMobileKeyArchiveSupported", true);
        p.addProperty("isMobileKeyArchivePermanent", false);
        p.addProperty("isServerKeysSupported", true);
        return p;
    }

    private static JsonObject caPolicy(int id, String caName, String caType) {
        JsonObject name = new JsonObject();
        name.addProperty("name", "Common name");
        name.addProperty("isRequired", true);
        name.addProperty("order", 1);
        name.addProperty("oid", "2.5.4.3");
        name.addProperty("stringIdentifier", "CN");
        JsonArray names = new JsonArray();
        names.add(name);
        JsonObject templates = new JsonObject();
        for (String[] t : EKU_TEMPLATES) {
            JsonArray eku = new JsonArray();
            for (int i = 1; i < t.length; i++) eku.add(t[i]);
            templates.add(t[0], eku);
        }
        JsonObject ca = new JsonObject();
        ca.addProperty("id", id);
        ca.addProperty("name", caName);
        ca.addProperty("active", true);
        ca.addProperty("allowUserMode", true);
        ca.addProperty("snChangesEnable", true);
        ca.addProperty("showInUI", true);
        ca.addProperty("caType", caType);
        ca.add("namePolicy", names);
        ca.add("ekuTemplates", templates);
        ca.add("cryptoProviderInfos", new JsonObject());
        ca.addProperty("validationMode", "None");
        return ca;
    }

    private MockResponse certificateList(Device caller) {
        JsonArray list = new JsonArray();
        for (JsonObject c : caller.user.certificates.values()) list.add(c);
        JsonObject r = new JsonObject();
        r.add("certificates", list);
        return json(r);
    }

    private static ContentSigner signer(java.security.PrivateKey key) throws Exception {
        return new JcaContentSignerBuilder("GOST3411WITHECGOST3410-2012-256").setProvider(StandinCrypto.BC).build(key);
    }

    private static X500Name subject(JsonObject dn) throws Failure {
        if (dn == null || dn.size() == 0) throw Failure.badRequest("INVALID_SUBJECT_NAME", "The subject name is empty");
        X500NameBuilder b = new X500NameBuilder();
        for (Map.Entry<String, com.google.gson.JsonElement> e : dn.entrySet()) {
            try {
                b.addRDN(new ASN1ObjectIdentifier(e.getKey()), e.getValue().getAsString());
            } catch (IllegalArgumentException ex) {
                throw Failure.badRequest("INVALID_SUBJECT_NAME", "Not an OID: " + e.getKey());
            }
        }
        return b.build();
    }

    private static JsonObject names(X500Name name) {
        JsonObject o = new JsonObject();
        for (RDN rdn : name.getRDNs()) {
            o.addProperty(rdn.getFirst().getType().getId(), IETFUtils.valueToString(rdn.getFirst().getValue()));
        }
        return o;
    }

    /**
     * POST v1/certificates/request(/client): a certificate with a server-held key, or a request the device signs;
     * at the offline CA a server-key request waits (pending) for issueRequest
     */
    private MockResponse requestCertificate(Device caller, String body, boolean client) throws Exception {
        JsonObject req = parse(body);
        int caId = req.has("caId") ? req.get("caId").getAsInt() : 0;
        if (caId != CA_ID && caId != OFFLINE_CA_ID) throw Failure.badRequest("INVALID_ENROLL", "Unknown CA");
        List<String> ekus = ekuTemplate(str(req, "templateId"));
        if (ekus == null) throw Failure.badRequest("INVALID_TEMPLATE", "Unknown template");
        X500Name subject = subject(req.getAsJsonObject("dn"));
        int id = nextCertId.getAndIncrement();
        caller.user.requestEkus.put(id, ekus);
        JsonObject c;
        if (!client && caId == OFFLINE_CA_ID) {
            // the key is made here, the request (PKCS#10 signed with it) waits for the offline CA
            KeyPair key = StandinCrypto.newGostKeyPair();
            byte[] pkcs10 = new org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder(subject, key.getPublic())
                    .build(signer(key.getPrivate())).getEncoded();
            c = certificate("Req", 0, id, Base64.getEncoder().encodeToString(pkcs10), subject, "pending", false);
            c.addProperty("caId", caId);
            caller.user.serverKeys.put(id, key.getPrivate());
            caller.user.pendingKeys.put(id, key.getPublic().getEncoded());
            log(caller.user, 21, "Certificate request created");
        } else if (client) {
            // the template: a CertificationRequestInfo with the subject; the device puts in its own key
            KeyPair placeholder = StandinCrypto.newGostKeyPair();
            byte[] template = new CertificationRequestInfo(subject,
                    SubjectPublicKeyInfo.getInstance(placeholder.getPublic().getEncoded()), new DERSet()).getEncoded("DER");
            c = certificate("Req", 0, id, Base64.getEncoder().encodeToString(template), subject, "sign_wait", true);
            c.addProperty("caId", caId);
            log(caller.user, 21, "Certificate request created");
        } else {
            KeyPair key = StandinCrypto.newGostKeyPair();
            X509Certificate cert = issue(subject, key.getPublic(), ekus);
            c = certificate("Crt", id, id, Base64.getEncoder().encodeToString(cert.getEncoded()), subject, "active", false);
            fillFromCertificate(c, cert);
            caller.user.serverKeys.put(id, key.getPrivate());
            log(caller.user, 20, "Certificate issued");
        }
        caller.user.certificates.put(id, c);
        return json(c);
    }

    /** a certificate of the CA for subject and key, with the first template's EKUs */
    private X509Certificate issue(X500Name subject, java.security.PublicKey key) throws Exception {
        return issue(subject, key, ekuTemplate("1"));
    }

    /** a certificate of the CA for subject and key, with the template's EKUs */
    private X509Certificate issue(X500Name subject, java.security.PublicKey key, List<String> ekus) throws Exception {
        long now = System.currentTimeMillis();
        org.bouncycastle.asn1.x509.KeyPurposeId[] purposes = new org.bouncycastle.asn1.x509.KeyPurposeId[ekus.size()];
        for (int i = 0; i < purposes.length; i++) {
            purposes[i] = org.bouncycastle.asn1.x509.KeyPurposeId.getInstance(new ASN1ObjectIdentifier(ekus.get(i)));
        }
        return new JcaX509CertificateConverter().setProvider(StandinCrypto.BC).getCertificate(
                new JcaX509v3CertificateBuilder(new X500Name(caCert.getSubjectX500Principal().getName()),
                        BigInteger.valueOf(now).shiftLeft(8).add(BigInteger.valueOf(nextCertId.get() & 0xFF)),
                        new Date(now - 60_000), new Date(now + 365L * 24 * 3600 * 1000), subject, key)
                        .addExtension(Extension.extendedKeyUsage, false, new org.bouncycastle.asn1.x509.ExtendedKeyUsage(purposes))
                        .build(signer(caKey.getPrivate())));
    }

    private JsonObject certificate(String type, int cid, int rid, String content, X500Name subject, String state, boolean client) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("cid", cid);
        c.addProperty("rid", rid);
        c.addProperty("content", content);
        c.addProperty("caId", 1);
        c.add("dn", names(subject));
        c.add("issuer", names(new X500Name(caCert.getSubjectX500Principal().getName())));
        c.addProperty("state", state);
        c.addProperty("friendlyName", IETFUtils.valueToString(subject.getRDNs()[0].getFirst().getValue()));
        c.addProperty("isDefault", false);
        c.addProperty("isClient", client);
        c.addProperty("isArchived", false);
        return c;
    }

    private static void fillFromCertificate(JsonObject c, X509Certificate cert) {
        c.addProperty("serialNumber", cert.getSerialNumber().toString(16));
        c.addProperty("notBefore", cert.getNotBefore().getTime() / 1000);
        c.addProperty("notAfter", cert.getNotAfter().getTime() / 1000);
    }

    /** POST v1/certificates/request/sign: the device's PKCS#10 for a Req in sign_wait becomes an issued certificate */
    private MockResponse signRequest(Device caller, String body) throws Exception {
        JsonObject req = parse(body);
        int rid;
        try {
            rid = Integer.parseInt(str(req, "rid"));
        } catch (Exception e) {
            throw Failure.badRequest("REQUEST_NOT_FOUND_BY_ID", "No request id");
        }
        JsonObject c = caller.user.certificates.get(rid);
        if (c == null || !"Req".equals(str(c, "type"))) throw Failure.badRequest("REQUEST_NOT_FOUND_BY_ID", "No such request");
        if (!"sign_wait".equals(str(c, "state"))) throw Failure.badRequest("UNSIGNED_REQUEST_INVALID_STATE", "The request is not waiting for a signature");
        PKCS10CertificationRequest pkcs10;
        try {
            pkcs10 = new PKCS10CertificationRequest(Base64.getMimeDecoder().decode(str(req, "request")));
            if (!pkcs10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(StandinCrypto.BC)
                    .build(pkcs10.getSubjectPublicKeyInfo()))) {
                throw new IllegalArgumentException("bad signature");
            }
        } catch (Exception e) {
            throw Failure.badRequest("INVALID_CERT_REQUEST", "The certificate request is not validly signed");
        }
        byte[] template = Base64.getDecoder().decode(str(c, "content"));
        if (!CertificationRequestInfo.getInstance(template).getSubject().equals(pkcs10.getSubject())) {
            throw Failure.badRequest("INVALID_SUBJECT_NAME", "The request's subject differs from the template");
        }
        java.security.PublicKey key = KeyFactory.getInstance("ECGOST3410-2012", StandinCrypto.BC)
                .generatePublic(new X509EncodedKeySpec(pkcs10.getSubjectPublicKeyInfo().getEncoded()));
        if (c.get("caId").getAsInt() == OFFLINE_CA_ID) {
            // the offline CA: the signed request waits for issueRequest
            c.addProperty("state", "pending");
            c.addProperty("content", Base64.getEncoder().encodeToString(pkcs10.getEncoded()));
            caller.user.pendingKeys.put(rid, key.getEncoded());
            log(caller.user, 21, "Certificate request signed, waiting for the CA");
            return json(c);
        }
        X509Certificate cert = issue(pkcs10.getSubject(), key, caller.user.requestEkus.getOrDefault(rid, ekuTemplate("1")));
        c.addProperty("type", "Crt");
        c.addProperty("cid", rid);
        c.addProperty("state", "active");
        c.addProperty("content", Base64.getEncoder().encodeToString(cert.getEncoded()));
        fillFromCertificate(c, cert);
        log(caller.user, 20, "Certificate issued");
        return json(c);
    }

    /** POST v1/certificates/install: registers a certificate the user already has */
    private MockResponse installCertificate(Device caller, String body) throws Exception {
        X509Certificate cert;
        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509", StandinCrypto.BC).generateCertificate(
                    new ByteArrayInputStream(Base64.getMimeDecoder().decode(str(parse(body), "content"))));
        } catch (Exception e) {
            throw Failure.badRequest("INVALID_CERTIFICATE", "Неверный формат сертификата.");
        }
        for (JsonObject c : caller.user.certificates.values()) {
            if (Base64.getEncoder().encodeToString(cert.getEncoded()).equals(str(c, "content"))) {
                throw Failure.badRequest("DUPLICATE_CERT_FOUND", "This certificate is already registered");
            }
        }
        for (Map.Entry<Integer, byte[]> p : caller.user.pendingKeys.entrySet()) {
            JsonObject r = caller.user.certificates.get(p.getKey());
            if (r == null || !java.util.Arrays.equals(p.getValue(), cert.getPublicKey().getEncoded())) continue;
            // the certificate the offline CA issued for this pending request: the request becomes it
            caller.user.pendingKeys.remove(p.getKey());
            r.addProperty("type", "Crt");
            r.addProperty("cid", p.getKey());
            r.addProperty("state", "active");
            r.addProperty("content", Base64.getEncoder().encodeToString(cert.getEncoded()));
            fillFromCertificate(r, cert);
            log(caller.user, 58, "Certificate installed");
            return json(r);
        }
        int id = nextCertId.getAndIncrement();
        X500Name subject = new X500Name(cert.getSubjectX500Principal().getName());
        JsonObject c = certificate("Crt", id, 0, Base64.getEncoder().encodeToString(cert.getEncoded()), subject, "active", true);
        c.add("issuer", names(new X500Name(cert.getIssuerX500Principal().getName())));
        // issued by another CA than the server's: no caId
        if (!cert.getIssuerX500Principal().equals(caCert.getSubjectX500Principal())) c.remove("caId");
        fillFromCertificate(c, cert);
        caller.user.certificates.put(id, c);
        log(caller.user, 58, "Certificate installed");
        return json(c);
    }

    /**
     * The offline CA's act: issues the certificate of a pending request, named by the name the app shows for
     * it (or its number), and writes it (DER) to file, for the user to install from there; returns the file's
     * path. The request stays pending until the certificate is installed.
     */
    public String issueRequest(String request, String file) throws Exception {
        for (User user : usersByName.values()) {
            for (Map.Entry<Integer, byte[]> p : user.pendingKeys.entrySet()) {
                JsonObject r = user.certificates.get(p.getKey());
                if (r == null || !(request.equals(str(r, "friendlyName")) || request.equals(String.valueOf(p.getKey())))) continue;
                X500Name subject = new PKCS10CertificationRequest(Base64.getDecoder().decode(str(r, "content"))).getSubject();
                java.security.PublicKey key = KeyFactory.getInstance("ECGOST3410-2012", StandinCrypto.BC)
                        .generatePublic(new X509EncodedKeySpec(p.getValue()));
                X509Certificate cert = issue(subject, key, user.requestEkus.getOrDefault(p.getKey(), ekuTemplate("1")));
                java.io.File out = new java.io.File(file).getAbsoluteFile();
                java.nio.file.Files.write(out.toPath(), cert.getEncoded());
                log(user, 20, "Certificate issued by the offline CA");
                return out.getPath();
            }
        }
        throw new IllegalArgumentException("no pending request " + request);
    }

    /** an administrator suspends a user's active certificate, named as the app shows it or by its number */
    public void holdCertificate(String certificate) {
        for (User user : usersByName.values()) {
            for (JsonObject c : user.certificates.values()) {
                if (!"Crt".equals(str(c, "type")) || !"active".equals(str(c, "state"))
                        || !(certificate.equals(str(c, "friendlyName")) || certificate.equals(str(c, "cid")))) continue;
                c.addProperty("state", "hold");
                log(user, 48, "Certificate suspended by the administrator");
                return;
            }
        }
        throw new IllegalArgumentException("no active certificate " + certificate);
    }

    /** the stored certificate of the caller's user with this content, or one describing it (cid 0), not stored */
    private JsonObject describe(User user, byte[] der) throws Exception {
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", StandinCrypto.BC)
                .generateCertificate(new ByteArrayInputStream(der));
        String content = Base64.getEncoder().encodeToString(cert.getEncoded());
        for (JsonObject c : user.certificates.values()) if (content.equals(str(c, "content"))) return c;
        JsonObject c = certificate("Crt", 0, 0, content, new X500Name(cert.getSubjectX500Principal().getName()), "active", true);
        c.add("issuer", names(new X500Name(cert.getIssuerX500Principal().getName())));
        fillFromCertificate(c, cert);
        return c;
    }

    /** POST v1/certificates/parse: {container: Base64 certificate} -> {container: Certificate} */
    private MockResponse parseCertificates(Device caller, String body) throws Exception {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : parse(body).entrySet()) {
            try {
                out.add(e.getKey(), describe(caller.user, Base64.getMimeDecoder().decode(e.getValue().getAsString())));
            } catch (Exception ex) {
                throw Failure.badRequest("INVALID_CERTIFICATE", "Not an X.509 certificate: " + e.getKey());
            }
        }
        return json(out);
    }

    /** the 32-byte seed in the 4th field of the Authorization header (archive and restore) */
    private static byte[] seed(RecordedRequest request) throws Failure {
        String[] parts = request.getHeader("Authorization").substring(SCHEME.length()).split(":");
        if (parts.length < 4) throw Failure.badRequest("INVALID_REQUEST", "No seed in the Authorization header");
        return Base64.getDecoder().decode(parts[3]);
    }

    /** a client certificate of the caller's user by the cid in the body */
    private static JsonObject clientCertificate(Device caller, JsonObject req) throws Failure {
        JsonObject c = null;
        try {
            c = caller.user.certificates.get(Integer.parseInt(str(req, "cid")));
        } catch (NumberFormatException ignored) {
            // not an id
        }
        if (c == null || !"Crt".equals(str(c, "type"))) throw Failure.badRequest("CERTIFICATE_NOT_FOUND_ID", "No such certificate");
        if (!c.get("isClient").getAsBoolean()) throw Failure.badRequest("INVALID_CERT_TYPE", "The key of this certificate is not the user's");
        return c;
    }

    /** POST v1/certificates/archive: the PFX, protected by (confirm key, seed), is opened and its key kept */
    private MockResponse archive(Device caller, byte[] seed, String body) throws Exception {
        if (!caParams().get("isMobileKeyArchiveSupported").getAsBoolean()) throw Failure.badRequest("ARCHIVE_DISABLED", "Key archiving is off");
        JsonObject req = parse(body);
        JsonObject c = clientCertificate(caller, req);
        int cid = c.get("cid").getAsInt();
        if (caller.user.archives.containsKey(cid)) throw Failure.badRequest("ALREADY_ARCHIVED", "The key is already archived");
        char[] pwd = StandinCrypto.pfxPassword(caller.confirmSecret, seed);
        java.security.KeyStore.PrivateKeyEntry entry = null;
        try {
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12", StandinCrypto.BC);
            ks.load(new ByteArrayInputStream(Base64.getMimeDecoder().decode(String.valueOf(str(req, "pfx")))), pwd);
            for (String alias : Collections.list(ks.aliases())) {
                if (ks.isKeyEntry(alias)) entry = (java.security.KeyStore.PrivateKeyEntry) ks.getEntry(alias,
                        new java.security.KeyStore.PasswordProtection(pwd));
            }
        } catch (Exception e) {
            throw Failure.badRequest("INVALID_CONTENT", "The PFX does not open with the confirm key and seed");
        }
        if (entry == null) throw Failure.badRequest("INVALID_CONTENT", "The PFX holds no key");
        if (!Base64.getEncoder().encodeToString(entry.getCertificate().getEncoded()).equals(str(c, "content"))) {
            throw Failure.badRequest("CERT_MISMATCH", "The PFX holds another certificate");
        }
        caller.user.archives.put(cid, entry);
        c.addProperty("isArchived", true);
        log(caller.user, 58, "Key archived");
        return new MockResponse();
    }

    /** POST v1/certificates/archive/export: the archived key as a new PFX for (caller's confirm key, new seed) */
    private MockResponse exportArchive(Device caller, byte[] seed, String body) throws Exception {
        JsonObject c = clientCertificate(caller, parse(body));
        java.security.KeyStore.PrivateKeyEntry entry = caller.user.archives.get(c.get("cid").getAsInt());
        if (entry == null) throw Failure.badRequest("NOT_ARCHIVED", "The key is not archived");
        char[] pwd = StandinCrypto.pfxPassword(caller.confirmSecret, seed);
        java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12", StandinCrypto.BC);
        ks.load(null, null);
        ks.setKeyEntry("key", entry.getPrivateKey(), pwd, entry.getCertificateChain());
        java.io.ByteArrayOutputStream pfx = new java.io.ByteArrayOutputStream();
        ks.store(pfx, pwd);
        JsonObject r = new JsonObject();
        r.addProperty("pfx", Base64.getEncoder().encodeToString(pfx.toByteArray()));
        log(caller.user, 58, "Archived key exported");
        return json(r);
    }

    /** POST v1/certificates/archive/delete */
    private MockResponse deleteArchive(Device caller, String body) throws Failure {
        JsonObject c = clientCertificate(caller, parse(body));
        if (caller.user.archives.remove(c.get("cid").getAsInt()) == null) throw Failure.badRequest("NOT_ARCHIVED", "The key is not archived");
        c.addProperty("isArchived", false);
        log(caller.user, 46, "Archived key deleted");
        return new MockResponse();
    }

    /** friendlyname, default, hold, unhold, revoke, delete of a certificate (or request) of the caller's user */
    private MockResponse certificateChange(Device caller, String body, String action) throws Failure {
        JsonObject req = parse(body);
        String certId = str(req, "certId");
        Map<Integer, JsonObject> certs = caller.user.certificates;
        if ("delete".equals(action) && ("0".equals(certId) || certId == null) && str(req, "requestId") != null) {
            JsonObject r = certs.get(Integer.parseInt(str(req, "requestId")));
            if (r == null || !"Req".equals(str(r, "type"))) throw Failure.badRequest("REQUEST_NOT_FOUND_BY_ID", "No such request");
            certs.remove(r.get("rid").getAsInt());
            log(caller.user, 46, "Certificate request deleted");
            return new MockResponse();
        }
        JsonObject c = null;
        try {
            c = certId == null ? null : certs.get(Integer.parseInt(certId));
        } catch (NumberFormatException ignored) {
            // not an id
        }
        if (c == null || !"Crt".equals(str(c, "type"))) throw Failure.badRequest("CERTIFICATE_NOT_FOUND_ID", "No such certificate");
        String state = str(c, "state");
        switch (action) {
            case "friendlyname":
                for (JsonObject o : certs.values()) {
                    if (o != c && String.valueOf(str(req, "friendlyName")).equals(str(o, "friendlyName"))) {
                        throw Failure.badRequest("DUPLICATE_FRIENDLY_NAME", "Another certificate has this name");
                    }
                }
                c.addProperty("friendlyName", str(req, "friendlyName"));
                break;
            case "default":
                boolean isDefault = req.has("isDefault") && req.get("isDefault").getAsBoolean();
                if (isDefault) for (JsonObject o : certs.values()) o.addProperty("isDefault", false);
                c.addProperty("isDefault", isDefault);
                break;
            case "hold":
                if (!"active".equals(state)) throw Failure.badRequest("INVALID_CERTIFICATE_STATUS", "Only an active certificate can be held");
                c.addProperty("state", "hold");
                break;
            case "unhold":
                if (!"hold".equals(state)) throw Failure.badRequest("INVALID_CERTIFICATE_STATUS", "The certificate is not on hold");
                c.addProperty("state", "active");
                break;
            case "revoke":
                if ("revoked".equals(state)) throw Failure.badRequest("INVALID_CERTIFICATE_STATUS", "The certificate is already revoked");
                c.addProperty("state", "revoked");
                log(caller.user, 48, "Certificate revoked");
                break;
            default:
                certs.remove(c.get("cid").getAsInt());
                log(caller.user, 46, "Certificate deleted");
                break;
        }
        return new MockResponse();
    }

    // ---- documents and signing with a key the server holds ----

    /** POST v1/documents: the body is the file, X-Upload-Data the Base64 UploadData JSON */
    private MockResponse upload(Device caller, RecordedRequest request) throws Failure {
        String name = "document";
        String meta = request.getHeader("X-Upload-Data");
        if (meta != null) {
            try {
                String n = str(parse(new String(Base64.getDecoder().decode(meta), StandardCharsets.UTF_8)), "name");
                if (n != null) name = n;
            } catch (IllegalArgumentException e) {
                throw Failure.badRequest("INVALID_REQUEST", "X-Upload-Data is not Base64");
            }
        }
        byte[] bytes = request.getBody().readByteArray();
        if (bytes.length == 0) throw Failure.badRequest("CONTENT_REQUIRED", "The document is empty");
        Doc doc = new Doc(name, bytes);
        caller.user.documents.put(doc.id, doc);
        JsonObject r = new JsonObject();
        r.addProperty("docId", doc.id);
        return json(r);
    }

    /** GET v1/documents/{id} and {id}/info; no printable or page view is made here */
    private MockResponse document(Device caller, String route) throws Failure {
        String[] parts = route.substring("GET v1/documents/".length()).split("/");
        Doc doc = caller.user.documents.get(parts[0]);
        if (doc == null) throw Failure.badRequest("DOC_NOT_FOUND", "No such document");
        if (parts.length == 1) {
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new okio.Buffer().write(doc.bytes));
        }
        if (!"info".equals(parts[1])) return new MockResponse().setResponseCode(404);
        JsonObject i = new JsonObject();
        i.addProperty("name", doc.name);
        i.addProperty("documentInfo", doc.name);
        i.addProperty("documentHash", doc.hash);
        i.addProperty("snippet", "");
        i.addProperty("isPrintableViewAvailable", false);
        i.addProperty("isRawViewAvailable", false);
        i.addProperty("status", doc.status);
        i.addProperty("fileSize", doc.bytes.length);
        return json(i);
    }

    /** CMS SignedData (CAdES-BES signed attributes) over doc with a server-held key: a new document */
    private Doc sign(User user, int cid, Doc doc, boolean detached) throws Exception {
        JsonObject c = user.certificates.get(cid);
        java.security.PrivateKey key = user.serverKeys.get(cid);
        if (c == null || key == null) throw Failure.badRequest("KEY_NOT_FOUND", "No server-held key for certificate " + cid);
        if (!"active".equals(str(c, "state"))) throw Failure.badRequest("INVALID_CERTIFICATE_STATUS", "The certificate is " + str(c, "state"));
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", StandinCrypto.BC)
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(str(c, "content"))));
        org.bouncycastle.cms.CMSSignedDataGenerator gen = new org.bouncycastle.cms.CMSSignedDataGenerator();
        gen.addSignerInfoGenerator(new org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder(
                new org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder().setProvider(StandinCrypto.BC).build())
                .build(signer(key), cert));
        gen.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(Collections.singletonList(cert)));
        byte[] cms = gen.generate(new org.bouncycastle.cms.CMSProcessableByteArray(doc.bytes), !detached).getEncoded("DER");
        Doc signed = new Doc(doc.name + ".sig", cms);
        signed.status = 3;
        signed.originalId = doc.id;
        doc.status = 3;
        user.documents.put(signed.id, signed);
        return signed;
    }

    private static JsonObject result(String refId, String originalRefId, String error, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("refId", refId);
        r.addProperty("originalRefId", originalRefId);
        r.addProperty("status", error == null ? "Completed" : "Error");
        if (error != null) {
            r.addProperty("error", error);
            r.addProperty("errorDescription", description);
        }
        return r;
    }

    /** signs the confirmed documents (each with its hash checked) and gives SignatureResult */
    private JsonObject signConfirmed(User user, int cid, JsonArray confirmed, boolean detached) throws Exception {
        JsonArray results = new JsonArray();
        for (com.google.gson.JsonElement e : confirmed) {
            JsonObject cr = e.getAsJsonObject();
            Doc doc = user.documents.get(String.valueOf(str(cr, "id")));
            if (doc == null) {
                results.add(result(null, str(cr, "id"), "DOC_NOT_FOUND", "No such document"));
            } else if (!doc.hash.equals(str(cr, "documentHash"))) {
                results.add(result(null, doc.id, "INVALID_CONTENT", "The document hash does not match"));
            } else {
                Doc signed = sign(user, cid, doc, detached);
                results.add(result(signed.id, doc.id, null, null));
                JsonArray processed = new JsonArray();
                processed.add(processedDoc(signed, doc));
                log(user, 34, "Document signed: " + doc.name, processed);
            }
        }
        JsonObject r = new JsonObject();
        r.add("results", results);
        return r;
    }

    /** one entry of ssProcessedDocs: the signature made (none for a declined document) and its original */
    private static JsonObject processedDoc(Doc signed, Doc original) {
        JsonObject p = new JsonObject();
        p.addProperty("RefId", signed == null ? "" : signed.id);
        p.addProperty("ContentInfo", signed == null ? "" : signed.name);
        p.addProperty("OriginalRefId", original.id);
        p.addProperty("OriginalContentInfo", original.name);
        return p;
    }

    /** POST v1/documents/sign (MO): parameters.certId names a certificate whose key the server holds */
    private MockResponse signDocuments(Device caller, String body) throws Exception {
        JsonObject op = parse(body).getAsJsonObject("approvedOperation");
        if (op == null || !op.has("confirmedDocuments")) throw Failure.badRequest("INVALID_REQUEST", "No documents to sign");
        JsonObject params = op.has("parameters") ? op.getAsJsonObject("parameters") : new JsonObject();
        int cid;
        try {
            cid = Integer.parseInt(str(params, "certId"));
        } catch (Exception e) {
            throw Failure.badRequest("INVALID_CERTIFICATE_ID", "No certId");
        }
        return json(signConfirmed(caller.user, cid, op.getAsJsonArray("confirmedDocuments"),
                "true".equalsIgnoreCase(str(params, "IsDetached"))));
    }

    /** An administrator's certificate for userName whose key the server holds, to sign with there: its cid */
    public int newServerKeyCertificate(String userName, String commonName) throws Exception {
        User user = user(userName);
        X500Name subject = new X500NameBuilder().addRDN(new ASN1ObjectIdentifier("2.5.4.3"), commonName).build();
        int id = nextCertId.getAndIncrement();
        KeyPair key = StandinCrypto.newGostKeyPair();
        X509Certificate cert = issue(subject, key.getPublic());
        JsonObject c = certificate("Crt", id, id, Base64.getEncoder().encodeToString(cert.getEncoded()), subject, "active", false);
        fillFromCertificate(c, cert);
        user.serverKeys.put(id, key.getPrivate());
        user.certificates.put(id, c);
        log(user, 20, "Certificate issued");
        return id;
    }

    /**
     * An administrator's signing transaction for userName: the document is stored and a pending operation
     * of type SignDocument with the certificate cid (a server-held key) waits for the user's confirmation.
     */
    public String newSignOperation(String userName, int cid, String documentName, byte[] content) {
        User user = user(userName);
        Doc doc = new Doc(documentName, content);
        user.documents.put(doc.id, doc);
        JsonObject d = new JsonObject();
        d.addProperty("id", doc.id);
        d.addProperty("documentHash", doc.hash);
        d.addProperty("description", documentName);
        d.addProperty("documentInfo", documentName);
        d.addProperty("pageCount", 0);
        d.addProperty("fileSize", content.length);
        d.addProperty("isPrintableViewAvailable", false);
        d.addProperty("isSnippetViewAvailable", false);
        d.addProperty("isRawViewAvailable", false);
        JsonArray docs = new JsonArray();
        docs.add(d);
        String id = UUID.randomUUID().toString();
        long now = System.currentTimeMillis() / 1000;
        JsonObject description = new JsonObject();
        description.addProperty("caption", caption(user, cid, now));
        description.addProperty("description", "Signing request from the stand-in server");
        description.addProperty("type", "SignDocument");
        JsonObject app = new JsonObject();
        app.addProperty("clientId", "standin");
        app.addProperty("title", "Stand-in DSS");
        JsonObject params = new JsonObject();
        params.addProperty("signatureType", "CMS");
        params.addProperty("isDetached", "true");
        JsonObject op = new JsonObject();
        op.add("appSystemInfo", app);
        op.addProperty("autoSignState", "Disabled");
        op.addProperty("certificateId", String.valueOf(cid));
        op.addProperty("createdAt", now);
        op.add("description", description);
        op.addProperty("documentCount", 1);
        op.addProperty("documentSelectionMode", "None");
        op.add("documents", docs);
        op.addProperty("expiresAt", now + 24 * 3600);
        op.addProperty("isClientSide", false);
        op.addProperty("isFullDocRequired", false);
        op.add("parameters", params);
        op.addProperty("transactionId", id);
        user.operations.put(id, op);
        return id;
    }

    /** the caption the client reads (SignFull): labels under "keys", the operation's own data under "values" */
    private static String caption(User user, int cid, long createdAt) {
        JsonObject keys = new JsonObject();
        keys.addProperty("dss", "Service");
        keys.addProperty("date", "Date");
        keys.addProperty("login", "Login");
        keys.addProperty("certid", "Certificate");
        JsonObject values = new JsonObject();
        values.addProperty("dss", "Stand-in DSS");
        values.addProperty("date", new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(createdAt * 1000)));
        values.addProperty("login", user.userName);
        values.addProperty("certid", String.valueOf(cid));
        JsonObject caption = new JsonObject();
        caption.add("keys", keys);
        caption.add("values", values);
        return caption.toString();
    }

    /** GET v1/operations?Type=&OpId=&ClientId=: the user's pending transactions */
    private MockResponse operations(Device caller, RecordedRequest request) {
        String type = request.getRequestUrl().queryParameter("Type");
        String opId = request.getRequestUrl().queryParameter("OpId");
        String clientId = request.getRequestUrl().queryParameter("ClientId");
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (JsonObject op : caller.user.operations.values()) {
            if (op.get("expiresAt").getAsLong() < now) continue;
            if (type != null && !type.isEmpty() && !type.equals(op.getAsJsonObject("description").get("type").getAsString())) continue;
            if (opId != null && !opId.isEmpty() && !opId.equals(str(op, "transactionId"))) continue;
            if (clientId != null && !clientId.isEmpty() && !clientId.equals(str(op.getAsJsonObject("appSystemInfo"), "clientId"))) continue;
            list.add(op);
        }
        JsonObject r = new JsonObject();
        r.add("operations", list);
        return json(r);
    }

    /** POST v1/operations/confirm(ex) (MT): hmac = HMAC(confirm key, approvedOperation as sent) */
    private MockResponse confirmOperation(Device caller, String body, boolean ex) throws Exception {
        JsonObject req = parse(body);
        String approved = str(req, "approvedOperation");
        String hmac = str(req, "hmac");
        if (approved == null || hmac == null) throw Failure.badRequest("INVALID_REQUEST", "approvedOperation and hmac are required");
        String expected = Base64.getEncoder().encodeToString(
                StandinCrypto.hmac(caller.confirmSecret, approved.getBytes(StandardCharsets.UTF_8)));
        if (!expected.equals(hmac)) throw Failure.badRequest("CONFIRMATION_POLICY_VIOLATION", "The confirmation HMAC does not match");
        JsonObject op = parse(approved);
        JsonObject pending = caller.user.operations.get(String.valueOf(str(op, "id")));
        if (pending == null) throw Failure.badRequest("INVALID_REQUEST", "No such pending operation");
        if (pending.get("expiresAt").getAsLong() < System.currentTimeMillis() / 1000) {
            caller.user.operations.remove(str(pending, "transactionId"));
            log(caller.user, 375, "Operation expired");
            throw Failure.badRequest("INVALID_REQUEST", "The operation has expired");
        }
        JsonArray confirmed = op.has("confirmedDocuments") && op.get("confirmedDocuments").isJsonArray()
                ? op.getAsJsonArray("confirmedDocuments") : new JsonArray();
        JsonObject results = new JsonObject();
        results.add("results", new JsonArray());
        if (confirmed.size() > 0) {
            results = signConfirmed(caller.user, Integer.parseInt(str(pending, "certificateId")), confirmed,
                    "true".equalsIgnoreCase(str(pending.getAsJsonObject("parameters"), "isDetached")));
        }
        // the operation's documents, each with the signature made of it, if any
        JsonArray processed = new JsonArray();
        for (com.google.gson.JsonElement e : pending.getAsJsonArray("documents")) {
            Doc original = caller.user.documents.get(str(e.getAsJsonObject(), "id"));
            Doc signed = null;
            for (com.google.gson.JsonElement r : results.getAsJsonArray("results")) {
                String refId = str(r.getAsJsonObject(), "refId");
                if (refId != null && original.id.equals(str(r.getAsJsonObject(), "originalRefId"))) signed = caller.user.documents.get(refId);
            }
            processed.add(processedDoc(signed, original));
        }
        if (confirmed.size() > 0) {
            log(caller.user, 268, "Signing operation executed", processed);
        } else {
            log(caller.user, 350, "Signing operation declined", processed);
        }
        caller.user.operations.remove(str(pending, "transactionId"));
        return ex ? json(results) : new MockResponse();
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
