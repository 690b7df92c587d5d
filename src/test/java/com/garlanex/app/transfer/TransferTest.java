/*
 * Exercises BytesTransfer, FileTransfer and HeadRequest directly against StandInServer, with no
 * activity involved. Objects are put to the bucket host and read back from the cdn host, and each
 * synchronous call has an asynchronous twin whose callback reports into done. Keys are the URL
 * paths: t/hello.txt put to bucket.storage.example is stored under /t/hello.txt and read from
 * cdn.example/t/hello.txt. next takes one callback result at a time and rethrows a
 * RequestException, so each async call is awaited before the next one starts.
 */
package com.garlanex.app.transfer;

import com.cloud.storage.android.core.callback.BytesCallback;
import com.cloud.storage.android.core.callback.FileCallback;
import com.cloud.storage.android.core.callback.MetaCallback;
import com.cloud.storage.android.core.callback.UploadCallback;
import com.cloud.storage.android.core.callback.UploadServerCallback;
import com.cloud.storage.android.core.model.RequestException;
import com.cloud.storage.android.core.model.ServerCallback;
import com.garlanex.app.server.StandInServer;
import com.garlanex.app.server.State;
import com.http.transfer.BytesTransfer;
import com.http.transfer.ClientConfig;
import com.http.transfer.FileTransfer;
import com.http.transfer.HeadRequest;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The transfer classes put, get and head objects on the stand-in server's storage. */
public class TransferTest {
    /**
     * A new temporary folder for each test, deleted afterwards, holds the file to upload and the
     * download targets.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    /**
     * One default ClientConfig is shared by every transfer in a test.
     */
    private final ClientConfig config = new ClientConfig();
    /** what the async callbacks got: a result, or the RequestException */
    private final BlockingQueue<Object> done = new LinkedBlockingQueue<>();

    @Before
    public void start() {
        server = StandInServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void putsAndGetsBytes() throws Exception {
        byte[] hello = "hello storage".getBytes(StandardCharsets.UTF_8);
        BytesTransfer put = new BytesTransfer(config, "http://bucket.storage.example/t/hello.txt");
        // setData gives the bytes and their content type, and the stored object keeps both.
        put.setData(hello, "text/plain");
        // The synchronous put has returned by the time the store is read, so no waiting is needed.
        put.putBytes();
        State.StoredObject stored = server.state().objects.get("/t/hello.txt");
        assertArrayEquals(hello, stored.data);
        assertEquals("text/plain", stored.type);

        BytesTransfer putAsync = new BytesTransfer(config, "http://bucket.storage.example/t/async.bin");
        // A null content type still succeeds here, and only the reply headers are checked.
        putAsync.setData(new byte[]{1, 2, 3}, null);
        putAsync.putBytesWithServerCallbackAsync(new UploadServerCallback() {
            public void onSuccess(ServerCallback reply) { done.add(reply.getHeaders()); }
            public void onFailure(RequestException e) { done.add(e); }
        });
        // The reply headers come back as name-value pairs, and the ETag is the stored object's
        // etag wrapped in double quotes.
        String etag = header((List<BasicNameValuePair>) next(), "ETag");
        assertEquals("\"" + server.state().objects.get("/t/async.bin").etag + "\"", etag);

        // The bytes are read back through the cdn host under the same path as the put.
        assertArrayEquals(hello, new BytesTransfer(config, "http://cdn.example/t/hello.txt").getBytes());
        new BytesTransfer(config, "http://cdn.example/t/async.bin").getBytesAsync(new BytesCallback() {
            public void onSuccess(byte[] data) { done.add(data); }
            public void onFailure(RequestException e) { done.add(e); }
        });
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) next());

