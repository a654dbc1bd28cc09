/*
 * Runs DataController under Robolectric and checks which of its two callbacks a reply reaches: a
 * success reply goes to the success callback with its data, while a refused request or an
 * unreachable server goes to the failure callback. Each test starts one call, waits until either
 * callback has fired, then checks that the other list stayed empty and reads what arrived.
 */
package kz.lorrobex.pit_stop_kz.data;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import kz.lorrobex.pit_stop_kz.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** DataController's routing of the replies, through the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    /**
     * Each callback only appends what it gets, so a test can see afterwards which path the reply
     * took and read the reply itself.
     */
    private final List<Object> ok = new ArrayList<>();
    private final List<Object> failed = new ArrayList<>();
    private final DataController.ObjectCallback success = o -> ok.add(o);
    private final DataController.ObjectCallback failure = o -> failed.add(o);
    private DataController dc;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        dc = DataController.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits through TestSupport.waitFor until either list has an entry, so the assertions do not
     * run before a callback has fired.
     */
    private void waitReply() {
        TestSupport.waitFor(() -> ok.size() + failed.size() > 0);
    }

    @Test
    public void successReplyReachesSuccessWithItsData() throws Exception {
        dc.getArticlesList(success, failure);
        waitReply();
        assertTrue(failed.isEmpty());
        // The success payload is parsed back from its text; index 1 of data is the second article
        // in the server's list.
        JSONArray data = new JSONObject(ok.get(0).toString()).getJSONArray("data");
        assertEquals("ДТП без пострадавших", data.getJSONObject(1).getString("s_title"));
    }

    @Test
    public void refusedRequestReachesFailureWithCodeAndMessage() {
        // Id 999 matches no article on the server, so the request is refused and the fail reply
        // goes to the failure callback.
        dc.getArticleDetails(999, success, failure);
        waitReply();
        assertTrue(ok.isEmpty());
        // getErrorMessage formats a fail reply as the code in parentheses followed by the message,
        // as in "(404) Статья не найдена".
        assertEquals("(404) Статья не найдена", DataController.getErrorMessage(failed.get(0)));
    }

    @Test
    public void serverThatDoesNotAnswerGivesFailureJson() throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        int port;
        // Binding port 0 takes a free loopback port, and the try block closes the socket at once,
        // so nothing listens there and the request below cannot connect.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        // The arguments are the base URL, the script name, no parameters, the method and the two
        // callbacks.
        dc.queryAPI("http://" + host + ":" + port + "/", "get_articles_list.php", null, DataController.METHOD_POST, success, failure);
        waitReply();
        assertTrue(ok.isEmpty());
        JSONObject reply = new JSONObject(failed.get(0).toString());
        assertEquals("fail", reply.getString("status"));
        assertEquals(0, reply.getInt("errorCode"));
        assertTrue(DataController.getErrorMessage(reply).startsWith("(0) "));
    }
}
