package com.appsflyer;

import android.app.Application;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import json.JsonField;

/** JSON to and from objects; a field's name in JSON is its {@link JsonField} value, else its own name. */
public class f_2 {
    private static f_2 instance;

    private final Gson gson;

    private f_2() {
        gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                JsonField name = field.getAnnotation(JsonField.class);
                return name != null && !name.value().isEmpty() ? name.value() : field.getName();
            }
        }).create();
    }

    public static void a(Application application, boolean debuggable) {
        instance = new f_2();
    }

    public static f_2 a() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String b(Object object) {
        return gson.toJson(object);
    }
}
