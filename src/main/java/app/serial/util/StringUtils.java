/*
 * Small static helpers shared across the app: string and StringBuilder assembly, list access
 * counted from the end, integer and float arithmetic, Bundle, Uri and Parcel conveniences, log
 * output, and Stone JSON serialization steps. The class has no fields, so no call depends on an
 * earlier one. The serialize* helpers can be chained while writing an object: each writes the
 * previous field's value, names the next field and returns the serializer for that next value. The
 * read* helpers are the parsing side, and isCurrentField and readStringField advance the parser
 * past a field name before its value is read.
 */
package app.serial.util;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.StringUtil;

import app.tagmanager.RemoteConfig;
import app.ui.AppContext;

import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.dropbox.core.v2.teamlog.EventDetails;
import com.dropbox.core.v2.teamlog.EventType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbbq;
import com.fenlerel.android.ui.Debug;
import com.fenlerel.converter.ConverterActivity;
import com.fenlerel.server.PcftWebServer;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Consolidated utility for string manipulation, StoneSerializers, and common operations.
 */
public class StringUtils {
    /**
     * Checks that the current field name on jsonParser matches fieldName, then reads the value as a
     * string from jsonParser2.
     */
    public static Object readStringField(String fieldName, JsonParser jsonParser, JsonParser jsonParser2) throws IOException {
        // Checks jsonParser's current name before any advance, so it must be called while that
        // parser sits on a field name; a mismatch throws JsonParseException naming both the
        // expected and the found field.
        if (!fieldName.equals(jsonParser.getCurrentName()))
            throw new JsonParseException(jsonParser, "expected field '" + fieldName + "', but was: '" + jsonParser.getCurrentName() + "'");
        // Moves jsonParser from the field name onto its value; when both arguments are the same
        // parser, the string is then read from that value token.
        jsonParser.nextToken();
        return StoneSerializers.string().deserialize(jsonParser2);
    }

    /**
     * offset must be negative; -1 returns the last element. Any offset >= 0 throws
     * IndexOutOfBoundsException.
     */
    public static Object getElementAtOffset(List list, int offset) {
        // For a list of 3, offset -1 reads index 2 and -3 reads index 0; -4 gives a negative index
        // and throws.
        return list.get(list.size() + offset);
    }

    /**
     * fromEnd counts from the end; 1 returns the last element and 0 throws.
     */
    public static Object getElementFromEnd(List list, int fromEnd) {
        // For a list of 3, fromEnd 3 reads index 0; any fromEnd above the size gives a negative
        // index and throws.
        return list.get(list.size() - fromEnd);
    }

    /**
     * capacity is only the builder's initial size and never appears in the result; the same holds
     * for the other capacity-first helpers.
     */
    public static String concatStringInt(int capacity, String str, int i2) {
        return new StringBuilder(capacity).append(str).append(i2).toString();
    }

    public static String concatStringIntStringInt(int capacity, String str, int i2, String str2, int i3) {
        // ("x=", 1, ", y=", 2) gives "x=1, y=2".
        return new StringBuilder(capacity).append(str).append(i2).append(str2).append(i3).toString();
    }

    public static String concatTwoStrings(int capacity, String str, String str2) {
        return new StringBuilder(capacity).append(str).append(str2).toString();
    }

    public static String concatThreeStrings(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    public static String concatFourStrings(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4).toString();
    }

    public static int scaledSum(int i, int i2, int i3, int i4) {
        // The product is taken first and wraps on int overflow; (3, 4, 1, 2) gives 15.
        return (i * i2) + i3 + i4;
    }

    /**
     * Each append helper that returns a String returns the whole builder text, including whatever
     * sb held before, and leaves the appended text in sb; 255 with "h" appends "ffh", since
     * toHexString writes lowercase digits with no leading zeros and -1 becomes "ffffffff".
     */
    public static String appendHexAndString(int i, StringBuilder sb, String str) {
        sb.append(Integer.toHexString(i));
        sb.append(str);
        return sb.toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        // Starts with a space and prints each part through string concatenation, so a missing
        // adapter or layout manager shows as "null".
        sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return sb.toString();
    }

