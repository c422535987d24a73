/*
 * Two process-wide static boolean flags, phoneAuthEnabled and quickLoginEnabled, which both start
 * false.
 */
package app.login.onekey;

public final class LoginFlags {

    public static final LoginFlags INSTANCE = new LoginFlags();

    public static boolean phoneAuthEnabled;

    public static boolean quickLoginEnabled;
}
