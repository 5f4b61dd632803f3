/*
 * Builds DocsInteractor objects for Dagger's dependency graph. The constructor or the static
 * create stores twelve Providers. Each get() call asks every Provider for a value and hands the
 * results to newInstance, which calls the DocsInteractor constructor. Nothing is cached here, so
 * every get() yields a new DocsInteractor, and any reuse depends on how the caller wraps this
 * factory.
 */
package com.example.zaltevio.domain.interactor.docs;

import com.example.zaltevio.app.logs.LogManager;
import com.example.zaltevio.domain.interactor.cert.CertInteractor;
import com.example.zaltevio.domain.interactor.preference.IsNeedUseDefaultTemplate;
import com.example.zaltevio.domain.interactor.template.CreateUserSignParamsUseCase;
import com.example.zaltevio.domain.interactor.user.UserInteractor;
import com.example.zaltevio.domain.repos.CertificateRepository;
import com.example.zaltevio.domain.repos.DocsRepository;
import com.example.zaltevio.domain.repos.KeysRepository;
import com.example.zaltevio.domain.repos.OperationRepository;
import com.example.zaltevio.domain.repos.SignRepository;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Implements dagger.internal.Factory, which is itself a javax.inject.Provider, so this object can
 * be passed wherever a Provider<DocsInteractor> is expected, including into other factories.
 */
public final class DocsInteractor_Factory implements Factory<DocsInteractor> {
  /**
   * Fields hold Providers rather than resolved values, so no dependency is fetched until get()
   * runs; each field is final and assigned once in the constructor.
   */
  public final Provider<OperationRepository> operationRepositoryProvider;

  public final Provider<CertificateRepository> certRepoProvider;

  public final Provider<SignRepository> signRepoProvider;

  public final Provider<DocsRepository> docsRepoProvider;

  public final Provider<UserInteractor> userInteractorProvider;

  public final Provider<KeysRepository> keysRepositoryProvider;

  public final Provider<IsNeedUseDefaultTemplate> needUseDefaultTemplateUseCaseProvider;

  public final Provider<CreateUserSignParamsUseCase> createUserSignParamsUseCaseProvider;

  public final Provider<CertInteractor> certInteractorProvider;

  public final Provider<LogManager> logManagerProvider;

  public final Provider<CoroutineScope> appCoroutineScopeProvider;

  public final Provider<ContextResource> contextProvider;

  public DocsInteractor_Factory(Provider<OperationRepository> operationRepositoryProvider,
      Provider<CertificateRepository> certRepoProvider, Provider<SignRepository> signRepoProvider,
      Provider<DocsRepository> docsRepoProvider, Provider<UserInteractor> userInteractorProvider,
      Provider<KeysRepository> keysRepositoryProvider,
      Provider<IsNeedUseDefaultTemplate> needUseDefaultTemplateUseCaseProvider,
      Provider<CreateUserSignParamsUseCase> createUserSignParamsUseCaseProvider,
      Provider<CertInteractor> certInteractorProvider, Provider<LogManager> logManagerProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider, Provider<ContextResource> contextProvider) {
    // No null check is made, so a null Provider is stored as is and fails with a
    // NullPointerException only when get() dereferences it.
    this.operationRepositoryProvider = operationRepositoryProvider;
    this.certRepoProvider = certRepoProvider;
    this.signRepoProvider = signRepoProvider;
    this.docsRepoProvider = docsRepoProvider;
    this.userInteractorProvider = userInteractorProvider;
    this.keysRepositoryProvider = keysRepositoryProvider;
    this.needUseDefaultTemplateUseCaseProvider = needUseDefaultTemplateUseCaseProvider;
    this.createUserSignParamsUseCaseProvider = createUserSignParamsUseCaseProvider;
    this.certInteractorProvider = certInteractorProvider;
    this.logManagerProvider = logManagerProvider;
    this.appCoroutineScopeProvider = appCoroutineScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DocsInteractor get() {
    // Java evaluates arguments left to right, so the Providers are queried in constructor order,
    // operationRepositoryProvider first and contextProvider last. A Provider that throws stops the
    // build before DocsInteractor is constructed, and the later Providers are never queried.
    return newInstance(operationRepositoryProvider.get(), certRepoProvider.get(), signRepoProvider.get(), docsRepoProvider.get(), userInteractorProvider.get(), keysRepositoryProvider.get(), needUseDefaultTemplateUseCaseProvider.get(), createUserSignParamsUseCaseProvider.get(), certInteractorProvider.get(), logManagerProvider.get(), appCoroutineScopeProvider.get(), contextProvider.get());
  }

  /**
   * Static equivalent of the constructor that forwards the twelve Providers unchanged and in the
   * same order.
   */
  public static DocsInteractor_Factory create(Provider<OperationRepository> operationRepositoryProvider,
      Provider<CertificateRepository> certRepoProvider, Provider<SignRepository> signRepoProvider,
      Provider<DocsRepository> docsRepoProvider, Provider<UserInteractor> userInteractorProvider,
      Provider<KeysRepository> keysRepositoryProvider,
      Provider<IsNeedUseDefaultTemplate> needUseDefaultTemplateUseCaseProvider,
      Provider<CreateUserSignParamsUseCase> createUserSignParamsUseCaseProvider,
      Provider<CertInteractor> certInteractorProvider, Provider<LogManager> logManagerProvider,
      Provider<CoroutineScope> appCoroutineScopeProvider, Provider<ContextResource> contextProvider) {
    return new DocsInteractor_Factory(operationRepositoryProvider, certRepoProvider, signRepoProvider, docsRepoProvider, userInteractorProvider, keysRepositoryProvider, needUseDefaultTemplateUseCaseProvider, createUserSignParamsUseCaseProvider, certInteractorProvider, logManagerProvider, appCoroutineScopeProvider, contextProvider);
  }

  /**
   * Takes already resolved dependencies instead of Providers, so a caller holding concrete objects
   * can build a DocsInteractor without wrapping them; get() also routes through here, which keeps
   * the construction call in one place.
   */
  public static DocsInteractor newInstance(OperationRepository operationRepository,
      CertificateRepository certRepo, SignRepository signRepo, DocsRepository docsRepo,
      UserInteractor userInteractor, KeysRepository keysRepository,
      IsNeedUseDefaultTemplate needUseDefaultTemplateUseCase,
      CreateUserSignParamsUseCase createUserSignParamsUseCase, CertInteractor certInteractor,
      LogManager logManager, CoroutineScope appCoroutineScope, ContextResource context) {
    // Arguments are passed in the DocsInteractor constructor's parameter order. If that
    // constructor gains, loses or reorders a parameter, this call, get(), create and the factory
    // constructor all have to change together.
    return new DocsInteractor(operationRepository, certRepo, signRepo, docsRepo, userInteractor, keysRepository, needUseDefaultTemplateUseCase, createUserSignParamsUseCase, certInteractor, logManager, appCoroutineScope, context);
  }
}
