/*
 * Assesses device safety from three checks: root indicators, a secure lock screen, and installed
 * apps that request both the usage-stats and draw-over-other-apps permissions. The outcome is
 * remembered between runs in Shared Preferences. The constructor loads the previous six-character
 * flag string and then, when checking is requested, loads the white list, runs the checks,
 * compares the new results with the stored ones to set flagsChanged, and saves the new state. The
 * white list combines entries from an XML resource with installed packages whose signing digest
 * matches a caller-supplied trusted value, and the package scan consults it.
 */
package com.ixtator.sdk.utils;

import android.Manifest.permission;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.R;
import com.ixtator.sdk.utils.logger.SdkLog;
import com.google.common.io.BaseEncoding;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SafetyManager {

    public HashSet<String> mCurrentOverlayApps = new HashSet<>();
    public HashSet<String> mWhiteList = new HashSet<>();
    /**
     * After construction these hold freshly computed values. When shouldCheck is false they hold
     * only what loadPreviousState decoded, and flagsChanged stays false.
     */
    public boolean rooted, hasLockScreen, hasOverlayApps, confirmedUnsafe, isBlocked, flagsChanged;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public SafetyManager(Context context, Boolean shouldCheck,
                         HashMap<String, String[]> trustedAppsList) {
        loadPreviousState(context);
        // Order matters here. checkOverlayAppsChanged compares against mCurrentOverlayApps, which
        // checkOverlayInstalledApps fills, and both change checks read stored values, so they must
        // run before saveCurrentState overwrites them. A null shouldCheck throws
        // NullPointerException when unboxed.
        if (shouldCheck) {
            loadWhiteList(context);
            rooted = checkDeviceRooted();
            hasLockScreen = checkLockScreen(context);
            hasOverlayApps = checkOverlayInstalledApps(context, trustedAppsList);
            flagsChanged = checkOverlayAppsChanged(context) ||
                    checkFlagsChanged(context);
            saveCurrentState(context);
        }
    }

    public final String OVERLAY_APPS_LIST = "overlayAppsList";
    public final String FLAGS_LIST = "flagsList";
    /**
     * Character positions are: rooted, lock screen, a constant 1, overlay apps, confirmed unsafe,
     * blocked. This default therefore decodes to every flag false.
     */
    public final String DEFAULT_FLAGS = "001000";

    /**
     * Produces the lowercase hex SHA-256 of the certificate bytes, which is the form
     * checkTrustedApp compares against. Returns null if SHA-256 is unavailable.
     */
    public static String signatureDigest(Signature sig) {
        byte[] signature = sig.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(signature);
            return BaseEncoding.base16().lowerCase().encode(digest);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public final String buildFlags() {
        // Example: rooted false, lock screen true, overlay apps true and the rest false give
        // "011100". The third character is always "1".
        return (rooted ? "1" : "0") +
                (hasLockScreen ? "1" : "0") +
                (true ? "1" : "0") +
                (hasOverlayApps ? "1" : "0") +
                (confirmedUnsafe ? "1" : "0") +
                (isBlocked ? "1" : "0");
    }

    /**
     * Checks if the device is rooted
     *
     * @return true if the device is rooted
     */
    public final boolean checkDeviceRooted() {
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
    }

    /**
     * Checks if some flags are changed since last run
     *
     * @return true if app has changed for device safety
     */
    public final boolean checkFlagsChanged(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
        String prevStateString = sp.getString(FLAGS_LIST, DEFAULT_FLAGS);
        // Only the first three characters are compared, so changes to overlay apps, confirmation
        // or blocking are ignored here. For example, stored "011100" against current "001000"
        // counts as changed, because the lock-screen digit went from 1 to 0.
        String amnestied = prevStateString.substring(0, 3);
        String current = buildFlags().substring(0, 3);
        return !amnestied.equals(current);
    }

    /**
     * Checks if device lock screen is enebled
     *
     * @return true if lock screen is enabled
     */
    public final boolean checkLockScreen(Context context) {
        KeyguardManager keyManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyManager.isDeviceSecure();
    }

    /**
     * Checks if other critical apps has appeared on device
     *
     * @return true if there has been changes
     */
    public final boolean checkOverlayAppsChanged(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
        // The items compared are application labels, not package names. An empty stored set equals
        // an empty current set, so a first run with no flagged apps reports no change.
        HashSet<String> prevState = new HashSet<>(sp.getStringSet(OVERLAY_APPS_LIST, new HashSet<>()));
        return !prevState.equals(mCurrentOverlayApps);
    }

    /**
     * Checks and stores the list of critical apps.
     *
     * @return boolean value, whether or not there are critical apps on the system
     */
    public final boolean checkOverlayInstalledApps(Context context, @Nullable HashMap<String, String[]> trustedAppsList) {
        SdkLog.i("obtainSpyAppsList started");
        Set<String> trustedAppsIDs = null;
        if (trustedAppsList != null) {
            trustedAppsIDs = trustedAppsList.keySet();
        }

        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packList = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS |
                PackageManager.GET_PROVIDERS);

        for (PackageInfo pi : packList) {
            // Skips null entries, packages that request no permissions, and the host app itself.
            if ((pi == null) || (pi.requestedPermissions == null) || pi.packageName.equals(context.getPackageName()))
                continue;
            if (trustedAppsIDs != null && trustedAppsIDs.contains(pi.packageName)) {
                SdkLog.i(pi.packageName + " is supposed to be trusted, checking...");
                // This must happen before the white-list test below in the same iteration, because
                // a matching signature adds the package to mWhiteList and so exempts it.
                checkTrustedApp(context, pi.packageName, trustedAppsList.get(pi.packageName));
                // no "continue" here: the white list decides below whether the app counts as overlay app
            }
            List<String> reqPermissions = Arrays.asList(pi.requestedPermissions);
            if (reqPermissions.contains(permission.PACKAGE_USAGE_STATS) &&
                    reqPermissions.contains(permission.SYSTEM_ALERT_WINDOW) &&
                    !mWhiteList.contains(pi.packageName) &&
                    !isSystemPackage(pi)
            ) {
                // The label, not the package name, goes into the set, so two flagged packages with
                // the same label count once.
                String applicationName = pm.getApplicationLabel(pi.applicationInfo).toString();
                mCurrentOverlayApps.add(applicationName);
                SdkLog.i("obtainSpyAppsList():package = " + pi.packageName + ", applicationName = " + applicationName);
            }
        }
        SdkLog.i("obtainSpyAppsList finished");
        // Results accumulate in the field, so a second call on the same instance keeps the earlier
        // entries.
        return !mCurrentOverlayApps.isEmpty();
    }

    /**
     * Checking rooting method 1: Build.TAGS
     */
    public final boolean checkRootMethod1() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    /**
     * Checking rooting method 2: presence of su file
     */
    public final boolean checkRootMethod2() {
        final String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
                "/su/bin/su"};

        for (String filePath : paths) {
            if (new File(filePath).exists()) return true;
        }
        return false;
    }

    /**
     * Checking rooting method 3: presence of su file with a command line based on "which su"
     */
    public final boolean checkRootMethod3() {
        Process process = null;
        try {
            String[] commands = {"/system/xbin/which", "su"};
            process = Runtime.getRuntime().exec(commands);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Any output line means su was found on the path. A missing which binary or any error
            // counts as not rooted, and the process is destroyed in every case.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }

    public final void checkTrustedApp(Context context, String packageID, String[] trustedSignatures) {
        try {
            if (trustedSignatures == null || trustedSignatures.length == 0) return;
            Signature[] actualSignatures;
            // Below Android P the legacy signatures field is read. From P on, the whole
            // signing-certificate history is read, so a past certificate can also produce a match.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                actualSignatures = context.getPackageManager().getPackageInfo(
                        packageID, PackageManager.GET_SIGNATURES).signatures;
            } else {
                actualSignatures = context.getPackageManager().getPackageInfo(
                        packageID, PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo.getSigningCertificateHistory();
            }
            if (actualSignatures == null || actualSignatures.length == 0) {
                SdkLog.i("No signatures for app " + packageID + " found");
                return;
            }

            boolean matches = false;
            for (Signature actualSignature : actualSignatures) {

                SdkLog.i("Signature on the device: " + actualSignature.toCharsString());
                String digest = signatureDigest(actualSignature);
                for (String trustedSignature : trustedSignatures) {
                    // Trusted values may use colon separators and either case: "AB:CD" compares
                    // equal to the digest "abcd". One match against any trusted value is enough.
                    if (digest.equals(trustedSignature.replace(":", "").toLowerCase())) {
                        matches = true;
                    }
                }
            }
            if (matches) {
                mWhiteList.add(packageID);
            }
        } catch (Exception e) {
            // Any failure, such as the package not being found, leaves the package off the white
            // list and is only logged.
            SdkLog.i("Got exception while checking trusted app with id " + packageID);
        }
    }

    /**
     * Gets the list of apps that have been marked as possibly dangerous
     */
    public ArrayList<String> getCurrentOverlayApps() {
        // Returns a copy, so changes made by the caller do not reach the stored set.
        return new ArrayList<>(mCurrentOverlayApps);
    }

    /**
     * Gets the flag that says whether the device is rooted
     */
    public boolean isRooted() {
        return rooted;
    }

    /**
     * Gets the flag that shows whether there is a lock screen on the device
     */
    public boolean hasLockScreen() {
        return hasLockScreen;
    }

    /**
     * Gets dangerous apps on the device flag
     */
    public boolean hasOverlayApps() {
        return hasOverlayApps;
    }

    /**
     * Gets the flag that shows whether or not the user has read a notification about the risks of working in the current mode
     */
    public boolean isConfirmedUnsafe() {
        return confirmedUnsafe;
    }

    /**
     * Gets the flag that shows whether the mode is blocked
     */
    public boolean getIsBlockedFlag() {
        return isBlocked;
    }

    public boolean isSafe() {
        // Safe means not rooted, no flagged overlay apps and a secure lock screen. confirmedUnsafe
        // and isBlocked play no part.
        return !rooted &
                !hasOverlayApps &
                hasLockScreen;
    }

    public boolean isFlagsChanged() {
        return flagsChanged;
    }

    public void setConfirmedUnsafe(boolean confirmedUnsafe) {
        this.confirmedUnsafe = confirmedUnsafe;
    }

    public void setIsBlockedFlag(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void loadPreviousState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
        String prevStateString = sp.getString(FLAGS_LIST, DEFAULT_FLAGS);
        rooted = String.valueOf(prevStateString.charAt(0)).equals("1");
        hasLockScreen = String.valueOf(prevStateString.charAt(1)).equals("1");
        // Index 2 is skipped because buildFlags always writes 1 there.
        hasOverlayApps = String.valueOf(prevStateString.charAt(3)).equals("1");
        confirmedUnsafe = String.valueOf(prevStateString.charAt(4)).equals("1");
        isBlocked = String.valueOf(prevStateString.charAt(5)).equals("1");
    }

    public final boolean isSystemPackage(PackageInfo pi) {
        return ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public void saveCurrentState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP, Context.MODE_PRIVATE);
        // The set and the flag string go through two separate editors, each applied
        // asynchronously.
        sp.edit().putStringSet(OVERLAY_APPS_LIST, mCurrentOverlayApps).apply();
        sp.edit().putString(FLAGS_LIST, buildFlags()).apply();
    }

    public final void loadWhiteList(Context context) {
        HashMap<String, String> wlFromXML = ResourceUtils.getHashMapResource(context, R.xml.sdk_white_list_overlay_apps);
        if (wlFromXML != null && wlFromXML.size() > 0) {
            // Only the map keys are added, and the package scan compares them with package names.
            // The values are ignored.
            mWhiteList.addAll(wlFromXML.keySet());
        }
    }
}
