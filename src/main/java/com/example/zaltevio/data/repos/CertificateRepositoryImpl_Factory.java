/*
 * Builds CertificateRepositoryImpl objects for Dagger from providers of a ContextResource, an
 * AppDatabase and a LogManager. This order, with the context first, is the one that the factory
 * constructor, create, newInstance and the repository constructor all share. get hands the
 * resolved values straight through newInstance.
 */
package com.example.zaltevio.data.repos;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.data.db.AppDatabase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CertificateRepositoryImpl_Factory implements Factory<CertificateRepositoryImpl> {
  public final Provider<ContextResource> contextProvider;

  public final Provider<AppDatabase> databaseProvider;

  public final Provider<LogManager> logManagerProvider;

  public CertificateRepositoryImpl_Factory(Provider<ContextResource> contextProvider,
      Provider<AppDatabase> databaseProvider, Provider<LogManager> logManagerProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.logManagerProvider = logManagerProvider;
  }

  // Resolves the context, database and log manager providers in that order on each call and
  // returns a newly constructed repository.
  @Override
  public CertificateRepositoryImpl get() {
    return newInstance(contextProvider.get(), databaseProvider.get(), logManagerProvider.get());
  }

  public static CertificateRepositoryImpl_Factory create(
      Provider<ContextResource> contextProvider, Provider<AppDatabase> databaseProvider,
      Provider<LogManager> logManagerProvider) {
    return new CertificateRepositoryImpl_Factory(contextProvider, databaseProvider, logManagerProvider);
  }

  // Needs no factory instance, so code that already holds the three dependencies can build the
  // repository without providers.
  public static CertificateRepositoryImpl newInstance(ContextResource context, AppDatabase database,
      LogManager logManager) {
    return new CertificateRepositoryImpl(context, database, logManager);
  }
}
