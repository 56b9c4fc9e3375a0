package com.ixsarex.dragonsmod

import android.os.Looper
import androidx.fragment.app.Fragment
import app.intro.AdManager
import com.bopl.mod.zombie.apocalypse.R
import com.squareup.picasso.PicassoProvider
import java.io.File
import java.io.IOException
import java.net.Socket
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets time pass, on the device's clock as on the wall's, for work that comes back from other threads. */
fun pass(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    Thread.sleep(millis)
}

/** Lets time pass until check holds. */
fun waitFor(what: String, check: () -> Boolean) {
    repeat(400) {
        pass(50)
        if (check()) return
    }
    fail("timed out waiting for $what")
}

/** Starts MainActivity as the splash does, with the manifest's Picasso provider that Robolectric leaves out. */
fun startMain(): ActivityController<MainActivity> {
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

fun launchMain(): MainActivity = startMain().get()

/** Starts MainActivity, takes step in it, then recreates it as the system does on rotation. */
fun recreatedAfter(step: MainActivity.() -> Unit): MainActivity {
    val controller = startMain()
    controller.get().step()
    idle()
    return controller.recreate().get().also { idle() }
}

fun MainActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

/** How many times showAd() has been called, shown or not. */
fun AdManager.calls() = AdManager::class.java.getDeclaredField("counter").let {
    it.isAccessible = true
    it.getInt(this) - 1
}

/** Starts the catalog stand-in of stubs/catalog on port 443, once per test JVM. */
object Catalog {
    private var server: Process? = null

    fun start() {
        if (server != null) return
        val java = File(System.getProperty("java.home"), "bin/java").path
        server = ProcessBuilder(java, "stubs/catalog/CatalogServer.java")
            .redirectErrorStream(true).redirectOutput(File("target/catalog.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { server?.destroy() })
        repeat(600) {
            try {
                Socket("127.0.0.1", 443).close()
                return
            } catch (e: IOException) {
                Thread.sleep(50)
            }
        }
        fail("the catalog stand-in did not start")
    }
}
