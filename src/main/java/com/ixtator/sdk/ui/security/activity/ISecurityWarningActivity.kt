/*
 * Marker interface with no members, restricted to library use and implemented by
 * SecurityWarningActivity.
 */
package com.ixtator.sdk.ui.security.activity

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface ISecurityWarningActivity
