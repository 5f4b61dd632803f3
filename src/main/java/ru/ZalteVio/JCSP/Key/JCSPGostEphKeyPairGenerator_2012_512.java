/*
 * Ephemeral key pair generator under the name GOST3410EPH_2012_512. It defaults to the 2012
 * 512-bit signature parameter set when no identifier is passed, and inherits generation from
 * AbstractGostKeyPairGenerator.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;

public class JCSPGostEphKeyPairGenerator_2012_512 extends AbstractGostKeyPairGenerator
{

	public JCSPGostEphKeyPairGenerator_2012_512() {
		super(new AlgIdSpec(AlgIdSpec.OID_PARAMS_SIG_2012_512),
					"GOST3410EPH_2012_512");
	}

	public JCSPGostEphKeyPairGenerator_2012_512(AlgIdInterface algIdentifier) {
		super(algIdentifier, "GOST3410EPH_2012_512");
	}

	/**
	 * A fixed constant that differs from the one both 256-bit generators return.
	 */
	@Override
	public int getAlgorithmIdentifier() {
		return 43587;
	}

}
