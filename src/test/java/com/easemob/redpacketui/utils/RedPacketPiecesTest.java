/*
 * Drives the red packet utilities as a screen would, recording each callback as a short string in
 * heard. It opens a packet before and after a token is set up and checks the first five entries.
 * It then points a request at a local HTTP server and checks the two entries that follow.
 */
package com.easemob.redpacketui.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.b.a.g;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.bean.TokenData;
import com.easemob.redpacketsdk.presenter.impl.RPTokenPresenter;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The red packet pieces of the tree (com/easemob) as a screen drives them, as in the README's example. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketPiecesTest {

    /**
     * Filled in the order callbacks run: entries 0 to 4 come from the packet part, 5 onward from
     * the server part.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void aPacketOpensOnceATokenIsStoredAndARequestAnswersThroughItsCallback() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RedPacketInfo packet = new RedPacketInfo();
        packet.moneyID = "m1";
        // With no token stored, the first open is expected to report TOKEN_EMPTY through onError.
        RPPreferenceManager.getInstance().setToken(null);
        RPOpenPacketUtil.getInstance().openRedPacket(packet, screen, openCallBack());
        TokenData tokenData = new TokenData();
        tokenData.imUserId = "u1";
        tokenData.imToken = "im-token";
        new RPTokenPresenter(screen, valueCallback("token")).initRPToken(tokenData);
        RPPreferenceManager.getInstance().setIMUserId("u1");
        RPOpenPacketUtil.getInstance().openRedPacket(packet, screen, openCallBack());
        // Runs what was posted to the main looper so the callbacks land in heard before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The replacement drops the 36-character hex-and-dash value after "token ", which differs
        // per run.
        assertEquals("[error TOKEN_EMPTY, token, show, hide, opened m1]", heard.subList(0, 5).toString()
                .replaceAll("token [0-9a-f-]{36}", "token"));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /packet has a handler, answering 200 with a body whose ID is m9; /missing matches
        // no context, so the server answers it with 404.
        server.createContext("/packet", exchange -> {
            byte[] body = "{\"ID\":\"m9\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        RedPacket.getInstance().initContext(screen);
        // The override reads ID from the response JSON into a new RedPacketInfo and passes that to
        // a(info).
        g<RedPacketInfo> request = new g<RedPacketInfo>(screen) {
            @Override
            protected void a(JSONObject response) {
                RedPacketInfo info = new RedPacketInfo();
                info.moneyID = response.optString("ID");
                a(info);
            }
        };
        request.a(valueCallback("answer"));
        request.b("http://127.0.0.1:" + server.getAddress().getPort() + "/packet");
        request.b("http://127.0.0.1:" + server.getAddress().getPort() + "/missing");
        // Waits up to ten seconds for seven entries, the five above plus two, idling the main
        // looper every 50 ms so callbacks posted there run.
        for (long end = System.currentTimeMillis() + 10_000; heard.size() < 7 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        List<String> answers = new ArrayList<>(heard.subList(5, heard.size()));
        // Sorted so the assertion holds whichever of the two entries was added first.
        Collections.sort(answers);
        assertEquals("[answer m9, error errorResponse HTTP 404]", answers.toString());
    }

    private RPOpenPacketUtil.RPOpenPacketCallBack openCallBack() {
        return new RPOpenPacketUtil.RPOpenPacketCallBack() {
            public void onSuccess(RedPacketInfo opened) { heard.add("opened " + opened.moneyID); }
            public void onError(String code, String message) { heard.add("error " + code); }
            public void showLoading() { heard.add("show"); }
            public void hideLoading() { heard.add("hide"); }
        };
    }

    /**
     * A RedPacketInfo value is recorded by its moneyID, any other value as it is, each prefixed by
     * name.
     */
    private <T> RPValueCallback<T> valueCallback(String name) {
        return new RPValueCallback<T>() {
            public void onSuccess(T value) {
                heard.add(name + " " + (value instanceof RedPacketInfo ? ((RedPacketInfo) value).moneyID : value));
            }
            public void onError(String code, String message) { heard.add("error " + code + " " + message); }
        };
    }
}
