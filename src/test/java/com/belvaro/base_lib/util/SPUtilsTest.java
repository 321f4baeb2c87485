/*
 * Checks that SPUtils.isLogin follows the stored login flag. It is false on fresh preferences,
 * true after the flag is put, and false again after clear removes every key.
 */
package com.belvaro.base_lib.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login rule that the splash and every guarded button rest on, and the shared keys it reads.
 */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void isLoginFollowsTheStoredFlag() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing stored yet counts as not logged in.
        assertFalse(SPUtils.isLogin(app));
        SPUtils.put(SPUtils.login, true);
        assertTrue(SPUtils.isLogin(app));
        SPUtils.clear();
        assertFalse(SPUtils.isLogin(app));
    }
}
