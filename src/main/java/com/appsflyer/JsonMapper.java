/*
 * Wraps one Gson configured with a field-naming rule. getInstance builds it lazily and init
 * replaces it, and both build it the same way.
 */
package com.appsflyer;

import android.app.Application;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import json.JsonField;

/** JSON to and from objects; a field's name in JSON is its {@link JsonField} value, else its own name. */
public class JsonMapper {
    private static JsonMapper instance;

    private final Gson gson;

    private JsonMapper() {
        gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                JsonField name = field.getAnnotation(JsonField.class);
                // For example, @JsonField("user_id") on a field userId gives the key user_id. A
                // missing or empty annotation value keeps the name userId.
                return name != null && !name.value().isEmpty() ? name.value() : field.getName();
            }
        }).create();
    }

    public static void init(Application application, boolean debuggable) {
        // Creates a new mapper each call, replacing any earlier one.
        instance = new JsonMapper();
    }

    public static JsonMapper getInstance() {
        // Built on first use when init has not run.
        if (instance == null) {
            instance = new JsonMapper();
        }
        return instance;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
