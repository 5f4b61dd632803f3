/*
 * Reports one certificate extension chosen by an arbitrary OID, with its value shown as lowercase
 * hex, or as an empty string when the certificate lacks it.
 */
package ru.ZalteVio.JCP.tools.CertReader;

import java.security.cert.X509Certificate;

import ru.ZalteVio.JCP.tools.Array;

public class UnknownOIDProcessor extends ExtensionProcessor {

    public String oid;

    public UnknownOIDProcessor(String oid) {
        this.oid = oid;
    }
    
    @Override
    public Extension getExtension(X509Certificate cert) {

	    // These bytes still include the outer DER OCTET STRING that getExtensionValue returns.
	    byte[] value = cert.getExtensionValue(getOID());
        String strValue = (value != null) ? Array.toHexLowString(value) : "";

        return new Extension(getName(), new Extension(strValue), 4);
    }    
    
    @Override
    public String getOID() {
	return oid;
    }

}
