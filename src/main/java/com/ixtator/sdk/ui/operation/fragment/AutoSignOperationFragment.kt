/*
 * Shows a screen with a spinner while an interactor signs operations automatically for the kid and
 * clientId held in the fragment's arguments. onCreateView builds a ConstraintLayout in code and
 * adds four views before any constraints are wired between them. onViewCreated then starts the
 * interactor, whose callbacks either update the running count on screen or pass completion and
 * errors on to the host. The host is reached through the IAutoSignOperationActivity captured in
 * onAttach, so a host that does not implement it gets no callbacks. The single button stops the
 * interactor and asks the host to close.
 */
package com.ixtator.sdk.ui.operation.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.action.ActionButtonModel
import com.ixtator.sdk.ui.base.view.action.ActionButtonsView
import com.ixtator.sdk.ui.base.view.button.model.ButtonType
import com.ixtator.sdk.ui.base.view.progress.DssSdkSimpleProgressBar
import com.ixtator.sdk.ui.operation.activity.IAutoSignOperationActivity
import com.ixtator.sdk.ui.operation.interactor.AutoSignOperationInteractor

class AutoSignOperationFragment : Fragment() {
    private lateinit var btnView: ActionButtonsView
    private lateinit var progressView: DssSdkSimpleProgressBar
    private lateinit var titleTextView: AppCompatTextView
    private lateinit var countTextView: AppCompatTextView
    /**
     * Created together with the fragment and shared by onViewCreated, which starts signing, and
     * the button handler, which stops it.
     */
    private val autoSignOperationInteractor = AutoSignOperationInteractor()
    /**
     * Null when the host context does not implement the interface; every use goes through ?., so
     * calls are then silently dropped.
     */
    private var autoSignActivity: IAutoSignOperationActivity? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        autoSignActivity = context as? IAutoSignOperationActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ConstraintLayout(requireContext()).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            // Each init call assigns its lateinit field and adds its view with a generated id.
            // They must all run before setupConstraints, which reads those fields and clones the
            // layout's children.
            initActionButtonsView()
            initProgressView()
            initTitleTextView()
            initCountTextView()
            setupConstraints(this, btnView, progressView, titleTextView, countTextView)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // requireArguments throws if the fragment was built without the newInstance arguments, and
        // a missing key becomes an empty string rather than null. The onConfirmSign value is the
        // count of handled operations, and it replaces the placeholder text set in
        // initCountTextView.
        autoSignOperationInteractor.autoSign(
            view.context,
            kid = requireArguments().getString(KID).orEmpty(),
            clientId = requireArguments().getString(CLIENT_ID).orEmpty(),
            onComplited = {
                autoSignActivity?.onComplited()
            },
            onError = {
                autoSignActivity?.onError(it)
            },
            onConfirmSign = {
                countTextView.text = "Обработали $it операций"
            },
        )
    }

    /**
     * Pins the buttons to the bottom edge and centres the spinner by pulling it to all four parent
     * edges. It keeps the title at the top and hangs the count text just under the spinner; start
     * and end pairs centre every view horizontally.
     */
    private fun setupConstraints(
        rootView: ConstraintLayout,
        btnView: ActionButtonsView,
        progressView: DssSdkSimpleProgressBar,
        titleTextView: AppCompatTextView,
        countTextView: AppCompatTextView,
    ) {
        val constraintSet = ConstraintSet()
        // clone copies the current constraints of every child and throws if any child has no id,
        // which is why each init method calls generateViewId.
        constraintSet.clone(rootView)

        constraintSet.connect(
            btnView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )

        constraintSet.connect(
            btnView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )

        constraintSet.connect(
            btnView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )
        constraintSet.connect(
            progressView.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraintSet.connect(
            progressView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            progressView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )

        constraintSet.connect(
            progressView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )

        constraintSet.connect(
            titleTextView.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraintSet.connect(
            titleTextView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )

        constraintSet.connect(
            titleTextView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )

        // The count is anchored to the spinner's bottom rather than to the parent, so it follows
        // the centred spinner.
        constraintSet.connect(
            countTextView.id,
            ConstraintSet.TOP,
            progressView.id,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            countTextView.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
        )

        constraintSet.connect(
            countTextView.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
        )

        // None of the connections above take effect until applyTo writes the set back to rootView.
        constraintSet.applyTo(rootView)
    }

    private fun ViewGroup.initTitleTextView() {
        // Only the top margin is set, which spaces the title below the parent's top edge.
        val margin = resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin)
        titleTextView =
            AppCompatTextView(context).apply {
                id = View.generateViewId()
                layoutParams =
                    LinearLayout
                        .LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            setMargins(0, margin, 0, 0)
                        }
                gravity = Gravity.CENTER
                setTextAppearance(R.style.DssSdk_TextAppearance_Header_3)
                text = "Автоматическая подпись"
            }
        addView(titleTextView)
    }

    private fun ViewGroup.initCountTextView() {
        // Because this view is anchored in setupConstraints, its top margin is measured from the
        // spinner's bottom.
        val margin = resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin)
        countTextView =
            AppCompatTextView(context).apply {
                id = View.generateViewId()
                layoutParams =
                    LinearLayout
                        .LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            setMargins(0, margin, 0, 0)
                        }
                gravity = Gravity.CENTER
                setTextAppearance(R.style.DssSdk_TextAppearance_Title)
                // Initial text, shown until the first onConfirmSign callback replaces it with the
                // reported count.
                text = "Обработали 1 операцию"
            }
        addView(countTextView)
    }

    private fun ViewGroup.initProgressView() {
        // The same dimension is used for both width and height, which gives a square spinner.
        val size = resources.getDimensionPixelSize(R.dimen.sdk_min_height)
        progressView =
            DssSdkSimpleProgressBar(context).apply {
                id = View.generateViewId()
                layoutParams =
                    ConstraintLayout.LayoutParams(
                        size,
                        size,
                    )
                // The spinner animates from creation onward; nothing in this class hides it.
                showProgress()
            }
        addView(progressView)
    }

    private fun ViewGroup.initActionButtonsView() {
        val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        // maxWidth is used as the left and right margin, and margin as the top and bottom one.
        val maxWidth = resources.getDimensionPixelSize(R.dimen.password_creation_screen_margin)
        btnView =
            ActionButtonsView(context)
                .apply {
                    id = View.generateViewId()

                    layoutParams =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            setMargins(maxWidth, margin, maxWidth, margin)
                        }
                    addButton(
                        ActionButtonModel(
                            View.generateViewId(),
                            ButtonType.OUTLINE,
                            "Завершить",
                        ),
                    )
                    gravity = Gravity.CENTER
                    // Stops the interactor before asking the host to close; with no host attached,
                    // only the stop happens.
                    setOnClickAction {
                        autoSignOperationInteractor.stopAutoSign()
                        autoSignActivity?.close()
                    }
                }

        addView(btnView)
    }

    companion object {
        /**
         * Keys of kid and clientId in the fragment's arguments, which the system restores with it.
         */
        private const val KID = "KID"
        private const val CLIENT_ID = "CLIENT_ID"

        /**
         * JvmStatic lets Java callers reach newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(
            kid: String,
            clientId: String,
        ): AutoSignOperationFragment {
            return AutoSignOperationFragment().apply {
                // This is the only place the arguments are set, so constructing the fragment
                // directly would make requireArguments in onViewCreated throw.
                arguments = bundleOf(KID to kid, CLIENT_ID to clientId)
            }
        }
    }
}
