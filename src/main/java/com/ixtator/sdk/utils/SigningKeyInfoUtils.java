/*
 * Keeps SigningKeyInfo records as a string set of JSON documents under one Shared Preferences key,
 * and every read or write decodes or re-encodes the whole set. Writes serialise only fields marked
 * with Gson's Expose annotation, while reads use a default Gson, so unexposed fields never reach
 * storage. Lookups match by rid and uid, or by rid alone. Updates and deletions match by provider
 * container name. Because storage is a set, order is unspecified and byte-identical records
 * collapse into one.
 */
package com.ixtator.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtator.sdk.cert.models.ProviderInfo;
import com.ixtator.sdk.sign.SigningKeyInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SigningKeyInfoUtils {
    public static void addSigningKeyInfo(Context context,
                                         SigningKeyInfo signingKeyInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.SP, Context.MODE_PRIVATE);
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        Set<String> signingKeyInfoBase = sharedPreferences.getStringSet(Constants.SIGNING_KEY_INFO_BASE, new HashSet<>());
        String signingKeyInfoJson = gson.toJson(signingKeyInfo);
        // A record whose JSON equals one already stored leaves the set unchanged, so no duplicate
        // is kept.
        signingKeyInfoBase.add(signingKeyInfoJson);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is removed and the new set put through the same editor, with each step applied
        // asynchronously.
        editor.remove(Constants.SIGNING_KEY_INFO_BASE);
        editor.apply();
        editor.putStringSet(Constants.SIGNING_KEY_INFO_BASE, signingKeyInfoBase);
        editor.apply();
    }

    public static SigningKeyInfo findSigningKeyInfo(Context context, int rid, String uid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.SP, Context.MODE_PRIVATE);
        Set<String> signingKeyInfoBase = sharedPreferences.getStringSet(Constants.SIGNING_KEY_INFO_BASE, new HashSet<>());
        Gson gson = new Gson();
        SigningKeyInfo signingKeyInfo;
        for (String sigInfoBaseElement : signingKeyInfoBase) {
            signingKeyInfo = gson.fromJson(sigInfoBaseElement, SigningKeyInfo.class);
            // Returns the first match in the set's iteration order, or null if none matches. uid
            // is compared with Objects.equals, so a null uid matches only records stored with a
            // null uid.
            if (signingKeyInfo.getRid() == rid && Objects.equals(signingKeyInfo.getUid(), uid)) {
                return signingKeyInfo;
            }
        }

        return null;
    }

    public static List<SigningKeyInfo> getAll(Context context) {
        List<SigningKeyInfo> result = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.SP, Context.MODE_PRIVATE);
        Set<String> signingKeyInfoBase = sharedPreferences.getStringSet(Constants.SIGNING_KEY_INFO_BASE, new HashSet<>());
        Gson gson = new Gson();
        for (String s : signingKeyInfoBase) {
            result.add(gson.fromJson(s, SigningKeyInfo.class));
        }
        return result;
    }

    public static SigningKeyInfo get(Context context, int index) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.SP, Context.MODE_PRIVATE);
        Set<String> signingKeyInfoBase = sharedPreferences.getStringSet(Constants.SIGNING_KEY_INFO_BASE, new HashSet<>());
        Gson gson = new Gson();
        SigningKeyInfo res;
        for (String elem : signingKeyInfoBase) {
            res = gson.fromJson(elem, SigningKeyInfo.class);
            // index is compared with rid, not with a position in the set. With stored rids 3 and
            // 7, get(context, 1) returns null even though two records exist.
            if (res.getRid() == index) {
                return res;
            }
        }
        return null;
    }

    public static void updateSigningKeyInfo(Context context, SigningKeyInfo signingKeyInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.SP, Context.MODE_PRIVATE);
        Set<String> SigningKeyInfoBaseSP = sharedPreferences.getStringSet(Constants.SIGNING_KEY_INFO_BASE, new HashSet<>());
        Gson gson = new Gson();
        Set<String> SigningKeyInfoBase = new HashSet<>();
        for (String SigningKeyInfoString : SigningKeyInfoBaseSP) {
            // Every stored record with this container name is replaced by the same new JSON, so
            // several matches collapse into one record. If nothing matches, the set is rewritten
            // unchanged and nothing is added.
            if (gson.fromJson(SigningKeyInfoString, SigningKeyInfo.class)
                    .getProviderInfo().getContainerName().equals(signingKeyInfo.getProviderInfo().getContainerName())) {
                Gson outerGson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                SigningKeyInfoString = outerGson.toJson(signingKeyInfo);
            }
            SigningKeyInfoBase.add(SigningKeyInfoString);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Constants.SIGNING_KEY_INFO_BASE);
        editor.apply();
        editor.putStringSet(Constants.SIGNING_KEY_INFO_BASE, SigningKeyInfoBase);
        editor.apply();
    }

    public static void delete(Context context, ProviderInfo providerInfo) {
        // Collects the records to keep, and only these are written back.
        Set<String> element = new HashSet<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.SP, Context.MODE_PRIVATE);
        Set<String> SigningKeyInfoBaseSP = sharedPreferences.getStringSet(Constants.SIGNING_KEY_INFO_BASE, new HashSet<>());
        Gson gson = new Gson();
        for (String SigningKeyInfoString : SigningKeyInfoBaseSP) {
            // Records are matched by container name; only records whose stored container name
            // equals the given one are removed. Records without provider info are kept.
            SigningKeyInfo stored = gson.fromJson(SigningKeyInfoString, SigningKeyInfo.class);
            ProviderInfo storedProviderInfo = stored == null ? null : stored.getProviderInfo();
            if (storedProviderInfo == null
                    || !Objects.equals(storedProviderInfo.getContainerName(), providerInfo.getContainerName())) {
                element.add(SigningKeyInfoString);
            }
        }
        // As in addSigningKeyInfo, the key is cleared and the kept set is written through one
        // editor.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(Constants.SIGNING_KEY_INFO_BASE);
        editor.apply();
        editor.putStringSet(Constants.SIGNING_KEY_INFO_BASE, element);
        editor.apply();
    }


}
