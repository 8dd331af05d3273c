/*
 * All tests share one server. start fills the static base URL with the port Jetty picked, so it
 * must run before any request, and stop ends the server after the last test. post sends a body
 * with a given Content-Type and returns the raw response; form posts form-encoded fields and also
 * requires status 200. The expected strings pin the exact JSON, including key order and the
 * bracketed handler markers, so a change to the invoke handlers or to the stored users shows up
 * here.
 */
package com.evberia.qghb.lyhzq.webtier;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the webapp from its own web.xml and Spring XML in Jetty, then calls /invoke as a client would.
 */
class RestControllerTest {

    /**
     * This is the address part of every echoDemo answer. It names alice and Alice Wang even when
     * the request sends bob or zed, so it does not follow the request's username.
     */
    private static final String ALICE_ADDRESS = "\"address\":\"[alice:null:Alice Wang]:[MethodInvokeHandler]\"";

    private static Server server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 asks for any free port, which is read back from the first connector once the
        // server has started.
        server = new Server(0);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        // Parent-first class loading makes the webapp use the classes already on the test
        // classpath.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        // base ends with service=, so post only appends a service name such as echoDemo.
        base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/invoke?service=";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    private static HttpResponse<String> post(String service, String contentType, String body) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + service))
                .header("Content-Type", contentType)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    }

    private static String form(String service, String body) throws Exception {
        HttpResponse<String> response = post(service, "application/x-www-form-urlencoded", body);
        // The response body is the assertion message, so a failing call shows the server's error
        // text.
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    @Test
    void echoTestBindsArgumentsByParameterNameAndFormFields() throws Exception {
        // The answer keeps address x and reports name bob:30 built from name and age, while the
        // username u that was sent comes back null.
        assertEquals("{\"address\":\"x\",\"username\":null,\"name\":\"bob:30\"}",
                form("echoTest", "name=bob&age=30&username=u&address=x"));
    }

    @Test
    void echoDemoByJsonJoinsEveryHandlerAndStoredUser() throws Exception {
        HttpResponse<String> response = post("echoDemo", "application/json", "{\"username\":\"alice\"}");
        assertEquals(200, response.statusCode(), response.body());
        // For alice, the name field holds her stored name, Alice Wang, wrapped with the
        // InterfaceInvokeHandler marker.
        assertEquals("{" + ALICE_ADDRESS + ",\"username\":\"[alice]\",\"name\":\"[Alice Wang]:[InterfaceInvokeHandler]\"}", response.body());

        // A charset parameter on the JSON content type must give the same answer as the plain
        // type.
        HttpResponse<String> withCharset = post("echoDemo", "application/json; charset=UTF-8", "{\"username\":\"alice\"}");
        assertEquals(response.body(), withCharset.body());
    }

    @Test
    void echoDemoByFormAnswersThatUsersName() throws Exception {
        assertEquals("{" + ALICE_ADDRESS + ",\"username\":\"[bob]\",\"name\":\"[Bob Li]:[InterfaceInvokeHandler]\"}",
                form("echoDemo", "username=bob"));
    }

    @Test
    void echoDemoForUnknownUsernameHasNoName() throws Exception {
        // zed has no stored row, so name shows [null] and the status is still 200.
        assertEquals("{" + ALICE_ADDRESS + ",\"username\":\"[zed]\",\"name\":\"[null]:[InterfaceInvokeHandler]\"}",
                form("echoDemo", "username=zed"));
    }

    @Test
    void checkedMistakesAnswerTheControllersError() throws Exception {
        // echoTest refuses a JSON body with status 500 and the controller's message.
        HttpResponse<String> primitive = post("echoTest", "application/json", "{\"username\":\"alice\"}");
        assertEquals(500, primitive.statusCode());
        assertTrue(primitive.body().contains("Unsupported json invoke for primitive for["), primitive.body());

        // Truncated JSON fails to bind into DemoReqBO and also answers 500.
        HttpResponse<String> malformed = post("echoDemo", "application/json", "{\"username\":");
        assertEquals(500, malformed.statusCode());
        assertTrue(malformed.body().contains("Bind param[com.evberia.qghb.lyhzq.function.bo.DemoReqBO] for ["), malformed.body());
    }
}
