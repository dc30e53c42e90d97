/*
 * Reacts to ticks by scheduling a delayed runnable on the supplied Handler at the first tick and
 * cancelling it at every later one.
 */
package com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.presenter;

import com.ixvorio.statusdownload.whatsappstatusdownload.video.contract.ProgressView;

public class ProgressPresenter implements ProgressView {

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            deps.getUi();
        }
    };
    private ProgressDependencies deps;
    private boolean started;
    /**
     * -1 marks that no tick has arrived yet; it is set only once, from the first tick's value.
     */
    private int lastValue = -1;

    public ProgressPresenter(ProgressDependencies deps) {
        this.deps = deps;
        started = true;
    }

    @Override
    public void release() {
        // Removing the runnable keeps it from running after release.
        deps.getHandler().removeCallbacks(hideRunnable);
    }

    @Override
    public void onTick(int value) {
        if (started) {
            // The first tick schedules the delayed runnable; later ticks cancel it.
            if (lastValue == -1) {
                lastValue = value;
                deps.getHandler().postDelayed(hideRunnable, deps.getDelay());
                return;
            } else {
                deps.getHandler().removeCallbacks(hideRunnable);
                deps.getUi();
            }
        }
    }
}
