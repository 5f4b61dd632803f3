/*
 * Shows the stored templates in a list, mirroring what TemplateListViewModel publishes (the list,
 * a loading flag, a default-enable flag and errors) into the views and TemplateAdapter. Row
 * actions go back to the view model, and deletion first asks for confirmation. The subscriptions
 * write into templateAdapter, so initUi must create it before any of them fires, or the lateinit
 * access throws.
 */
package com.example.zaltevio.presentation.feature.setting.templates

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentTemplateListBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.dialog.showAttentionDialog
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.sharedViewModels.SharedViewModel

class TemplateListFragment : BaseFragmentWithoutBlockProgress<TemplateListViewModel>(R.layout.fragment_template_list) {
    /**
     * Obtained from DI on first access rather than through a ViewModelProvider.
     */
    override val viewModel: TemplateListViewModel by lazy { DI.app.templateListViewModel() }

    private lateinit var templateAdapter: TemplateAdapter

    /**
     * Scoped to the host activity, so its newTemplate events reach this list.
     */
    val sharedViewModel: SharedViewModel by activityViewModels()

    val binding: FragmentTemplateListBinding by viewBinding(FragmentTemplateListBinding::bind)

    /**
     * Called from the enableDefault subscription and needs the adapter that initUi creates.
     */
    fun changeUseDefaultState(enable: Boolean) {
        templateAdapter.enableDefault = enable
    }

    override fun initUi(savedInstanceState: Bundle?) = binding.run {
        // The delete action only opens a dialog, and the view model's onDeleteTemplate runs from
        // that dialog's onDismiss callback.
        templateAdapter = TemplateAdapter(
            onTemplateChoose = viewModel::onTemplateChoose, onRedactTemplate = viewModel::onRedactTemplate, onDeleteTemplate = { template ->
                showAttentionDialog(
                    fragmentManager = activity?.supportFragmentManager,
                    text = context?.getString(R.string.dialod_confirm_delette_template_title),
                    onDismiss = { viewModel.onDeleteTemplate(template) }
                )
            }
        )
        templateList.layoutManager = LinearLayoutManager(requireContext())
        templateList.adapter = templateAdapter
        createNewTemplate.setOnClickListener { viewModel.goToNewTemplate() }
    }

    override fun initViewModel() = viewModel.run {
        // An empty list shows the banner and still goes to the adapter, which clears any rows left
        // from before.
        subscribe(templateList) { templates ->
            if (templates.isEmpty()) {
                binding.templateEmptyBanner.visibility = View.VISIBLE
                templateAdapter.setList(templates)
            } else {
                binding.templateEmptyBanner.visibility = View.GONE
                templateAdapter.setList(templates)
            }
        }
        subscribe(showProgress) { binding.templatesLoader.visibility = if (it) View.VISIBLE else View.GONE }
        subscribe(enableDefault) { changeUseDefaultState(it) }
        // Reload the stored templates whenever a new one is reported through the shared view model
        sharedViewModel.newTemplate.observe(viewLifecycleOwner) { viewModel.getTemplatesDB() }

        // The dialog shows the failed operation together with its description.
        subscribe(showErrorModel) { error ->
            showErrorDialog(activity?.supportFragmentManager, error.operation, error.description)
        }
    }
}
