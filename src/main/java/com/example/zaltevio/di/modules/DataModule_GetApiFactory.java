/*
 * Provides ApiService to the dependency graph: get() pulls a Context from its provider and hands
 * it to the static getApi, which calls DataModule through its shared INSTANCE rather than through
 * a held module object.
 */
package com.example.zaltevio.di.modules;

import android.content.Context;

import com.example.zaltevio.data.remote.retrofit.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataModule_GetApiFactory implements Factory<ApiService> {
  public final Provider<Context> contextProvider;

  public DataModule_GetApiFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApiService get() {
    // The Context is fetched on each call and nothing is cached here, so whether callers share one
    // ApiService depends on DataModule.getApi.
    return getApi(contextProvider.get());
  }

  public static DataModule_GetApiFactory create(Provider<Context> contextProvider) {
    return new DataModule_GetApiFactory(contextProvider);
  }

  public static ApiService getApi(Context context) {
    // A null result fails at once with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(DataModule.INSTANCE.getApi(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
