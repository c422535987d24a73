/*
 * Small replacement for LoadSir (callback.SuccessCallback), written for this project: the state
 * that shows the registered content itself; showCallback(SuccessCallback.class) = showSuccess().
 */
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
