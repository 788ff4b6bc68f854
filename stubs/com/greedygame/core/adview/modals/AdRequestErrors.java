// Stand-in for the GreedyGame Ads SDK ad request error type (the stand-in loads never fail).
package com.greedygame.core.adview.modals;

public enum AdRequestErrors {
}
