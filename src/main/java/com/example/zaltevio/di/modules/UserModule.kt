/*
 * Binds each domain repository interface to its data-layer implementation, so domain classes
 * depend only on the interfaces while Dagger supplies the concrete classes. Every binding is
 * singleton-scoped, so within one component all consumers of a given repository interface share a
 * single instance. Each implementation must be constructible from the graph, and its class must
 * implement the interface it is bound to.
 */
package com.example.zaltevio.di.modules

import com.example.zaltevio.app.utils.SharedPreferenceHolder
import com.example.zaltevio.data.repos.AuthRepositoryImp
import com.example.zaltevio.data.repos.CertificateRepositoryImpl
import com.example.zaltevio.data.repos.DeviceRepositoryImpl
import com.example.zaltevio.data.repos.DocsRepositoryImpl
import com.example.zaltevio.data.repos.KeysRepositoryImpl
import com.example.zaltevio.data.repos.OperationRepositoryImpl
import com.example.zaltevio.data.repos.SignRepositoryImpl
import com.example.zaltevio.data.repos.TemplateRepositoryImpl
import com.example.zaltevio.data.repos.UserRepositoryImpl
import com.example.zaltevio.domain.repos.AuthRepository
import com.example.zaltevio.domain.repos.CertificateRepository
import com.example.zaltevio.domain.repos.DeviceRepository
import com.example.zaltevio.domain.repos.DocsRepository
import com.example.zaltevio.domain.repos.KeysRepository
import com.example.zaltevio.domain.repos.OperationRepository
import com.example.zaltevio.domain.repos.SharedPreferenceRepository
import com.example.zaltevio.domain.repos.SignRepository
import com.example.zaltevio.domain.repos.TemplateRepository
import com.example.zaltevio.domain.repos.UserRepository

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
interface UserModule {

    /**
     * The order of the two annotations does not matter. Together they make every AuthRepository
     * injection receive the same AuthRepositoryImp instance within the component.
     */
    @Singleton
    @Binds
    fun provideAuthRepository(repository: AuthRepositoryImp): AuthRepository

    @Singleton
    @Binds
    fun provideUserRepository(repository: UserRepositoryImpl): UserRepository

    @Singleton
    @Binds
    fun getOperationRepo(repo: OperationRepositoryImpl): OperationRepository

    @Singleton
    @Binds
    fun getTemplateRepo(repo: TemplateRepositoryImpl): TemplateRepository

    @Singleton
    @Binds
    fun getDocsRepo(repo: DocsRepositoryImpl): DocsRepository

    @Singleton
    @Binds
    fun getKeysRepo(repo: KeysRepositoryImpl): KeysRepository

    /**
     * The preferences repository is backed by SharedPreferenceHolder from the app utilities
     * package rather than a data.repos class. It must implement SharedPreferenceRepository for
     * this binding to compile.
     */
    @Singleton
    @Binds
    fun getSharedPrefRepo(repo: SharedPreferenceHolder): SharedPreferenceRepository

    @Singleton
    @Binds
    fun getDevicesRepo(repo: DeviceRepositoryImpl): DeviceRepository

    @Singleton
    @Binds
    fun getSignRepo(repo: SignRepositoryImpl): SignRepository

    @Singleton
    @Binds
    fun getCertRepo(repo: CertificateRepositoryImpl): CertificateRepository
}
