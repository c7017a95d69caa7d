/*
 * Ends the process with System.exit status 0 when run.
 */
package com.zenbevio.exit;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
