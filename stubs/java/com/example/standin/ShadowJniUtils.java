/*
 * Stand-in for the native crypto library that com.ixtator.sdk.auth.keysUtils.JniUtils loads
 * (System.loadLibrary("jni_mydss_cryptlib")), which can't be had here. Robolectric is the host: as it
 * does for Android's own native code, this shadow (registered in robolectric.properties, with
 * com.ixtator.sdk instrumented) replaces JniUtils' native methods and skips the static loadLibrary call.
 *
 * It keeps a handle table in memory (imported secret keys, transport key pairs, open containers) and the
 * key containers in the app's files dir (files/standin-containers). Formats shared with the signing server
 * (transport wrapping, key blobs, HMAC, PFX password) are in StandinCrypto. Return conventions as the
 * callers read them: int methods return 0 on success, the others return null on failure with the status
 * in the out array. The five natives no code reaches (signCms, decryptCms, decryptXml, sign, createKey)
 * are not shadowed.
 */
package com.example.standin;

import android.app.ActivityThread;

import com.ixtator.sdk.auth.keysUtils.JniUtils;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.crypto.digests.GOST3411_2012_256Digest;
import org.bouncycastle.crypto.signers.ECGOST3410_2012Signer;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native methods of JniUtils with plain Java code over BouncyCastle's GOST
 * algorithms, so no native library is loaded and the empty static initializer does nothing. Each
 * handle it returns is a counter value above 0x1000 that maps to a Java object in a static map;
 * Robolectric's resetter clears that map between tests, while container files stay on disk. A
 * container is a properties file named after the hex of its short name and holds the Base64
 * private and public keys, an optional certificate, the PIN and the exportable flag. A stored
 * empty PIN accepts any PIN given. Callers must open a container before signing, VKO or PFX
 * export, and import a secret key before HMAC, export or PFX operations.
 */
@Implements(JniUtils.class)
public class ShadowJniUtils {
    static final int OK = 0;
    static final int NTE_BAD_DATA = 0x80090005;
    static final int NTE_EXISTS = 0x8009000F;
    static final int NTE_BAD_KEYSET = 0x80090016;
    static final int NTE_INTERNAL = 0x80090020;
    static final int SCARD_NO_CERT = 0x8010002C;
    static final int SCARD_WRONG_PIN = 0x8010006B;
    static final int ERROR_NO_MORE_ITEMS = 259;
    static final int PROV_TYPE = 80;
    static final String FQCN_PREFIX = "\\\\.\\HDIMAGE\\";
    /** the reader a smart card (StandinSmartCard) is reached through: its containers' full names start so */
    static final String CARD_PREFIX = "SCARD\\Ralvitor NFC 0\\";

    /** an imported symmetric key (auth, confirm or Kinit) */
    static final class Secret {
        final byte[] key;
        final int flags;

        Secret(byte[] key, int flags) {
            this.key = key;
            this.flags = flags;
        }
    }

    /** an open container: its name and loaded key pair */
    static final class Container {
        final String name;
        final Properties props;
        final PrivateKey privateKey;

        Container(String name, Properties props, PrivateKey privateKey) {
            this.name = name;
            this.props = props;
            this.privateKey = privateKey;
        }
    }

    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(0x1000);

    @Resetter
    public static void reset() {
        handles.clear();
    }

    private static long put(Object o) {
        long h = nextHandle.incrementAndGet();
        handles.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, Class<T> type) {
        Object o = handles.get(handle);
        return type.isInstance(o) ? (T) o : null;
    }

    private static void status(int[] out, int code) {
        if (out != null && out.length > 0) out[0] = code;
    }

    /** the static initializer only loads the native library: nothing to do here */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int addEntropyJNI(String seed) {
        if (seed != null) StandinCrypto.RANDOM.setSeed(seed.getBytes(StandardCharsets.UTF_8));
        return OK;
    }

    @Implementation
    protected static int genNonceJNI(byte[] buf) {
        if (buf == null) return NTE_BAD_DATA;
        StandinCrypto.RANDOM.nextBytes(buf);
        return OK;
    }

    @Implementation
    protected static int getTransportKeyJNI(long[] outHandle) {
        try {
            outHandle[0] = put(StandinCrypto.newGostKeyPair());
            return OK;
        } catch (Exception e) {
            return NTE_INTERNAL;
        }
    }

