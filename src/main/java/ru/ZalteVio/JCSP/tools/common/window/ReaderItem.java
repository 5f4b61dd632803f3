/*
 * Immutable value pairing a reader's display description with its reader and applet indices.
 * toString returns the description, so any default string rendering matches the text the adapter
 * shows.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import androidx.annotation.NonNull;

public class ReaderItem {

	public final String commonDescription;
	public final int readerIndex;
	public final int appletIndex;

	public ReaderItem(String commonDescription, int readerIndex, int appletIndex) {
		this.commonDescription = commonDescription;
		this.readerIndex = readerIndex;
		this.appletIndex = appletIndex;
	}

	public int getAppletIndex() {
		return appletIndex;
	}

	public String getCommonDescription() {
		return commonDescription;
	}

	public int getReaderIndex() {
		return readerIndex;
	}

	@NonNull
	@Override
	public String toString() {
		return commonDescription;
	}
}
