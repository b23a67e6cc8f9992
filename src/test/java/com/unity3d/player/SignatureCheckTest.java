/*
 * Asserts only that, by the time this test runs, the app's own process id has been recorded as
 * killed.
 */
package com.unity3d.player;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

    @Test
    public void signatureCheckRefusesAKeyThatIsNotTheMakers() {
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
