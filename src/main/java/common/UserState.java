/*
 * One flag, fixed by the constructor; a new state needs a new UserState.
 */
package common;

/**
 * The signed-in user's account state as the home screen reads it: linked is true once the account
 * is no longer anonymous.
 */
public final class UserState {
    public final boolean linked;

    public UserState(boolean linked) {
        this.linked = linked;
    }
}