    public static String appendErrorValue(DbxWrappedException dbxWrappedException, StringBuilder sb) {
        sb.append(dbxWrappedException.getErrorValue());
        return sb.toString();
    }

    public static String appendEventDetailsTag(EventDetails.Tag tag, StringBuilder sb) {
        // name() gives the declared constant name, unaffected by any toString override;
        // appendEventTypeTag works the same way.
        sb.append(tag.name());
        return sb.toString();
    }

    public static String appendEventTypeTag(EventType.Tag tag, StringBuilder sb) {
        sb.append(tag.name());
        return sb.toString();
    }

    public static String appendClassName(Class cls, StringBuilder sb, String str) {
        // getName gives the fully qualified name, such as "java.lang.String", and "[I" for an int
        // array; appendSimpleClassName uses the short form instead.
        sb.append(cls.getName());
        sb.append(str);
        return sb.toString();
    }

    public static String appendObjectClassName(Object obj, StringBuilder sb, String str) {
        // Uses the runtime class, so a subclass instance reports the subclass name; a null obj
        // throws NullPointerException.
        sb.append(obj.getClass().getName());
        sb.append(str);
        return sb.toString();
    }

    public static String concatStringAndInt(String str, int i) {
        return str + i;
    }

    /**
     * endOffset shortens the end when negative. For example, ("abcdef", -1, 0) gives "abcde".
     */
    public static String substringExtended(String str, int endOffset, int start) {
        // A start beyond the shortened end, or an endOffset that pushes the end past the length,
        // throws StringIndexOutOfBoundsException.
        return str.substring(start, str.length() + endOffset);
    }

    public static int scaleAndOffset(int i, int i2, int i3, int i4) {
        // The division truncates toward zero and a zero i3 throws ArithmeticException; (7, 3, 2,
        // 1) gives 21 / 2 = 10, plus 1, so 11.
        return ((i * i2) / i3) + i4;
    }

    /**
     * Drops fromEnd characters from the end and starts at fromStart. For example, ("abcdef", 1, 2)
     * gives "cde".
     */
    public static String substringTrimmed(String str, int fromEnd, int fromStart) {
        // Passing 0 for both counts returns the whole string.
        return str.substring(fromStart, str.length() - fromEnd);
    }

    public static String concatStringIntString(String str, int i, String str2) {
        return str + i + str2;
    }

    public static String concatStringLong(String str, long j) {
        return str + j;
    }

