/*
 * Maps each domain use-case interface onto the interactor object that implements it, so that
 * Dagger hands out an interactor wherever a single use case is injected. Authentication, device
 * binding, template, user, key, certificate and preference use cases are grouped onto a handful of
 * interactors, and every binding is singleton-scoped. Nothing here runs at runtime: Dagger reads
 * the declarations when it generates the component, and a request for a use case type is met by
 * building or reusing the matching interactor. Each interactor must itself be obtainable from the
 * graph, and any component including this module must carry the singleton scope.
 */
package com.example.zaltevio.di.modules

import com.example.zaltevio.domain.interactor.auth.AuthInteractor
import com.example.zaltevio.domain.interactor.auth.AuthWithActivationCodeUseCase
import com.example.zaltevio.domain.interactor.auth.AuthWithKidUseCase
import com.example.zaltevio.domain.interactor.auth.AuthWithUserNameUseCase
import com.example.zaltevio.domain.interactor.auth.ChangePassAuthUseCase
import com.example.zaltevio.domain.interactor.auth.CheckCorrectAccountUpdateUseCase
import com.example.zaltevio.domain.interactor.auth.CheckStatusDeviceBindingUseCase
import com.example.zaltevio.domain.interactor.auth.ConfirmUserUseCase
import com.example.zaltevio.domain.interactor.auth.KinitUserUseCase
import com.example.zaltevio.domain.interactor.auth.NewDeviceUseCase
import com.example.zaltevio.domain.interactor.auth.ScanQRUseCase
import com.example.zaltevio.domain.interactor.auth.VerifyUserUseCase
import com.example.zaltevio.domain.interactor.auth.ChangeProtectionUseCase
import com.example.zaltevio.domain.interactor.cert.CertInteractor
import com.example.zaltevio.domain.interactor.cert.CheckNeedCreateCertUseCase
import com.example.zaltevio.domain.interactor.key.DeleteKeyUseCase
import com.example.zaltevio.domain.interactor.key.GetServerKeysUseCase
import com.example.zaltevio.domain.interactor.key.KeysInteractor
import com.example.zaltevio.domain.interactor.preference.IsNeedUseDefaultTemplate
import com.example.zaltevio.domain.interactor.preference.PreferenceInteractor
import com.example.zaltevio.domain.interactor.registration.AddNewDeviceAndAuthUseCase
import com.example.zaltevio.domain.interactor.registration.BindOverDeviceInteractor
import com.example.zaltevio.domain.interactor.registration.CheckStatusDeviceAndAuthUseCase
import com.example.zaltevio.domain.interactor.template.AddNewTemplateDBUseCase
import com.example.zaltevio.domain.interactor.template.ChoseDefaultTemplateUseCase
import com.example.zaltevio.domain.interactor.template.CreateUserSignParamsUseCase
import com.example.zaltevio.domain.interactor.template.DeleteUserTemplateDbUseCase
import com.example.zaltevio.domain.interactor.template.GetTemplateByIdDbUseCase
import com.example.zaltevio.domain.interactor.template.GetTemplateModelsDBUseCase
import com.example.zaltevio.domain.interactor.template.TemplateInteractor
import com.example.zaltevio.domain.interactor.template.UpdateTemplateUseCase
import com.example.zaltevio.domain.interactor.user.CheckUserExistsUseCase
import com.example.zaltevio.domain.interactor.user.CreateNewDefaultNameUseCase
import com.example.zaltevio.domain.interactor.user.DeleteAccountUseCase
import com.example.zaltevio.domain.interactor.user.DeleteOneAccountUseCase
import com.example.zaltevio.domain.interactor.user.DetachOneUserDeviceUseCase
import com.example.zaltevio.domain.interactor.user.DetachUserDeviceUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountByKidUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountByKidWithUpdate
import com.example.zaltevio.domain.interactor.user.GetAccountByUserFilterUseCase
import com.example.zaltevio.domain.interactor.user.GetAccountListDbUseCase
import com.example.zaltevio.domain.interactor.user.GetConnectedDeviceListUseCase
import com.example.zaltevio.domain.interactor.user.GetOnlyActiveAccountUseCase
import com.example.zaltevio.domain.interactor.user.SetProtectionTypeDBUseCase
import com.example.zaltevio.domain.interactor.user.UpdateUserStateUseCase
import com.example.zaltevio.domain.interactor.user.UserInteractor

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
interface UseCaseModule {

