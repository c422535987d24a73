package com.tendcloud.tenddata;

/**
 * Stand-in for the TalkingData account holder com.tendcloud.tenddata.TDAccount (替身).
 */
public class TDAccount {

    public enum AccountType {
        REGISTERED
    }
}
