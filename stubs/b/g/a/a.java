// Stand-in for a shrunk asset copier with no served original: lists the bundled asset paths under a
// folder and writes a stream to a file.
package b.g.a;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class a {
    /** The context whose assets are copied. */
    public Context a;
    /** The asset folder. */
    public String b;
    /** The destination path. */
    public String c;

    public a(Context context) {
        a = context;
    }

    /** The paths of the files under folder ("files/x.mcpack"), subfolders included, added to into when given. */
    public List<String> b(Context context, String folder, List<String> into) throws IOException {
        List<String> paths = into != null ? into : new ArrayList<>();
        for (String name : context.getAssets().list(folder)) {
            String path = folder.isEmpty() ? name : folder + "/" + name;
            String[] children = context.getAssets().list(path);
            if (children != null && children.length > 0) {
                b(context, path, paths);
            } else {
                paths.add(path);
            }
        }
        return paths;
    }

    /** Writes input to file, making its folders, and closes both. */
    public boolean c(File file, InputStream input) throws IOException {
        file.getParentFile().mkdirs();
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