    /**
     * Whenever VerifyUserUseCase is requested, Dagger supplies the AuthInteractor instance, which
     * requires AuthInteractor to be a subtype of VerifyUserUseCase. The scope caches the result
     * for this bound type, so every VerifyUserUseCase injection in one component sees one object.
     * Other use cases that also delegate to AuthInteractor share that same object only if
     * AuthInteractor is itself scoped.
     */
    @Binds
    @Singleton
    fun provideVerifyUserUseCase(authInteractor: AuthInteractor): VerifyUserUseCase

    @Binds
    @Singleton
    fun provideСonfirmUserUseCase(authInteractor: AuthInteractor): ConfirmUserUseCase

    @Binds
    @Singleton
    fun provideKinitUserUseCase(authInteractor: AuthInteractor): KinitUserUseCase

    /**
     * BindOverDeviceInteractor backs both this device-status check and the add-new-device binding
     * below, so callers holding either use case reach the same implementing class.
     */
    @Binds
    @Singleton
    fun provideCheckStatusDeviceAndAuthUseCase(bindOverDeviceInteractor: BindOverDeviceInteractor): CheckStatusDeviceAndAuthUseCase

    @Binds
    @Singleton
    fun provideAddNewDeviceAndAuthUseCase(bindOverDeviceInteractor: BindOverDeviceInteractor): AddNewDeviceAndAuthUseCase

    @Binds
    @Singleton
    fun provideAuthWithUserNameUseCase(authInteractor: AuthInteractor): AuthWithUserNameUseCase

    @Binds
    @Singleton
    fun provideAuthWithKidUseCase(authInteractor: AuthInteractor): AuthWithKidUseCase

    @Binds
    @Singleton
    fun provideAuthWithActivationCodeUseCase(authInteractor: AuthInteractor): AuthWithActivationCodeUseCase

    /**
     * This is the first of the template bindings. TemplateInteractor also serves lookup by id,
     * default choice, deletion, sign-parameter creation, update and model listing further down, so
     * a change to its public surface affects all of them.
     */
    @Binds
    @Singleton
    fun provideAddNewTemplateDBUseCase(templateInteractor: TemplateInteractor): AddNewTemplateDBUseCase

    @Binds
    @Singleton
    fun provideGetTemplateByIdDbUseCase(templateInteractor: TemplateInteractor): GetTemplateByIdDbUseCase

    @Binds
    @Singleton
    fun provideChoseDefaultTemplateUseCase(templateInteractor: TemplateInteractor): ChoseDefaultTemplateUseCase

    @Binds
    @Singleton
    fun provideChangePassAuthUseCase(authInteractor: AuthInteractor): ChangePassAuthUseCase

    /**
     * Account operations are bound to UserInteractor here and further down. These cover deletion,
     * state updates, lookups by kid or filter, account listing, device detaching and listing, and
     * the protection type.
     */
    @Binds
    @Singleton
    fun provideDeleteAccountUseCase(userInteractor: UserInteractor): DeleteAccountUseCase

    @Binds
    @Singleton
    fun provideCheckStatusDeviceBindingUseCase(authInteractor: AuthInteractor): CheckStatusDeviceBindingUseCase

    @Binds
    @Singleton
    fun provideDeleteOneAccountUseCase(userInteractor: UserInteractor): DeleteOneAccountUseCase

    @Binds
    @Singleton
    fun provideUpdateUserStateUseCase(userInteractor: UserInteractor): UpdateUserStateUseCase

    @Binds
    @Singleton
    fun provideGetAccountByKidWithUpdate(userInteractor: UserInteractor): GetAccountByKidWithUpdate

