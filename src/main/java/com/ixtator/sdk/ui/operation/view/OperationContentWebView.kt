/*
 * A ConstraintLayout that builds every child in code: a checkbox at the top left, a WebView under
 * it for HTML content, menu and download icons at the top right, and a secondary button under the
 * WebView. Style attributes are read first so the icon resource ids are known before the icon
 * views are created. Each child then gets a generated id and is added, and constraints are applied
 * only once all children exist. Callers receive taps through the public lambda properties. These
 * default to no-ops and may be reassigned at any time, because each listener reads its property
 * when it fires. populate loads base64 HTML and ties the WebView's enabled state to the checkbox
 * value.
 */
package com.ixtator.sdk.ui.operation.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.ixtator.sdk.R
import com.ixtator.sdk.ui.base.view.button.DssSdkButton
import com.ixtator.sdk.ui.base.view.button.DssSdkSecondaryButton
import com.ixtator.sdk.ui.base.view.checkbox.DssSdkDefaultCheckbox
import com.ixtator.sdk.ui.base.view.isDarkThemeEnabled
import com.ixtator.sdk.utils.ThemedUtils

/**
 * JvmOverloads generates the constructors used by XML inflation, and defStyleAttr defaults to the
 * theme attribute, so the icon attributes can come from the theme.
 */
class OperationContentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dssSdkOperationContentWebViewStyle,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var checkBox: CheckBox
    private lateinit var webView: WebView
    private lateinit var menuButton: ImageView
    private lateinit var downloadButton: ImageView
    private lateinit var showDocumentButton: DssSdkButton

    var onDocumentCheckAction: (Boolean) -> Unit = { }
    var onMenuClickAction: () -> Unit = { }
    /**
     * -1 marks that no menu icon was styled; initMenuButton checks it before calling
     * setImageResource.
     */
    private var menuButtonIconResourceId = -1
    var onDownloadClickAction: () -> Unit = { }
    private var downloadButtonIconResourceId = -1
    var onShowDocumentClickAction: () -> Unit = { }

    /**
     * This is declared above the init block, so it is already resolved when initView reads it;
     * moving it below init would leave it at 0 during construction.
     */
    private val contentMargin = resources.getDimensionPixelSize(
        R.dimen.operation_content_webview_padding
    )

    init {
        // Must run before initView, since initMenuButton and initDownloadButton read the icon ids
        // set here.
        initStyle(context, attrs, defStyleAttr)
        initView()
    }

    private fun initStyle(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int) {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.OperationContentWebView,
            defStyleAttr,
            -1,
        ).apply {
            menuButtonIconResourceId = getResourceId(
                R.styleable.OperationContentWebView_dss_sdk_operation_content_webview_menu_icon,
                -1,
            )

            downloadButtonIconResourceId = getResourceId(
                R.styleable.OperationContentWebView_dss_sdk_operation_content_webview_download_icon,
                -1,
            )

            // The TypedArray is released here, so any new attribute reads must come before this
            // call.
            recycle()
        }
    }

    private fun initView() {
        setBackgroundResource(R.drawable.bg_operation_content_web_view)
        // Only bottom padding is set; each child supplies its own side margins.
        setPadding(0, 0, 0, contentMargin)

        initWebView()
        initCheckbox()
        initMenuButton()
        initDownloadButton()
        initDocumentViewButton()

        // Must come last: ConstraintSet.clone captures only the children already added, and it
        // reads the lateinit view ids.
        setupConstraints()
    }

    private fun initWebView() {
        webView = WebView(context).also {
            it.id = View.generateViewId()

            // WRAP_CONTENT height lets the WebView grow with the loaded page and push the document
            // button down.
            it.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ).also { lp ->
                lp.setMargins(contentMargin, 0, contentMargin, 0)
            }

            // A transparent background lets the container's drawable show behind the page.
            it.setBackgroundColor(ContextCompat.getColor(it.context, R.color.transparent))
        }

        // On Android 13 and later the platform's automatic darkening of page content is turned
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webView.settings.isAlgorithmicDarkeningAllowed = false
        }

        addView(webView)

        // Force-dark is configured only when the app is in dark theme and the WebView supports the
        // feature; otherwise the WebView keeps its default.
        if (isDarkThemeEnabled && WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            val mThemedUtils = ThemedUtils()
            val res = mThemedUtils.getDarkThemeWebViewState(context)
            // Any state other than the three handled ones leaves the force-dark setting unchanged.
            when (res) {
                ThemedUtils.DarkThemedState.DARK_ON -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
                ThemedUtils.DarkThemedState.DARK_OFF -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_OFF
                    )
                }
                ThemedUtils.DarkThemedState.DARK_AUTO -> {
                    WebSettingsCompat.setForceDark(
                        webView.settings,
                        WebSettingsCompat.FORCE_DARK_AUTO
                    )
                }
                else -> {}
            }
        }
    }

    private fun initCheckbox() {
        val checkBoxMargin = resources.getDimensionPixelSize(
            R.dimen.operation_content_webview_checkbox_margin
        )

        checkBox = DssSdkDefaultCheckbox(context).also {
            it.id = View.generateViewId()

            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).also { lp ->
                lp.setMargins(checkBoxMargin, checkBoxMargin, checkBoxMargin, checkBoxMargin)
            }

            // Set before the listener is attached, so this initial check does not fire
            // onDocumentCheckAction.
            it.isChecked = true

            // Fires for user toggles and also for programmatic changes such as populate, but only
            // when the value actually changes. It only notifies; the WebView's enabled state
            // changes only through populate or enableWebView.
            it.setOnCheckedChangeListener { _, isChecked ->
                onDocumentCheckAction(isChecked)
            }
        }

        addView(checkBox)
    }

    private fun initMenuButton() {
        menuButton = ImageView(context).also {
            it.id = View.generateViewId()

            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).also { lp ->
                lp.setMargins(contentMargin, contentMargin, contentMargin, contentMargin)
            }

            // With no styled icon, the menu view is left without an image.
            if (menuButtonIconResourceId != -1) {
                it.setImageResource(menuButtonIconResourceId)
            }

            it.setOnClickListener {
                onMenuClickAction()
            }
        }

        addView(menuButton)
    }

    private fun initDownloadButton() {
        downloadButton = ImageView(context).also {
            it.id = View.generateViewId()

            it.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).also { lp ->
                lp.setMargins(contentMargin, contentMargin, contentMargin, contentMargin)
            }

            // Unlike the menu button, this falls back to a bundled download icon.
            if (downloadButtonIconResourceId != -1) {
                it.setImageResource(downloadButtonIconResourceId)
            } else {
                it.setImageResource(R.drawable.ic_dss_sdk_download_blue)
            }

            it.setOnClickListener {
                onDownloadClickAction()
            }
        }

        addView(downloadButton)
    }

    private fun initDocumentViewButton() {
        showDocumentButton = DssSdkSecondaryButton(
            context
        ).also {
            it.id = View.generateViewId()

            it.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ).also { lp ->
                lp.setMargins(contentMargin, contentMargin, contentMargin, contentMargin)
            }

            it.setOnClickListener {
                onShowDocumentClickAction()
            }
        }

        addView(showDocumentButton)
    }

    private fun setupConstraints() {
        // clone copies the children's current layout params, including their margins, into the set
        // before the connections are added.
        val cs = ConstraintSet()
        cs.clone(this)

        cs.connect(
            checkBox.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )

        cs.connect(
            checkBox.id,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
        )

        // The WebView hangs below the checkbox, so it keeps its offset even when the checkbox is
        // INVISIBLE.
        cs.connect(
            webView.id,
            ConstraintSet.TOP,
            checkBox.id,
            ConstraintSet.BOTTOM,
        )

        cs.connect(
            webView.id,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT,
        )

        cs.connect(
            menuButton.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )

        cs.connect(
            menuButton.id,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT,
        )

        cs.connect(
            downloadButton.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )

        // The download icon is chained to the left of the menu icon. If the menu is GONE,
        // ConstraintLayout collapses it to a point, and the download icon shifts toward the right
        // edge.
        cs.connect(
            downloadButton.id,
            ConstraintSet.RIGHT,
            menuButton.id,
            ConstraintSet.LEFT,
        )

        // There is no bottom constraint; the container's bottom padding provides spacing under
        // this button.
        cs.connect(
            showDocumentButton.id,
            ConstraintSet.TOP,
            webView.id,
            ConstraintSet.BOTTOM,
        )

        cs.applyTo(this)
    }

    /**
     * Disabling can change the button's look and blocks taps, while
     * makeClickableDocumentViewButton blocks taps only.
     */
    fun enableDocumentViewButton(enable: Boolean) {
        showDocumentButton.isEnabled = enable
    }

    fun makeClickableDocumentViewButton(clickable: Boolean) {
        showDocumentButton.isClickable = clickable
    }

    fun enableMenuButton(enable: Boolean) {
        menuButton.isEnabled = enable
    }

    fun makeClickableMenuButton(clickable: Boolean) {
        menuButton.isClickable = clickable
    }

    /**
     * Half alpha dims the page to show that it is inactive. For example, populate(html, false)
     * leaves the WebView disabled at 0.5.
     */
    fun enableWebView(enable: Boolean) {
        webView.isEnabled = enable
        if (enable) {
            webView.alpha = 1f
        } else {
            webView.alpha = 0.5f
        }
    }

    // content is base64-encoded HTML
    fun populate(
        content: String,
        isChecked: Boolean,
    ) {
        checkBox.isChecked = isChecked
        // The "base64" encoding means content must already be base64-encoded; raw HTML passed here
        // is not decoded as markup.
        webView.loadData(content, "text/html", "base64")

        // The WebView state follows the checkbox value passed in: checked gives full opacity,
        // unchecked gives disabled and dimmed.
        enableWebView(isChecked)
    }

    fun setDocumentViewButtonText(text: String) {
        showDocumentButton.text = text
    }

    fun showCheckbox(show: Boolean) {
        checkBox.visibility = if (show) {
            View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so the WebView below does not
            // jump up.
            View.INVISIBLE
        }
    }

    fun showDocumentViewButton(show: Boolean) {
        showDocumentButton.visibility = if (show) {
            View.VISIBLE
        } else {
            // GONE removes the button's space entirely, so the container ends right after the
            // WebView plus the bottom padding.
            View.GONE
        }
    }

    fun showMenuButton(show: Boolean) {
        menuButton.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun showDownloadButton(show: Boolean) {
        downloadButton.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
