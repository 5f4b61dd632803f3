/*
 * Ephemeral exchange key pair generator that fixes the name GOST3410DHEPH_2012_256. Unless another
 * identifier is passed, it uses the 2012 256-bit exchange parameter set, and everything else is
 * inherited from GostEphExchKeyPairGenerator.
 */
package ru.ZalteVio.JCSP.Key;

import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.AlgIdSpec;

public final class JCSPGostEphExchKeyPairGenerator_2012_256 extends GostEphExchKeyPairGenerator
{
	public JCSPGostEphExchKeyPairGenerator_2012_256() {
		super(new AlgIdSpec(AlgIdSpec.OID_PARAMS_EXC_2012_256),
				    "GOST3410DHEPH_2012_256");
	}

	public JCSPGostEphExchKeyPairGenerator_2012_256(AlgIdInterface algIdentifier) {
		super(algIdentifier, "GOST3410DHEPH_2012_256");
	}

	/**
	 * A fixed constant, the same value the 256-bit ephemeral signature generator returns.
	 */
	@Override
	public int getAlgorithmIdentifier() {
		return 43591;
	}

}
