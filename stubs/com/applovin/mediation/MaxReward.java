// Stand-in for AppLovin MAX's MaxReward: the reward a rewarded ad grants (the code reads none of its members).
package com.applovin.mediation;

public class MaxReward {
}
