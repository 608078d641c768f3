package com.elnolin.lianshang.main.frame;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 框架API: keeps the registered views and makes one presenter per view and one model per
 * presenter, by reflection from the generic types the view and presenter classes declare.
 */
public class Mvp {

    private static final Mvp instance = new Mvp();

    private final Map<Class, MvpView> views = new HashMap<>();

    private Mvp() {
    }

    public static Mvp getInstance() {
        return instance;
    }

    public void registerView(Class viewClass, MvpView view) {
        views.put(viewClass, view);
    }

    public void unRegister(Class viewClass) {
        views.remove(viewClass);
    }

    public Object getPresenter(Class presenterClass) {
        return newInstance(presenterClass);
    }

    public Object getModel(Class modelClass) {
        return newInstance(modelClass);
    }

    /**
     * The class of the type argument at index of the nearest generic superclass of obj's class,
     * e.g. P for an MvpAppCompatActivity&lt;P&gt; and M for an MvpPresenter&lt;M, V&gt;.
     */
    public static Class getGenericType(Object obj, int index) {
        Class cls = obj.getClass();
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[index];
        return (Class) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
    }

    private static Object newInstance(Class cls) {
        try {
            return cls.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + cls.getName(), e);
        }
    }
}
