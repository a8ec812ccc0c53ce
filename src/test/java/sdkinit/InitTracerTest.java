/*
 * Checks that the InitTracer singleton reports its timings through SdkSupport.reports. Because the
 * tracer and SdkSupport state are shared, reports and the tracing flag are reset before each test,
 * and InitExtras params are cleared after it. The report may arrive after init returns, so
 * awaitReport polls for it.
 */
package sdkinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qumeng.advlib.common.SdkSupport;

import extras.InitExtras;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTracerTest {
    private final InitTracer tracer = InitTracer.getInstance();

    @Before
    public void clear() {
        SdkSupport.reports.clear();
        SdkSupport.tracing = true;
    }

    @After
    public void restore() {
        InitExtras.getParams().clear();
        SdkSupport.tracing = true;
    }

    @Test
    public void initReportsTheDurationsOnce() throws Exception {
        InitExtras.getParams().put("channel", "test");
        tracer.setSyncInit(false);
        // The config span covers at least the 20 ms sleep. neverEnded is started but not ended and
        // must report "0". The params also carry the sdkInit span, the async flag "0" and the
        // channel copied from InitExtras.
        tracer.start("config");
        Thread.sleep(20);
        tracer.end("config");
        tracer.start("neverEnded");
        tracer.init(RuntimeEnvironment.getApplication());

        Map<String, String> params = awaitReport();
        assertEquals(1, SdkSupport.reports.size());
        assertEquals("SDK_INIT_TRACE", SdkSupport.reports.get(0).event);
        assertTrue(params.toString(), Long.parseLong(params.get("opt_ct_config")) >= 20);
        assertEquals("0", params.get("opt_ct_neverEnded"));
        assertTrue(params.containsKey("opt_ct_sdkInit"));
        assertEquals("0", params.get("opt_isSyncInit"));
        assertEquals("test", params.get("channel"));
    }

    @Test
    public void nothingIsReportedWhileTracingIsOffOrWithoutAContext() throws Exception {
        // With tracing off, and then with a null context, no report may appear within 200 ms. A
        // later init with a context reports without the span started while tracing was off, and
        // with the sync flag "1".
        SdkSupport.tracing = false;
        tracer.setSyncInit(true);
        tracer.start("off");
        tracer.init(RuntimeEnvironment.getApplication());
        SdkSupport.tracing = true;
        tracer.init(null);
        Thread.sleep(200);
        assertTrue(SdkSupport.reports.isEmpty());

        tracer.init(RuntimeEnvironment.getApplication());
        Map<String, String> params = awaitReport();
        assertTrue(params.toString(), !params.containsKey("opt_ct_off"));
        assertEquals("1", params.get("opt_isSyncInit"));
    }

    private static Map<String, String> awaitReport() throws InterruptedException {
        for (int i = 0; i < 100 && SdkSupport.reports.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // If nothing arrives within about two seconds the list is still empty, and get(0) throws,
        // failing the test.
        return SdkSupport.reports.get(0).params;
    }
}
