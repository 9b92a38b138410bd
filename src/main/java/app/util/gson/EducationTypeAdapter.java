package app.util.gson;

import app.garvoVio.model.entityObject.Education;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an Education from its code, sent as a string (or a number). An empty code or a null
 * reads as null. Written back as the code.
 */
public class EducationTypeAdapter extends TypeAdapter<Education> {

    @Override
    public void write(JsonWriter out, Education value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getCod());
        }
    }

    @Override
    public Education read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return Education.of(in.nextString());
    }
}
