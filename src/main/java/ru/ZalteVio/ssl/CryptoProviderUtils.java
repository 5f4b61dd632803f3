/*
 * Builds JCA objects such as signatures, digests, ciphers, MACs, key factories, generators and
 * SecureRandom, each bound to a provider name read from cpSSLConfig. The digest/signature provider
 * is used for GOST key algorithms, digests, signatures and SecureRandom, and the encryption
 * provider for the rest. Curve names and EC point encoding are handed to ECUtils and NamedCurves.
 * Class loading runs KerberosProbeAction once to fix krbPrincipalAvailable. Provider failures are
 * rethrown in different ways: checked exceptions become RuntimeException for digests,
 * NoSuchAlgorithmException for ciphers, and KeyManagementException for SecureRandom.
 */
package ru.ZalteVio.ssl;

import java.io.IOException;
import java.security.AccessController;
import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

import ru.ZalteVio.JCP.Key.SecretKeyInterface;
import ru.ZalteVio.ssl.ec.ECUtils;
import ru.ZalteVio.ssl.ec.NamedCurves;
import ru.ZalteVio.ssl.util.cpSSLConfig;

public final class CryptoProviderUtils {

	public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
	
	public static final String RC4_ALGORITHM = "RC4";

	public static final String DES_TRANSFORMATION = "DES/CBC/NoPadding";

	public static final String DESEDE_TRANSFORMATION = "DESede/CBC/NoPadding";

	public static final String AES_TRANSFORMATION = "AES/CBC/NoPadding";

	public final static String DSA_ALGORITHM = "DSA";

	public final static String SHA1_ECDSA_ALGORITHM = "SHA1withECDSA";

	public final static String RAW_DSA_ALGORITHM = "RawDSA";

	public final static String NONE_ECDSA_ALGORITHM = "NONEwithECDSA";

	public final static String NONE_RSA_ALGORITHM = "NONEwithRSA";

	public final static String MD5_SHA1_RSA_ALGORITHM = "MD5andSHA1withRSA";

	/**
	 * Set back to null by resetCachedResult while holding the class lock.
	 */
	public static Boolean cachedResult;

	/**
	 * True only if the Kerberos class probe in the static initializer completed without an
	 * exception.
	 */
	public static final boolean krbPrincipalAvailable;

	static {
		boolean result = true;
		// Any exception from the privileged probe, including a wrapped class-not-found failure,
		// marks Kerberos support as unavailable instead of failing class initialization.
		try {
			AccessController.doPrivileged(new KerberosProbeAction());
		} catch (Exception e) {
			result = false;
		}
		krbPrincipalAvailable = result;
	}

	public static boolean isDisabled() {
		synchronized (CryptoProviderUtils.class) {
		}

		return false;
	}

	/**
	 * Synchronized on the class object, so the reset waits for any other code holding that same
	 * lock.
	 */
	public static synchronized void resetCachedResult() {
		cachedResult = null;
	}

	/**
	 * Create the Signature object using the default digest/signature SSL
	 * provider.
	 */
	public static Signature getSignatureInstance(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		Signature result;

		// The algorithm does not go through selectProvider here, so even non-GOST signature names
		// are requested from the digest/signature provider.
		result = Signature.getInstance(algorithm, cpSSLConfig
				.getDefaultDigestSignatureSSLProvider());
		return result;
	}

	/**
	 * GOST algorithms use the default digest/signature SSL provider,
	 * all others the default encryption SSL provider.
	 */
	public static String selectProvider(
    	String  curveName
	) {
        // Matching ignores case and covers exactly these six names. For example,
        // "gost3410_2012_256" selects the digest/signature provider, while "RSA" or "EC" falls
        // through to the encryption provider. A null name throws NullPointerException on the first
        // comparison.
        if (
        	curveName.equalsIgnoreCase("GOST3410EL") ||
        	curveName.equalsIgnoreCase("GOST3410_2012_256") ||
        	curveName.equalsIgnoreCase("GOST3410_2012_512") ||
            curveName.equalsIgnoreCase("GOST3410ELEPH") ||
            curveName.equalsIgnoreCase("GOST3410EPH_2012_256") ||
            curveName.equalsIgnoreCase("GOST3410EPH_2012_512")
        ) {
            return cpSSLConfig.getDefaultDigestSignatureSSLProvider();
        }

        return cpSSLConfig.getDefaultEncryptionSSLProvider();
	}

