/*
 * Static helpers for joining strings, adding SurfaceConfig entries to SurfaceCombination lists,
 * Base64-encoding a string, computing a linear mapping and reporting a UiError to a listener. The
 * str, toString and buildString overloads either start a new StringBuilder from their first string
 * or append to a builder the caller passes. Those that append leave the added text in the caller's
 * builder. The surface helpers let a caller fill one combination, store it in a list and continue
 * with a fresh empty one.
 */
package text.builder;

import android.util.Base64;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;

import com.tencent.open.utils.p;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public abstract class FORMATTER_INSTANCE {

    public static void addSurfaceConfig(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfaceCombination, SurfaceConfig.ConfigType configType2, SurfaceConfig.ConfigSize configSize2) {
        // The two configs are added in argument order, with the first type and size pair going in
        // first.
        surfaceCombination.a(SurfaceConfig.create(configType, configSize));
        surfaceCombination.a(SurfaceConfig.create(configType2, configSize2));
    }

    public static void encode(String str, int i, StringBuilder sb, StringBuffer stringBuffer) {
        // sb gets the Base64 text of p.j's result under flags i. Then all of sb, including any
        // earlier content, is appended to stringBuffer.
        sb.append(Base64.encodeToString(p.j(str), i));
        stringBuffer.append(sb.toString());
    }

    public static String concatenate(String str, String str2) {
        // A null argument appears as the text null, following Java string concatenation.
        return str + str2;
    }

    public static String concatenate(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static float calculateValue(float f, float f2, float f3, float f4) {
        // Example: f 5, f2 2, f3 3 and f4 1 give (5 - 2) * 3 + 1 = 10.
        return ((f - f2) * f3) + f4;
    }

    public static SurfaceCombination addToCombinationsListAndReset(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination surfaceCombination, ArrayList arrayList, SurfaceCombination surfaceCombination2) {
        // The config goes into surfaceCombination while the list receives surfaceCombination2, and
        // the caller continues with the returned empty combination.
        surfaceCombination.a(SurfaceConfig.create(configType, configSize));
        arrayList.add(surfaceCombination2);
        return new SurfaceCombination();
    }

    public static SurfaceCombination newVal(ArrayList arrayList, SurfaceCombination surfaceCombination) {
        arrayList.add(surfaceCombination);
        return new SurfaceCombination();
    }

    public static Object getFacingChildSurfaceCombination(int i,ArrayList arrayList) {
        // Counts back from the end: i of 1 gives the last element and 2 the one before it. An i of
        // 0, or one larger than the size, throws IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - i);
    }

    public static String toString(int concatenate, String str) {
        // The number follows the string, so toString(7, "id=") gives id=7.
        return new StringBuilder(str).append(concatenate).toString();
    }

    /**
     * The order is tab, i, str, so str(3, "a", "b") gives a3b.
     */
    public static String str(int i,String tab, String str) {
        return new StringBuilder(tab).append(i).append(str).toString();
    }

    public static String str(long j, String tab, StringBuilder sb) {
        // Appends to the caller's builder, so the result also holds whatever sb contained before.
        sb.append(j);
        sb.append(tab);
        return sb.toString();
    }

    public static String str(Object obj, String str, StringBuilder sb) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String str(String str, long longEmpty) {
        return new StringBuilder(str).append(longEmpty).toString();
    }

    public static String str(String appendEmpty, String str) {
        // A null first argument throws NullPointerException in the StringBuilder constructor,
        // whereas concatenate writes null.
        return new StringBuilder(appendEmpty).append(str).toString();
    }

    public static String str(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String str(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String str(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    public static String str(StringBuilder sb, int i, char top) {
        sb.append(i);
        // The char overload of append adds the character itself, not its numeric code.
        sb.append(top);
        return sb.toString();
    }

    public static String str(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String toString(StringBuilder sb, String Tab, String str) {
        sb.append(Tab);
        sb.append(str);
        return sb.toString();
    }

    public static String str(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String str(StringBuilder sb, String tab, String str, String str2, String str3) {
        sb.append(tab);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder buildString(int severity, int line, String tab, String startTag, String endTag) {
        // buildString(2, 10, "E", ":", ";") gives E2:10; and returns the builder for further
        // appends.
        return new StringBuilder(tab).append(severity).append(startTag).append(line).append(endTag);
    }

    public static StringBuilder buildString(int i,String str,String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static StringBuilder defaultBuilderFrom(String appendEmpty) {
        return new StringBuilder().append(appendEmpty);
    }

    public static StringBuilder buildString(String str, long j, String str2) {
        return new StringBuilder(str).append(j).append(str2);
    }

    public static StringBuilder buildString(String appendEmpty, String s) {
        return new StringBuilder().append(appendEmpty).append(s);
    }

    public static StringBuilder buildString(String str,String a,String b) {
        return new StringBuilder(str).append(a).append(b);
    }

    public static StringBuilder buildString(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void callOnError(int i, String str, String str2, IUiListener iUiListener) {
        // onError runs on the calling thread with a new UiError built from i, str and str2 in that
        // order.
        iUiListener.onError(new UiError(i, str, str2));
    }
}
