/*
 * Returns the URL that the JTLSInstall class was loaded from, or null when its protection domain
 * has no code source.
 */
package ru.ZalteVio.ssl;

import java.security.CodeSource;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;

public final class CodeSourceLocationAction
	implements PrivilegedAction
{
	@Override
	public Object run()
	{
		ProtectionDomain pd = 
			JTLSInstall.class.getProtectionDomain();
		CodeSource cs = pd.getCodeSource();
		return cs == null ? null : cs.getLocation();
	}
}
