/*
 * A single action with no arguments and no result, which callers can hand over to be run.
 */
package com.evtabex.ruiyu.zss.interf;

public interface ZssICallBack{
    void operate();
}
