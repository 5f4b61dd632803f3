/*
 * Supplies PushTokenResolverFactory, which takes no dependencies. create() returns one shared
 * factory object, while get() still builds a new PushTokenResolverFactory on each call.
 */
package com.example.zaltevio.feature.push.provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class PushTokenResolverFactory_Factory implements Factory<PushTokenResolverFactory> {
  @Override
  public PushTokenResolverFactory get() {
    return newInstance();
  }

  public static PushTokenResolverFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushTokenResolverFactory newInstance() {
    return new PushTokenResolverFactory();
  }

  // INSTANCE is created when this holder class is first initialized, on the first create() call.
  // JVM class initialization gives all threads the same object.
  public static final class InstanceHolder {
    public static final PushTokenResolverFactory_Factory INSTANCE = new PushTokenResolverFactory_Factory();
  }
}
