/*
 * Feeds a ViewPager2 with one PdfViewerPageFragment per page of a single document, each built from
 * the same key, document id and flags plus its page position. Callers set pagesCount to size the
 * pager.
 */
package com.ixtator.sdk.ui.operation.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixtator.sdk.ui.operation.fragment.PdfViewerPageFragment

class PdfViewerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val kid: String,
    private val documentId: String,
    private val immediateSendConfirm: Boolean,
    private val isPrintable: Boolean,
    private val onPageCreatedAction: (position: Int) -> Unit = {},
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    // Starts at 0, so the pager shows no pages until a caller assigns the count.
    var pagesCount = 0

    override fun getItemCount() = pagesCount

    override fun createFragment(position: Int): Fragment {
        val fragment = PdfViewerPageFragment.newInstance(
            position,
            kid,
            documentId,
            immediateSendConfirm,
            isPrintable
        )

        // The page-created callback fires only when immediate send confirmation is on, each time a
        // page's fragment is created.
        if (immediateSendConfirm) {
            onPageCreatedAction(position)
        }

        return fragment
    }

}
