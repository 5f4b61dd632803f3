/*
 * Ephemeral key pair generator under the name GOST3410EPH_2012_256. It defaults to the 2012
 * 256-bit signature parameter set when no identifier is passed, and inherits generation from
 * AbstractGostKeyPairGenerator.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;

public class JCSPGostEphKeyPairGenerator_2012_256 extends AbstractGostKeyPairGenerator
{

	public JCSPGostEphKeyPairGenerator_2012_256() {
		super(new AlgIdSpec(AlgIdSpec.OID_PARAMS_SIG_2012_256),
				            "GOST3410EPH_2012_256");
	}

	public JCSPGostEphKeyPairGenerator_2012_256(AlgIdInterface algIdentifier) {
		super(algIdentifier, "GOST3410EPH_2012_256");
	}

	/**
	 * Shares this constant with the 256-bit exchange generator.
	 */
	@Override
	public int getAlgorithmIdentifier() {
		return 43591;
	}

}