        // with no data set, the failed argument check reaches onFailure
        new BytesTransfer(config, "http://bucket.storage.example/t/none.bin").putBytesAsync(new UploadCallback() {
            public void onSuccess() { done.add("stored"); }
            public void onFailure(RequestException e) { done.add(e); }
        });
        // Polled directly instead of through next, because next would throw the RequestException
        // this step expects.
        Object none = done.poll(10, TimeUnit.SECONDS);
        // The message shows what came back if it was not an exception, or null if nothing arrived
        // within 10 s.
        assertTrue(String.valueOf(none), none instanceof RequestException);
    }

    @Test
    public void putsAndGetsFile() throws Exception {
        File photo = tmp.newFile("photo.png");
        // Six arbitrary bytes; the test only checks that the copy matches byte for byte.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 7});
        FileTransfer up = new FileTransfer(config, "http://bucket.storage.example/t/photo.png");
        up.setUploadFile(photo.getPath(), "image/png");
        // uploadFile reads the file at the given path. Only the stored type is checked here, and
        // the content is compared after the download.
        up.uploadFile();
        assertEquals("image/png", server.state().objects.get("/t/photo.png").type);

        FileTransfer upAsync = new FileTransfer(config, "http://bucket.storage.example/t/photo2.png");
        upAsync.setUploadFile(photo.getPath(), "image/png");
        upAsync.uploadFileAsync(new UploadCallback() {
            public void onSuccess() { done.add("stored"); }
            public void onFailure(RequestException e) { done.add(e); }
        });
        // UploadCallback has no result, so success adds the marker string stored.
        assertEquals("stored", next());

        File copy = new File(tmp.getRoot(), "copy.png");
        // photo.png is read back from the cdn host into a new file in the temp folder.
        new FileTransfer(config, "http://cdn.example/t/photo.png").downloadFile(copy.getPath());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));

        File copy2 = new File(tmp.getRoot(), "copy2.png");
        new FileTransfer(config, "http://cdn.example/t/photo2.png").downloadFileAsync(copy2.getPath(), new FileCallback() {
            public void onSuccess(String localFile) { done.add(localFile); }
            public void onFailure(RequestException e) { done.add(e); }
        });
        // The file callback reports the local path it wrote, which must be the path requested.
        assertEquals(copy2.getPath(), next());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy2.toPath()));
    }

    @Test
    public void headsAnObject() throws Exception {
        // putObject stores straight into the server state without the transfer classes, so only
        // HeadRequest is under test.
        State.StoredObject o = server.state().putObject("/t/page.json", "{\"a\":1}".getBytes(StandardCharsets.UTF_8), "application/json");
        List<BasicNameValuePair> headers = new HeadRequest(config, "http://cdn.example/t/page.json").getHeaders();
        assertEquals("application/json", header(headers, "Content-Type"));
        // Content-Length is the seven bytes of the JSON text.
        assertEquals("7", header(headers, "Content-Length"));
        assertEquals("\"" + o.etag + "\"", header(headers, "ETag"));

        // One callback serves both head requests, and their results arrive in done in order.
        MetaCallback meta = new MetaCallback() {
            public void onSuccess(List<BasicNameValuePair> h) { done.add(h); }
            public void onFailure(RequestException e) { done.add(e); }
        };
        new HeadRequest(config, "http://cdn.example/t/page.json").headAsync(meta);
        assertEquals("7", header((List<BasicNameValuePair>) next(), "Content-Length"));

        // a missing object is a failure, not an empty answer
        new HeadRequest(config, "http://cdn.example/t/missing.json").headAsync(meta);
        // Polled directly, since next would rethrow the expected exception.
        Object missing = done.poll(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(missing), missing instanceof RequestException);
    }

    /**
     * Waits up to 10 s for one result. A RequestException is thrown so the test fails with the
     * request's own error; any other result is returned for the caller to cast.
     */
    private Object next() throws Exception {
        Object o = done.poll(10, TimeUnit.SECONDS);
        if (o == null) fail("no callback within 10 s");
        if (o instanceof RequestException) throw (RequestException) o;
        return o;
    }

    /**
     * Names are compared ignoring case, since HTTP header names are case-insensitive. The first
     * match wins, and an absent header gives null.
     */
    private static String header(List<BasicNameValuePair> headers, String name) {
        for (BasicNameValuePair h : headers) {
            if (h.getName().equalsIgnoreCase(name)) return h.getValue();
        }
        return null;
    }
}
