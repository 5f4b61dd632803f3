/*
 * Screen listing the user's keys, with pull-to-refresh. The view model comes from DI and is
 * reloaded through getListKey on every resume and on each refresh gesture. Its keyList updates the
 * adapter and the empty-state view. showProgress drives the refresh spinner and showErrorModel
 * opens an error dialog. Tapping a row asks the view model to open that key's description.
 */
package com.example.zaltevio.presentation.feature.setting.keys.keyslist

import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.example.zaltevio.R
import com.example.zaltevio.app.utils.viewBinding
import com.example.zaltevio.databinding.FragmentKeyListBinding
import com.example.zaltevio.di.DI
import com.example.zaltevio.presentation.base.BaseFragmentWithoutBlockProgress
import com.example.zaltevio.presentation.base.dialog.showErrorDialog
import com.example.zaltevio.presentation.base.initList

class KeyListFragment: BaseFragmentWithoutBlockProgress<KeyListViewModel>(R.layout.fragment_key_list) {

    override val viewModel: KeyListViewModel by lazy {
        ViewModelProvider(this, object :
            ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                // The factory ignores the requested class and always returns the DI-provided
                // KeyListViewModel.
                return DI.app.keyListViewModel() as T
            }
        }).get(KeyListViewModel::class.java)
    }

    val binding by viewBinding(FragmentKeyListBinding::bind)

    private val keysAdapter = KeyListAdapter(){
        viewModel.goToKeyDescription(it)
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // Change animations are turned off so that rows updated by the diff are rebound in place.
        binding.keyList.initList(keysAdapter)
        (binding.keyList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        binding.refresh.setOnRefreshListener {
            viewModel.getListKey()
        }

        val manager = binding.keyList.layoutManager as? LinearLayoutManager
        // Pull-to-refresh is enabled only while the list is scrolled to the top
        binding.keyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val firstPosition = manager?.findFirstCompletelyVisibleItemPosition()
                        // The gesture is enabled only when the first completely visible position
                        // is 0. For example, -1 (no fully visible item) or 3 disables it, and so
                        // does a null manager.
                        binding.refresh.isEnabled = firstPosition != null && firstPosition == 0
                    }
                }
            }

        })
    }

    override fun initViewModel() {
        viewModel.keyList.observe(viewLifecycleOwner) {
            // The empty-state view is shown whenever the emitted list has no keys.
            binding.keyListEmpty.isVisible = it.isEmpty()
            keysAdapter.setList(it)
        }

        subscribe(viewModel.showProgress) {
            binding.refresh.isRefreshing = it
        }

        subscribe(viewModel.showErrorModel) {
            showErrorDialog(activity?.supportFragmentManager, description = it.description)
        }
    }



    override fun onPause() {
        super.onPause()
        // The spinner is cleared on pause so it is not still showing when the screen returns.
        binding.refresh.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // The key list is reloaded on each resume, including the first display and any return to
        // this screen.
        viewModel.getListKey()
    }
}
