/*
 * Checks that creating the application makes the analytics library start its service, found by
 * that service's action. waitFor polls up to 400 times at 50 ms each.
 */
package com.ixsarex.dragonsmod

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationActivatesTheAnalyticsLibrary() {
        val app = RuntimeEnvironment.getApplication()
        // Once activated, the library binds its service in the background.
        waitFor("the analytics service to be bound") {
            shadowOf(app).allStartedServices.any { it.action == "com.yandex.metrica.IMetricaService" }
        }
    }
}
