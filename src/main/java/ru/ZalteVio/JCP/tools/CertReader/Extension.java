/*
 * Builds a chain of certificate extension data for display, one child per node. A leaf holds only
 * a value; an inner node holds a name, a child and a type.
 */
package ru.ZalteVio.JCP.tools.CertReader;

/**
 * One node of a certificate extension as shown to the user: a name, a text value, or a named
 * node holding a child with the given type.
 */
public class Extension {
    public final String name;
    public final String value;
    public final Extension child;
    public final int type;

    public Extension(String value) {
        this(null, value, null, 0);
    }

    public Extension(String name, Extension child, int type) {
        this(name, null, child, type);
    }

    /**
     * Both public constructors go through here; a leaf gets a null name, a null child and type 0.
     */
    private Extension(String name, String value, Extension child, int type) {
        this.name = name;
        this.value = value;
        this.child = child;
        this.type = type;
    }
}
