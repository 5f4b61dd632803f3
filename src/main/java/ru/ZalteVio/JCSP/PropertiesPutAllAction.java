/*
 * Copies every entry of the given map into the target JCSP object inside a privileged action, so
 * that it runs with this code's permissions.
 */
package ru.ZalteVio.JCSP;

import java.security.PrivilegedAction;
import java.util.Map;

 public class PropertiesPutAllAction implements PrivilegedAction {

    public PropertiesPutAllAction(JCSP jcsp, Map map) {
        target = jcsp;
        entries = map;
    }

    @Override
    public Object run() {
        // Returns null because the action produces no value.
        target.putAll(entries);
        return null;
    }

    public final JCSP target;
    public final Map entries;
}