	public static String getCurveName(ECParameterSpec params) {

		String result;

		result = ECUtils.getCurveName(params);
		return result;
	}

	/**
	 * Create the CPRandom SecureRandom object using the default
	 * digest/signature SSL provider.
	 */
	public static SecureRandom createSecureRandom() throws KeyManagementException {
		// Any failure, whether an unknown algorithm or an unknown provider, becomes a
		// KeyManagementException, so callers handle one checked type and no fallback generator is
		// ever returned.
		try {
			// Если не удалось создать SecureRandom - ругаться, прерывать работу.
			return SecureRandom.getInstance("CPRandom", cpSSLConfig
					.getDefaultDigestSignatureSSLProvider());

		} catch (Exception e) {
			throw new KeyManagementException(e);
		}
	} // createSecureRandom()

	/**
	 * Create the KeyPairGenerator object using the provider chosen for the
	 * algorithm.
	 */
	public static KeyPairGenerator getKeyPairGenerator(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		// The provider depends on the algorithm name: "GOST3410EL" goes to the digest/signature
		// provider, and any other name goes to the encryption provider.
		KeyPairGenerator result = KeyPairGenerator.getInstance(algorithm,
				selectProvider(algorithm));
		return result;
	}

	/**
	 * Create the KeyFactory object using the provider chosen for the
	 * algorithm.
	 */
	public static KeyFactory getKeyFactory(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		KeyFactory result = KeyFactory.getInstance(algorithm,
				selectProvider(algorithm));
		return result;
	}

	/**
	 * Create the AlgorithmParameters object using the provider chosen for the
	 * algorithm.
	 */
	public static AlgorithmParameters getAlgorithmParameters(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		AlgorithmParameters result = AlgorithmParameters.getInstance(algorithm,
				selectProvider(algorithm));
		return result;
	}

	/**
	 * Create the KeyAgreement object using the default encryption SSL
	 * provider.
	 */
	public static KeyAgreement getKeyAgreement(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		// Unlike the key generators and factories, key agreement always uses the encryption
		// provider, whatever the algorithm name.
		KeyAgreement result = KeyAgreement.getInstance(algorithm,
				cpSSLConfig.getDefaultEncryptionSSLProvider());
		return result;
	}

	/**
	 * Create the KeyGenerator object using the provider chosen for the
	 * algorithm.
	 */
	public static KeyGenerator getKeyGenerator(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		KeyGenerator result = KeyGenerator.getInstance(algorithm,
				selectProvider(algorithm));
		return result;
	}

	/**
	 * Create the SHA-1 MessageDigest object.
	 */
	public static MessageDigest getSha1Digest() {
		// "SHA" is the standard JCA alias for SHA-1 and is requested from the digest/signature
		// provider.
		return getMessageDigest("SHA");
	}

	/**
	 * Create the MD5 MessageDigest object.
	 */
	public static MessageDigest getMd5Digest() {
		return getMessageDigest("MD5");
	}

