/*
 * Presents signing operations in two tabbed lists, new and completed, each a RecyclerView with its
 * own DocsAdapter, all backed by a single DocsViewModel. The view model's LiveData streams drive
 * the list contents, empty-state placeholder, loaders, dialogs, toasts and deep-link launches.
 * User actions go back to the view model: tab switches, pull-to-refresh, paging, account
 * filtering, item taps and adding files through the system picker. Launch arguments can carry a
 * push operation id, which is confirmed once after the active list first reports itself non-empty,
 * plus a callback URL passed along with it.
 */
package com.example.zaltevio.presentation.feature.documents.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.PaginationListener
import com.example.zaltevio.app.utils.hideKeyboard
import com.example.zaltevio.app.utils.toast
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.DocsFragmentBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragment
import com.example.zaltevio.presentation.base.IBasePushFragment
import com.example.zaltevio.presentation.base.baseView.DocumentTopMenu
import com.example.zaltevio.presentation.base.baseView.NavigationBar
import com.example.zaltevio.presentation.base.dialog.SelectUsersDialog
import com.example.zaltevio.presentation.base.dialog.SuccessBindingAccountDialog
import com.example.zaltevio.presentation.base.dialog.showConnectionDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.dialog.showRedWarningAlert
import com.example.zaltevio.presentation.base.dialog.showSuccessDialog
import com.example.zaltevio.presentation.base.dialog.showYellowWarningAlert
import com.example.zaltevio.presentation.base.initList
import com.example.zaltevio.presentation.feature.documents.adapter.DocsAdapter
import com.example.zaltevio.presentation.feature.documents.dialog.SignatureConfirmationDialog
import com.example.zaltevio.presentation.feature.documents.viewmodels.DocsViewModel

/**
 * Implements IBasePushFragment so incoming pushes reach updateIfNeed while this screen is active.
 */
