// Stand-in for the GreedyGame Ads SDK theme choice.
package com.greedygame.core.models;

public enum ThemeData {
    LIGHT, DARK
}
