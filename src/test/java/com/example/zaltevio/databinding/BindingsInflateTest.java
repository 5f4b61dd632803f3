package com.example.zaltevio.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;
import com.example.zaltevio.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every view binding inflates its layout through its own inflate(): bind() finds each view it looks
 * up, of the class it casts to, under the root type it declares; the app's custom views build
 * themselves from their layouts and attributes; then the tree measures and lays out on a phone-sized
 * screen. Merge layouts are inflated into a parent of the type their view extends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  // the layouts only: no DI graph
public class BindingsInflateTest {
  private Context context;

  @Test
  public void everyBindingInflatesItsLayout() {
    context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    LayoutInflater inflater = LayoutInflater.from(context);
    List<ViewBinding> bindings = Arrays.asList(
        AccountInfoLayoutBinding.inflate(inflater, frame(), false),
        ActivityMainBinding.inflate(inflater, frame(), false),
        CertInstallationDialogBinding.inflate(inflater, frame(), false),
        DialogBaseOperationResultBinding.inflate(inflater, frame(), false),
        DialogBindingAccountBinding.inflate(inflater, frame(), false),
        DialogChangeKeyCarrierBinding.inflate(inflater, frame(), false),
        DialogChangeNameBinding.inflate(inflater, frame(), false),
        DialogChooseToCreateCertBinding.inflate(inflater, frame(), false),
        DialogConfirmOperationBinding.inflate(inflater, frame(), false),
        DialogLocaleChangeBinding.inflate(inflater, frame(), false),
        DialogSelectUserForHistoryViewBinding.inflate(inflater, frame(), false),
        DocsFragmentBinding.inflate(inflater, frame(), false),
        DocsHorizontalMenuBinding.inflate(inflater, frame(), false),
        DocsTabViewBinding.inflate(inflater, frame(), false),
        DocumentItemViewBinding.inflate(inflater, frame(), false),
        EmptyLayoutBinding.inflate(inflater, frame(), false),
        FragmentAccountDetailsBinding.inflate(inflater, frame(), false),
        FragmentAccountListBinding.inflate(inflater, frame(), false),
        FragmentBindingDeviceBinding.inflate(inflater, frame(), false),
        FragmentCertDescriptionBinding.inflate(inflater, frame(), false),
        FragmentCertInstallationConfirmBinding.inflate(inflater, frame(), false),
        FragmentCertListBinding.inflate(inflater, frame(), false),
        FragmentCertParamsBinding.inflate(inflater, frame(), false),
        FragmentCertRequestParamsBinding.inflate(inflater, frame(), false),
        FragmentDebugBinding.inflate(inflater, frame(), false),
        FragmentDeviceBindingInfo2Binding.inflate(inflater, frame(), false),
        FragmentDeviceBindingInfoBinding.inflate(inflater, frame(), false),
        FragmentDownloadDocsBinding.inflate(inflater, frame(), false),
        FragmentEnterNameBinding.inflate(inflater, frame(), false),
        FragmentEnterServerNameBinding.inflate(inflater, frame(), false),
        FragmentHelpBinding.inflate(inflater, frame(), false),
        FragmentInstallCertBinding.inflate(inflater, frame(), false),
        FragmentKeyDescriptionBinding.inflate(inflater, frame(), false),
        FragmentKeyListBinding.inflate(inflater, frame(), false),
        FragmentNewTemplateBinding.inflate(inflater, frame(), false),
        FragmentPincodeBinding.inflate(inflater, frame(), false),
        FragmentProtectionBinding.inflate(inflater, frame(), false),
        FragmentQrCodeScannerBinding.inflate(inflater, frame(), false),
        FragmentQrCodeViewerBinding.inflate(inflater, frame(), false),
        FragmentSaveShareDocsBinding.inflate(inflater, frame(), false),
        FragmentSelectProtectionBinding.inflate(inflater, frame(), false),
        FragmentServerChoiceBinding.inflate(inflater, frame(), false),
        FragmentServerDetailsBinding.inflate(inflater, frame(), false),
        FragmentServerListBinding.inflate(inflater, frame(), false),
        FragmentSetPincodeBinding.inflate(inflater, frame(), false),
        FragmentSettingsBinding.inflate(inflater, frame(), false),
        FragmentSignatureOptionsBinding.inflate(inflater, frame(), false),
        FragmentSplashScreenBinding.inflate(inflater, frame(), false),
        FragmentTemplateListBinding.inflate(inflater, frame(), false),
        ItemAccountBinding.inflate(inflater, frame(), false),
        ItemAccountConnectedDeviceBinding.inflate(inflater, frame(), false),
        ItemCertBinding.inflate(inflater, frame(), false),
        ItemDownloadDocBinding.inflate(inflater, frame(), false),
        ItemKeyBinding.inflate(inflater, frame(), false),
        ItemNfcCertBinding.inflate(inflater, frame(), false),
        ItemServerBinding.inflate(inflater, frame(), false),
        PinCodeIndicatorBinding.inflate(inflater, frame(), false),
        ServerBindContinueLayoutBinding.inflate(inflater, frame(), false),
        ServerUpdateContinueLayoutBinding.inflate(inflater, frame(), false),
        SpinnerWithDeafultItemBinding.inflate(inflater, frame(), false),
        StepsUpdateDialogBinding.inflate(inflater, frame(), false),
        TemplateItemBinding.inflate(inflater, frame(), false),
        ViewAppToolBarBinding.inflate(inflater, frame(), false),
        ViewBaseInputGroupBinding.inflate(inflater, frame(), false),
        ViewBaseSpinnerGroupBinding.inflate(inflater, frame(), false),
        ViewCertKeyContainerTypeChoiceBinding.inflate(inflater, constraint()),
        ViewExpiryDateBlockBinding.inflate(inflater, constraint()),
        ViewExpiryDateWarningBinding.inflate(inflater, linear()),
        ViewFullScreenProgressBinding.inflate(inflater, frame(), false),
        ViewInfoBlockWithDescriptionBinding.inflate(inflater, frame(), false),
        ViewInfoWithHintBinding.inflate(inflater, frame(), false),
        ViewMenuBinding.inflate(inflater, frame(), false),
        ViewNavigationBarBinding.inflate(inflater, frame(), false),
        ViewNavigationBarTabBinding.inflate(inflater, frame(), false),
        ViewPasswordInputBinding.inflate(inflater, frame(), false),
        ViewReLoadBtnBinding.inflate(inflater, constraint()),
        ViewSwitcherBinding.inflate(inflater, constraint()),
        ViewTabsWithInfoBinding.inflate(inflater, constraint()));
    for (ViewBinding binding : bindings) {
      View root = binding.getRoot();
      assertNotNull(binding.getClass().getSimpleName(), root);
      root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
      root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }
  }

  private ViewGroup frame() {
    return new FrameLayout(context);
  }

  private ViewGroup constraint() {
    return new ConstraintLayout(context);
  }

  private ViewGroup linear() {
    return new LinearLayoutCompat(context);
  }
}
