/*
 * Starts AppMetrica analytics once per process, before any activity is created, using the API key
 * held in the app_metrica_api string resource.
 */
package com.ixsarex.dragonsmod

import android.app.Application
import com.bopl.mod.zombie.apocalypse.R
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class AppMetrica : Application() {
    override fun onCreate() {
        super.onCreate()

        val config = YandexMetricaConfig.newConfigBuilder( getApplicationContext().getString(R.string.app_metrica_api))
            .build()
        YandexMetrica.activate(applicationContext, config)

        YandexMetrica.enableActivityAutoTracking(this)// для отслеживания перехода на экраны
    }
}