	public static MessageDigest getMessageDigest(String algorithm) {
		// The provider name is read before the try block so that the provider-failure message can
		// include it.
		String provName = cpSSLConfig.getDefaultDigestSignatureSSLProvider();

		try {
			// Checked lookup failures are turned into unchecked exceptions, which is why
			// getSha1Digest and getMd5Digest declare no throws clause.
			MessageDigest result = MessageDigest.getInstance(algorithm,
					provName);

			return result;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Algorithm " + algorithm
					+ " not available", e);
		} catch (NoSuchProviderException e) {
			throw new RuntimeException("Provider " + provName
					+ " not available", e);
		}
	}

	public static Cipher getCipher(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		Cipher cipher = null;

		try {
			// A padding failure is rethrown as NoSuchAlgorithmException, keeping the declared
			// exceptions to the same two types as the other factory methods.
			cipher = Cipher.getInstance(algorithm, cpSSLConfig
					.getDefaultEncryptionSSLProvider());
		} catch (NoSuchPaddingException e) {
			// Непонятно что делать с такими ошибками пока отлавливаю exception.
			throw new NoSuchAlgorithmException(e);
		}

		return cipher;
	}

	public static Mac getMac(String algorithm)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		// MACs always come from the encryption provider.
		return Mac.getInstance(algorithm, cpSSLConfig
				.getDefaultEncryptionSSLProvider());
	}

	public static void consume(Object o)
	{}
	
	public static Object getNullValue() {
		return null;
	}
	
	public static SecretKey getGostSecretKey(SecretKeyInterface key)
			throws InvalidKeyException {

		SecretKey result = null;

		// The GOST28147 factory comes from the encryption provider. Passing key to generateSecret
		// means SecretKeyInterface is usable as a KeySpec.
		String provName = cpSSLConfig.getDefaultEncryptionSSLProvider();
		try {
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
					"GOST28147",
					provName);

			result = keyFactory.generateSecret(key);
		} catch (Exception e) {
			// Every failure, from the factory lookup through key generation, becomes
			// InvalidKeyException, and its message includes the key's string form.
			throw new InvalidKeyException("Invalid keySpec: " + key, e);

		}

		return result;
	}

	/**
	 * Encode an ECPoint on the given curve.
	 */
	public static byte[] encodeECPoint(
	    ECPoint	w,
		EllipticCurve curve
	) {

		byte[] result;

		result = ECUtils.encodePoint(w, curve);
		return result;
	} // encodeECPoint

	/**
	 * Decode an ECPoint on the given curve.
	 */
	public static ECPoint decodeECPoint(
	    byte[]				encoded,
		EllipticCurve 	curve
	) 
		throws IOException 
	{

		ECPoint result;

		result = ECUtils.decodePoint(encoded, curve);
		return result;
	} // decodeECPoint

	/**
	 * Get the ECParameterSpec for the curve name.
	 */
	public static ECParameterSpec getECParameterSpec(String name) {

		ECParameterSpec result = null;

		// Returns whatever NamedCurves maps the name to, with no extra validation here.
		result = NamedCurves.getECParameterSpec(name);
		return result;
	} // getECParameterSpec

	/**
	 * Bit length of the RSA modulus of the key.
	 */
	public static int modulusBitLength(PublicKey 		key) 
	{

		RSAPublicKey rsaKey = null;

		// An RSAPublicKey is measured directly, so a 2048-bit modulus gives 2048. Any other key
		// goes through the RSA KeyFactory via getRSAPublicKeySpec.
		if (key instanceof RSAPublicKey) {
			rsaKey = (RSAPublicKey) key;
		} else {
			return getRSAPublicKeySpec(key).getModulus().bitLength();
		}

		return rsaKey.getModulus().bitLength();

	}

	/**
	 * Get the RSAPublicKeySpec of the key, through the RSA KeyFactory
	 * if the key is not an RSAPublicKey.
	 */
	public static RSAPublicKeySpec getRSAPublicKeySpec(PublicKey				key) 
	{
		RSAPublicKeySpec rsaKeySpec = null;

		// For an RSAPublicKey the spec is built straight from its modulus and exponent, with no
		// provider lookup.
		if (key instanceof RSAPublicKey) {
			RSAPublicKey rsaKey = (RSAPublicKey) key;
			rsaKeySpec = new RSAPublicKeySpec(rsaKey.getModulus(),
					rsaKey.getPublicExponent());
		} else {

			KeyFactory kf;
			try {
				// "RSA" matches none of the GOST names, so selectProvider returns the encryption
				// provider for this factory.
				kf = getKeyFactory("RSA");
				rsaKeySpec = kf.getKeySpec(key, RSAPublicKeySpec.class);
			} catch (Exception e) {
				// wrap always throws, so a failed conversion never returns a null spec to
				// modulusBitLength.
				wrap(e);
			}
		}

		return rsaKeySpec;
	}

	/**
	 * Throws a message-less RuntimeException that carries the original exception as its cause, so
	 * unchecked callers can still inspect the underlying failure.
	 */
	private static void wrap(Exception e) {
		RuntimeException res = new RuntimeException();
		res.initCause(e);

		throw res;
	}

	/**
	 * The value is fixed once at class initialization and never recomputed.
	 */
	public static boolean isKrbPrincipalAvailable() {
		return krbPrincipalAvailable;
	}
}
