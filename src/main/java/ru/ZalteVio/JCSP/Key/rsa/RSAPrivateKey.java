/*
 * RSA private key built on GostPrivateKey from a provider private key spec. After the parent
 * constructor runs, the key size is copied from the spec's key length, but only when the algorithm
 * name is RSA or CP_RSA in any letter case. resolveAlgorithm always sets the name to RSA.
 * verifySpec rejects a null spec or one whose parameter OID is not the RSA OID.
 */
package ru.ZalteVio.JCSP.Key.rsa;

import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.ResourceBundle;

import ru.ZalteVio.JCP.Key.PrivateKeyInterface;
import ru.ZalteVio.JCP.params.AlgIdSpecForeign;
import ru.ZalteVio.JCSP.Key.AbstractKeySpec;
import ru.ZalteVio.JCSP.Key.GostPrivateKey;
import ru.ZalteVio.JCSP.Key.JCSPPrivateKeyInterface;

public class RSAPrivateKey extends GostPrivateKey {

    public static final String BUNDLE_NAME = "ru.ZalteVio.JCSP.Key.resources.key";

    /**
     * The bundle is loaded once, when the class is initialised, for the default locale.
     */
    public static final ResourceBundle resource =
        ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());

    public static final String NOT_RSA = "NotRSAParam";

    /**
     * Конструктор
     *
     * @param prvKey спецификация ключа
     * 
     * @throws InvalidKeySpecException
     */
    public RSAPrivateKey(JCSPPrivateKeyInterface prvKey)
        throws InvalidKeySpecException {
        super(prvKey);

        // Runs after the parent constructor, so keyAlgorithm and spec are already set by then.
        calculateKeySize();
    }

    public void calculateKeySize() {
        if (keyAlgorithm.equalsIgnoreCase("RSA") || 
            keyAlgorithm.equalsIgnoreCase("CP_RSA"))
            keySize = ((AbstractKeySpec) spec).getKeyLength();
    }
    
    @Override
    public void resolveAlgorithm(PrivateKeyInterface prvKey) {
        keyAlgorithm = "RSA";
    }

    @Override
    public void verifySpec(PrivateKeyInterface prvKey)
            throws InvalidKeySpecException {
        // The null test comes first, so getParams is never called on a null spec.
        if (prvKey == null)
            throw new InvalidKeySpecException(resource.getString("NullParam"));
        else if (!prvKey.getParams().getOID().equals(AlgIdSpecForeign.OID_RSA))
            throw new InvalidKeySpecException(resource.getString(NOT_RSA));
    }
}
