/*
 * Empty class with only a no-argument constructor and no state.
 */
package ru.ZalteVio.JCSP.Key;

public class KeyMarker {

	public KeyMarker() {
	}

}
