// Stand-in for the GreedyGame Ads SDK init error type (the stand-in init never fails).
package com.greedygame.core.models;

public enum InitErrors {
}
