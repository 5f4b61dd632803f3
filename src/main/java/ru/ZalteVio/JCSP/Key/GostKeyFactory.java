/*
 * Supplies the KeyFactorySpi engine for the Java CSP's GOST keys, the layer that KeyFactory
 * delegates key and key spec conversions to.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

public class GostKeyFactory extends KeyFactorySpi {

	@Override
	public PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
		// Every engine method here returns null without checking its arguments, so callers get no
		// key or spec.
		return null;
	}

	@Override
	public PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
		return null;
	}

	@Override
	public KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
		return null;
	}

	@Override
	public Key engineTranslateKey(Key key) throws InvalidKeyException {
		return null;
	}
	
	
}
