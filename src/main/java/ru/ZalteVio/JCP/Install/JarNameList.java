/*
 * Lists the jar file names in a fixed order, as a raw ArrayList of strings filled in the
 * constructor.
 */
package ru.ZalteVio.JCP.Install;

import java.util.ArrayList;

public final class JarNameList extends ArrayList {
  public JarNameList() {
    super();
    // Insertion order is kept, so index 0 is JCPinst.jar until the list is changed.
    add("JCPinst.jar");
    add("JCP.jar");
    add("JCPControlPane.jar");
    add("ASN1P.jar");
    add("asn1rt.jar");
    add("forms_rt.jar");
    add("JCPRequest.jar");
    add("JCPxml.jar");
    add("XMLDSigRI.jar");
    add("JCPRevCheck.jar");
    add("JCPRevTools.jar");
    add("J6CF.jar");
    add("J6Oscar.jar");
    add("CAdES.jar");
    add("XAdES.jar");
    add("AdES-core.jar");    
    add("JCryptoP.jar");
    add("cpSSL.jar");
    add("JCSP.jar");
    add("Ralvitor.jar");
  }
}
