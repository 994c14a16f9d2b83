package no.dravanor.loyaltyapp.app;

import android.content.Intent;

import org.junit.Test;

import no.dravanor.loyaltyapp.AppTestBase;
import no.dravanor.loyaltyapp.components.welcome.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class AppStartTest extends AppTestBase {

    @Test
    public void freshInstallStartsAtTheWelcomePages() {
        assertNotNull(app().getComponent());
        LauncherActivity launcher = start(LauncherActivity.class);

        Intent next = nextStarted(launcher);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
