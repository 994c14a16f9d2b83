package no.dravanor.loyaltyapp.components.pusher;

/**
 * Implemented by the Application, which hands the push module its service.
 */
public interface PusherServiceProvider {

    PusherService getPusherService();
}
