/*
 * Holds type, a Float one_red_money and num; all three are var, so mutable.
 */
package com.evtabex.ruiyu.zss.model

data class RedPaperBean(var type: Int, var one_red_money: Float, var num:Int)
