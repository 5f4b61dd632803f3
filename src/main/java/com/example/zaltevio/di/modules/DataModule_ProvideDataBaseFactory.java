/*
 * Provides the AppDatabase to the dependency graph by resolving a Context and passing it to
 * DataModule.INSTANCE.provideDataBase. The static provideDataBase can be called without a factory
 * instance; get() only wraps it in the Provider form.
 */
package com.example.zaltevio.di.modules;

import android.content.Context;

import com.example.zaltevio.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataModule_ProvideDataBaseFactory implements Factory<AppDatabase> {
  public final Provider<Context> contextProvider;

  public DataModule_ProvideDataBaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Each call resolves the context again and calls the module again; the factory does not keep
    // any database it returns.
    return provideDataBase(contextProvider.get());
  }

  public static DataModule_ProvideDataBaseFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvideDataBaseFactory(contextProvider);
  }

  public static AppDatabase provideDataBase(Context context) {
    // If the module returns null, a NullPointerException with this message is thrown instead of
    // handing null on.
    return Preconditions.checkNotNull(DataModule.INSTANCE.provideDataBase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
