/*
 * Turns a JSON document from an input stream into nested Java maps and lists. parse opens a
 * JsonReader over the stream and hands it to readObject, which reads key-value pairs and calls
 * readValue for each value. readValue recurses back into readObject for objects and into itself
 * for array elements. Any failure is logged and yields an empty map rather than an exception.
 */
package nc.renaelcrepus.appmanager;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;

public final class JsonMapParser {
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final JsonMapParser INSTANCE = new JsonMapParser();

    public final Map<String, Object> parse(InputStream in) throws IOException {
        Preconditions.checkNotNull(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JsonReader jsonReader = null;
        Map<String, Object> result;
        try {
            Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(charset, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            InputStreamReader streamReader = new InputStreamReader(in, charset);
            jsonReader = new JsonReader(streamReader);
            // The top level must be a JSON object; an array or scalar makes beginObject throw,
            // which the catch turns into an empty map.
            result = readObject(jsonReader);
        } catch (Throwable th) {
            try {
                Preconditions.log(StringDecoder.decode(new byte[]{},
                        new byte[]{}), th);
            } finally {
                if (jsonReader != null) {
                    jsonReader.close();
                }
            }
            return new LinkedHashMap<>();
        }
        // Closing the JsonReader also closes the underlying reader and so the caller's stream,
        // whether parsing succeeded or failed after the reader was built.
        jsonReader.close();
        return result;
    }

    public final Map<String, Object> readObject(JsonReader reader) throws IOException {
        // LinkedHashMap keeps keys in document order; a repeated key keeps its first position but
        // takes the later value.
        HashMap<String, Object> data = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.peek() == JsonToken.NAME) {
            String name = reader.nextName();
            // Entries with an empty name are skipped together with their value.
            if (name != null && name.length() > 0) {
                data.put(name, readValue(reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return data;
    }

    public final Object readValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        // Tokens without a mapping read as 0 in the table and fall to the default branch.
        switch (token == null ? -1 : WhenMappings.$EnumSwitchMapping$0[token.ordinal()]) {
            case 1:
                return reader.nextString();
            case 2:
                // Every number becomes a Double, so 3 and 3.0 both come back as 3.0.
                return Double.valueOf(reader.nextDouble());
            case 3:
                return reader.nextBoolean();
            case 4:
                reader.nextNull();
                // JSON null is stored as Unit.INSTANCE, which keeps it apart from the Java null
                // returned for skipped tokens.
                return Unit.INSTANCE;
            case 5:
                return readObject(reader);
            case 6:
                ArrayList<Object> arrayList = new ArrayList<>();
                reader.beginArray();
                while (reader.peek() != JsonToken.END_ARRAY) {
                    arrayList.add(readValue(reader));
                }
                reader.endArray();
                return arrayList;
            default:
                reader.skipValue();
                return null;
        }
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[JsonToken.values().length];
            mapping[JsonToken.STRING.ordinal()] = 1;
            mapping[JsonToken.NUMBER.ordinal()] = 2;
            mapping[JsonToken.BOOLEAN.ordinal()] = 3;
            mapping[JsonToken.NULL.ordinal()] = 4;
            mapping[JsonToken.BEGIN_OBJECT.ordinal()] = 5;
            mapping[JsonToken.BEGIN_ARRAY.ordinal()] = 6;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
