package no.dravanor.loyaltyapp.components.rewards.tools;

/**
 * Steps of the overview's tooltip tour; ZERO is no tour.
 */
public enum TooltipStep {
    ZERO(0),
    FIRST(1),
    SECOND(2),
    THIRD(3);

    private final int index;

    TooltipStep(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
