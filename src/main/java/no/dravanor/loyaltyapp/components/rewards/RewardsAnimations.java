/*
 * Two int constants, named for the rewards slide-in and slide-out animations.
 */
package no.dravanor.loyaltyapp.components.rewards;

public final class RewardsAnimations {
    public static final int slideInAnimation = 2130772009;
    public static final int slideOutAnimation = 2130772010;
}
