/*
 * Builds one Gson on first request and hands back that same instance to every later caller, with
 * Joda-Time types and UnionDate turned into plain JSON numbers. DateTime and LocalDate are written
 * as epoch milliseconds, LocalTime as milliseconds into the day, and UnionDate as its int value.
 * Each adapter is wrapped by nullSafe(), so Gson itself writes and reads JSON null before the
 * adapter's own methods run.
 */
package com.briverex.ticker.api.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.briverex.ticker.api.result.UnionDate;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import java.io.IOException;

/**
 * Holds one shared Gson with custom adapters. Each adapted type is written as one JSON value and
 * read back by passing one token to its constructor; a JSON null reads back as null.
 */
public class GsonUtil {

    /**
     * Stays null until the first getGson() call and then keeps the built instance.
     */
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            // The builder runs once; each registerTypeAdapter call binds one exact class, so
            // subclasses of these types are not matched by these adapters.
            gson = new GsonBuilder()
                    .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
                        @Override
                        public void write(JsonWriter out, DateTime value) throws IOException {
                            if (value != null) {
                                // Only the instant survives: the zone is dropped, and read()
                                // rebuilds the value in the JVM default zone, so a time written in
                                // UTC+8 comes back as the same instant in the reader's zone.
                                out.value(value.getMillis());
                            } else {
                                out.nullValue();
                            }

                        }

                        @Override
                        public DateTime read(JsonReader in) throws IOException {
                            return new DateTime(in.nextLong());
                        }
                    }.nullSafe())
                    .registerTypeAdapter(UnionDate.class, new TypeAdapter<UnionDate>() {
                        @Override
                        public void write(JsonWriter out, UnionDate value) throws IOException {
                            if (value == null) {
                                out.nullValue();
                            } else {
                                // The value goes out as a bare number, and read() expects that
                                // number to fit nextInt(), so a fractional or overlong number
                                // fails to parse.
                                out.value(value.getValue());
                            }

                        }

                        @Override
                        public UnionDate read(JsonReader in) throws IOException {
                            return new UnionDate(in.nextInt());
                        }
                    }.nullSafe())
                    .registerTypeAdapter(LocalDate.class, new TypeAdapter<LocalDate>() {
                        @Override
                        public void write(JsonWriter out, LocalDate value) throws IOException {
                            if (value == null) {
                                out.nullValue();
                            } else {
                                // The stored form is the millis at the start of that day.
                                out.value(value.toDateTimeAtStartOfDay().getMillis());
                            }

                        }

                        @Override
                        public LocalDate read(JsonReader in) throws IOException {
                            // new LocalDate(long) resolves the millis in the default zone, which
                            // is the same zone toDateTimeAtStartOfDay() used on write, so a date
                            // reads back unchanged when both ends share a default zone.
                            return new LocalDate(in.nextLong());
                        }
                    }.nullSafe())
                    .registerTypeAdapter(LocalTime.class, new TypeAdapter<LocalTime>() {
                        @Override
                        public void write(JsonWriter out, LocalTime value) throws IOException {
                            if (value == null) {
                                out.nullValue();
                            } else {
                                // For 01:30 this writes 5,400,000, which is 90 minutes times
                                // 60,000.
                                out.value(value.getMillisOfDay());
                            }

                        }

                        @Override
                        public LocalTime read(JsonReader in) throws IOException {
                            // Only getMillisOfDay() is written, so every value read back gets UTC
                            // as its second argument.
                            return new LocalTime(in.nextLong(), DateTimeZone.UTC);
                        }
                    }.nullSafe())
                    .create();

        }
        // Later calls skip the builder and get the same Gson.
        return gson;
    }
}
