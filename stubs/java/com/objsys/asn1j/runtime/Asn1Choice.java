// Stand-in for the Objective Systems ASN1C Java runtime (com.objsys.asn1j.runtime, a commercial
// library that no registry serves): only what the generated ASN.1 classes of ru/ZalteVio call.
package com.objsys.asn1j.runtime;

/** A CHOICE: choiceID names the alternative held in element (0 when none is set). */
public abstract class Asn1Choice extends Asn1Type {
    public int choiceID;
    public Asn1Type element;

    public void setElement(int choiceID, Asn1Type element) {
        this.choiceID = choiceID;
        this.element = element;
    }

    public Asn1Type getElement() {
        return element;
    }

    public abstract String getElemName();
}