    public static String concatStringFragmentString(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatStringObject(String str, Object obj) {
        return str + obj;
    }

    public static String concatStringPair(String str, String str2) {
        return str + str2;
    }

    public static float scaledDelta(float f, float f2, float f3, float f4) {
        // (5, 2, 1.5, 1) gives (3 × 1.5) + 1 = 5.5.
        return ((f - f2) * f3) + f4;
    }

    public static String concatThreeStrs(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static int absDiffPlus(int i, int i2, int i3) {
        // The subtraction can wrap before abs is taken, and Math.abs of Integer.MIN_VALUE stays
        // negative; (2, 7, 1) gives 5 + 1 = 6.
        return Math.abs(i - i2) + i3;
    }

    public static String appendConverted(String key, StringBuilder sb) {
        // Appends whatever RemoteConfig.getRawString returns for key; a null return appears as the
        // text "null".
        sb.append(RemoteConfig.getRawString(key));
        return sb.toString();
    }

    public static Uri fileToUri(String path) {
        // Builds a file-scheme Uri from the path as given, without checking that the file exists.
        return Uri.fromFile(new File(path));
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static Bundle singleStringBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static Bundle singleBooleanBundle(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(key, value);
        return bundle;
    }

    public static int stringLengthPlus(String str, int i) {
        // String.valueOf turns a null str into "null", so (null, 1) gives 5 rather than throwing;
        // ("ab", 3) also gives 5.
        return String.valueOf(str).length() + i;
    }

    public static RemoteException createRemoteException(String message, Throwable cause) {
        // The message and cause go only to zzbbq.zzc; the returned RemoteException is built with
        // no arguments.
        zzbbq.zzc(message, cause);
        return new RemoteException();
    }

    public static StringBuilder newBuilderFourParts(int capacity, String str, String str2, String str3, String str4) {
        // Unlike concatFourStrings, returns the builder itself so more text can be appended before
        // toString.
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    public static StoneSerializer serializeBooleanField(StoneSerializer serializer, String value, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        // The value is written with serializer first, then fieldName, and the returned serializer
        // is the one for fieldName's value, here boolean; Jackson rejects a field name where a
        // value is expected, so this order matters.
        serializer.serialize(value, jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.boolean_();
    }

    public static StringBuilder newBuilderFrom(String str) {
        // A null str appends the text "null", whereas builder, newBuilder and newStringBuilder
        // throw NullPointerException for null.
        return new StringBuilder().append(str);
    }

    public static StoneSerializer serializeStringField(StoneSerializer serializer, String value, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        // Same order as serializeBooleanField, but the next field holds a string.
        serializer.serialize(value, jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.string();
    }

    public static StringBuilder newBuilderWithIntAndString(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StoneSerializer serializeBooleanListField(StoneSerializer serializer, List list, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        // The list goes through the given serializer, which must accept a List; the next field is
        // boolean.
        serializer.serialize(list, jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.boolean_();
    }

    public static StringBuilder newBuilderPair(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StoneSerializer serializeStringListField(StoneSerializer serializer, List list, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        serializer.serialize(list, jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.string();
    }

    public static StringBuilder newStringBuilderJoin(String str, String str2, String str3) {
        // Room's StringUtil.newStringBuilder supplies the empty builder.
        return StringUtil.newStringBuilder().append(str).append(str2).append(str3);
    }

    public static StoneSerializer serializeNullableUInt64ListField(StoneSerializer serializer, List list, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        serializer.serialize(list, jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        // The returned serializer writes a list whose entries are either null or unsigned 64-bit
        // numbers.
        return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64()));
    }

    public static StringBuilder newBuilderTriple(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static StoneSerializer serializeTaggedObject(JsonGenerator jsonGenerator, StoneSerializer<?> tagSerializer, String tag, JsonGenerator jsonGenerator2, String fieldName) throws IOException {
        // Opens the object on jsonGenerator but writes the ".tag" field through jsonGenerator2;
        // with one generator passed twice, the output starts with the tag field, then fieldName,
        // whose value the returned string serializer writes.
        jsonGenerator.writeStartObject();
        jsonGenerator2.writeStringField(".tag", tag);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.string();
    }

    public static StringBuilder newBuilderFiveParts(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static int rotateSumLeft(int i, int i2, int i3, int i4) {
        // The three-way sum wraps on overflow, and only the low five bits of i4 count as the
        // distance, so 33 rotates like 1; (1, 0, 0, 1) gives 2.
        return Integer.rotateLeft(i + i2 + i3, i4);
    }

    public static StoneSerializer writeNullableBooleanField(JsonGenerator jsonGenerator, String fieldName) throws IOException {
        // Unlike the serialize* helpers, writes no preceding value, only the name; the returned
        // serializer writes either JSON null or a boolean.
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.nullable(StoneSerializers.boolean_());
    }

    /**
     * The message is str followed by str2.
     */
    public static void logWarning(int capacity, String str, String str2, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(str).append(str2).toString());
    }

    public static StoneSerializer writeStringListField(JsonGenerator jsonGenerator, String fieldName) throws IOException {
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.list(StoneSerializers.string());
    }

    public static void logWarningWithTag(int capacity, String str, String str2, String str3, String tag) {
        // The message is str, str2 and str3 in that order; tag comes last here, not first as in
        // Log.w.
        Log.w(tag, new StringBuilder(capacity).append(str).append(str2).append(str3).toString());
    }

    public static StoneSerializer writeNullableStringField(JsonGenerator jsonGenerator, String fieldName) throws IOException {
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.nullable(StoneSerializers.string());
    }

    public static int hashScaled(String str, int i, int i2) {
        // Equal strings always give the same result, and the sum and product wrap on overflow;
        // ("a", 3, 2) gives (97 + 3) × 2 = 200.
        return (str.hashCode() + i) * i2;
    }

    public static StoneSerializer writeNullableTimestampField(JsonGenerator jsonGenerator, String fieldName) throws IOException {
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.nullable(StoneSerializers.timestamp());
    }

    public static void setViewVisibilityPair(ConverterActivity converterActivity, int id, int visibility, int id2, int visibility2) {
        // findViewById returns null for an id not in the layout, which throws here; the first pair
        // is applied before the second view is looked up.
        converterActivity.findViewById(id).setVisibility(visibility);
        converterActivity.findViewById(id2).setVisibility(visibility2);
    }

    public static StoneSerializer serializeBooleanValueField(boolean value, StoneSerializer serializer, JsonGenerator jsonGenerator, String fieldName) throws IOException {
        // The boolean is boxed before serialization because serializer takes an object.
        serializer.serialize(Boolean.valueOf(value), jsonGenerator);
        jsonGenerator.writeFieldName(fieldName);
        return StoneSerializers.boolean_();
    }

    public static void appendSimpleClassName(Class cls, StringBuilder sb, String str) {
        // getSimpleName drops the package, giving "String" for java.lang.String; nothing is
        // returned, so the caller reads sb itself.
        sb.append(cls.getSimpleName());
        sb.append(str);
    }

    public static IObjectWrapper readWrapperFromParcel(Parcel parcel) {
        // The binder is read before recycle, since a recycled Parcel goes back to the pool and its
        // data can no longer be relied on; the caller must not touch parcel afterwards.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static void concatFragmentLocal(String str, Fragment fragment) {
        String text = str + fragment;
    }

    public static IllegalStateException createIllegalState() {
        // Debug.failAssert runs before the exception is built; the exception itself carries no
        // message.
        Debug.failAssert();
        return new IllegalStateException();
    }

    public static void appendWithChar(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static Object readNullableBoolean(JsonParser jsonParser) throws IOException {
        // The nullable wrapper maps a JSON null to a null result instead of failing.
        return StoneSerializers.nullable(StoneSerializers.boolean_()).deserialize(jsonParser);
    }

    public static void appendThreeStrings(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    public static Object readStringList(JsonParser jsonParser) throws IOException {
        return StoneSerializers.list(StoneSerializers.string()).deserialize(jsonParser);
    }

    public static boolean isCurrentField(JsonParser jsonParser, String fieldName) throws IOException {
        // The name is captured before nextToken, so the comparison sees the field name while the
        // parser moves onto that field's value; on "size": 3 with "size" it returns true and the
        // next read gets 3, and a mismatch still advances, so the caller must consume or skip the
        // value.
        String currentName = jsonParser.getCurrentName();
        jsonParser.nextToken();
        return fieldName.equals(currentName);
    }

    public static Object readNullableString(JsonParser jsonParser) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.string()).deserialize(jsonParser);
    }

    public static int appendPlaceholders(List list, StringBuilder sb, String str) {
        int size = list.size();
        // Room's StringUtil writes size question marks separated by commas, so a three-element
        // list adds "?,?,?" before str and an empty list adds none; the returned count matches the
        // placeholders written.
        StringUtil.appendPlaceholders(sb, size);
        sb.append(str);
        return size;
    }

    public static int scaledDifference(int i, int i2, int i3, int i4) {
        // (10, 4, 3, 4) gives (6 × 3) / 4 = 4 after truncation; an i4 of 0 throws
        // ArithmeticException.
        return ((i - i2) * i3) / i4;
    }

    public static Configuration getAppConfiguration() {
        // Reads the resources' configuration from AppContext.get() at call time, so it reflects
        // whatever that context holds then.
        return AppContext.get().getResources().getConfiguration();
    }

    public static Object readNullableTimestamp(JsonParser jsonParser) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.timestamp()).deserialize(jsonParser);
    }

    public static Object readNullableUInt64List(JsonParser jsonParser) throws IOException {
        return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64())).deserialize(jsonParser);
    }

    public static StringBuilder builder(String str) {
        // new StringBuilder(String) throws NullPointerException on null and starts with room for
        // str plus 16 characters.
        return new StringBuilder(str);
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder concatToBuilder(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static StringBuilder startQuery(String str, String str2, String str3) {
        // Gives the same builder as concatToBuilder.
        return concatToBuilder(str, str2, str3);
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    /**
     * The error a caller throws where the code should never arrive.
     */
    public static AssertionError assertionFailure() {
        return new AssertionError();
    }

    public static String concat(String str, int i) {
        return str + i;
    }

    public static String join(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String stringOf(Object obj) {
        // valueOf on null returns "null" rather than throwing.
        return String.valueOf(obj);
    }

    /**
     * Appends the remote-config value of key to sb (see appendConverted).
     */
    public static String appendValue(String key, StringBuilder sb) {
        return appendConverted(key, sb);
    }

    public static StringBuilder appendField(StringBuilder sb, Object value, char quote, String next) {
        // quote goes in as a single char; (sb, 5, ':', "x") appends "5:x".
        return sb.append(value).append(quote).append(next);
    }

    public static String appendSuffix(String str, String suffix) {
        return str + suffix;
    }

    public static String ensureSuffix(String str, String suffix) {
        // ("a", "/") gives "a/", while ("a/", "/") is returned unchanged, so the suffix is never
        // doubled.
        return str.endsWith(suffix) ? str : str + suffix;
    }

    /**
     * str without fromEnd characters at its end and fromStart at its start; ("a/", 1, 0) gives "a".
     */
    public static String substring(String str, int fromEnd, int fromStart) {
        // A fromEnd above the length, or a fromStart past the cut end, throws
        // StringIndexOutOfBoundsException.
        return str.substring(fromStart, str.length() - fromEnd);
    }

    /**
     * Joins two words with separator; an empty first word gives the second alone.
     */
    public static String joinWith(String first, String second, String separator) {
        // A null first also returns second alone, with no separator; ("a", "b", "-") gives "a-b",
        // and a null second after a non-empty first appears as "null".
        return first == null || first.isEmpty() ? second : first + separator + second;
    }

    /**
     * Orders null before any string.
     */
    public static int compareNullable(String str, String str2, boolean ignoreCase) {
        if (str == null || str2 == null)
            return str == null ? (str2 == null ? 0 : -1) : 1;
        // Non-null pairs use String ordering by char value, or its case-insensitive form, where
        // "a" and "A" compare as equal.
        return ignoreCase ? str.compareToIgnoreCase(str2) : str.compareTo(str2);
    }

    /**
     * The element i places from the end: 1 or -1 is the last one.
     */
    public static Object getFromEnd(List list, int i) {
        // Math.abs drops the sign, so 2 and -2 both read the second to last; 0 asks for index size
        // and throws.
        return list.get(list.size() - Math.abs(i));
    }

    public static Configuration getConfiguration() {
        // Same lookup as getAppConfiguration.
        return AppContext.get().getResources().getConfiguration();
    }

    public static Uri toUri(String path) {
        return fileToUri(path);
    }

    public static Uri uriFromPath(String path) {
        return fileToUri(path);
    }

    public static String readStreamToString(InputStream is) throws IOException {
        // Bytes are collected in memory and decoded once at the end, so a multi-byte UTF-8
        // character split across two 4096-byte reads still decodes correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read returns -1 only at end of stream; each other result is the count of bytes just
        // filled.
        while ((n = is.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    /**
     * Puts the text of resId under key into map and returns the text of resId2.
     */
    public static String putStringAndGet(AppContext app, int resId, Map<String, String> map, String key, int resId2) {
        // The first text is stored before the second is fetched.
        map.put(key, app.getString(resId));
        return app.getString(resId2);
    }

    /**
     * The server's error result with title and the text of resId as its message.
     */
    public static JSONObject errorWithMessage(int resId, PcftWebServer server, String title) {
        return server.errorResult(title, AppContext.get().getString(resId));
    }
}
