/*
 * Stateless static helpers that mostly join strings, ints and chars through concatenation or a
 * StringBuilder. The rest read a binder from a Parcel, build a RemoteException, fill a map after
 * two checks, or hand a throwable and a Context to e_2.
 */
package app.util.helpers;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.ExceptionLabel;
import androidx.recyclerview.widget.RecyclerView;

import b.d.b.c.e.a.p02;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.startapp.sdk.adsbase.infoevents.e_2;

import d.t.v;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Small shared helpers for string building and related one-liners.
 */
public class CommonUtils {

    /**
     * initialCapacity only presizes the builder, and a negative value throws
     * NegativeArraySizeException; for example, (8, "w", 3, "h", 4) yields "w3h4".
     */
    public static String buildMixedString(int initialCapacity, String piece1, int piece2, String piece3, int piece4) {
        return new StringBuilder(initialCapacity).append(piece1).append(piece2).append(piece3).append(piece4).toString();
    }

    public static String concatStringInt(String piece1, int piece2) {
        return piece1 + piece2;
    }

    public static void appendWithChar(StringBuilder builder, String piece1, char piece2, String piece3) {
        builder.append(piece1).append(piece2).append(piece3);
    }

    /**
     * Subtracts origin, scales the result, then adds offset, so (5, 2, 3, 1) gives (5 - 2) * 3 + 1
     * = 10.
     */
    public static float scaleAndOffset(float value, float origin, float factor, float offset) {
        return (value - origin) * factor + offset;
    }

    public static void reportThrowable(Throwable throwable, Context context) {
        new e_2(throwable).a(context);
    }

    public static String buildStringThree(int initialCapacity, String piece1, String piece2, String piece3) {
        return new StringBuilder(initialCapacity).append(piece1).append(piece2).append(piece3).toString();
    }

    /**
     * message and throwable go only to v.H2. The exception is built with no message or cause and
     * is returned rather than thrown.
     */
    public static RemoteException createRemoteException(String message, Throwable throwable) {
        v.H2(message, throwable);
        return new RemoteException();
    }

    /**
     * Both v.r1 calls run before the put, so if either throws, the map is left unchanged. Only
     * value is stored, under mapKey, while key is passed only to the second call.
     */
    public static void putNonNull(String nonNullValue1, String errorMessage1, p02 key, String errorMessage2, LinkedHashMap map, String mapKey, p02 value) {
        v.r1(nonNullValue1, errorMessage1);
        v.r1(key, errorMessage2);
        map.put(mapKey, value);
    }

    public static String buildStringWithInt(int initialCapacity, String piece1, int piece2) {
        return new StringBuilder(initialCapacity).append(piece1).append(piece2).toString();
    }

    /**
     * Changes the caller's builder in place and returns its whole content, not just the two pieces
     * appended.
     */
    public static String appendTwo(StringBuilder builder, String piece1, String piece2) {
        builder.append(piece1).append(piece2);
        return builder.toString();
    }

    /**
     * source is recycled after the binder is read, so the caller must not read from it again or
     * recycle it a second time.
     */
    public static IObjectWrapper readBinderFromParcel(Parcel source) {
        IObjectWrapper binder = IObjectWrapper.Stub.asInterface(source.readStrongBinder());
        source.recycle();
        return binder;
    }

    public static String concatStrings(String piece1, String piece2) {
        return piece1 + piece2;
    }

    public static StringBuilder newBuilderFrom(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static String concatThree(String piece1, String piece2, String piece3) {
        return piece1 + piece2 + piece3;
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder itself rather than a String, so callers can keep appending to it.
     */
    public static StringBuilder buildStringBuilderFour(int initialCapacity, String piece1, String piece2, String piece3, String piece4) {
        StringBuilder builder = new StringBuilder(initialCapacity);
        builder.append(piece1).append(piece2).append(piece3).append(piece4);
        return builder;
    }

    /**
     * String.valueOf turns a null str into "null", so (null, 2) gives 6, while ("abc", 2) gives 5.
     */
    public static int lengthPlusInt(String str, int increment) {
        return String.valueOf(str).length() + increment;
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(ExceptionLabel.of(recyclerView));
        return builder.toString();
    }
}
