/*
 * Operation kinds; OperationOptions parcels them by ordinal, so declaration order matters.
 */
package com.ixtator.sdk.ui.operation.model;

public enum OperationType {
    MO,
    MT
}
