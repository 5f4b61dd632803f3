/*
 * Supplies a CoroutineScope to the dependency graph by asking a held CoroutineScopesModule
 * instance for its getAppCoroutineScope result. get() delegates to the static
 * getAppCoroutineScope, which can also be called directly with any module instance.
 */
package com.example.zaltevio.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoroutineScopesModule_GetAppCoroutineScopeFactory implements Factory<CoroutineScope> {
  // The module that every get() call reads from; the factory caches no scope, so each call asks
  // the module again.
  public final CoroutineScopesModule module;

  public CoroutineScopesModule_GetAppCoroutineScopeFactory(CoroutineScopesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return getAppCoroutineScope(module);
  }

  public static CoroutineScopesModule_GetAppCoroutineScopeFactory create(
      CoroutineScopesModule module) {
    return new CoroutineScopesModule_GetAppCoroutineScopeFactory(module);
  }

  public static CoroutineScope getAppCoroutineScope(CoroutineScopesModule instance) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // consumers.
    return Preconditions.checkNotNull(instance.getAppCoroutineScope(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
