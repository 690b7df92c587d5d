/*
 * Gives each Robolectric test a freshly started StandInServer, clears app singletons by reflection
 * before every test, and stops the server afterwards. Subclasses use loginDevice to store a server
 * user as the logged-in account. loadTemplate picks a store template and loads its page data into
 * EditorDataUnit. waitFor pumps the main looper until asynchronous work is done. loginDevice and
 * loadTemplate both read the server state created in startServer, so they only work inside a test.
 */
package com.garlanex.app;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.garlanex.app.mission.home.ATemplateData;
import com.garlanex.app.model.homepage.store.TemplateModel;
import com.garlanex.app.model.login.UserModel;
import com.garlanex.app.presenter.login.UserManager;
import com.garlanex.app.server.StandInServer;
import com.garlanex.app.server.State;
import com.garlanex.app.ui.createproject.EditorDataUnit;
import com.garlanex.app.util.system.SystemUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server: a fresh server per test (the
 * proxy setting points the app's hosts at it) and fresh app singletons (Robolectric keeps static
 * fields from one test to the next).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Static singletons are nulled so that state from an earlier test does not carry over;
        // sp_user instead gets this test's "user" preferences rather than null.
        reset("com.garlanex.app.presenter.login.UserManager", "instance", null);
        reset("com.garlanex.app.presenter.login.UserManager", "sp_user", app.getSharedPreferences("user", Context.MODE_PRIVATE));
        reset("com.garlanex.app.util.http.OkHttpUtil", "instance", null);
        reset("com.garlanex.app.util.http.AliOssUploadUtil", "mInstance", null);
        reset("com.garlanex.app.util.http.AliOssUploadUtil", "mAliStsNewData", null);
        reset("com.garlanex.app.util.http.AliOssUploadUtil", "ossService", null);
        reset("com.garlanex.app.ui.createproject.EditorDataUnit", "mInstance", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void reset(String cls, String field, Object value) throws Exception {
        // getDeclaredField finds fields declared on that class only, and setAccessible lets a
        // private field be written. The null receiver in set addresses a static field. A renamed
        // field makes the test fail here with NoSuchFieldException.
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Runs the main looper (its clock moving with real time, so delayed posts come due) in short
     * steps until cond holds; fails after about 10 s.
     */
    protected void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        // Idling once up front runs main-thread work that is already queued before the condition
        // is first tested.
        ShadowLooper.idleMainLooper();
        while (!cond.getAsBoolean()) {
            // The deadline is checked only after a false result, so a condition that becomes true
            // on the last step still passes; the limit is wall time, not looper time.
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Moving the looper clock by the same 20 ms as the real sleep keeps posted delays in
            // step with real time; a message delayed 500 ms runs after about 25 steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A user of this device on the server, stored as logged in (uid/token in the "user" prefs) as the start does. */
    protected State.User loginDevice() {
        State.User u = server.state().newUser();
        // The device number is the device id with "ab" appended, the same string saved in the
        // UserModel below.
        u.suite_app_device_no = SystemUtil.getDeviceId(RuntimeEnvironment.getApplication()) + "ab";
        UserModel m = new UserModel();
        m.setmUid(u.uid);
        m.setmToken(u.token);
        m.setmNickname(u.nickname);
        m.setAppDeviceNo(u.suite_app_device_no);
        // Saving through UserManager puts uid and token in the "user" preferences, matching the
        // state the app keeps for a logged-in user.
        UserManager.saveUserModel(m);
        return u;
    }

    /** The first store template that matches, chosen and its page data loaded into EditorDataUnit (LiteHomeActivity's way). */
    protected TemplateModel loadTemplate(Predicate<State.Template> which) {
        // findFirst().get() throws NoSuchElementException when no template matches, which fails
        // the test; with several matches, the map's iteration order decides.
        State.Template t = server.state().templates.values().stream().filter(which).findFirst().get();
        // Round-tripping through JSON turns the server's template into the app's TemplateModel:
        // the server's GSON writes it and a plain Gson reads it.
        final TemplateModel model = new Gson().fromJson(StandInServer.GSON.toJson(t), TemplateModel.class);
        final EditorDataUnit unit = EditorDataUnit.getInstance();
        unit.clear();
        unit.selectTemplate(model);
        // A one-element array lets the anonymous callback set a flag that waitFor can read, since
        // captured locals must be effectively final.
        final boolean[] loaded = {false};
        new ATemplateData(new ATemplateData.GetTemplateDataCallback() {
            @Override
            public void getTemplateDataSuccess(TemplateModel templateModel) {
                unit.initData(templateModel.getmPdata());
                model.setmPdata(templateModel.getmPdata());
                loaded[0] = true;
            }

            @Override
            public void getTemplateDataError() {
                throw new AssertionError("template data not loaded");
            }
        }).getTemplateBaseData(model);
        // Template data arrives asynchronously, so this blocks until the success callback has run
        // or about ten seconds pass.
        waitFor(() -> loaded[0]);
        return model;
    }
}
