/*
 * Provides SharedPreferenceHolder objects that depend only on a Context. get() asks the stored
 * provider for the Context each time and wraps it in a new holder.
 */
package com.example.zaltevio.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPreferenceHolder_Factory implements Factory<SharedPreferenceHolder> {
  public final Provider<Context> contextProvider;

  public SharedPreferenceHolder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceHolder get() {
    return new SharedPreferenceHolder(contextProvider.get());
  }

  public static SharedPreferenceHolder_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferenceHolder_Factory(contextProvider);
  }

  /**
   * Direct path for callers that already have a Context, bypassing the provider.
   */
  public static SharedPreferenceHolder newInstance(Context context) {
    return new SharedPreferenceHolder(context);
  }
}
