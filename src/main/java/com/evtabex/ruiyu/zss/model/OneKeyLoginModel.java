/*
 * Serializable holder for a single mobile string that is fixed by the constructor and cannot be
 * changed afterwards.
 */
package com.evtabex.ruiyu.zss.model;

import java.io.Serializable;

public final class OneKeyLoginModel implements Serializable {
    public final String mobile;

    public final String getMobile() {
        return this.mobile;
    }

    public OneKeyLoginModel(String mobile) {
        this.mobile = mobile;
    }
}
