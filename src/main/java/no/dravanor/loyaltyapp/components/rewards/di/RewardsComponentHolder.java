/*
 * Keeps one rewards component for the whole process: the first call builds it over a RewardsModule
 * wrapping the given application, and every later call returns that same instance whatever
 * application it is passed.
 */
package no.dravanor.loyaltyapp.components.rewards.di;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.rewards.di.component.DaggerRewardsComponent;
import no.dravanor.loyaltyapp.components.rewards.di.component.RewardsComponent;
import no.dravanor.loyaltyapp.components.rewards.di.modules.RewardsModule;

public final class RewardsComponentHolder {
    private static RewardsComponent component;
    public static final RewardsComponentHolder INSTANCE = new RewardsComponentHolder();

    private RewardsComponentHolder() {
    }

    public final RewardsComponent getComponent(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");
        if(component == null) {
            DaggerRewardsComponent.Builder builder = DaggerRewardsComponent.builder();
            builder.setModule(new RewardsModule(application));
            component = builder.build();
        }

        RewardsComponent result = component;
        // A null result here throws NullPointerException instead of being returned, so callers
        // never receive null.
        if(result == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return result;
    }
}
