/*
 * Makes Retrofit services that parse JSON with Gson and return RxJava 2 Observables. Plain
 * services share one OkHttp client. Download services add an interceptor that wraps each response
 * body so that reading it reports progress as a percent.
 */
package cn.zendelio.mro.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import utils.Constant;

/**
 * Builds Retrofit services on Constant.HOST as it is at each call.
 */
public class ApiClient {
    /**
     * Shared by every plain service so connections are pooled. The read timeout limits each single
     * read, not a whole streamed transfer.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public <T> T getService(Class<T> service) {
        return build(CLIENT).create(service);
    }

    /**
     * The body reports its progress to listener while it is read.
     */
    public <T> T getDownloadService(Class<T> service, DownloadListener listener) {
        // newBuilder shares CLIENT's pool but adds the interceptor only to this new client, one
        // per call, so each listener has its own. As a network interceptor it wraps the body as it
        // comes off the wire.
        OkHttpClient client = CLIENT.newBuilder().addNetworkInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
        }).build();
        return build(client).create(service);
    }

    private static Retrofit build(OkHttpClient client) {
        // Retrofit rejects a base URL whose path does not end in a slash, so Constant.HOST has to
        // end in one when this runs.
        return new Retrofit.Builder()
                .baseUrl(Constant.HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is made once on the first call and then reused, so the byte count runs
            // over the whole body however often source() is called.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read = 0;
                    int last = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // End of stream, reported as -1, adds nothing to the count.
                        read += n == -1 ? 0 : n;
                        long total = contentLength();
                        // Percent of bytes read: with 2000 bytes in total and 500 read it is 25.
                        // End of stream, or an unknown length of -1, reports 100.
                        int progress = n == -1 || total <= 0 ? 100 : (int) (read * 100 / total);
                        // Only changes are passed on, so many small reads within one percent call
                        // the listener once. It runs on the thread reading the body, which in
                        // BasePresenter.addDownloadSubscription is the io thread.
                        if (progress != last) {
                            last = progress;
                            listener.onProgress(progress);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
