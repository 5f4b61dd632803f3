/*
 * Contract for reading and writing one stored default-template flag.
 */
package com.example.zaltevio.domain.interactor.preference

interface IsNeedUseDefaultTemplate {
    var needUseDefaultTemplate: Boolean
}
