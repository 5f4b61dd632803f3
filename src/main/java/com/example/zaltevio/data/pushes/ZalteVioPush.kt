/*
 * Defines a closed, Serializable set of push kinds: list pushes are data-free singleton objects,
 * while the other variants carry an id, operation id or callback string.
 */
package com.example.zaltevio.data.pushes

import java.io.Serializable

sealed class ZalteVioPush : Serializable {

    object AccountList : ZalteVioPush()

    data class Account(val id: String) : ZalteVioPush()

    object CertList : ZalteVioPush()

    data class Cert(val id: Int) : ZalteVioPush()

    data class DeepLinkCallback(val operationId: String, val callback: String) : ZalteVioPush()

    data class DocList(val openOperationId: String) : ZalteVioPush()
}
