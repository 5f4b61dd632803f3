/*
 * Builds TemplateRepositoryImpl objects for Dagger from one AppDatabase provider, its only
 * dependency; get resolves the provider and newInstance passes the database to the constructor.
 */
package com.example.zaltevio.data.repos;

import com.example.zaltevio.data.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TemplateRepositoryImpl_Factory implements Factory<TemplateRepositoryImpl> {
  public final Provider<AppDatabase> databaseProvider;

  public TemplateRepositoryImpl_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  // Queries the database provider on each call and always returns a newly constructed
  // TemplateRepositoryImpl.
  @Override
  public TemplateRepositoryImpl get() {
    return newInstance(databaseProvider.get());
  }

  public static TemplateRepositoryImpl_Factory create(Provider<AppDatabase> databaseProvider) {
    return new TemplateRepositoryImpl_Factory(databaseProvider);
  }

  public static TemplateRepositoryImpl newInstance(AppDatabase database) {
    return new TemplateRepositoryImpl(database);
  }
}
