/*
 * Keeps one persisted record per key, serialized by Gson as JSON into SharedPreferences under its
 * kid, plus a separate set of kids that serves as an index. The static helpers walk that index and
 * load each record, saveKeys writes both the index entry and the record, and deleteKeys removes
 * both. The record counts failed PIN and biometric attempts: PIN failures lock the key for a
 * minute once the limit is reached, while biometric failures stay blocked until resetTryCount.
 * getKeysFromDevice builds a new record from a Device by decrypting its blobs with a kInit auth
 * handle.
 */
package com.ixtator.sdk.auth.keysUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ixtator.sdk.auth.keysUtils.command.DssLibDecryptEncryptedKeyJNICommand;
import com.ixtator.sdk.auth.models.Device;
import com.ixtator.sdk.auth.models.DssUser;
import com.ixtator.sdk.auth.models.Verification;
import com.ixtator.sdk.utils.Constants;
import com.ixtator.sdk.utils.SharedPreferenceHolder;
import com.ixtator.sdk.utils.UrlUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Keys extends Device {
    /**
     * With attemptCount at 5 or more, isBlocked holds for BLOCK_TIME after the last failure;
     * biometricAttemptCount at 5 or more blocks biometrics with no time limit.
     */
    public static final byte MAX_ERROR_COUNT = 5;
    public static final String LIST_OF_USERS = "userList";
    /**
     * 60,000 ms, compared against differences of millisecond timestamps such as
     * lastErrorAttemptTime.
     */
    public static final long BLOCK_TIME = 60 * 1000;

    @Expose
    public String profile;
    @Expose
    public byte attemptCount;
    @Expose
    public byte biometricAttemptCount;
    /**
     * Millisecond timestamp of the latest PIN failure, set by registerError.
     */
    @Expose
    public long lastErrorAttemptTime;
    @Expose
    public String encodedPassword;
    @Expose
    @SerializedName("mProtectionFlags")
    public String protectionFlags;
    /**
     * Stored in JSON under "keyType" but held in memory as isStrong; renaming the annotation would
     * stop existing records from loading this value.
     */
    @Expose
    @SerializedName("keyType")
    public boolean isStrong = true;
    @Expose
    @SerializedName("mProtectionType")
    public Constants.KeyProtectionType protectionType;
    @Expose
    @SerializedName("mKeyName")
    public String keyName;
    @Expose
    public String seed;
    @Expose
    public String authProtectionFlags;
    @SerializedName("authKeyBlob")
    @Expose
    public String authKeyBlob;
    @SerializedName("confirmKeyBlob")
    @Expose
    public String confirmKeyBlob;
    @Expose
    public long createTime;

    /**
     * Removes kid from the user index only; any JSON stored under kid is left in place.
     */
    public static void clearMissingData(Context context, String kid) {
        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);

        Set<String> userList = sharedPreferenceHolder.getListOfUsers();
        // The index is written back only when it actually contained kid.
        if (userList.contains(kid)) {
            userList.remove(kid);
            sharedPreferenceHolder.updateListOfUsers(userList);
        }
    }

    /**
     * Returns the stored key name only when a record exists under kid; the result is null both
     * when there is no record and when the record has no key name.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static String existKey(@NonNull Context context, @NonNull String kid) {
        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);

        if (sharedPreferenceHolder.contains(kid)) {
            Keys keys = loadKeys(context, kid);
            return keys != null ? keys.getKeyName() : null;
        }
        return null;
    }

    /**
     * Loads and parses every indexed record, stopping at the first exact key-name match; index
     * entries with no stored record are skipped.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean existName(@NonNull Context context, @NonNull String keyName) {
        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);

        Set<String> userList = sharedPreferenceHolder.getListOfUsers();
        for (String key : userList) {
            Keys keys = loadKeys(context, key);
            if (keys != null && keys.getKeyName() != null && keys.getKeyName().equals(keyName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stored URLs come back from getServiceUrl with a trailing slash, so an argument "host/path"
     * never matches a stored "host/path"; pass the slash-terminated form.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static boolean existUrl(@NonNull Context context, String serviceUrl) {
        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);

        Set<String> userList = sharedPreferenceHolder.getListOfUsers();
        for (String key : userList) {
            Keys keys = loadKeys(context, key);
            if (keys != null && keys.getServiceUrl() != null
                    && keys.getServiceUrl().equals(serviceUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies the Device fields via Gson, decrypts its encrypted blobs natively, and splits the
     * plaintext in half. Example: 64 bytes give bytes 0..31 as authKeyBlob and 32..63 as
     * confirmKeyBlob; an odd 65 bytes gives 32 bytes and 33 bytes.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Keys getKeysFromDevice(@NonNull Device device, long kInitAuthHandle) throws Exception {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        Keys keys = gson.fromJson(gson.toJson(device), Keys.class);
        byte[] publicKey = Base64.decode(device.getPublicKey(), Base64.NO_WRAP);
        byte[] encryptedBlobs = Base64.decode(device.getEncryptedBlobs(), Base64.NO_WRAP);
        int[] errorCode = new int[1];

        DssLibDecryptEncryptedKeyJNICommand command = new DssLibDecryptEncryptedKeyJNICommand(kInitAuthHandle,
                publicKey, publicKey.length, encryptedBlobs, encryptedBlobs.length, errorCode,
                "device:" + device);
        // A null result means decryption failed, and it is turned into an exception below.
        byte[] decodedBlobs = command.execute();

        if (decodedBlobs != null) {
            keys.authKeyBlob = Base64.encodeToString(Arrays.copyOfRange(decodedBlobs, 0,
                    decodedBlobs.length / 2), Base64.NO_WRAP);
            keys.confirmKeyBlob = Base64.encodeToString(Arrays.copyOfRange(decodedBlobs,
                    decodedBlobs.length / 2, decodedBlobs.length), Base64.NO_WRAP);
            return keys;
        } else {
            throw new Exception("decrypt key is failed");
        }
    }

    /**
     * Builds a DssUser for each stored record in the order the index set iterates; index entries
     * without a record are left out.
     */
    @SuppressLint("NewApi")
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static List<DssUser> getKeysList(@NonNull Context context) {
        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);
        Set<String> userList = sharedPreferenceHolder.getListOfUsers();
        List<DssUser> users = new ArrayList<>();
        for (String kid : userList) {
            Keys keys = loadKeys(context, kid);
            if (keys != null) {
                DssUser dssUser = new DssUser(keys.kid, keys.uid, keys.getAlias(),
                        keys.getState(),
                        keys.profile, keys.notBefore, keys.notAfter,
                        keys.getServiceUrl(), keys.getKeyName(),
                        keys.isStrong());
                users.add(dssUser);
            }
        }
        return users;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void changeState(String state) {
        this.state = state;
    }

    /**
     * Returns null when nothing is stored under kid; the "{}" default is used only if the key
     * exists yet no string is returned for it.
     */
    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static Keys loadKeys(@NonNull Context context, @NonNull String kid) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);
        Keys keys = null;
        if (sharedPreferenceHolder.contains(kid)) {
            keys = gson.fromJson(sharedPreferenceHolder.getString(kid, "{}"), Keys.class);
        }

        return keys;
    }

    /**
     * The record is removed only when kid is in the index; a record stored without an index entry
     * is left in place.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void deleteKeys(@NonNull Context context) {
        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);

        Set<String> userList = sharedPreferenceHolder.getListOfUsers();
        if (userList.contains(kid)) {
            userList.remove(kid);
            sharedPreferenceHolder.updateListOfUsers(userList);

            if (sharedPreferenceHolder.contains(kid)) {
                sharedPreferenceHolder.remove(kid);
            }
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public long getCreateTime() {
        return createTime;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public DssUser getDssUser() {
        return new DssUser(kid, uid, getAlias(), getState(), profile, notBefore,
                notAfter, getServiceUrl(), getKeyName(), isStrong());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getEncodedPassword() {
        return encodedPassword;
    }

    public String getKeyName() {
        return keyName;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Constants.KeyProtectionType getProtectionType() {
        return protectionType;
    }

    /**
     * Returns 0 while locked. Once the lock expires with attemptCount still at 5 or more, it
     * returns 1, allowing one try before registerError locks the key again. Example: attemptCount
     * 3 gives 2, and attemptCount 6 seventy seconds after the last failure gives 1.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public byte getRemainsAttemptCount() {
        if (isBlocked()) {
            return 0;
        }

        if (MAX_ERROR_COUNT - attemptCount <= 0) {
            return 1;
        } else {
            return (byte) (MAX_ERROR_COUNT - attemptCount);
        }
    }

    @Override
    public String getServiceUrl() {
        return UrlUtils.ensureTrailingSlash(serviceUrl);
    }

    /**
     * There is no time window here, so only resetTryCount lifts a biometric block.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isBiometricBlocked() {
        return biometricAttemptCount >= MAX_ERROR_COUNT;
    }

    /**
     * Example: attemptCount 5 with the last failure 30,000 ms ago is blocked; at 61,000 ms it is
     * not.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isBlocked() {
        if (attemptCount >= MAX_ERROR_COUNT
                && Calendar.getInstance().getTimeInMillis() - lastErrorAttemptTime < BLOCK_TIME) {
            return true;
        } else return false;
    }

    /**
     * notAfter is compared with the current time in seconds, so it is treated as epoch seconds.
     */
    public boolean isExpired() {
        long time = Calendar.getInstance().getTimeInMillis() / 1000;
        return notAfter < time;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isStrong() {
        return isStrong;
    }

    /**
     * The counter is persisted at once, so a block survives process restarts.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void registerBiometricError(Context context) {
        biometricAttemptCount++;
        saveKeys(context);
    }

    /**
     * Each failure refreshes the timestamp, so every failure at or above the limit restarts the
     * one-minute lock.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void registerError(Context context) {
        attemptCount++;
        lastErrorAttemptTime = Calendar.getInstance().getTimeInMillis();
        saveKeys(context);
    }

    /**
     * lastErrorAttemptTime is left as is; with attemptCount at 0, isBlocked is false regardless.
     */
    public void resetTryCount(Context context) {
        attemptCount = 0;
        biometricAttemptCount = 0;
        saveKeys(context);
    }

    /**
     * The kid is added to the index before the record is written. toJson(this) uses the runtime
     * class, so when called on a Session its non-transient handle and time fields are stored too.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void saveKeys(Context context) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();

        SharedPreferenceHolder sharedPreferenceHolder = new SharedPreferenceHolder(context);
        Set<String> userList = sharedPreferenceHolder.getListOfUsers();
        if (!userList.contains(kid)) {
            userList.add(kid);
            sharedPreferenceHolder.updateListOfUsers(userList);
        }

        String userJson = gson.toJson(this);
        sharedPreferenceHolder.putString(kid, userJson);
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * The seed is accepted only when both uid and kid match the verification; uid must be non-null
     * here.
     */
    public boolean setSeed(Verification verification) {
        if (uid.equals(verification.getUid()) && kid.equals(verification.getKid())) {
            this.seed = verification.getSeed();
            return true;
        } else return false;
    }

    public void setStrong(boolean strong) {
        isStrong = strong;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }


}
