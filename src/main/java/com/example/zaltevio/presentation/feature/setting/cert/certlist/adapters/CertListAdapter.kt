/*
 * Shows certificate cards in a RecyclerView, grouped under per-account headers, and turns each
 * certificate's state into visibility, enabled flags and click actions. The owner pushes data
 * through setList, which diffs the new list against the held one before replacing it. RecyclerView
 * then calls onCreateViewHolder and onBindViewHolder, and CertVH.bind also reads the previous
 * entry of the same certList to decide on headers. User actions leave the adapter only through the
 * four constructor callbacks.
 */
package com.example.zaltevio.presentation.feature.setting.cert.certlist.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.clearAndAddAll
import com.example.zaltevio.app.utils.getCertKeyIcon
import com.example.zaltevio.app.utils.getCertNotBeforeFormatDate
import com.example.zaltevio.app.utils.getDaysBeforeExpiry
import com.example.zaltevio.app.utils.getNotAfterFormatDate
import com.example.zaltevio.app.utils.setCertState
import com.example.zaltevio.databinding.ItemCertBinding
import com.example.zaltevio.domain.models.settings.CertificateModel

class CertListAdapter(
    private val onDescription: (Int) -> Unit,
    private val onInstallCert: (CertificateModel) -> Unit,
    private val onInstallToContainerAction: (CertificateModel) -> Unit,
    private val onCreateKeySignAction: (CertificateModel) -> Unit
) : RecyclerView.Adapter<CertListAdapter.CertVH>() {

    /**
     * Replaced only through setList; bind reads it by position, including the previous entry for
     * the header rule.
     */
    private val certList = arrayListOf<CertificateModel>()

    override fun getItemCount() = certList.size

    fun setList(certificates: List<CertificateModel>) {
        // calculateDiff runs synchronously over the old contents of certList before the block
        // replaces them, so the callback compares the old list with the new one rather than the
        // new list with itself.
        DiffUtil.calculateDiff(CertDiffUtilCallback(certList, certificates)).apply {
            certList.clearAndAddAll(certificates)
            dispatchUpdatesTo(this@CertListAdapter)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: CertVH, position: Int) =
        holder.bind(certList[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertVH =
        CertVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_cert, parent, false),
            parent.context
        )

    /**
     * It is inner so bind can read certList and the adapter's callbacks; the parent context
     * supplies colours and strings.
     */
    inner class CertVH(view: View, val context: Context) :
        RecyclerView.ViewHolder(view) {
        val binding = ItemCertBinding.bind(view)

        fun bind(item: CertificateModel, position: Int) {
            // Заголовок с состоянием аккаунта выводим только у первого сертификата аккаунта
            binding.certTitle.apply {
                // The header appears only on the first card of each run of equal accountId, so the
                // list must arrive grouped by account: ids [A, A, B] give headers at positions 0
                // and 2, while [A, B, A] gives three headers.
                if (position == 0 || position != 0 && certList[position - 1].accountId != item.accountId) {
                    visibility = View.VISIBLE
                    // Red is applied to every header first; only the fallback branch overrides it
                    // with gray while the when picks the string, which is then used as a format
                    // pattern for accountName.
                    setTextColor(context.getColor(R.color.error_light))
                    text = context.getString(
                        when (item.errorState) {
                            "ERROR_STATE_BLOCKED" -> R.string.account_cert_blocked
                            "ERROR_STATE_UNKNOWN" -> R.string.account_cert_error
                            "ERROR_STATE_USER_BLOCKED" -> R.string.account_cert_user_blocked
                            "ERROR_STATE_USER_DETACHED" -> R.string.account_cert_user_detached
                            "ERROR_STATE_USER_EXPIRED" -> R.string.account_cert_user_expired
                            "ERROR_STATE_AUTHENTICATION_OFF" -> R.string.account_cert_auth_off
                            else -> {
                                binding.certTitle.setTextColor(context.getColor(R.color.text_gray))
                                R.string.account_cert_user_undef
                            }
                        }
                    ).format(item.accountName)
                } else {
                    // Recycled views keep their previous header, so both text and visibility are
                    // reset here.
                    text = ""
                    visibility = View.GONE
                }
            }
            /** Перечень состояния, при которых контейнер нужно серить */
            setVisibilityViewByError(
                setOf(
                    "ERROR_STATE_BLOCKED",
                    "ERROR_STATE_USER_BLOCKED",
                    "ERROR_STATE_USER_DETACHED"
                ).contains(item.errorState), item.id
            )

            binding.privateKeyImage.apply {
                visibility = when (item.state) {
                    CertificateModel.State.SignWait -> View.GONE
                    else -> View.VISIBLE
                }
                // A null icon hides the key image even when the state alone would show it.
                val resId = getCertKeyIcon(item.isClient, item.keyContainerType, item.isNotAccessibleOnThisDevice)
                if (resId != null) {
                    setImageResource(resId)
                } else {
                    visibility = View.GONE
                }
            }
            if (item.type == CertificateModel.Type.Certificate) {
                // Both timestamps are divided by 1000 before the check. A non-null day count shows
                // the warning block and hides the key image, overriding the visibility chosen
                // above, so this step must run after the icon step.
                getDaysBeforeExpiry(item.notBefore / 1000, item.notAfter / 1000)?.apply {
                    binding.certExpiryDateWarningBlock.visibility = View.VISIBLE
                    binding.privateKeyImage.visibility = View.GONE
                    binding.certExpiryDateWarningBlock.setExpiryDays(this)
                } ?: run {
                    binding.certExpiryDateWarningBlock.visibility = View.GONE
                }
            } else {
                binding.certExpiryDateWarningBlock.visibility = View.GONE
            }
            binding.certSign.visibility =
                if (item.state == CertificateModel.State.SignWait) View.VISIBLE else View.GONE
            // Listeners are reassigned on every bind so they capture the current item, not the one
            // a recycled holder showed last.
            binding.certSign.setOnClickListener {
                onCreateKeySignAction.invoke(item)
            }
            binding.certSetUp.visibility =
                if (isVisibleCertSetUpBtn(item)) View.VISIBLE else View.GONE
            binding.certSetUp.setOnClickListener {
                onInstallCert.invoke(item)
            }
            binding.certSetToContainerBtn.visibility =
                if (item.certificateProperties.canBeInstalledToOuterContainer) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.certSetToContainerBtn.setOnClickListener {
                onInstallToContainerAction.invoke(item)
            }
            setCertState(item, binding.certState)
            binding.certName.text = item.name
            binding.certDateNotAfter.text = getNotAfterFormatDate(item.notAfter, binding.certDateNotAfter.context)
            binding.certDateNotBefore.text = getCertNotBeforeFormatDate(item.notBefore, binding.certDateNotBefore.context)
            binding.dateGroup.visibility = if (item.type == CertificateModel.Type.Certificate) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // True only for a pending request that is either not a client one or is accessible on this
        // device. For example, a pending client request with isNotAccessibleOnThisDevice = true
        // gives false, and any Certificate type gives false.
        fun isVisibleCertSetUpBtn(certModel: CertificateModel): Boolean =
            with(certModel) {
                if (type == CertificateModel.Type.Request &&
                    state == CertificateModel.State.Pending
                ) {
                    (!isClient || (isClient && !isNotAccessibleOnThisDevice))
                } else {
                    false
                }
            }

        // With isError, the listener is set to null, so grayed cards ignore taps instead of
        // calling onDescription with itemId.
        fun setVisibilityViewByError(isError: Boolean, itemId: Int) {
            // Серим карточку
            binding.grayMaskBackground.visibility = if (isError) View.VISIBLE else View.GONE

            // Делаем кнопки задизейбленными
            binding.certSetUp.isEnabled = !isError
            binding.certSetToContainerBtn.isEnabled = !isError

            // Слушатель нажатия на карточку
            itemView.setOnClickListener(
                if (isError) {
                    null
                } else {
                    View.OnClickListener { onDescription(itemId) }
                }
            )
        }
    }
}
