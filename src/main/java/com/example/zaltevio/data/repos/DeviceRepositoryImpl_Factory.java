/*
 * Builds DeviceRepositoryImpl objects for Dagger from a LogManager provider and a ContextResource
 * provider; no AppDatabase is involved. get resolves both providers and passes the values, log
 * manager first, to newInstance, which calls the DeviceRepositoryImpl constructor.
 */
package com.example.zaltevio.data.repos;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceRepositoryImpl_Factory implements Factory<DeviceRepositoryImpl> {
  public final Provider<LogManager> logManagerProvider;

  public final Provider<ContextResource> contextProvider;

  public DeviceRepositoryImpl_Factory(Provider<LogManager> logManagerProvider,
      Provider<ContextResource> contextProvider) {
    this.logManagerProvider = logManagerProvider;
    this.contextProvider = contextProvider;
  }

  // Every call resolves both providers again and returns a new DeviceRepositoryImpl.
  @Override
  public DeviceRepositoryImpl get() {
    return newInstance(logManagerProvider.get(), contextProvider.get());
  }

  public static DeviceRepositoryImpl_Factory create(Provider<LogManager> logManagerProvider,
      Provider<ContextResource> contextProvider) {
    return new DeviceRepositoryImpl_Factory(logManagerProvider, contextProvider);
  }

  // Builds the repository directly from ready objects, with no providers involved.
  public static DeviceRepositoryImpl newInstance(LogManager logManager, ContextResource context) {
    return new DeviceRepositoryImpl(logManager, context);
  }
}
