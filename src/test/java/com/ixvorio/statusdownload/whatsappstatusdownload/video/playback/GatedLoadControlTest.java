/*
 * Checks that GatedLoadControl refuses all loading until setEnabled(true) and then defers to the
 * default control, which refuses a buffered duration of 60,000,000 µs (60 s).
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.playback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GatedLoadControlTest {

    @Test
    public void loadsNothingWhileClosedAndAsTheDefaultControlOnceOpen() {
        GatedLoadControl gate = new GatedLoadControl();
        assertFalse(gate.shouldContinueLoading(0, 0, 1f));
        gate.setEnabled(true);
        assertTrue(gate.shouldContinueLoading(0, 0, 1f));
        // the default control stops once its maximum buffer is reached
        assertFalse(gate.shouldContinueLoading(0, 60_000_000, 1f));
    }
}
