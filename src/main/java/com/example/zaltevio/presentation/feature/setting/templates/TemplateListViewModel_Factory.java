/*
 * Builds TemplateListViewModel objects from six providers. get() reads the default-template flag,
 * template list, default-choice, delete and context providers in that order and hands their values
 * to newInstance. It then assigns navigator from the sixth provider. The constructor and create
 * only keep the providers, so nothing is requested from them before get(). Every get() call
 * returns a newly built view model.
 */
package com.example.zaltevio.presentation.feature.setting.templates;

import com.example.zaltevio.app.navigation.Navigator;
import com.example.zaltevio.domain.interactor.preference.IsNeedUseDefaultTemplate;
import com.example.zaltevio.domain.interactor.template.ChoseDefaultTemplateUseCase;
import com.example.zaltevio.domain.interactor.template.DeleteUserTemplateDbUseCase;
import com.example.zaltevio.domain.interactor.template.GetTemplateModelsDBUseCase;
import com.example.zaltevio.presentation.base.ContextResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateListViewModel_Factory implements Factory<TemplateListViewModel> {
  /**
   * Providers are stored instead of their values, so every get() requests fresh values; whether
   * these are shared instances depends on the providers passed in.
   */
  public final Provider<IsNeedUseDefaultTemplate> needUseDefaultTemplateUseCaseProvider;

  public final Provider<GetTemplateModelsDBUseCase> getTemplateModelsDBUseCaseProvider;

  public final Provider<ChoseDefaultTemplateUseCase> choseDefaultTemplateUseCaseProvider;

  public final Provider<DeleteUserTemplateDbUseCase> deleteUserTemplateDbUseCaseProvider;

  public final Provider<ContextResource> contextProvider;

  public final Provider<Navigator> navigatorProvider;

  public TemplateListViewModel_Factory(
      Provider<IsNeedUseDefaultTemplate> needUseDefaultTemplateUseCaseProvider,
      Provider<GetTemplateModelsDBUseCase> getTemplateModelsDBUseCaseProvider,
      Provider<ChoseDefaultTemplateUseCase> choseDefaultTemplateUseCaseProvider,
      Provider<DeleteUserTemplateDbUseCase> deleteUserTemplateDbUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    this.needUseDefaultTemplateUseCaseProvider = needUseDefaultTemplateUseCaseProvider;
    this.getTemplateModelsDBUseCaseProvider = getTemplateModelsDBUseCaseProvider;
    this.choseDefaultTemplateUseCaseProvider = choseDefaultTemplateUseCaseProvider;
    this.deleteUserTemplateDbUseCaseProvider = deleteUserTemplateDbUseCaseProvider;
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public TemplateListViewModel get() {
    // Arguments are evaluated left to right, so providers are called in parameter order. An
    // exception from one stops the rest, and no view model is returned.
    TemplateListViewModel instance = newInstance(needUseDefaultTemplateUseCaseProvider.get(), getTemplateModelsDBUseCaseProvider.get(), choseDefaultTemplateUseCaseProvider.get(), deleteUserTemplateDbUseCaseProvider.get(), contextProvider.get());
    // The constructor takes no Navigator, so this assignment happens after it returns; constructor
    // code cannot rely on navigator.
    instance.navigator = navigatorProvider.get();
    return instance;
  }

  /**
   * Static entry point with the same parameter order as the constructor. Each call returns a new
   * factory and calls none of the providers.
   */
  public static TemplateListViewModel_Factory create(
      Provider<IsNeedUseDefaultTemplate> needUseDefaultTemplateUseCaseProvider,
      Provider<GetTemplateModelsDBUseCase> getTemplateModelsDBUseCaseProvider,
      Provider<ChoseDefaultTemplateUseCase> choseDefaultTemplateUseCaseProvider,
      Provider<DeleteUserTemplateDbUseCase> deleteUserTemplateDbUseCaseProvider,
      Provider<ContextResource> contextProvider, Provider<Navigator> navigatorProvider) {
    return new TemplateListViewModel_Factory(needUseDefaultTemplateUseCaseProvider, getTemplateModelsDBUseCaseProvider, choseDefaultTemplateUseCaseProvider, deleteUserTemplateDbUseCaseProvider, contextProvider, navigatorProvider);
  }

  /**
   * Returns a view model whose navigator this method has not set; callers must assign it, for
   * example through TemplateListViewModel_MembersInjector.
   */
  public static TemplateListViewModel newInstance(
      IsNeedUseDefaultTemplate needUseDefaultTemplateUseCase,
      GetTemplateModelsDBUseCase getTemplateModelsDBUseCase,
      ChoseDefaultTemplateUseCase choseDefaultTemplateUseCase,
      DeleteUserTemplateDbUseCase deleteUserTemplateDbUseCase, ContextResource context) {
    return new TemplateListViewModel(needUseDefaultTemplateUseCase, getTemplateModelsDBUseCase, choseDefaultTemplateUseCase, deleteUserTemplateDbUseCase, context);
  }
}
