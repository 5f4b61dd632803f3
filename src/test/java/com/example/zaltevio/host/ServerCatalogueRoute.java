/*
 * Swaps two JVM-wide settings: the default ProxySelector and the trust-store system properties.
 * The old values are kept in static fields so that stop can put them back. start and stop must
 * therefore be paired, one catalogue at a time, and stop must never run first. The proxy sends
 * only the catalogue's host to the local port. The trust store is a fresh PKCS12 copy of the JDK's
 * CAs with the catalogue's root added.
 */
package com.example.zaltevio.host;

import com.example.standin.ServerCatalogue;
import com.example.standin.SigningServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

/**
 * The host's part for the server catalogue, a setting of the run (tests, start command) as a network
 * would give it: the catalogue stand-in (stubs ServerCatalogue) is started beside the signing server, the
 * JVM's default ProxySelector sends the catalogue's host to it (other hosts go as before), and the JVM's
 * default trust store (javax.net.ssl.trustStore: the JDK's CAs and the catalogue's) lets the app's
 * catalogue and image clients, which use default proxies and trust, accept its certificate.
 */
public final class ServerCatalogueRoute {
    /**
     * Saved by start and restored by stop. A second start before stop would overwrite them with
     * the routing selector and the trust values already installed.
     */
    private static ProxySelector previousSelector;
    private static String[] previousTrust;
    private static final String[] TRUST = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType",
            "javax.net.ssl.trustStorePassword"};

    private ServerCatalogueRoute() {
    }

    /** starts the catalogue listing this signing server and routes the catalogue's host to it */
    public static ServerCatalogue start(SigningServer signing) throws Exception {
        ServerCatalogue catalogue = ServerCatalogue.start(signing);
        previousSelector = ProxySelector.getDefault();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", catalogue.port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // The host match ignores case. A URI without a host gives null, which
                // equalsIgnoreCase rejects, so that URI falls through to the previous selector.
                return ServerCatalogue.HOST.equalsIgnoreCase(uri.getHost()) ? Collections.singletonList(proxy)
                        : previousSelector.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                previousSelector.connectFailed(uri, address, e);
            }
        });

        // Reads the JDK's own cacerts without a password, only to get its certificates. The entry
        // added next changes this in-memory copy, not the file.
        KeyStore trust = KeyStore.getInstance(new File(System.getProperty("java.home"), "lib/security/cacerts"),
                (char[]) null);
        trust.setCertificateEntry("stand-in server catalogue", catalogue.rootCertificate());
        File file = File.createTempFile("catalogue-trust", ".p12");
        file.deleteOnExit();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        // The trustStore property replaces the default CAs rather than adding to them. Every JDK
        // entry is copied in so that other HTTPS hosts still verify.
        for (String alias : Collections.list(trust.aliases())) {
            store.setCertificateEntry(alias, trust.getCertificate(alias));
        }
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        previousTrust = new String[TRUST.length];
        String[] values = {file.getPath(), "PKCS12", "changeit"};
        for (int i = 0; i < TRUST.length; i++) {
            previousTrust[i] = System.getProperty(TRUST[i]);
            System.setProperty(TRUST[i], values[i]);
        }
        return catalogue;
    }

    /** stops the catalogue and puts the JVM's proxies and trust back */
    public static void stop(ServerCatalogue catalogue) throws Exception {
        ProxySelector.setDefault(previousSelector);
        for (int i = 0; i < TRUST.length; i++) {
            // System.setProperty rejects a null value, so a property that was unset before start
            // is cleared instead.
            if (previousTrust[i] == null) System.clearProperty(TRUST[i]);
            else System.setProperty(TRUST[i], previousTrust[i]);
        }
        catalogue.stop();
    }
}
