/*
 * Three auto-sign states, named in JSON as Disabled, Aware and Enabled.
 */
package com.ixtator.sdk.sign.models;

import com.google.gson.annotations.SerializedName;

public enum AutoSignStateEnum {
   @SerializedName("Disabled")
   DISABLED,
   @SerializedName("Aware")
   AWARE,
   @SerializedName("Enabled")
   ENABLED;

   private AutoSignStateEnum() {
   }
}
