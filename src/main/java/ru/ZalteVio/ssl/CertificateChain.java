/*
 * Holds a private key together with its certificate array, and lazily builds the set of issuer
 * principals of those certificates.
 */
package ru.ZalteVio.ssl;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

public class CertificateChain {

    public PrivateKey privateKey;
    public X509Certificate[] certificates;

    public CertificateChain(PrivateKey privateKey, X509Certificate[] certificates) {
        this.privateKey = privateKey;
        this.certificates = certificates;
    }

    public Set issuers = null;

    /**
     * Synchronized so the set is built only once; later calls return the cached set, which is
     * never rebuilt even if certificates is replaced.
     */
    public synchronized Set getIssuers() {
        if (issuers == null) {
            issuers = new HashSet();
            for (int i = 0; i < certificates.length; i++) {
                X509Certificate certificate = certificates[i];
                issuers.add(certificate.getIssuerX500Principal());
            }
        }
        return issuers;
    }


}
