/*
 * Hosts a web page with a two-way bridge. Page-to-native calls arrive on Bridge.call, and dispatch
 * resolves them by namespace and method name against the objects stored by addJavascriptObject,
 * answering with JSON text that carries a code. Native-to-page calls go out through callHandler,
 * which stores the handler under a fresh callback id and runs a script in the page. The page
 * answers through Bridge.returnValue, and onReturnValue hands the value to the stored handler on
 * the main looper. handlerMap and callID are used by both directions and guarded by the handlerMap
 * lock.
 */
package com.galtenia.tapp.refactor.widget.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A web view with a two-way JavaScript bridge. The page calls native methods through the
 * "_dsbridge" object: call("namespace.method", "{\"data\":...}") runs the @JavascriptInterface
 * method of the object added under that namespace and answers {"code":0,"data":result} (code -1
 * when there is no such method). Native code calls the page's handlers with callHandler; the page
 * answers through "_dsbridge" returnValue({"id":..,"data":..,"complete":..}).
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    /**
     * Keyed by namespace, with the empty string as the default namespace; a second object under
     * the same namespace replaces the first.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Pending callbacks by callback id; an entry stays until an answer arrives with complete true
     * or with no complete field.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Next callback id, starting at 0, read and incremented only under the handlerMap lock.
     */
    private int callID = 0;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The bridge is reached from page script, so JavaScript must be on before any page loads.
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /**
     * The object the page reaches as window._dsbridge.
     */
    public class Bridge {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return dispatch(methodName, argStr);
        }

        @JavascriptInterface
        public void returnValue(String argStr) {
            onReturnValue(argStr);
        }
    }

    /**
     * Adds an object whose @JavascriptInterface methods the page may call; a null namespace is the
     * default one, reached as "method" instead of "namespace.method".
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        // A null object is ignored and leaves any object already under that namespace in place.
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    String dispatch(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            // Splits at the last dot, so "a.b.c" looks up namespace "a.b" and method "c"; a name
            // with no dot goes to the default namespace.
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                return ret.toString();
            }
            Object arg = null;
            if (argStr != null && !argStr.isEmpty()) {
                // The argument is the "data" field of the JSON text; a missing field gives null,
                // and a JSON null becomes Java null at the invoke below.
                arg = new JSONObject(argStr).opt("data");
            }
            Method method = null;
            // Takes the first public method, inherited ones included, with that name, exactly one
            // parameter and the annotation; overloads with other parameter counts are skipped.
            for (Method m : jsb.getClass().getMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == 1
                        && m.getAnnotation(JavascriptInterface.class) != null) {
                    method = m;
                    break;
                }
            }
            if (method == null) {
                return ret.toString();
            }
            // An exception from parsing or invoking reaches the catch before code is set to 0, so
            // the page still gets code -1.
            Object result = method.invoke(jsb, arg == JSONObject.NULL ? null : arg);
            ret.put("code", 0);
            // A null result is sent as an empty string, so a successful answer always carries a
            // data field.
            ret.put("data", result == null ? "" : result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Calls the page's handler named method with args; handler gets what it returns.
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id;
        // Taking the id and storing the handler under the lock that onReturnValue also uses keeps
        // ids unique across threads; with a null handler an id is still used, but nothing waits
        // for the answer.
        synchronized (handlerMap) {
            id = callID++;
            if (handler != null) {
                handlerMap.put(id, handler);
            }
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(arg);
            }
        }
        String info;
        try {
            // data is the array's JSON text, so the page receives a string: as the first call,
            // callHandler("add", new Object[]{1, 2}, h) sends
            // {"method":"add","callbackId":0,"data":"[1,2]"}. If building the message fails, no
            // script runs.
            info = new JSONObject().put("method", method).put("callbackId", id).put("data", data.toString()).toString();
        } catch (Exception e) {
            return;
        }
        // The guard makes the script do nothing on pages that have not defined
        // _handleMessageFromNative.
        String script = "window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ")";
        // loadUrl is posted to the main looper, so callHandler can be called from any thread.
        mainHandler.post(() -> loadUrl("javascript:" + script));
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    @SuppressWarnings("unchecked")
    void onReturnValue(String argStr) {
        try {
            JSONObject jso = new JSONObject(argStr);
            // A missing or non-integer id throws, and the answer is only logged.
            int id = jso.getInt("id");
            // complete false keeps the handler registered, so one call can deliver several values;
            // without the field the handler is removed after this value.
            boolean complete = jso.optBoolean("complete", true);
            Object data = jso.has("data") ? jso.get("data") : null;
            synchronized (handlerMap) {
                OnReturnValue handler = handlerMap.get(id);
                if (handler != null) {
                    // The lambda holds the handler itself, so removing the map entry right after
                    // does not stop this delivery; the callback runs on the main looper.
                    mainHandler.post(() -> handler.onValue(data == JSONObject.NULL ? null : data));
                    if (complete) {
                        handlerMap.remove(id);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
