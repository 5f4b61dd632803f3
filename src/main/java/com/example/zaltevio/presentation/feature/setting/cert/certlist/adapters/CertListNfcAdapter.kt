/*
 * Binds certificates from an NFC token into RecyclerView cards that show the container name,
 * state, dates, name and issuer. One install action goes back through the constructor callback.
 * setList diffs the new list against the held one before replacing it. Each bind sets every view,
 * so recycled cards carry no stale values.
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
import com.example.zaltevio.app.utils.getCertNotBeforeFormatDate
import com.example.zaltevio.app.utils.getDaysBeforeExpiry
import com.example.zaltevio.app.utils.getNotAfterFormatDate
import com.example.zaltevio.app.utils.setCertState
import com.example.zaltevio.databinding.ItemNfcCertBinding
import com.example.zaltevio.domain.models.settings.CertificateModel

class CertListNfcAdapter(
    private val onInstallCert: (CertificateModel) -> Unit
) : RecyclerView.Adapter<CertListNfcAdapter.CertNFCHolder>() {

    /**
     * Replaced only through setList; onBindViewHolder indexes it directly by position.
     */
    private val certList = arrayListOf<CertificateModel>()

    override fun getItemCount() = certList.size

    fun setList(certificates: List<CertificateModel>) {
        // The diff is computed against the old contents before they are cleared, so it reflects
        // the real change between lists.
        DiffUtil.calculateDiff(CertDiffUtilCallback(certList, certificates)).apply {
            certList.clearAndAddAll(certificates)
            dispatchUpdatesTo(this@CertListNfcAdapter)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: CertNFCHolder, position: Int) =
        holder.bindCertFromNFCToken(certList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertNFCHolder =
        CertNFCHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_nfc_cert, parent, false),
            parent.context
        )

    inner class CertNFCHolder(
        view: View,
        val context: Context
    ) : RecyclerView.ViewHolder(view) {
        val binding = ItemNfcCertBinding.bind(view)

        fun bindCertFromNFCToken(item: CertificateModel) {
            with(binding) {
                nfcCertContainerName.text = item.certificateProperties.fullContainerName
                setCertState(item, nfcCertState)
                // The installed-date field receives notBefore and the valid-from field receives
                // notAfter, each formatted through the shared date helpers.
                nfcCertInstalledDate.text =
                    getCertNotBeforeFormatDate(item.notBefore, context)
                nfcCertValidFromDate.text =
                    getNotAfterFormatDate(item.notAfter, context)
                nfcCertName.populate(context.getString(R.string.cert_name), item.name)
                nfcCertIssuerName.populate(
                    itemView.context.getString(R.string.cert_issuer),
                    item.issuer
                )
                // Reassigned on each bind so the click installs the item currently shown by this
                // recycled holder.
                nfcCertSetup.setOnClickListener {
                    onInstallCert.invoke(item)
                }
                // Visibility is a single expression. For a Certificate with a non-null day count
                // it stores the days and yields VISIBLE. A request or a null count yields GONE.
                nfcCertExpiryDateWarningBlock.visibility = if (item.type == CertificateModel.Type.Certificate) {
                    getDaysBeforeExpiry(item.notBefore / 1000, item.notAfter / 1000)?.let {
                        nfcCertExpiryDateWarningBlock.setExpiryDays(it)
                        View.VISIBLE
                    } ?: View.GONE
                } else {
                    View.GONE
                }
            }
        }
    }
}
