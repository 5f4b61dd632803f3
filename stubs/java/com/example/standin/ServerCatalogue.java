/*
 * Stand-in for the catalogue of signing servers the app lists under "Выбрать сервер из списка"
 * (https://saas.service.example/.well-known/dss-configuration/services.json, RetrofitComponent/ApiService),
 * which can't be had here. An HTTPS server on loopback (okhttp's MockWebServer) that is reached as an
 * HTTP proxy: the client's CONNECT to the catalogue's host is turned into TLS with a certificate made at
 * start for that host. The run routes the host here and trusts the certificate (see host/ServerCatalogueRoute
 * in the tests); the product's URL stays as it is.
 *
 * It lists the signing-server stand-in it is given, once as a server and once as a test server (istest),
 * in the JSON the app reads (ServerListItemDto; self-registration as the server's policy has it), and serves
 * each entry's picture (a plain PNG).
 */
package com.example.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.imageio.ImageIO;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public final class ServerCatalogue extends Dispatcher {
    /** the catalogue's host and path, as the app asks for them */
    public static final String HOST = "saas.service.example";
    static final String LIST = "/.well-known/dss-configuration/services.json";
    static final String IMAGE = "/.well-known/dss-configuration/standin.png";

    private final MockWebServer server = new MockWebServer();
    private final JsonArray list = new JsonArray();
    private final byte[] image;
    private X509Certificate root;

    private ServerCatalogue(SigningServer signing) throws Exception {
        String imageUrl = "https://" + HOST + IMAGE;
        list.add(entry("Stand-in signing server", "Signing server on this machine", signing, imageUrl, false));
        list.add(entry("Stand-in test server", "The same signing server, listed as a test server", signing, imageUrl, true));
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) picture.setRGB(x, y, new Color(0x2F6FDB).getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        image = png.toByteArray();
    }

    private static JsonObject entry(String name, String info, SigningServer signing, String image, boolean test) {
        String url = signing.url();
        JsonObject e = new JsonObject();
        e.addProperty("name", name);
        e.addProperty("info", info);
        e.addProperty("description", info + ": " + url);
        e.addProperty("image", image);
        e.addProperty("serverURL", url);
        e.addProperty("site", url);
        e.addProperty("support", url);
        e.add("isSelfRegistrationEnabled", signing.policy.get("selfRegistrationEnabled"));
        e.addProperty("istest", test);
        e.addProperty("iscloudsupported", false);
        e.addProperty("isdsssdksupported", true);
        return e;
    }

    /** starts the catalogue on loopback, on a free port, listing this signing server */
    public static ServerCatalogue start(SigningServer signing) throws Exception {
        ServerCatalogue c = new ServerCatalogue(signing);
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("stand-in server catalogue CA").build();
        HeldCertificate cert = new HeldCertificate.Builder().signedBy(root)
                .commonName(HOST).addSubjectAlternativeName(HOST).build();
        c.root = root.certificate();
        c.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(cert, root.certificate()).build()
                .sslSocketFactory(), true);
        c.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        c.server.setDispatcher(c);
        c.server.start(InetAddress.getByName("localhost"), 0);
        return c;
    }

    /** where the run sends the catalogue's host: an HTTP proxy on loopback */
    public int port() {
        return server.getPort();
    }

    /** the CA of the catalogue's certificate, for the run's trust */
    public X509Certificate rootCertificate() {
        return root;
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** before each connection's first request: a CONNECT there turns the connection into TLS */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (request.getMethod().equals("CONNECT")) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        switch (request.getMethod() + " " + request.getRequestUrl().encodedPath()) {
            case "GET " + LIST:
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(list.toString());
            case "GET " + IMAGE:
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }
}
