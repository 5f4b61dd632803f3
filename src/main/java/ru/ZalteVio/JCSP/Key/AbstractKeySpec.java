/*
 * Describes a Java CSP private key by the settings it is created with, plus a handle to the key
 * once the CSP holds it. The four settings are fixed at construction. handle is a public mutable
 * field that stays null until something assigns it; this class never assigns it.
 */
package ru.ZalteVio.JCSP.Key;

import java.security.ProviderException;
import java.security.UnrecoverableKeyException;

import ru.ZalteVio.JCP.Key.PublicKeyInterface;
import ru.ZalteVio.JCP.params.AlgIdInterface;
import ru.ZalteVio.JCP.params.ParamsInterface;
import ru.ZalteVio.JCSP.MSCAPI.MscapiKey;

/**
 * STAND-IN where the native CSP is needed: a private key of the Java CSP lives in the native CSP,
 * which is not part of this build. This class keeps what the key is made with (parameters,
 * exportable, DH allowed, ephemeral) and the key's handle once there is one; creating the key
 * (createEPH) and reading its public part (generatePublic) need the CSP and throw
 * ProviderException.
 */
public abstract class AbstractKeySpec implements JCSPPrivateKeyInterface {
    public final AlgIdInterface params;
    public final boolean exportable;
    public final boolean dhAllowed;
    public final boolean ephemeral;
    /** The key in the CSP; null until the CSP has made it. */
    public MscapiKey handle;

    public AbstractKeySpec(AlgIdInterface params, boolean exportable, boolean dhAllowed, boolean ephemeral) {
        this.params = params;
        this.exportable = exportable;
        this.dhAllowed = dhAllowed;
        this.ephemeral = ephemeral;
    }

    @Override
    public ParamsInterface getParams() {
        // Returns the AlgIdInterface, typed as its ParamsInterface parent to fit KeyInterface.
        return params;
    }

    @Override
    public boolean isDhAllowed() {
        return dhAllowed;
    }

    /** Key length in bits, 0 while there is no key. */
    public int getKeyLength() {
        // Reads the length from the CSP key whenever a handle exists, so the result moves off 0
        // once handle is set.
        return handle == null ? 0 : handle.getKeyLength();
    }

    /** Makes an ephemeral key of the algorithm algId in the CSP. */
    public void createEPH(int algId) {
        throw new ProviderException("Creating a key needs the native CSP, which is not part of this build");
    }

    /** The public part of the key, read from the CSP. */
    public PublicKeyInterface generatePublic() throws UnrecoverableKeyException {
        throw new ProviderException("Reading a public key needs the native CSP, which is not part of this build");
    }
}
