/*
 * Provides template storage and lookup by passing local database operations straight through to
 * the template DAO and fetching server templates through the SDK Policy. getServerTemplatesByKid
 * requests CA parameters for the account's kid and maps each processing template to a
 * TemplateModel through SignConverts. getTemplatesModelOrEmpty reads the account's stored
 * templates and keeps only locally created ones. A single Policy object is shared by every server
 * request made through this repository.
 */
package com.example.zaltevio.data.repos

import android.content.Context

import com.ixtator.sdk.interfaces.SdkPolicyCaParamsCallback
import com.ixtator.sdk.policy.Policy
import com.ixtator.sdk.policy.models.CaParams
import com.example.zaltevio.data.converts.SignConverts
import com.example.zaltevio.data.db.AppDatabase
import com.example.zaltevio.data.db.entity.TemplateEntity
import com.example.zaltevio.domain.models.CommonError
import com.example.zaltevio.domain.models.settings.AccountModel
import com.example.zaltevio.domain.models.settings.TemplateModel
import com.example.zaltevio.domain.repos.TemplateRepository

import javax.inject.Inject

class TemplateRepositoryImpl @Inject constructor(
    private val database: AppDatabase
) : TemplateRepository {

    /**
     * Created once per repository instance and reused for every getCaParams call.
     */
    private val policy = Policy()

    override fun deleteTemplate(templateEntity: TemplateEntity) =
        database.templateDao().deleteTemplate(templateEntity)

    override fun getRawDbTemplates() = database.templateDao().getTemplates()

    override fun getServerTemplatesByKid(
        context: Context,
        accountModel: AccountModel,
        onSuccess: (List<TemplateModel>) -> Unit,
        onError: (CommonError) -> Unit
    ) {
        // The method itself returns nothing; results reach the caller only through the onSuccess
        // or onError lambdas from inside the SDK callback.
        policy.getCaParams(
            context, accountModel.kid,
            object :
                SdkPolicyCaParamsCallback {
                override fun onOperationFailed(code: Int, message: String?, error: Throwable?) =
                    onError(CommonError(code, message ?: "", error))

                override fun onOperationSuccessful(caParams: CaParams) {
                    onSuccess(
                        caParams.processingTemplates.map {
                            // Unlike the local path below, this call also passes the account kid
                            // to the converter.
                            SignConverts.templateEntityToModel(
                                it,
                                accountModel.kid
                            )
                        }
                    )
                }
            }
        )
    }

    /**
     * Returns null when the DAO finds no template with that id.
     */
    override suspend fun getTemplateDbById(id: Long): TemplateEntity? =
        database.templateDao().getTemplateById(id)

    // Only locally created templates (fromServer == 0) are returned
    override suspend fun getTemplatesModelOrEmpty(kid: String): List<TemplateModel> =
        database.templateDao().getTemplatesByUserOrEmpty(kid)?.filter { it.fromServer == 0 }
            ?.map {
                // If the DAO returns null, the elvis operator turns the result into an empty list
                // instead of null.
                SignConverts.templateEntityToModel(it)
            } ?: emptyList()

    override fun insertTemplate(entity: TemplateEntity) =
        database.templateDao().insertTemplate(entity)

    override fun updateTemplateDb(templateEntity: TemplateEntity) =
        database.templateDao().update(templateEntity)
}
