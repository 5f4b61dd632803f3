/*
 * Loads and initializes sun.security.krb5.PrincipalName through the bootstrap loader and throws if
 * it cannot. run simply delegates to probe.
 */
package ru.ZalteVio.ssl;

import java.security.PrivilegedExceptionAction;

public final class KerberosProbeAction implements PrivilegedExceptionAction {

    public Void probe() throws Exception {
	Class.forName("sun.security.krb5.PrincipalName", true, null);
	return null;
    }

    @Override
    public Object run() throws Exception {
	return probe();
    }
}