    @Implementation
    protected static byte[] getPublicKeyInfoJNI(long handle, int[] status) {
        KeyPair pair = get(handle, KeyPair.class);
        if (pair == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        status(status, OK);
        return pair.getPublic().getEncoded();
    }

    @Implementation
    protected static byte[] decryptEncryptedKeyJNI(long transportHandle, byte[] serverPub, int serverPubLen,
                                                   byte[] wrapped, int wrappedLen, int[] status) {
        KeyPair pair = get(transportHandle, KeyPair.class);
        if (pair == null || serverPub == null || wrapped == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        try {
            byte[] plain = StandinCrypto.unwrapFromPeer(pair.getPrivate(),
                    Arrays.copyOf(serverPub, serverPubLen), Arrays.copyOf(wrapped, wrappedLen));
            status(status, OK);
            return plain;
        } catch (Exception e) {
            status(status, NTE_BAD_DATA);
            return null;
        }
    }

    @Implementation
    protected static int importEncryptedKeyJNI(byte[] kid, int kidLen, byte[] blob, byte[] password, int pwdLen,
                                               long[] outHandle, int[] outFlags) {
        if (kid == null || blob == null || password == null) return NTE_BAD_DATA;
        try {
            byte[] secret = StandinCrypto.openKeyBlob(blob, Arrays.copyOf(kid, kidLen), Arrays.copyOf(password, pwdLen));
            int flags = StandinCrypto.keyBlobFlags(blob);
            outHandle[0] = put(new Secret(secret, flags));
            if (outFlags != null && outFlags.length > 0) outFlags[0] = flags;
            return OK;
        } catch (Exception e) {
            return NTE_BAD_DATA;
        }
    }

    @Implementation
    protected static byte[] exportKeyJNI(long keyHandle, byte[] kid, int kidLen, byte[] newPassword, int pwdLen,
                                         int prfAlgId, char flags, int[] status) {
        Secret secret = get(keyHandle, Secret.class);
        if (secret == null || kid == null || newPassword == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        try {
            // the new blob carries the flags the caller gives (the key's own, as AuthUtils passes them)
            byte[] blob = StandinCrypto.sealKeyBlob(secret.key, flags,
                    Arrays.copyOf(kid, kidLen), Arrays.copyOf(newPassword, pwdLen));
            status(status, OK);
            return blob;
        } catch (Exception e) {
            status(status, NTE_INTERNAL);
            return null;
        }
    }

    @Implementation
    protected static int generateHMACJNI(long keyHandle, byte[] data, int dataLen, int alg, byte[] out) {
        Secret secret = get(keyHandle, Secret.class);
        if (secret == null || data == null || out == null || out.length < 32) return NTE_BAD_KEYSET;
        byte[] mac = StandinCrypto.hmac(secret.key, Arrays.copyOf(data, dataLen));
        System.arraycopy(mac, 0, out, 0, mac.length);
        return OK;
    }

    @Implementation
    protected static int freeHandleJNI(long handle) {
        return handles.remove(handle) != null ? OK : NTE_BAD_KEYSET;
    }

    // ---- key containers (files/standin-containers, one properties file each) ----

    private static File containerDir() {
        File dir = new File(ActivityThread.currentApplication().getFilesDir(), "standin-containers");
        dir.mkdirs();
        return dir;
    }

    /** accepts the short name or the fully qualified one the library hands out */
    private static String shortName(String name) {
        if (name == null) return null;
        int i = name.lastIndexOf('\\');
        return i >= 0 ? name.substring(i + 1) : name;
    }

    private static File containerFile(String name) {
        StringBuilder hex = new StringBuilder();
        for (byte b : shortName(name).getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02x", b));
        return new File(containerDir(), hex + ".properties");
    }

    private static Properties loadContainer(String name) {
        if (name == null) return null;
        File f = containerFile(name);
        if (!f.exists()) return null;
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(f)) {
            p.load(in);
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean saveContainer(Properties p) {
        try (FileOutputStream out = new FileOutputStream(containerFile(p.getProperty("name")))) {
            p.store(out, "stand-in key container");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean pinMatches(Properties p, String pin) {
        String stored = p.getProperty("pin", "");
        return stored.isEmpty() || stored.equals(pin == null ? "" : pin);
    }

    private static PrivateKey privateKey(Properties p) throws Exception {
        return KeyFactory.getInstance("ECGOST3410-2012", StandinCrypto.BC)
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(p.getProperty("key"))));
    }

    private static PublicKey publicKey(Properties p) throws Exception {
        return KeyFactory.getInstance("ECGOST3410-2012", StandinCrypto.BC)
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(p.getProperty("pub"))));
    }

    private static int newContainer(String name, int provType, boolean exportable, String pin,
                                    PrivateKey key, PublicKey pub, byte[] cert, byte[] outFullName, String prefix) {
        if (name == null || name.isEmpty()) return NTE_BAD_DATA;
        if (loadContainer(name) != null) return NTE_EXISTS;
        Properties p = new Properties();
        p.setProperty("name", shortName(name));
        p.setProperty("fullName", prefix + shortName(name));
        p.setProperty("provType", String.valueOf(provType));
        p.setProperty("exportable", String.valueOf(exportable));
        p.setProperty("pin", pin == null ? "" : pin);
        p.setProperty("key", Base64.getEncoder().encodeToString(key.getEncoded()));
        p.setProperty("pub", Base64.getEncoder().encodeToString(pub.getEncoded()));
        if (cert != null) p.setProperty("cert", Base64.getEncoder().encodeToString(cert));
        if (!saveContainer(p)) return NTE_INTERNAL;
        if (outFullName != null) {
            Arrays.fill(outFullName, (byte) 0);
            byte[] fq = p.getProperty("fullName").getBytes(StandardCharsets.UTF_8);
            System.arraycopy(fq, 0, outFullName, 0, Math.min(fq.length, outFullName.length));
        }
        return OK;
    }

    @Implementation
    protected static int createKeyEx(String provName, int provType, int exportable, String containerName, String pin,
                                     String puk, String mediaFilter, byte[] outFullName) {
        try {
            KeyPair pair = StandinCrypto.newGostKeyPair();
            // a key for the NFC card is made on the card
            return newContainer(containerName, provType, exportable != 0, pin, pair.getPrivate(), pair.getPublic(),
                    null, outFullName, "RALVITOR_NFC".equals(mediaFilter) ? CARD_PREFIX : FQCN_PREFIX);
        } catch (Exception e) {
            return NTE_INTERNAL;
        }
    }

    @Implementation
    protected static byte[] signCertificateRequest(String provName, int provType, String containerName, String pin,
                                                   byte[] template, int len, int[] status) {
        Properties p = loadContainer(containerName);
        if (p == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        if (!pinMatches(p, pin)) {
            status(status, SCARD_WRONG_PIN);
            return null;
        }
        try {
            // the template is a DER CertificationRequestInfo (or a whole request): keep its subject and
            // attributes, put in this container's public key, sign with its private key
            ASN1Sequence seq = ASN1Sequence.getInstance(Arrays.copyOf(template, len));
            CertificationRequestInfo info = seq.size() == 3 && seq.getObjectAt(0) instanceof ASN1Sequence
                    ? CertificationRequest.getInstance(seq).getCertificationRequestInfo()
                    : CertificationRequestInfo.getInstance(seq);
            CertificationRequestInfo completed = new CertificationRequestInfo(info.getSubject(),
                    SubjectPublicKeyInfo.getInstance(publicKey(p).getEncoded()), info.getAttributes());
            ContentSigner signer = new JcaContentSignerBuilder("GOST3411WITHECGOST3410-2012-256")
                    .setProvider(StandinCrypto.BC).build(privateKey(p));
            signer.getOutputStream().write(completed.getEncoded("DER"));
            byte[] request = new CertificationRequest(completed, signer.getAlgorithmIdentifier(),
                    new DERBitString(signer.getSignature())).getEncoded("DER");
            status(status, OK);
            return request;
        } catch (Exception e) {
            status(status, NTE_BAD_DATA);
            return null;
        }
    }

    @Implementation
    protected static int installCertificate(String provName, int provType, String containerName, String pin,
                                            byte[] certDer, int len) {
        Properties p = loadContainer(containerName);
        if (p == null) return NTE_BAD_KEYSET;
        if (!pinMatches(p, pin)) return SCARD_WRONG_PIN;
        try {
            byte[] der = Arrays.copyOf(certDer, len);
            X509CertificateHolder cert = new X509CertificateHolder(der);
            if (!Arrays.equals(cert.getSubjectPublicKeyInfo().getEncoded(), publicKey(p).getEncoded())) {
                return NTE_BAD_DATA;
            }
            p.setProperty("cert", Base64.getEncoder().encodeToString(der));
            return saveContainer(p) ? OK : NTE_INTERNAL;
        } catch (Exception e) {
            return NTE_BAD_DATA;
        }
    }

    @Implementation
    protected static int deleteKeyPair(String provName, int provType, String containerName) {
        if (loadContainer(containerName) == null) return NTE_BAD_KEYSET;
        return containerFile(containerName).delete() ? OK : NTE_INTERNAL;
    }

    @Implementation
    protected static int deleteKeyPairEx(String provName, int provType, String containerName, String pin) {
        Properties p = loadContainer(containerName);
        if (p == null) return NTE_BAD_KEYSET;
        if (!pinMatches(p, pin)) return SCARD_WRONG_PIN;
        return containerFile(containerName).delete() ? OK : NTE_INTERNAL;
    }

    @Implementation
    protected static int changeKeyPin(String provName, int provType, String containerName, String oldPin, String newPin) {
        Properties p = loadContainer(containerName);
        if (p == null) return NTE_BAD_KEYSET;
        if (!pinMatches(p, oldPin)) return SCARD_WRONG_PIN;
        p.setProperty("pin", newPin == null ? "" : newPin);
        return saveContainer(p) ? OK : NTE_INTERNAL;
    }

    /** the 5th argument receives the container handle, the 6th the key handle (as the callers use them) */
    @Implementation
    protected static int openContainer(String provName, int provType, String containerName, String pin,
                                       long[] outContainer, long[] outKey) {
        // no container name: the card at the phone, opened with its PIN
        Properties p = containerName == null || containerName.isEmpty() ? cardContainer() : loadContainer(containerName);
        if (p == null) return NTE_BAD_KEYSET;
        if (!pinMatches(p, pin)) return SCARD_WRONG_PIN;
        try {
            Container c = new Container(p.getProperty("name"), p, privateKey(p));
            long h = put(c);
            outContainer[0] = h;
            outKey[0] = put(c);
            return OK;
        } catch (Exception e) {
            return NTE_INTERNAL;
        }
    }

    /** the first container on the smart card, or null when there is none */
    static Properties cardContainer() {
        String[] names = names(true, null);
        for (String n : names == null ? new String[0] : names) if (n.startsWith(CARD_PREFIX)) return loadContainer(n);
        return null;
    }

    /** a container on the smart card (StandinSmartCard) with its key, certificate and PIN */
    static int newCardContainer(String name, String pin, KeyPair key, byte[] cert) {
        return newContainer(name, PROV_TYPE, false, pin, key.getPrivate(), key.getPublic(), cert, null, CARD_PREFIX);
    }

    @Implementation
    protected static int closeContainer(long cont, long key) {
        boolean known = handles.remove(cont) != null;
        handles.remove(key);
        return known ? OK : NTE_BAD_KEYSET;
    }

    private static String[] names(boolean fullNames, int[] status) {
        List<String> out = new ArrayList<>();
        File[] files = containerDir().listFiles();
        if (files != null) {
            for (File f : files) {
                Properties p = new Properties();
                try (FileInputStream in = new FileInputStream(f)) {
                    p.load(in);
                    out.add(p.getProperty(fullNames ? "fullName" : "name"));
                } catch (Exception ignored) {
                    // not a container
                }
            }
        }
        Collections.sort(out);
        // callers read result[0]: an empty list is reported as null
        status(status, out.isEmpty() ? ERROR_NO_MORE_ITEMS : OK);
        return out.isEmpty() ? null : out.toArray(new String[0]);
    }

    @Implementation
    protected static String[] listKeys(String provName, int provType, int[] status) {
        return names(false, status);
    }

    @Implementation
    protected static String[] listKeysEx(String provName, int provType, int[] status) {
        return names(true, status);
    }

    @Implementation
    protected static byte[] getCertificate(String provName, int provType, String containerName, String pin, int[] status) {
        Properties p = loadContainer(containerName);
        if (p == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        if (p.getProperty("cert") == null) {
            status(status, SCARD_NO_CERT);
            return null;
        }
        status(status, OK);
        return Base64.getDecoder().decode(p.getProperty("cert"));
    }

    // ---- PKCS#12 archive and restore: password = StandinCrypto.pfxPassword(confirm key, seed) ----

    @Implementation
    protected static byte[] exportPFX(long cont, long key, long confirmHandle, byte[] seed, int[] status) {
        Container c = get(cont, Container.class);
        Secret confirm = get(confirmHandle, Secret.class);
        if (c == null || confirm == null || seed == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        if (!Boolean.parseBoolean(c.props.getProperty("exportable")) || c.props.getProperty("cert") == null) {
            status(status, c.props.getProperty("cert") == null ? SCARD_NO_CERT : NTE_BAD_DATA);
            return null;
        }
        try {
            Certificate cert = CertificateFactory.getInstance("X.509", StandinCrypto.BC).generateCertificate(
                    new ByteArrayInputStream(Base64.getDecoder().decode(c.props.getProperty("cert"))));
            char[] pwd = StandinCrypto.pfxPassword(confirm.key, seed);
            KeyStore ks = KeyStore.getInstance("PKCS12", StandinCrypto.BC);
            ks.load(null, null);
            ks.setKeyEntry(c.name, c.privateKey, pwd, new Certificate[]{cert});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ks.store(out, pwd);
            status(status, OK);
            return out.toByteArray();
        } catch (Exception e) {
            status(status, NTE_INTERNAL);
            return null;
        }
    }

    @Implementation
    protected static int importPFX(byte[] pfx, long confirmHandle, byte[] seed, boolean exportable, String containerName,
                                   String pin, String puk, String mediaFilter, byte[] outFullName, int[] outProvType) {
        Secret confirm = get(confirmHandle, Secret.class);
        if (pfx == null || confirm == null || seed == null) return NTE_BAD_KEYSET;
        try {
            char[] pwd = StandinCrypto.pfxPassword(confirm.key, seed);
            KeyStore ks = KeyStore.getInstance("PKCS12", StandinCrypto.BC);
            ks.load(new ByteArrayInputStream(pfx), pwd);
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (!ks.isKeyEntry(alias)) continue;
                X509Certificate cert = (X509Certificate) ks.getCertificate(alias);
                String name = containerName != null && !containerName.isEmpty()
                        ? containerName : "dssclient-key_" + UUID.randomUUID();
                int rc = newContainer(name, PROV_TYPE, exportable, pin, (PrivateKey) ks.getKey(alias, pwd),
                        cert.getPublicKey(), cert.getEncoded(), outFullName, FQCN_PREFIX);
                if (rc == OK && outProvType != null && outProvType.length > 0) outProvType[0] = PROV_TYPE;
                return rc;
            }
            return NTE_BAD_DATA;
        } catch (Exception e) {
            return NTE_BAD_DATA;
        }
    }

    // ---- client-side operations with an open container ----

    /** raw GOST R 34.10-2012 signature as s | r, 64 bytes big-endian, over a Streebog-256 hash */
    @Implementation
    protected static byte[] signEx(int provType, long cont, boolean isHash, byte[] data, int len, int[] status) {
        Container c = get(cont, Container.class);
        if (c == null || data == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        byte[] hash = Arrays.copyOf(data, len);
        if (!isHash) {
            GOST3411_2012_256Digest d = new GOST3411_2012_256Digest();
            d.update(hash, 0, hash.length);
            hash = new byte[32];
            d.doFinal(hash, 0);
        }
        try {
            ECGOST3410_2012Signer signer = new ECGOST3410_2012Signer();
            signer.init(true, ECUtil.generatePrivateKeyParameter(c.privateKey));
            BigInteger[] rs = signer.generateSignature(hash);
            byte[] out = new byte[64];
            copyFixed(rs[1], out, 0);
            copyFixed(rs[0], out, 32);
            status(status, OK);
            return out;
        } catch (Exception e) {
            status(status, NTE_INTERNAL);
            return null;
        }
    }

    private static void copyFixed(BigInteger v, byte[] out, int off) {
        byte[] b = v.toByteArray();
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, off + 32 - n, n);
    }

    /** CMS SignedData (DER) over data with the container's key and certificate */
    @Implementation
    protected static byte[] signCmsEx(long cont, long key, boolean detached, byte[] data, int len, int[] status) {
        Container c = get(cont, Container.class);
        if (c == null || data == null || c.props.getProperty("cert") == null) {
            status(status, c == null ? NTE_BAD_KEYSET : SCARD_NO_CERT);
            return null;
        }
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509", StandinCrypto.BC)
                    .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(c.props.getProperty("cert"))));
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(StandinCrypto.BC).build())
                    .build(new JcaContentSignerBuilder("GOST3411WITHECGOST3410-2012-256")
                            .setProvider(StandinCrypto.BC).build(c.privateKey), cert));
            gen.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
            byte[] out = gen.generate(new CMSProcessableByteArray(Arrays.copyOf(data, len)), !detached).getEncoded("DER");
            status(status, OK);
            return out;
        } catch (Exception e) {
            status(status, NTE_INTERNAL);
            return null;
        }
    }

    /** VKO GOST R 34.10-2012 of the container's key with the peer's public key (DER SubjectPublicKeyInfo) */
    @Implementation
    protected static byte[] createVKOEx(int provType, long cont, long key, byte[] peerPub, int len, byte[] ukm,
                                        int ukmLen, int vkoAlgId, int[] status) {
        Container c = get(cont, Container.class);
        if (c == null || peerPub == null || ukm == null) {
            status(status, NTE_BAD_KEYSET);
            return null;
        }
        try {
            byte[] out = StandinCrypto.vko(c.privateKey, Arrays.copyOf(peerPub, len), Arrays.copyOf(ukm, ukmLen));
            status(status, OK);
            return out;
        } catch (Exception e) {
            status(status, NTE_BAD_DATA);
            return null;
        }
    }
}
