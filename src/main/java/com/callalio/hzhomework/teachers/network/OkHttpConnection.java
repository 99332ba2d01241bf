package com.callalio.hzhomework.teachers.network;

import b.i.a.a.b_2;
import b.i.a.h.c_2;

import e.F;
import e.I;
import e.M;
import e.N;
import e.P;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Connection built on the OkHttp-style client; the request is built lazily and the response is
 * kept until d() resets it.
 */
public class OkHttpConnection implements b_2 {
    /**
     * Creates one shared client the first time a() is called and reuses it for every connection
     * after that.
     */
    public static class ClientFactory implements c_2.b_2 {
        private F client;
        private F.a_2 clientBuilder;

        public ClientFactory() {
        }

        public ClientFactory(F.a_2 clientBuilder) {
            this.clientBuilder = clientBuilder;
        }

        @Override
        public b_2 a(String url) {
            // Double-checked creation guarded by the class lock; client is not volatile.
            if (client == null) {
                synchronized (ClientFactory.class) {
                    if (client == null) {
                        client = clientBuilder != null ? clientBuilder.a() : new F();
                        // The builder is only needed once, so it is dropped after the client is
                        // built.
                        clientBuilder = null;
                    }
                }
            }

            return new OkHttpConnection(url, client);
        }
    }

    final F client;
    private final I.a_2 requestBuilder;


    private N response;
    private I request;

    public OkHttpConnection(String url, F client) {
        this(new I.a_2().b(url), client);
    }

    OkHttpConnection(I.a_2 builder, F client) {
        this.requestBuilder = builder;
        this.client = client;
    }

    @Override
    public InputStream a() throws IOException {
        // The body stream exists only after execute().
        if (this.response == null) {
            throw new IOException("Please invoke #execute first!");
        }
        P body = response.a();
        if (body == null) {
            throw new IOException("No body found on response!");
        }
        return body.byteStream();
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.a(name, value);
    }

    /**
     * Returns null before execute() instead of throwing, unlike c().
     */
    @Override
    public Map<String, List<String>> b() {
        if (this.response == null) {
            return null;
        } else {
            return response.n().c();
        }
    }

    @Override
    public boolean b(String method) {
        //noinspection ConstantConditions
        requestBuilder.a(method, (M) null);
        return true;
    }

    @Override
    public String a(String name) {
        if (this.response == null)
            return null;
        else
            return response.a(name);
    }

    @Override
    public int c() {
        if (this.response == null)
            throw new IllegalStateException("Please invoke #execute first!");
        else
            return response.c();
    }

    @Override
    public void d() {
        // Clearing request makes the next execute() build a fresh request from the builder,
        // including headers added since.
        this.request = null;
        this.response = null;
    }

    @Override
    public Map<String, List<String>> e() {
        // Builds and caches the request so the headers returned match what execute() will send.
        if (request == null) {
            this.request = requestBuilder.a();
        }
        return request.c().c();
    }

    @Override
    public boolean a(String contentLength, long contentLengthFinal) {
        return false;
    }

    @Override
    public void execute() {
        if (this.request == null) {
            this.request = requestBuilder.a();
        }
        // Runs synchronously on the caller's thread.
        this.response = client.a(request).execute();
    }
}
