/*
 * Builds TemplateInteractor objects for Dagger. The four providers passed in at construction are
 * stored unchanged. Each get() call reads every provider once and passes the values, in
 * constructor order, to newInstance. This class caches nothing, so whether two interactors share a
 * repository or scope depends only on what the providers return.
 */
package com.example.zaltevio.domain.interactor.template;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.domain.repos.TemplateRepository;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TemplateInteractor_Factory implements Factory<TemplateInteractor> {
  // Read on every get() call, not once at construction, so the scope comes from whatever binding
  // backs this provider at that moment.
  public final Provider<CoroutineScope> appCoroutineScopeProvider;

  public final Provider<TemplateRepository> templateRepositoryProvider;

  public final Provider<LogManager> logManagerProvider;

  public final Provider<ContextResource> contextProvider;

  public TemplateInteractor_Factory(Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<LogManager> logManagerProvider, Provider<ContextResource> contextProvider) {
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
    this.logManagerProvider = logManagerProvider;
    this.contextProvider = contextProvider;
  }

  // Arguments follow TemplateInteractor's constructor order: scope, repository, logManager, then
  // context. Each call returns a new interactor.
  @Override
  public TemplateInteractor get() {
    return newInstance(appCoroutineScopeProvider.get(), templateRepositoryProvider.get(), logManagerProvider.get(), contextProvider.get());
  }

  // Only wraps the providers. No provider is read until get() runs, so building the factory
  // triggers no dependency creation.
  public static TemplateInteractor_Factory create(
      Provider<CoroutineScope> appCoroutineScopeProvider,
      Provider<TemplateRepository> templateRepositoryProvider,
      Provider<LogManager> logManagerProvider, Provider<ContextResource> contextProvider) {
    return new TemplateInteractor_Factory(appCoroutineScopeProvider, templateRepositoryProvider, logManagerProvider, contextProvider);
  }

  // Lets callers that already hold the four values build an interactor without providers. get()
  // also goes through this method.
  public static TemplateInteractor newInstance(CoroutineScope appCoroutineScope,
      TemplateRepository templateRepository, LogManager logManager, ContextResource context) {
    return new TemplateInteractor(appCoroutineScope, templateRepository, logManager, context);
  }
}
