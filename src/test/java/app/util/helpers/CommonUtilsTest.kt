/*
 * Pins the results of the CommonUtils helpers one by one. It covers string builders, arithmetic,
 * parser and RecyclerView labels, null-checked map insertion, RemoteException creation and reading
 * a binder from a Parcel. Each test calls the helpers directly and needs no activity, only
 * Robolectric's framework classes.
 */
package app.util.helpers

import android.os.Binder
import android.os.Parcel
import android.os.RemoteException
import android.util.Xml
import androidx.recyclerview.widget.RecyclerView
import b.d.b.c.e.a.p02
import java.io.StringReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @Test
    fun helpersComputeWhatTheyName() {
        // The leading int arguments do not appear in the outputs. Null values are written as
        // "null", and the rest are joined in order.
        assertEquals("null1null2", CommonUtils.buildMixedString(4, null, 1, null, 2))
        assertEquals("a7", CommonUtils.concatStringInt("a", 7))
        assertEquals("a-b", StringBuilder().also { CommonUtils.appendWithChar(it, "a", '-', "b") }.toString())
        assertEquals(11f, CommonUtils.scaleAndOffset(5f, 1f, 2f, 3f))
        assertEquals("abc", CommonUtils.buildStringThree(3, "a", "b", "c"))
        assertEquals("a5", CommonUtils.buildStringWithInt(2, "a", 5))
        assertEquals("xab", CommonUtils.appendTwo(StringBuilder("x"), "a", "b"))
        assertEquals("ab", CommonUtils.concatStrings("a", "b"))
        assertEquals("p", CommonUtils.newBuilderFrom("p").toString())
        assertEquals("abc", CommonUtils.concatThree("a", "b", "c"))
        assertEquals("abcd", CommonUtils.buildStringBuilderFour(4, "a", "b", "c", "d").toString())
        // A null string counts as "null", four characters, plus 2 gives 6.
        assertEquals(6, CommonUtils.lengthPlusInt(null, 2))
        val parser = Xml.newPullParser().apply { setInput(StringReader("<a/>")); next() }
        assertEquals("x" + parser.positionDescription + "!", CommonUtils.appendPositionDescription(parser, StringBuilder("x"), "!"))
        // A bare RecyclerView has no adapter and no layout manager, so both show as null. The
        // label follows the prefix after a space and begins with the view's toString, as
        // ExceptionLabel.of gives it.
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        val label = CommonUtils.appendExceptionLabel(list, StringBuilder("x"))
        assertTrue(label, label.startsWith("x $list, adapter:null, layout:null, context:"))
    }

    @Test
    fun putNonNullStoresUnderMapKeyAndThrowsWithTheMessageOfANullValue() {
        val map = LinkedHashMap<Any, Any>()
        val key = p02()
        val value = p02()
        // The last argument is stored under mapKey. The first and third arguments are only checked
        // for null.
        CommonUtils.putNonNull("v", "m1", key, "m2", map, "mapKey", value)
        assertEquals(mapOf("mapKey" to value), map)
        // A null first argument throws with "m1" and a null third argument throws with "m2". Both
        // checks run before the put, so "other" is never added and the map keeps one entry.
        assertEquals("m1", assertThrows(NullPointerException::class.java) {
            CommonUtils.putNonNull(null, "m1", key, "m2", map, "other", value) }.message)
        assertEquals("m2", assertThrows(NullPointerException::class.java) {
            CommonUtils.putNonNull("v", "m1", null, "m2", map, "other", value) }.message)
        assertEquals(1, map.size)
    }

    @Test
    fun remoteExceptionCarriesNeitherMessageNorCause() {
        // Both the given message and the given cause are dropped.
        val e: RemoteException = CommonUtils.createRemoteException("lost", IllegalStateException())
        assertNull(e.message)
        assertNull(e.cause)
    }

    @Test
    fun readBinderFromParcelReadsTheBinderThenRecycles() {
        val binder = Binder()
        // Rewinding to position 0 lets the read start at the written binder.
        val parcel = Parcel.obtain().apply { writeStrongBinder(binder); setDataPosition(0) }
        assertSame(binder, CommonUtils.readBinderFromParcel(parcel).asBinder())
        // Getting the same Parcel back from obtain shows that readBinderFromParcel recycled it
        // into the pool.
        assertSame(parcel, Parcel.obtain())
    }
}
