/*
 * Wraps a list of keyword strings carried in its content field.
 */
package com.evtabex.ruiyu.zss.model

data class GetKeyWordModel(
    var content: List<String>
)
