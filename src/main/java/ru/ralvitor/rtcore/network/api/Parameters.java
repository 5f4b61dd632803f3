/*
 * Immutable holder for the reader manager shared by an Api and its handlers, which reach it
 * through getParameters; null is rejected.
 */
package ru.ralvitor.rtcore.network.api;

import java.util.Objects;

import ru.ralvitor.rtcore.reader.AllPcscReaderManager;

public final class Parameters {
  public final AllPcscReaderManager mAllPcscReaderManager;

  public Parameters(AllPcscReaderManager allPcscReaderManager) {
    mAllPcscReaderManager = Objects.requireNonNull(allPcscReaderManager);
  }

  public AllPcscReaderManager getAllReadersManager() {
    return mAllPcscReaderManager;
  }
}
