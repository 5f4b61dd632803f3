/*
 * Stand-in for a smart card (an NFC token) a person holds to the phone, which can't be had here. The native
 * library reaches a card through its reader (PC/SC), so the card's key container lives in the native library
 * stand-in's store (ShadowJniUtils) under the reader's name, SCARD\...: a GOST key with a PIN and a
 * certificate from the card's own issuer (a CA made here, not the signing server's). The card is made the
 * first time it is held to the phone; the host then reports the NFC tag to the app's reader (Robolectric's
 * NfcAdapter shadow, on the test side). Its PIN is PIN until the person changes it.
 */
package com.example.standin;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.security.KeyPair;
import java.util.Date;

public final class StandinSmartCard {
    /** the card's PIN as it comes from its issuer */
    public static final String PIN = "12345678";
    /** the name of the card's key container */
    public static final String CONTAINER = "standin-card-key";

    private StandinSmartCard() {
    }

    /** the card with its key and certificate, made once (the first time it is held to the phone) */
    public static synchronized void make() throws Exception {
        if (ShadowJniUtils.cardContainer() != null) return;
        KeyPair issuer = StandinCrypto.newGostKeyPair();
        KeyPair key = StandinCrypto.newGostKeyPair();
        long now = System.currentTimeMillis();
        byte[] cert = new JcaX509v3CertificateBuilder(new X500Name("CN=Stand-in card issuer CA"), BigInteger.valueOf(now),
                new Date(now - 60_000), new Date(now + 365L * 24 * 3600 * 1000),
                new X500Name("CN=Card holder"), key.getPublic())
                .addExtension(Extension.basicConstraints, true, new BasicConstraints(false))
                .addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth))
                .build(new JcaContentSignerBuilder("GOST3411WITHECGOST3410-2012-256").setProvider(StandinCrypto.BC)
                        .build(issuer.getPrivate()))
                .getEncoded();
        if (ShadowJniUtils.newCardContainer(CONTAINER, PIN, key, cert) != 0) {
            throw new IllegalStateException("the card's container could not be written");
        }
    }
}
