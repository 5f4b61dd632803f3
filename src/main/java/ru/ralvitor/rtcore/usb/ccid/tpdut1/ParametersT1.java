/*
 * Bundles the two values that building T=1 I-blocks reads; both are set once at construction and
 * never change.
 */
package ru.ralvitor.rtcore.usb.ccid.tpdut1;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * What building T=1 I-blocks needs: where the send sequence bits come from and the card's IFSC
 * (largest information field it accepts).
 */
public class ParametersT1 {
    /**
     * Gives the N(S) bit of each new I-block; every call takes one bit.
     */
    public interface SequenceSupplier {
        boolean getNextT1SequenceNumber();
    }

    @NonNull
    public final SequenceSupplier sequenceSupplier;
    public final int ifsc;

    public ParametersT1(@NonNull SequenceSupplier sequenceSupplier, int ifsc) {
        // A null supplier fails here with NullPointerException rather than at the first block;
        // ifsc is stored without a range check.
        this.sequenceSupplier = Objects.requireNonNull(sequenceSupplier);
        this.ifsc = ifsc;
    }
}
