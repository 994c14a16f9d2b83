/*
 * Supplies the rewards configuration through one method, getConfig.
 */
package no.dravanor.loyaltyapp.components.rewards;

public interface RewardsConfigProvider {

    RewardsConfig getConfig();
}
