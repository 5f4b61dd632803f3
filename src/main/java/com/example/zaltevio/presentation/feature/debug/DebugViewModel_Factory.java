/*
 * Creates DebugViewModel objects by passing a LogManager from one provider to the constructor and
 * then writing a Navigator from the other provider into the navigator field. create() bundles the
 * two providers into a factory; newInstance() builds the object without the navigator.
 */
package com.example.zaltevio.presentation.feature.debug;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  public final Provider<LogManager> logManagerProvider;

  public final Provider<Navigator> navigatorProvider;

  public DebugViewModel_Factory(Provider<LogManager> logManagerProvider,
      Provider<Navigator> navigatorProvider) {
    this.logManagerProvider = logManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public DebugViewModel get() {
    // A fresh DebugViewModel is built on every get(), with the LogManager obtained at that moment.
    DebugViewModel instance = newInstance(logManagerProvider.get());
    // Assigned after construction, so the constructor sees no navigator yet.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  public static DebugViewModel_Factory create(Provider<LogManager> logManagerProvider,
      Provider<Navigator> navigatorProvider) {
    return new DebugViewModel_Factory(logManagerProvider, navigatorProvider);
  }

  /**
   * Only the LogManager is supplied; navigator stays unset until a caller or
   * DebugViewModel_MembersInjector fills it.
   */
  public static DebugViewModel newInstance(LogManager logManager) {
    return new DebugViewModel(logManager);
  }
}
