// Stand-in for Play Core (1.x) in-app review ReviewInfo.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
