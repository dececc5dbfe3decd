/*
 * Wraps Volley to send GET, POST and DELETE requests and return the results through small callback
 * interfaces. Each method builds either a StringRequest or the inner MetaRequest, which also hands
 * the raw response headers to a listener. It then passes the request to addOnce, which gives it a
 * queue of its own that is stopped afterwards; the POCKET methods do this only if their TLS setup
 * succeeds. The overloads differ in whether they send form parameters or extra headers, whether
 * they take an error callback, and whether they report the body or the headers. The context is the
 * only shared state; it is needed to create queues and to open the bundled certificate.
 */
package com.dev.proguap.Data.repositories;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dev.proguap.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public abstract class ServerManager {
    /**
     * Used by every method to create a request queue, and by the POCKET methods to open the raw
     * certificate resource.
     */
    public Context context;

    public ServerManager(Context context) {
        this.context = context;
    }

    /**
     * Sends param as a form-encoded POST body and gives the response text to callback. The error
     * listener is empty, so a failed request calls nothing.
     */
    void POST(String url, HashMap<String, String> param, OnRequest callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, callback::OnResult,
                error -> {

                }) {

            // Volley calls getParams to build the POST body; the map is returned as is, so the
            // caller's map is read when the request is sent, not when POST is called.
            public Map<String, String> getParams() {
                return param;
            }

        };
        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    /**
     * Receives a failure description, usually the Volley error message, a status code as text, or
     * the fixed text "Error", depending on which method reports it.
     */
    public interface OnError {
        void onError(String response);
    }

    /**
     * Each request gets a queue of its own, whose dispatcher threads are stopped once the request
     * has finished.
     */
    private static void addOnce(RequestQueue queue, Request<?> request) {
        // The listener is registered before add, so even a request that finishes at once still
        // stops its queue. The finished listener fires after success, error or cancel alike.
        queue.addRequestFinishedListener(finished -> queue.stop());
        queue.add(request);
    }

    /**
     * Same as the three-argument POST, but failures are passed to cb as the Volley error message,
     * which may be null; a null cb is skipped.
     */
    void POST(String url, HashMap<String, String> param, OnRequest callback, OnError cb) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, s -> callback.OnResult(s),
                error -> {
                    if (cb != null)
                        cb.onError(error.getMessage());
                }) {

            public Map<String, String> getParams() {
                return param;
            }

        };
        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    /**
     * Plain GET whose body goes to callback; errors are dropped because the error listener is
     * empty.
     */
    void GET(String url, OnRequest callback) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, callback::OnResult,
                error -> {

                });

        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    /**
     * GET with an error callback; cb receives error.getMessage(), and nothing happens when cb is
     * null.
     */
    void GET(String url, OnRequest callback, OnError cb) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, callback::OnResult,
                error -> {
                    if (cb != null)
                        cb.onError(error.getMessage());
                });

        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    /**
     * Sends the given request headers and reports only the Set-Cookie response header to callback,
     * not the body. If that header is missing, requireNonNull throws, the catch swallows it and
     * callback is never called. The callback runs inside parseNetworkResponse, so it runs on
     * Volley's network thread, not the main thread.
     */
    void GET(String url, HashMap<String, String> headers, OnRequest callback) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.GET, url, map -> {
            try {
                callback.OnResult(Objects.requireNonNull(map.get("Set-Cookie")));
            } catch (Exception ignored) {

            }
        }, response -> {

        }, error ->
                Log.e("ERROR", String.valueOf(error.networkResponse != null ? error.networkResponse.statusCode : null))) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Logs the status, then defers to MetaRequest's parsing, which calls the header
                // listener and decodes the body.
                Log.e("STATUSCODE", String.valueOf(response.statusCode));
                return super.parseNetworkResponse(response);
            }
        };

        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    /**
     * GET over a TLS connection that trusts only the bundled certificate, with custom headers; the
     * body goes to callback.
     */
    void GET_POCKET(String url, HashMap<String, String> headers, OnRequest callback, OnError cb) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.GET, url, map -> {
        }, callback::OnResult, error -> {
            try {
                error.printStackTrace();
                // Reports the HTTP status code as text. With no networkResponse this throws, and
                // the catch falls back to the error message, or to "Error" when error is null.
                // When cb is null the call in the try throws too, and the catch then does nothing.
                cb.onError(String.valueOf(error.networkResponse.statusCode));
            } catch (Exception ex) {
                if (cb != null && error != null) {
                    cb.onError(error.getMessage());
                } else if (cb != null)
                    cb.onError("Error");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Log.e("STATUSCODE", String.valueOf(response.statusCode));
                return super.parseNetworkResponse(response);
            }
        };
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // R.raw.cert is read as one X.509 certificate, and the stream is closed only after the
            // certificate has been parsed from it.
            InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.cert));
            Certificate ca;
            ca = cf.generateCertificate(caInput);
            caInput.close();
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty key store, so the bundled certificate becomes its
            // only entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers built from this store accept only server chains that lead to the
            // bundled certificate, not the device's default trusted roots.
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            SSLSocketFactory sf = sslContext.getSocketFactory();
            // HurlStack with a null URL rewriter and the custom socket factory makes this queue's
            // HTTPS connections use that trust setup.
            addOnce(Volley.newRequestQueue(context, new HurlStack(null, sf)), stringRequest);
        } catch (Exception ex) {
            // If any step of the certificate setup throws, the stack trace is printed and the
            // request is never queued, so neither callback fires.
            ex.printStackTrace();
        }
    }

    /**
     * POST with form parameters and custom headers over the same certificate-restricted TLS setup
     * as GET_POCKET; failures go to cb as the error message, or "Error" if error is null.
     */
    void POST_POCKET(String url, HashMap<String, String> param, HashMap<String, String> headers, OnRequest callback, OnError cb) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.POST, url, map -> {
        }, s -> callback.OnResult(s), error -> {
            try {
                if (error != null && cb != null) {
                    error.printStackTrace();
                    cb.onError(error.getMessage());
                } else if (cb != null)
                    cb.onError("Error");
            } catch (Exception ex) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            public Map<String, String> getParams() {
                return param;
            }

        };
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.cert));
            Certificate ca;
            ca = cf.generateCertificate(caInput);
            caInput.close();
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            SSLSocketFactory sf = sslContext.getSocketFactory();
            addOnce(Volley.newRequestQueue(context, new HurlStack(null, sf)), stringRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * GET with headers that reports failures as the HTTP status code text; when there is no
     * network response the catch sends "Error". A null cb throws again inside the catch.
     */
    void GET(String url, HashMap<String, String> headers, OnRequest callback, OnError cb) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.GET, url, map -> {
        }, callback::OnResult, error -> {


            try {
                cb.onError(String.valueOf(error.networkResponse.statusCode));
            } catch (Exception ex) {
                cb.onError("Error");
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Log.e("STATUSCODE", String.valueOf(response.statusCode));
                return super.parseNetworkResponse(response);
            }
        };
        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    /**
     * Reports the full response header map instead of the body. The headers parameter is not sent,
     * because this request does not override getHeaders.
     */
    void GET(String url, HashMap<String, String> headers, OnResposeHeaders onResposeHeaders, OnError onError) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.GET, url, map -> {
            try {
               // Runs on the network thread inside parseNetworkResponse; any exception thrown by
               // the callback is swallowed here, so parsing still succeeds.
               onResposeHeaders.OnResult(Objects.requireNonNull(map));
            } catch (Exception e) {

            }
        }, s -> {}, error -> onError.onError(error.getMessage())) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Log.e("STATUSCODE", String.valueOf(response.statusCode));

                return super.parseNetworkResponse(response);
            }
        };

        addOnce(Volley.newRequestQueue(context), stringRequest);
    }


    /**
     * A successful response only has its header names logged; onResposeHeaders is called from the
     * error path alone. It receives the error's full header list, which keeps repeated headers
     * such as several Set-Cookie lines, or null when there is no network response.
     */
    void POST(String url, HashMap<String, String> param, HashMap<String, String> headers, OnResposeAllHeaders onResposeHeaders) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.POST, url, map -> {
            try {
                Log.e("DDD", map.keySet().toString());
            } catch (Exception ignored) {
            }
        }, s -> {
        }, error -> {
            try {
                onResposeHeaders.OnResult(error.networkResponse.allHeaders);
            } catch (Exception e) {
                onResposeHeaders.OnResult(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            @Override
            public Map<String, String> getParams() {
                return param;
            }
        };
        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    /**
     * POST with form parameters and custom headers on the default TLS setup; failures go to
     * OnError as the error message, or "Error" when error is null.
     */
    void POST(String url, HashMap<String, String> param, HashMap<String, String> headers, OnRequest callback, OnError OnError) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.POST, url, map -> {
        }, s -> callback.OnResult(s), error -> {
            try {
                if (error != null && OnError != null) {
                    OnError.onError(error.getMessage());
                } else if (OnError != null)
                    OnError.onError("Error");
            } catch (Exception ex) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers;
            }

            public Map<String, String> getParams() {
                return param;
            }
        };
        addOnce(Volley.newRequestQueue(context), stringRequest);
    }


    /**
     * DELETE with custom headers; the body goes to callback and failures go to OnError, which must
     * not be null.
     */
    void DELETE(String url, HashMap<String, String> headers, OnRequest callback, OnError OnError) {
        MetaRequest stringRequest = new MetaRequest(Request.Method.DELETE, url, map -> {
        }, callback::OnResult, error -> OnError.onError(error.getMessage())) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        addOnce(Volley.newRequestQueue(context), stringRequest);
    }

    public interface OnResposeHeaders {
        void OnResult(Map<String, String> headers);
    }

    public interface OnResposeAllHeaders {
        void OnResult(List<Header> headers);
    }

    public interface OnRequest {
        void OnResult(String response);
    }

    /**
     * A StringRequest that also passes the response headers to a listener while it parses. This
     * happens on Volley's network thread, before the body is delivered on the main thread.
     */
    public class MetaRequest extends StringRequest {
        private OnResposeHeaders headersListener;

        public MetaRequest(int method, String url,
                           OnResposeHeaders listener,
                           Response.Listener<String> requestListener,
                           Response.ErrorListener errorListener) {
            super(method, url, requestListener, errorListener);
            this.headersListener = listener;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed;
            try {
                // The charset comes from the Content-Type header. HttpHeaderParser falls back to
                // its default when none is given, and an unknown name throws
                // UnsupportedEncodingException, which is turned into a ParseError.
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                // headersListener is called without a null check, so every constructor call must
                // supply a listener, even an empty lambda.
                headersListener.OnResult(response.headers);
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
            // A null cache entry means the response is never stored in Volley's cache, so repeated
            // requests always go to the network.
            return Response.success(parsed, null);

        }
    }
    /**
     * Turns a map into a header-like string: {a=1, b=2} becomes "a=1, b=2" once the braces are
     * removed, then "a=1; b=2". Braces and commas inside keys or values would be changed too.
     */
    private String HashToString(HashMap<String, String> hashMap) {
        return hashMap.toString().replace("}", "").replace("{", "").replace(",", ";");
    }
}
