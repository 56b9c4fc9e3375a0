package app.intro

import b.d.b.c.a.b_2
import b.d.b.c.a.i
import com.ixsarex.dragonsmod.SplashActivity

/**
 * Both b() and c() open the main screen, so the splash ends whichever one fires.
 */
class ConsentDeniedAdListener(val activity: SplashActivity, val interstitial: i) : b_2()  {
    override fun b() {
        activity.openMain()
    }

    override fun c(errorCode: Int) {
        activity.openMain()

    }

    override fun f() {
        interstitial.e()
    }
}
