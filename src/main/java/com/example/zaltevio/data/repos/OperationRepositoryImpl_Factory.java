/*
 * Builds OperationRepositoryImpl objects for Dagger from a ContextResource provider and a
 * LogManager provider. The factory only holds the providers; get resolves both with the context
 * first, and newInstance forwards the values to the OperationRepositoryImpl constructor.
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
public final class OperationRepositoryImpl_Factory implements Factory<OperationRepositoryImpl> {
  public final Provider<ContextResource> contextProvider;

  public final Provider<LogManager> logManagerProvider;

  public OperationRepositoryImpl_Factory(Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    this.contextProvider = contextProvider;
    this.logManagerProvider = logManagerProvider;
  }

  // Each call resolves both providers and constructs a new repository, so any sharing of the
  // repository has to be arranged by whoever calls get.
  @Override
  public OperationRepositoryImpl get() {
    return newInstance(contextProvider.get(), logManagerProvider.get());
  }

  public static OperationRepositoryImpl_Factory create(Provider<ContextResource> contextProvider,
      Provider<LogManager> logManagerProvider) {
    return new OperationRepositoryImpl_Factory(contextProvider, logManagerProvider);
  }

  // Lets code holding a ContextResource and a LogManager build the repository directly, with no
  // providers.
  public static OperationRepositoryImpl newInstance(ContextResource context,
      LogManager logManager) {
    return new OperationRepositoryImpl(context, logManager);
  }
}
