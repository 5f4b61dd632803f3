/*
 * Stand-in: the crypto formats that the signing server and the native library (libjni_mydss_cryptlib,
 * bound by JniUtils) share. Neither can be had here; ShadowJniUtils stands in for the library and
 * SigningServer for the server, and both use this one class, so the two sides agree by construction.
 * BouncyCastle does the work (GOST R 34.10-2012 keys, VKO, Streebog).
 *
 *  - transport public keys: DER SubjectPublicKeyInfo of a GOST R 34.10-2012 256 key (tc26 set A);
 *  - encryptedBlobs: ukm(8) | nonce(12) | AES-256-GCM(KEK, authBlob | confirmBlob),
 *    KEK = HMAC-Streebog256(VKO-2012-256(priv, peerPub, ukm), "transport");
 *  - key blob (auth, confirm, Kinit key_content; fixed size):
 *    ver(1)=1 | flags(4, big-endian) | salt(16) | nonce(12) | AES-256-GCM(K, secret32, aad = kid | flags),
 *    K = PBKDF2-HMAC-Streebog256(password, salt | kid, 2000);
 *  - HMAC: HMAC-Streebog256 (32 bytes).
 */
package com.example.standin;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.agreement.ECVKOAgreement;
import org.bouncycastle.crypto.digests.GOST3411_2012_256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithUKM;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandinCrypto {
    public static final Provider BC = new BouncyCastleProvider();
    public static final SecureRandom RANDOM = new SecureRandom();
    /** the password the SDK imports fresh key blobs with */
    public static final String DEFAULT_PASSWORD = "11111111";
    /** confirm-key flag the SDK reads as Session.KEY_FLAG_WEAKNESS */
    public static final int FLAG_WEAKNESS = 0x200;

    private static final int BLOB_VERSION = 1;
    private static final int SALT = 16, NONCE = 12, TAG = 16, SECRET = 32, UKM = 8;
    public static final int BLOB_SIZE = 1 + 4 + SALT + NONCE + SECRET + TAG;

    private StandinCrypto() {
    }

    public static byte[] random(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    /** a GOST R 34.10-2012 256 key pair (signing and key agreement) */
    public static KeyPair newGostKeyPair() throws GeneralSecurityException {
        KeyPairGenerator g = KeyPairGenerator.getInstance("ECGOST3410-2012", BC);
        g.initialize(new ECGenParameterSpec("Tc26-Gost-3410-12-256-paramSetA"), RANDOM);
        return g.generateKeyPair();
    }

    public static byte[] hmac(byte[] key, byte[] data) {
        HMac mac = new HMac(new GOST3411_2012_256Digest());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return out;
    }

    /** VKO GOST R 34.10-2012 (256-bit output) of our private key and the peer's DER SubjectPublicKeyInfo */
    public static byte[] vko(PrivateKey own, byte[] peerSpki, byte[] ukm) throws Exception {
        ECVKOAgreement agreement = new ECVKOAgreement(new GOST3411_2012_256Digest());
        agreement.init(new ParametersWithUKM(ECUtil.generatePrivateKeyParameter(own), ukm));
        CipherParameters peer = PublicKeyFactory.createKey(SubjectPublicKeyInfo.getInstance(peerSpki));
        return agreement.calculateAgreement(peer);
    }

    /** encryptedBlobs for the holder of peerSpki, made with our (ephemeral) private key */
    public static byte[] wrapForPeer(PrivateKey own, byte[] peerSpki, byte[] plain) throws Exception {
        byte[] ukm = random(UKM);
        byte[] kek = hmac(vko(own, peerSpki, ukm), "transport".getBytes(StandardCharsets.UTF_8));
        byte[] nonce = random(NONCE);
        byte[] sealed = gcm(Cipher.ENCRYPT_MODE, kek, nonce, null, plain);
        return ByteBuffer.allocate(UKM + NONCE + sealed.length).put(ukm).put(nonce).put(sealed).array();
    }

    /** inverse of wrapForPeer; throws when the wrapping was not made for our key */
    public static byte[] unwrapFromPeer(PrivateKey own, byte[] peerSpki, byte[] wrapped) throws Exception {
        byte[] ukm = Arrays.copyOfRange(wrapped, 0, UKM);
        byte[] nonce = Arrays.copyOfRange(wrapped, UKM, UKM + NONCE);
        byte[] kek = hmac(vko(own, peerSpki, ukm), "transport".getBytes(StandardCharsets.UTF_8));
        return gcm(Cipher.DECRYPT_MODE, kek, nonce, null, Arrays.copyOfRange(wrapped, UKM + NONCE, wrapped.length));
    }

    /** a key blob holding secret32 for kid, protected by password */
    public static byte[] sealKeyBlob(byte[] secret, int flags, byte[] kid, byte[] password) throws Exception {
        if (secret.length != SECRET) throw new IllegalArgumentException("secret must be 32 bytes");
        byte[] flagBytes = ByteBuffer.allocate(4).putInt(flags).array();
        byte[] salt = random(SALT);
        byte[] nonce = random(NONCE);
        byte[] sealed = gcm(Cipher.ENCRYPT_MODE, blobKey(password, salt, kid), nonce, concat(kid, flagBytes), secret);
        return ByteBuffer.allocate(BLOB_SIZE).put((byte) BLOB_VERSION).put(flagBytes).put(salt).put(nonce).put(sealed).array();
    }

    /** the flags stored in a key blob (readable without the password) */
    public static int keyBlobFlags(byte[] blob) {
        return ByteBuffer.wrap(blob, 1, 4).getInt();
    }

    /** the secret in a key blob; throws on a wrong kid or password or a damaged blob */
    public static byte[] openKeyBlob(byte[] blob, byte[] kid, byte[] password) throws Exception {
        if (blob == null || blob.length != BLOB_SIZE || blob[0] != BLOB_VERSION) {
            throw new GeneralSecurityException("not a key blob");
        }
        byte[] flagBytes = Arrays.copyOfRange(blob, 1, 5);
        byte[] salt = Arrays.copyOfRange(blob, 5, 5 + SALT);
        byte[] nonce = Arrays.copyOfRange(blob, 5 + SALT, 5 + SALT + NONCE);
        byte[] sealed = Arrays.copyOfRange(blob, 5 + SALT + NONCE, blob.length);
        return gcm(Cipher.DECRYPT_MODE, blobKey(password, salt, kid), nonce, concat(kid, flagBytes), sealed);
    }

    /** password of a PKCS#12 archived or restored with the confirm key and a 32-byte seed */
    public static char[] pfxPassword(byte[] confirmSecret, byte[] seed) {
        return java.util.Base64.getEncoder().encodeToString(hmac(confirmSecret, seed)).toCharArray();
    }

    private static byte[] blobKey(byte[] password, byte[] salt, byte[] kid) {
        PKCS5S2ParametersGenerator g = new PKCS5S2ParametersGenerator(new GOST3411_2012_256Digest());
        g.init(password, concat(salt, kid), 2000);
        return ((KeyParameter) g.generateDerivedParameters(256)).getKey();
    }

    private static byte[] gcm(int mode, byte[] key, byte[] nonce, byte[] aad, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG * 8, nonce));
        if (aad != null) c.updateAAD(aad);
        return c.doFinal(data);
    }

    public static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        ByteBuffer b = ByteBuffer.allocate(n);
        for (byte[] p : parts) b.put(p);
        return b.array();
    }
}
