/*
 * Carries a key container name, and optionally an algorithm choice, to a key pair generator's
 * initialize.
 */
package ru.ZalteVio.JCP.spec;

import java.security.spec.AlgorithmParameterSpec;

import ru.ZalteVio.JCP.params.AlgIdSpec;
import ru.ZalteVio.JCP.params.OID;

/**
 * Parameters for a key pair generator: the name of the key container to create the pair in and,
 * optionally, the key algorithm (an AlgIdSpec OID) with its usual parameters.
 */
public class NameAlgIdSpec implements AlgorithmParameterSpec {
    public final String name;
    /** null: the generator keeps its own parameters. */
    public final AlgIdSpec algIdSpec;

    public NameAlgIdSpec(String name) {
        this.name = name;
        this.algIdSpec = null;
    }

    public NameAlgIdSpec(OID oid, String name) {
        this.name = name;
        // The OID is expanded with its default curve and hash sets; an OID with no GOST defaults
        // gives an AlgIdSpec whose getParams() is null.
        this.algIdSpec = new AlgIdSpec(oid);
    }

    public String getName() {
        return name;
    }

    public AlgIdSpec getAlgIdSpec() {
        return algIdSpec;
    }
}
