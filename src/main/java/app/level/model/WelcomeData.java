/*
 * Value type holding a title, a paragraph and an int image value stored as imageResId, with
 * equality and hashing over all three fields.
 */
package app.level.model;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeData {
    public final String title;
    public final String paragraph;
    public final int imageResId;

    /**
     * The imageUrl argument is stored unchanged as the int imageResId.
     */
    public WelcomeData(String title, String paragraph, int imageUrl) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(paragraph, "paragraph");
        this.title = title;
        this.paragraph = paragraph;
        this.imageResId = imageUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WelcomeData) {
                WelcomeData that = (WelcomeData) other;
                if (Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.paragraph, that.paragraph) && this.imageResId == that.imageResId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based folding over the three fields that equals compares, so equal
        // objects hash alike.
        String result = this.title;
        int hashcode = result != null ? result.hashCode() : 0;
        hashcode = hashcode * 31;
        result = this.paragraph;
        return (hashcode + (result != null ? result.hashCode() : 0)) * 31 + this.imageResId;
    }

    @Override
    public String toString() {
        // The text is labeled WelcomeViewPagerData and names the image field imageUrl.
        StringBuilder builder = (new StringBuilder()).append("WelcomeViewPagerData(title=").append(this.title).append(", paragraph=").append(this.paragraph).append(", imageUrl=");
        return builder + "" + this.imageResId + ")";
    }
}
