package androidx.recyclerview.widget;

/**
 * Reaches RecyclerView's package-private exceptionLabel() for app.util.helpers.CommonUtils.
 */
public final class ExceptionLabel {
    public static String of(RecyclerView recyclerView) {
        return recyclerView.exceptionLabel();
    }
}
