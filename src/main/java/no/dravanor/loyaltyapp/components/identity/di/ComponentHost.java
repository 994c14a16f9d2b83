package no.dravanor.loyaltyapp.components.identity.di;

/**
 * A screen that owns a dependency component.
 */
public interface ComponentHost<T> {
    T getComponent();
}
