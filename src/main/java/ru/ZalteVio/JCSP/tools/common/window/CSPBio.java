/*
 * Shows the bio dialog on Android and counts touches on its frame, moving the progress bar with
 * each one. When the count reaches max, it ends the dialog through CSPDialog.endDialog. fill lets
 * a simulator add a touch without the user: it posts gather to the view's UI thread, so real and
 * simulated touches go through the same code on the same thread. gather stops counting once the
 * dialog has started to end.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.ZalteVio.JCSP.tools.common.window.id.IDialogId;
import ru.alrotia.JCSP.databinding.FragmentCspBioBinding;

/**
 * The bio dialog: the user touches the frame until max touches are gathered for the random
 * number generator (result 0), or cancels (result 1). The progress bar counts the touches.
 */
public class CSPBio extends CSPDialog {
    public FragmentCspBioBinding binding;
    /**
     * Never reset here, so a dialog instance counts up from 0 only once.
     */
    public int gathered = 0;

    public CSPBio(int max, String message) {
        super(IDialogId.DIALOG_BIO, message, max, true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentCspBioBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(userMessage);
        binding.pbBioBar.setMax(max);
        binding.btCancel.setOnClickListener(v -> endDialog(1, null));
        // Each DOWN and each MOVE event counts, so one drag adds many touches. Returning true
        // consumes the DOWN event, which Android needs in order to keep sending MOVE events to
        // this listener.
        binding.bioFrameLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                gather();
            }
            return true;
        });
        return binding.getRoot();
    }

    /** One simulated touch. */
    @Override
    public void fill() {
        // Before onCreateView there is no binding, and a simulated touch is dropped.
        if (binding != null) {
            binding.getRoot().post(this::gather);
        }
    }

    void gather() {
        // Once endDialog has run, from a cancel or from the final touch, late events and posted
        // simulated touches neither move the bar nor end the dialog again.
        if (callingEndDialog) {
            return;
        }
        gathered++;
        binding.pbBioBar.setProgress(gathered);
        // With max 3, the third touch sets the progress to 3 and ends with result 0; a max of 0 or
        // less ends on the first touch.
        if (gathered >= max) {
            endDialog(0, null);
        }
    }
}
