/*
 * One int constant, levels, for referring to it by name.
 */
package no.dravanor.loyaltyapp.components.rewards;

public final class RewardsArrays {
    public static final int levels = 2130903210;
}
