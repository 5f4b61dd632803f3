/*
 * Copies all map entries into the target JCSP object within a privileged action; the action itself
 * returns null.
 */
package ru.ZalteVio.JCSP;

import java.security.PrivilegedAction;
import java.util.Map;

public class PutAllAction implements PrivilegedAction {

    public PutAllAction(JCSP jcsp, Map map) {
        target = jcsp;
        entries = map;
    }

    @Override
    public Object run() {
        target.putAll(entries);
        return null;
    }

    public final JCSP target;
    public final Map entries;
}
