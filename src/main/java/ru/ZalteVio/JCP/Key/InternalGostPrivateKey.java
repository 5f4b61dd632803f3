package ru.ZalteVio.JCP.Key;

import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.ResourceBundle;

import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.OID;

/**
 * Private key wrapper over a PrivateKeyInterface spec. The constructor checks the spec
 * (verifySpec), then names the algorithm and size from its parameters (resolveAlgorithm);
 * subclasses override both. The key value never leaves the spec: getEncoded gives null.
 */
public class InternalGostPrivateKey implements PrivateKey {
    public static final String BUNDLE_NAME = "ru.ZalteVio.JCP.Key.resources.key";

    /** Messages: NullParam, NotGostParam, InvalidPublic. */
    public static final ResourceBundle resource = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());

    public PrivateKeyInterface spec = null;
    public String keyAlgorithm = null;
    public int keySize = 0;

    public InternalGostPrivateKey(PrivateKeyInterface privateKey) throws InvalidKeySpecException {
        verifySpec(privateKey);
        this.spec = privateKey;
        resolveAlgorithm(privateKey);
    }

    /** A GOST key spec: not null, with AlgIdSpec parameters of a known GOST algorithm. */
    public void verifySpec(PrivateKeyInterface privateKey) throws InvalidKeySpecException {
        if (privateKey == null || privateKey.getParams() == null) {
            throw new InvalidKeySpecException(resource.getString("NullParam"));
        }
        if (!(privateKey.getParams() instanceof AlgIdSpec)
                || ((AlgIdSpec) privateKey.getParams()).getParams() == null) {
            throw new InvalidKeySpecException(resource.getString("NotGostParam"));
        }
    }

    /** Same names and sizes as InternalGostPublicKey.resolveAlgorithm. */
    public void resolveAlgorithm(PrivateKeyInterface privateKey) {
        OID oid = privateKey.getParams().getOID();
        if (oid.equals(AlgIdSpec.OID_PARAMS_SIG_2012_256) || oid.equals(AlgIdSpec.OID_PARAMS_EXC_2012_256)) {
            keyAlgorithm = "GOST3410_2012_256";
            keySize = 512;
        } else if (oid.equals(AlgIdSpec.OID_PARAMS_SIG_2012_512) || oid.equals(AlgIdSpec.OID_PARAMS_EXC_2012_512)) {
            keyAlgorithm = "GOST3410_2012_512";
            keySize = 1024;
        } else {
            keyAlgorithm = "GOST3410EL";
            keySize = 512;
        }
    }

    public KeyInterface getSpec() {
        return spec;
    }

    @Override
    public String getAlgorithm() {
        return keyAlgorithm;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }
}
