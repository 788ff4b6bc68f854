/*
 * Immutable value pairing a gem amount with a comment; equality, hash and text form all derive
 * from both fields.
 */
package app.repository;

import kotlin.jvm.internal.Intrinsics;

public final class GemsTransaction {

    public final int transactionValue;
    public final String comment;

    public GemsTransaction(int transactionValue, String comment) {
        // A null comment is rejected here with an exception, so an instance is never built around
        // one.
        Intrinsics.checkNotNullParameter(comment, "comment");
        this.transactionValue = transactionValue;
        this.comment = comment;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GemsTransaction) {
                GemsTransaction o = (GemsTransaction)other;
                if (this.transactionValue == o.transactionValue && Intrinsics.areEqual(this.comment, o.comment)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.transactionValue;
        String s = this.comment;
        // E.g. value 2 and comment "a": 2 * 31 + 97 = 159; equal objects give equal hashes because
        // both fields feed it.
        return i * 31 + (s != null ? s.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GemsTransaction(transactionValue=" + this.transactionValue + ", comment=" + this.comment + ")";
    }
}
