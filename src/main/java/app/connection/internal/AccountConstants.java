/*
 * Extends AccountBase and adds one constant, NONE, equal to 0.
 */
package app.connection.internal;

import app.accounts.AccountBase;

public class AccountConstants extends AccountBase {
    public static final int NONE = 0;
}