class DocsMainFragment : BaseFragment<DocsViewModel>(R.layout.docs_fragment),
    IBasePushFragment {

    companion object {
        const val PUSH_TRANSACTION_ID_KEY = "PUSH_TRANSACTION_ID_KEY"
        const val DEEPLINK_CALLBACK_URL = "DEEPLINK_CALLBACK_URL"
        const val GET_DOCUMENTS_CODE = 333

        /**
         * Packs both values into the arguments bundle, which onCreate reads back; an omitted
         * callback URL is stored as an empty string.
         */
        fun newInstance(
            openOperationId: String,
            deepLinkCallbackUrl: String = ""
        ): DocsMainFragment {
            return DocsMainFragment().apply {
                arguments = bundleOf(
                    PUSH_TRANSACTION_ID_KEY to openOperationId,
                    DEEPLINK_CALLBACK_URL to deepLinkCallbackUrl
                )
            }
        }
    }

    /**
     * The factory ignores modelClass and casts whatever DI supplies; ViewModelProvider keeps the
     * instance in this fragment's store, so the factory only runs when none is stored yet.
     */
    override val viewModel: DocsViewModel
            by lazy {
                ViewModelProvider(this, object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return DI.app.docsViewModel() as T
                    }
                }).get(DocsViewModel::class.java)
            }

    private val binding by viewBinding(DocsFragmentBinding::bind)
    /**
     * Both adapters share one click handler from initDocAdapter; only the data fed to them
     * differs.
     */
    private lateinit var adapterCompleted: DocsAdapter
    private lateinit var adapterNew: DocsAdapter
    /**
     * Looked up in onViewCreated and nullable, so every access uses a safe call.
     */
    private var paginationLoaderView: View? = null
    /**
     * Cleared after the first confirmByPush call, so the push operation is confirmed at most once
     * per instance.
     */
    private var operationTransactionId: String = ""
    private var deeplinkCallbackUrl: String = ""

    /**
     * Returns true to consume the touch after hiding the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val onKeyboardTouchToHide = View.OnTouchListener { v, _ ->
        v.hideKeyboard()
        true
    }

    /**
     * Asks for any MIME type and allows several files; the result arrives in onActivityResult
     * under GET_DOCUMENTS_CODE.
     */
    private fun chooseFileIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "*/*"
        startActivityForResult(
            Intent.createChooser(
                intent,
                getString(R.string.file_select)
            ), GET_DOCUMENTS_CODE
        )
    }

    /**
     * Overrides the base progress source with the signing progress stream, not
     * viewModel.showProgress.
     */
    override val showProgress: LiveData<Boolean> get() {
        return viewModel.progressSign
    }

    /**
     * History items with processedDocuments start a download; history items without them open an
     * information dialog showing their description; all other items go to server confirmation.
     */
    private fun initDocAdapter() = DocsAdapter { operationModel ->
        if (operationModel.fromHistory) {
            operationModel.processedDocuments?.let {
                viewModel.startDownload(
                    kid = operationModel.accountId,
                    description = operationModel.description,
                    list = it
                )
            } ?: run {
                activity?.supportFragmentManager?.let { fm ->
                    SuccessBindingAccountDialog.showDialogWithParams(
                        activity?.supportFragmentManager,
                        SuccessBindingAccountDialog.SuccessBindingAccountModel(
                            operationModel.description,
                            context?.getString(R.string.ok) ?: "",
                            title = getString(R.string.details_information)
                        )
                    ).apply {
                        onFirstBtnClicked = {}
                    }
                }
            }
        } else {
            viewModel.confirmServerOperation(operationModel)
        }
    }

    /**
     * initList must leave a LinearLayoutManager on the view, otherwise the cast below throws.
     */
    private fun initRecyclerView(view: RecyclerView, docAdapter: DocsAdapter) {
        view.initList(docAdapter)

        val linearLayoutManager = (view.layoutManager as LinearLayoutManager)
        // Both lists share the view model's paging state, and either list reaching its end calls
        // getNewPageHistory.
        view.addOnScrollListener(object : PaginationListener(linearLayoutManager) {
            override fun isLastPage(): Boolean {
                return viewModel.isLastPage
            }

            override fun isLoading(): Boolean {
                return viewModel.showPaginationLoader.value ?: false
            }

            override fun loadMoreItems() {
                viewModel.getNewPageHistory()
            }

            // Swipe-to-refresh is enabled only when scrolling stops with item 0 fully visible;
            // stopping at first visible position 3 disables it, so a pull mid-list cannot refresh.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstPos =
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    binding.swipeToRefresh.isEnabled = firstPos == 0
                }
            }
        })
    }

    /**
     * Re-tapping the documents tab in the navigation bar while the completed tab is active
     * switches back to the new tab.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        currentActivity?.let {
            it.showNavigateBar(NavigationBar.NavigationBarTabs.DOC)
            it.onNavigationBarClickListener = { tab ->

                if (tab == NavigationBar.NavigationBarTabs.DOC
                    && viewModel.actualTabType == DocumentTopMenu.TabType.COMPLETED_SIGN
                ) {
                    binding.documentTabsMenu.setActualTab(DocumentTopMenu.TabType.NEW_SIGN)
                    setListVisible(binding.docsListNew, true)
                    binding.docsList.visibility = View.GONE
                    viewModel.onTabPressed(DocumentTopMenu.TabType.NEW_SIGN)
                }
            }
        }



        // The lateinit adapters are assigned here; reading them before this throws
        // UninitializedPropertyAccessException.
        adapterCompleted = initDocAdapter()
        adapterNew = initDocAdapter()
        initRecyclerView(binding.docsListNew, adapterNew)
        initRecyclerView(binding.docsList, adapterCompleted)

        // Both lists are hidden first, so a tab type other than the two listed leaves neither
        // visible.
        binding.documentTabsMenu.setOnTabsClickListener {
            binding.docsList.visibility = View.GONE
            binding.docsListNew.visibility = View.GONE

            when (it) {
                DocumentTopMenu.TabType.NEW_SIGN -> setListVisible(binding.docsListNew, true)
                DocumentTopMenu.TabType.COMPLETED_SIGN -> setListVisible(binding.docsList, true)
                else -> {}
            }

            viewModel.onTabPressed(it)
        }

        binding.docsFragment.setOnTouchListener(onKeyboardTouchToHide)

        // Loads once on setup, and again on each pull-to-refresh.
        viewModel.requestOperations()
        binding.swipeToRefresh.setOnRefreshListener {
            viewModel.requestOperations()
        }
    }

    override fun initViewModel() {
        with(binding) {
            // Emptiness flags are applied only when they belong to the tab currently active in the
            // view model.
            subscribe(viewModel.operationsListIsNotEmpty) {
                if (viewModel.actualTabType == DocumentTopMenu.TabType.COMPLETED_SIGN) {
                    populateFormByNotEmptyList(DocumentTopMenu.TabType.COMPLETED_SIGN, it)
                }
            }
            subscribe(viewModel.operationsListNewIsNotEmpty) {
                if (viewModel.actualTabType == DocumentTopMenu.TabType.NEW_SIGN) {
                    populateFormByNotEmptyList(DocumentTopMenu.TabType.NEW_SIGN, it)
                }
            }

            subscribe(viewModel.operationList) {
                adapterCompleted.setList(it)
            }

            // Opens the callback URL with ACTION_VIEW; any exception, such as no app handling the
            // URI, is shown as a toast and skips clearing deeplinkCallbackUrl.
            subscribe(viewModel.callbackDeeplink) {
                try {
                    context?.let { ctx ->
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(it)
                        ctx.startActivity(intent)
                    }
                    deeplinkCallbackUrl = ""
                    Log.d("TAG_DSS", it)

                } catch (e: Exception) {
                    context?.let { ctx ->
                        ctx.toast(e.localizedMessage ?: "")
                    }
                }
            }

            subscribe(viewModel.operationListNew) {
                adapterNew.setList(it)
            }

            // The filter and reload listeners are attached only once the accounts stream emits,
            // and each emission replaces them.
            subscribe(viewModel.listAccounts) { accounts ->

                binding.documentTabsMenu.setFilterIconOnClickListener {
                    activity?.apply {
                        if (supportFragmentManager != null) {

                            // The dialog opens with the current selection and all-history flag,
                            // and its result triggers a new request for the chosen account.
                            SelectUsersDialog.showDialogWithParams(
                                activity?.supportFragmentManager,
                                viewModel.checkPosition,
                                viewModel.isAllHistoryNeed,
                                viewModel.userNamesByFilterDefault()
                            ) { position, isAllHistory ->
                                viewModel.requestOperationByAnotherUser(position, isAllHistory)
                            }

                        }
                    }
                }
                binding.documentTabsMenu.setReloadOnClickListener {
                    viewModel.requestOperations()
                }
            }

            // Tabs stay disabled while a page loads; the loader shows at once but hides 200 ms
            // after loading ends.
            subscribe(viewModel.showPaginationLoader) { showLoader ->

                with(binding) {
                    documentTabsMenu.setEnableBtn(isEnable = !showLoader)
                    if (!showLoader) {
                        rootView.postDelayed({ paginationLoaderView?.visibility = View.GONE }, 200)
                    } else {
                        paginationLoaderView?.visibility = View.VISIBLE
                    }
                }

            }

            // The add-document frame is visible only when client-side signing is enabled. A tap
            // fetches dialog parameters, and confirming saves the choice before the file picker
            // opens.
            subscribe(viewModel.isClientSideSignatureEnabled) { isEnable ->
                binding.addDocument.apply {
                    this@DocsMainFragment.binding.addDocumentFrame.visibility =
                        if (isEnable) View.VISIBLE else View.GONE
                    setOnClickListener {
                        viewModel.getParamsForDialog {
                            SignatureConfirmationDialog.newInstance(
                                it
                            ).apply {
                                onConfirmButtonClicked = { selectedData ->
                                    this@DocsMainFragment.viewModel.savaDialogChoice(selectedData)
                                    chooseFileIntent()
                                }
                            }.show(childFragmentManager, "SignatureConfirmationFragment")

                        }
                    }
                }
            }

            subscribe(viewModel.operationNewNumber) {
                binding.documentTabsMenu.updateNewDocsNumber(it)
            }

            // Only the completed list's layout manager is scrolled back to the top.
            subscribe(viewModel.goOperationListTop) {
                val manager = (binding.docsList.layoutManager as? LinearLayoutManager)
                manager?.scrollToPosition(0)
            }

            // The same flag disables the tabs and drives the refresh spinner.
            subscribe(viewModel.showProgress) {
                binding.documentTabsMenu.setEnableBtn(isEnable = !it)
                swipeToRefresh.isRefreshing = it
            }
            subscribe(viewModel.showErrorModel) {
                showErrorDialog(activity?.supportFragmentManager, it.operation, it.description)
            }
            subscribe(viewModel.showWarningAlert) {
                showYellowWarningAlert(activity?.supportFragmentManager, it)
            }
            subscribe(viewModel.showSuccessAlert) {
                // An empty message becomes null before it reaches the dialog.
                showSuccessDialog(activity?.supportFragmentManager, it.ifEmpty { null })
            }
            subscribe(viewModel.showRejectAlert) {
                showRedWarningAlert(
                    activity?.supportFragmentManager,
                    context?.getString(R.string.dialog_alert_reject)
                )
            }
            subscribe(viewModel.showWarningText) {
                showRedWarningAlert(activity?.supportFragmentManager, it)
            }
            // The dialog's action button retries by requesting operations again.
            subscribe(viewModel.showNoConnectionAlert) {
                showConnectionDialog(
                    activity?.supportFragmentManager,
                    context?.getString(
                        R.string.dialog_no_connection_title
                    ),
                    context?.getString(
                        R.string.dialog_no_connection_text
                    )
                ) { viewModel.requestOperations() }
            }

            subscribe(viewModel.showToast) { message ->
                context?.let { it.toast(message) }
            }
        }
    }

    /**
     * The loader view is found before delegating to the base implementation, so the field is
     * already set when that call proceeds.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        paginationLoaderView = view.findViewById(R.id.pagination_loader)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Only results for GET_DOCUMENTS_CODE are handled, and a null data intent returns without
     * adding anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GET_DOCUMENTS_CODE) {
            viewModel.addDocuments(
                data ?: return
            )
        }
    }

    /**
     * Missing arguments or keys fall back to empty strings, and an empty push id disables the push
     * confirmation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            operationTransactionId = it.getString(PUSH_TRANSACTION_ID_KEY) ?: ""
            deeplinkCallbackUrl = it.getString(DEEPLINK_CALLBACK_URL) ?: ""
        }
    }

    /**
     * Clears the activity's navigation callback so it stops calling into this fragment after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentActivity?.onNavigationBarClickListener = null
    }

    /**
     * Restores the highlighted tab from the view model and hides the empty placeholder until a
     * list reports its state again.
     */
    override fun onResume() {
        super.onResume()
        binding.documentTabsMenu.setActualTab(viewModel.actualTabType)
        binding.docsListEmpty.visibility = View.GONE
    }

    /**
     * Shows or hides the list for the given tab, then may fire the one-time push confirmation with
     * the stored callback URL.
     */
    private fun populateFormByNotEmptyList(tab: DocumentTopMenu.TabType, isVisible: Boolean) {
        when (tab) {
            DocumentTopMenu.TabType.NEW_SIGN -> setListVisible(binding.docsListNew, isVisible)
            DocumentTopMenu.TabType.COMPLETED_SIGN -> setListVisible(binding.docsList, isVisible)
            else -> {}
        }

        // An operation opened from a push is confirmed once, after its list is shown
        if (operationTransactionId.isNotEmpty() && isVisible) {
            viewModel.confirmByPush(operationTransactionId, deeplinkCallbackUrl)
            operationTransactionId = ""
        }
    }

    /**
     * The placeholder depends on the adapter, not on isVisible: 0 items shows it, 5 items hides
     * it, and a null adapter gives null, which is not 0, so it is hidden.
     */
    private fun setListVisible(view: RecyclerView, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.docsListEmpty.visibility =
            if (view.adapter?.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Only the "operations.new" push type refreshes the new tab; other types are ignored.
     */
    override fun updateIfNeed(notifyId: Int, pushType: String) {
        if (pushType == "operations.new") {
            viewModel.updateNewTab(notifyId)
        }
    }

}
