/*
 * Rewrites support-library class names to their AndroidX names inside compiled class files, in
 * place. main walks each directory argument and passes every .class file's bytes to rewrite. It
 * overwrites a file only when rewrite returns a non-null array. rewrite re-encodes the constant
 * pool with MAP substitutions and copies everything else byte for byte.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/**
 * What Gradle's jetifier does for the few AARs still built against the support library
 * (SmartRefreshLayout 2.1.0): rewrites android.support class names in the constant pool of every
 * .class file under the given folders to their AndroidX names.
 *
 *   java tools/Jetify.java <classes dir> [<classes dir> ...]
 */
public class Jetify {
    /**
     * Entries run in order as plain substring replacements, so a specific class must precede its
     * package prefix: ViewPager becomes androidx/viewpager/widget/ViewPager first, and the broader
     * v4/view/ entry then no longer matches it.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        // Counts only files actually rewritten.
        int n = 0;
        for (String dir : args) {
            // Arguments that are not directories are skipped silently.
            if (!Files.isDirectory(Path.of(dir))) continue;
            try (Stream<Path> s = Files.walk(Path.of(dir))) {
                for (Path p : (List<Path>) s.filter(f -> f.toString().endsWith(".class")).toList()) {
                    byte[] in = Files.readAllBytes(p), out = rewrite(in);
                    if (out != null) { Files.write(p, out); n++; }
                }
            }
        }
        System.out.println("Jetify: rewrote " + n + " classes");
    }

    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new java.io.ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        // Copies the magic number, then the minor and major version.
        w.writeInt(r.readInt());
        w.writeInt(r.readInt());
        // Entries occupy indices 1 to count-1, and entries are rewritten but never added, so the
        // count stays valid.
        int count = r.readUnsignedShort();
        w.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // ISO-8859-1 maps each byte to one char and back, so non-ASCII modified-UTF-8
                    // bytes round-trip exactly.
                    String v = new String(r.readNBytes(r.readUnsignedShort()), StandardCharsets.ISO_8859_1), m = v;
                    for (String[] e : MAP) m = m.replace(e[0], e[1]);
                    changed |= !m.equals(v);
                    byte[] b = m.getBytes(StandardCharsets.ISO_8859_1);
                    // Length is recomputed because replacements change it, e.g.
                    // "android/support/annotation/" (27 bytes) becomes "androidx/annotation/"
                    // (20).
                    w.writeShort(b.length);
                    w.write(b);
                }
                case 7, 8, 16, 19, 20 -> w.write(r.readNBytes(2));
                case 15 -> w.write(r.readNBytes(3));
                case 3, 4, 9, 10, 11, 12, 17, 18 -> w.write(r.readNBytes(4));
                // Long and double constants take two pool slots, hence the extra increment.
                case 5, 6 -> { w.write(r.readNBytes(8)); i++; }
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        // Null tells main to leave the file untouched.
        if (!changed) return null;
        // The rest of the file refers to the pool only by index, so it is copied verbatim.
        w.write(r.readAllBytes());
        return bytes.toByteArray();
    }
}
