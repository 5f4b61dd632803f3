/*
 * Builds a GostPublicKey from a fixed 64-byte point and the spec's AlgIdSpec, then encodes it to
 * DER. BouncyCastle reads that DER independently to check the algorithm OID and the parameter
 * OIDs. GostPublicKey's own DER constructor then decodes it, and the decoded key must equal the
 * original and report the same algorithm and size.
 */
package ru.ZalteVio.JCP.spec;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.junit.Test;

import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCSP.Key.GostPublicKey;
import ru.ZalteVio.JCSP.Key.PublicKeySpec;

/**
 * A public key made with the parameters of a NameAlgIdSpec (an AlgIdSpec OID) encodes as an X.509
 * SubjectPublicKeyInfo and decodes back to the same key.
 */
public class NameAlgIdSpecTest {

    @Test
    public void keyWithNameAlgIdSpecParametersEncodesAndDecodes() throws Exception {
        NameAlgIdSpec spec = new NameAlgIdSpec(AlgIdSpec.OID_PARAMS_SIG_2012_256, "container");
        // Each byte is i*7+1, which for i below 64 gives 64 distinct bytes, none of them zero.
        byte[] point = new byte[64];
        for (int i = 0; i < point.length; i++) {
            point[i] = (byte) (i * 7 + 1);
        }
        GostPublicKey key = new GostPublicKey(new PublicKeySpec(point, spec.getAlgIdSpec(), false, false));
        byte[] der = key.getEncoded();

        // read by BouncyCastle: algorithm 2012-256 with CryptoPro A curve and Streebog-256 hash
        org.bouncycastle.asn1.x509.SubjectPublicKeyInfo info =
                org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(der);
        assertEquals("1.2.643.7.1.1.1.1", info.getAlgorithm().getAlgorithm().getId());
        ASN1Sequence params = ASN1Sequence.getInstance(info.getAlgorithm().getParameters());
        // Object 0 of the parameter sequence must be the curve OID, and object 1 the hash OID.
        assertEquals(new ASN1ObjectIdentifier("1.2.643.2.2.35.1"), params.getObjectAt(0));
        assertEquals(new ASN1ObjectIdentifier("1.2.643.7.1.1.2.2"), params.getObjectAt(1));

        GostPublicKey decoded = new GostPublicKey(der, false);
        assertEquals(key, decoded);
        assertEquals("GOST3410_2012_256", decoded.getAlgorithm());
        // 512 is the 64-byte point times 8 bits, while the algorithm name says 256.
        assertEquals(512, decoded.getKeySize());
    }
}
