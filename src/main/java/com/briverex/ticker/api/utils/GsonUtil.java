package com.briverex.ticker.api.utils;

import c.a.d.Gson;
import c.a.d.GsonBuilder;
import c.a.d.TypeAdapter;
import c.a.d.c0.JsonReader;
import c.a.d.c0.JsonWriter;

import com.briverex.ticker.api.result.UnionDate;

import g.e.a.c_2;
import g.e.a.i;
import g.e.a.t;
import g.e.a.v;

import java.io.IOException;

/**
 * Holds one shared Gson with custom adapters. Each adapted type is written as one JSON value and
 * read back by passing one token to its constructor.
 */
public class GsonUtil {

    private static Gson gson;

    public static Gson getGson() {
        // Built on the first call only. Later calls return the same instance.
        if (gson == null) {
            gson = new GsonBuilder()
                    .a(c_2.class, new TypeAdapter<c_2>() {
                        @Override
                        public void write(JsonWriter out, c_2 value) throws IOException {
                            // A null value takes its own branch, so write never dereferences it.
                            if (value != null) {
                                out.a(value.f());
                            } else {
                                out.z();
                            }

                        }

                        @Override
                        public c_2 read(JsonReader in) throws IOException {
                            return new c_2(in.D());
                        }
                    })
                    .a(UnionDate.class, new TypeAdapter<UnionDate>() {
                        @Override
                        public void write(JsonWriter out, UnionDate value) throws IOException {
                            if (value == null) {
                                out.z();
                            } else {
                                out.a(value.getValue());
                            }

                        }

                        @Override
                        public UnionDate read(JsonReader in) throws IOException {
                            return new UnionDate(in.C());
                        }
                    })
                    .a(t.class, new TypeAdapter<t>() {
                        @Override
                        public void write(JsonWriter out, t value) throws IOException {
                            if (value == null) {
                                out.z();
                            } else {
                                // The stored form comes from H(), not from the t itself.
                                out.a(value.H().f());
                            }

                        }

                        @Override
                        public t read(JsonReader in) throws IOException {
                            return new t(in.D());
                        }
                    })
                    .a(v.class, new TypeAdapter<v>() {
                        @Override
                        public void write(JsonWriter out, v value) throws IOException {
                            if (value == null) {
                                out.z();
                            } else {
                                out.a(value.l());
                            }

                        }

                        @Override
                        public v read(JsonReader in) throws IOException {
                            // Only l() is written, so every v read back gets the fixed i.c as its
                            // second argument.
                            return new v(in.D(), i.c);
                        }
                    })
                    .a();

        }
        return gson;
    }
}
