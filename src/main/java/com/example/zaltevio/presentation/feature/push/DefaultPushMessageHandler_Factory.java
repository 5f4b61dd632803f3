/*
 * Supplies DefaultPushMessageHandler objects to Dagger. get() pulls a ContextResource, an
 * AuthInteractor and a SyncManager from the three stored providers, in that order, and passes them
 * to the constructor through newInstance(). Unlike the view model factories, it assigns nothing
 * after construction, so every dependency is present inside the constructor. create() only wraps
 * the providers.
 */
package com.example.zaltevio.presentation.feature.push;

import com.example.zaltevio.app.sync.SyncManager;
import com.example.zaltevio.domain.interactor.auth.AuthInteractor;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPushMessageHandler_Factory implements Factory<DefaultPushMessageHandler> {
  /**
   * Named contextProvider, but it yields a ContextResource, which becomes the constructor's
   * context argument.
   */
  public final Provider<ContextResource> contextProvider;

  public final Provider<AuthInteractor> authInteractorProvider;

  public final Provider<SyncManager> syncManagerProvider;

  public DefaultPushMessageHandler_Factory(Provider<ContextResource> contextProvider,
      Provider<AuthInteractor> authInteractorProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.contextProvider = contextProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public DefaultPushMessageHandler get() {
    return newInstance(contextProvider.get(), authInteractorProvider.get(), syncManagerProvider.get());
  }

  public static DefaultPushMessageHandler_Factory create(
      Provider<ContextResource> contextProvider,
      Provider<AuthInteractor> authInteractorProvider, Provider<SyncManager> syncManagerProvider) {
    return new DefaultPushMessageHandler_Factory(contextProvider, authInteractorProvider, syncManagerProvider);
  }

  /**
   * Builds the handler directly from ready values, with no providers involved.
   */
  public static DefaultPushMessageHandler newInstance(ContextResource context,
      AuthInteractor authInteractor, SyncManager syncManager) {
    return new DefaultPushMessageHandler(context, authInteractor, syncManager);
  }
}
