/*
 * Test Application that runs before UnityExtApplication's own startup. It clears EventBus's static
 * default instance by reflection, stops every running animation and gives the package one
 * signature, then calls super.onCreate(), so the app starts against that state.
 */
package com.syvefen;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.nineoldandroids.animation.ValueAnimator;
import com.unity3d.player.UnityExtApplication;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The test host does what a device does: the package gets one signature (not the maker's key),
 * so the signature check compares and refuses. Each app gets a fresh default EventBus and no
 * running animations, as a new process would.
 */
public class HostApplication extends UnityExtApplication {

    @Override
    public void onCreate() {
        try {
            // Nulling the private defaultInstance field makes the next getDefault() build a new
            // bus. If the field cannot be found, every start fails with IllegalStateException
            // instead of sharing one bus between tests.
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ValueAnimator.clearAllAnimations();
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("0123456789abcdef".getBytes())};
        // super.onCreate() comes last so the app's startup already sees the fresh bus and the set
        // signature.
        super.onCreate();
    }
}