    @Binds
    @Singleton
    fun provideNewDeviceUseCase(authInteractor: AuthInteractor): NewDeviceUseCase

    @Binds
    @Singleton
    fun provideGetAccountByKidUseCase(userInteractor: UserInteractor): GetAccountByKidUseCase

    @Binds
    @Singleton
    fun provideScanQRUseCase(authInteractor: AuthInteractor): ScanQRUseCase

    @Binds
    @Singleton
    fun provideGetAccountListDbUseCase(userInteractor: UserInteractor): GetAccountListDbUseCase

    @Binds
    @Singleton
    fun provideCreateNewDefaultNameUseCase(userInteractor: UserInteractor): CreateNewDefaultNameUseCase

    @Binds
    @Singleton
    fun provideSetProtectionTypeDBUseCase(userInteractor: UserInteractor): SetProtectionTypeDBUseCase

    @Binds
    @Singleton
    fun provideGetOnlyActiveAccountUseCase(userInteractor: UserInteractor): GetOnlyActiveAccountUseCase

    @Binds
    @Singleton
    fun provideCheckCorrectAccountUpdateUseCase(authInteractor: AuthInteractor): CheckCorrectAccountUpdateUseCase

    /**
     * KeysInteractor backs both fetching server keys and key deletion further below.
     */
    @Binds
    @Singleton
    fun provideGetServerKeysUseCase(keysInteractor: KeysInteractor): GetServerKeysUseCase

    @Binds
    @Singleton
    fun provideCheckUserExistsUseCase(userInteractor: UserInteractor): CheckUserExistsUseCase

    @Binds
    @Singleton
    fun provideDeleteUserTemplateDbUseCase(templateInteractor: TemplateInteractor): DeleteUserTemplateDbUseCase

    /**
     * CheckNeedCreateCertUseCase is the only use case bound to CertInteractor.
     */
    @Binds
    @Singleton
    fun provideCheckNeedCreateCertUseCase(certInteractor: CertInteractor): CheckNeedCreateCertUseCase

    /**
     * The delegate is PreferenceInteractor. Dagger resolves the binding by the parameter's type,
     * so the parameter's name plays no part.
     */
    @Binds
    @Singleton
    fun provideIsNeedUseDefaultTemplate(keysInteractor: PreferenceInteractor): IsNeedUseDefaultTemplate

    @Binds
    @Singleton
    fun provideDeleteKeyUseCase(keysInteractor: KeysInteractor): DeleteKeyUseCase

    @Binds
    @Singleton
    fun provideDetachOneUserDeviceUseCase(userInteractor: UserInteractor): DetachOneUserDeviceUseCase

    @Binds
    @Singleton
    fun provideDetachUserDeviceUseCase(userInteractor: UserInteractor): DetachUserDeviceUseCase

    @Binds
    @Singleton
    fun provideGetConnectedDeviceListUseCase(userInteractor: UserInteractor): GetConnectedDeviceListUseCase

    @Binds
    @Singleton
    fun provideCreateUserSignParamsUseCase(templateInteractor: TemplateInteractor): CreateUserSignParamsUseCase

    @Binds
    @Singleton
    fun provideUpdateTemplateUseCase(templateInteractor: TemplateInteractor): UpdateTemplateUseCase

    @Binds
    @Singleton
    fun provideGetTemplateModelsDBUseCase(templateInteractor: TemplateInteractor): GetTemplateModelsDBUseCase

    @Binds
    @Singleton
    fun provideGetAccountByUserFilterUseCase(userInteractor: UserInteractor): GetAccountByUserFilterUseCase

    /**
     * Protection changes resolve to AuthInteractor, whereas SetProtectionTypeDBUseCase above is
     * bound to UserInteractor. Swapping either delegate changes which class serves that call.
     */
    @Binds
    @Singleton
    fun provideСhangeProtectionUseCase(authInteractor: AuthInteractor): ChangeProtectionUseCase

}
