/*
 * Robolectric tests for sending feedback, the push-server login and the links page, each run
 * against a local HTTP server that appends one line per request it receives to a temp file.
 * forms() reads those lines back as maps, so the tests can check the exact path and fields that
 * were posted. Each test gets a fresh file, server and FeedbackActivity, and tearDown stops the
 * server and deletes the file. Toasts and started intents are read through Robolectric shadows.
 */
package com.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.util.DataParser;
import com.cc.util.WebService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndLinksTest {

	/**
	 * Temp file the server writes to; each line holds the request path, a space, then the
	 * URL-encoded form body.
	 */
	private File received;
	private HttpServer server;
	private FeedbackActivity feedback;

	@Before
	public void setUp() throws Exception {
		received = File.createTempFile("forms", ".txt");
		server = FeedbackServer.start(8089, received); // the port in conf.properties
		// setup() drives the activity through create, start and resume, so its views are ready for
		// submit().
		feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
		received.delete();
	}

	/**
	 * The tests read the file right after this returns, so they rely on the request finishing
	 * before performClick returns.
	 */
	private void submit(String email, String text) {
		((EditText) feedback.findViewById(R.id.emailTextBox)).setText(email);
		((EditText) feedback.findViewById(R.id.feedbackTextBox)).setText(text);
		feedback.findViewById(R.id.submitFeedback).performClick();
	}

	/** Each form the server received: its path under "path", then its fields. */
	private List<Map<String, String>> forms() throws Exception {
		List<Map<String, String>> forms = new ArrayList<Map<String, String>>();
		for (String line : Files.readAllLines(received.toPath())) {
			Map<String, String> form = new HashMap<String, String>();
			// The path is everything before the first space; for "/feedback a=1&b=x%20y" it gives
			// "/feedback", then a maps to "1" and b to "x y".
			form.put("path", line.substring(0, line.indexOf(' ')));
			// Each field is split at its first '=' and its value decoded as UTF-8; a repeated key
			// keeps its last value.
			for (String field : line.substring(line.indexOf(' ') + 1).split("&"))
				form.put(field.substring(0, field.indexOf('=')),
						URLDecoder.decode(field.substring(field.indexOf('=') + 1), StandardCharsets.UTF_8));
			forms.add(form);
		}
		return forms;
	}

	@Test
	public void feedbackReachesTheServerAndGoesHome() throws Exception {
		submit("a@b.co", "Love the penguin");
		Map<String, String> form = forms().get(0);
		assertEquals("/feedback", form.get("path"));
		assertEquals("a@b.co", form.get("email"));
		assertEquals("Love the penguin", form.get("feedback"));
		assertEquals("android", form.get("devicetype"));
		assertEquals("null", form.get("fbid"));
		assertEquals("Thanks for your feedback! We salute you!", ShadowToast.getTextOfLatestToast());
		// A successful send starts the home screen and finishes the feedback screen.
		assertEquals(HomeScreenActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void longFeedbackIsCutTo300Characters() throws Exception {
		// 700 characters typed, only the first 300 arrive.
		submit("a@b.co", "x".repeat(700));
		assertEquals("x".repeat(300), forms().get(0).get("feedback"));
	}

	@Test
	public void serverDownKeepsTheText() {
		// Stopping the server before the click makes the request fail, so the typed text must stay
		// and the screen stay open.
		server.stop(0);
		submit("a@b.co", "Love the penguin");
		assertEquals("Oops...Try again", ShadowToast.getTextOfLatestToast());
		assertEquals("Love the penguin", ((TextView) feedback.findViewById(R.id.feedbackTextBox)).getText().toString());
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void invalidInputSendsNothing() throws Exception {
		// "ab" is rejected as an email and all-blank feedback is rejected too; each raises the
		// same toast, hence the count of 2.
		submit("ab", "Love the penguin");
		assertEquals("Enter a valid email address and feedback to continue", ShadowToast.getTextOfLatestToast());
		submit("a@b.co", "   ");
		assertEquals(2, ShadowToast.shownToastCount());
		// Neither rejected input may reach the server or leave the screen.
		assertTrue(forms().isEmpty());
		assertNull(shadowOf(feedback).getNextStartedActivity());
	}

	@Test
	public void loginUserPostsToThePushServer() throws Exception {
		// Called directly with the application context; the request goes to the same local server
		// under the push path.
		WebService.loginUser("penguin", "secret", RuntimeEnvironment.getApplication());
		Map<String, String> form = forms().get(0);
		assertEquals("/push-0.1-dev/mLogin.xevent", form.get("path"));
		assertEquals("penguin", form.get("username"));
		assertEquals("secret", form.get("password"));
		assertEquals("android", form.get("platform"));
	}

	@Test
	public void pushServerAnswerIsCheckedAsJson() {
		// A JSON answer gives null and logs nothing under SkeletonApp, while the plain "OK" answer
		// adds one entry.
		assertNull(DataParser.parseData("{\"user\":1}", RuntimeEnvironment.getApplication(), 1L));
		assertTrue(Ui.logged("SkeletonApp").isEmpty());
		DataParser.parseData("OK", RuntimeEnvironment.getApplication(), 1L);
		assertEquals(1, Ui.logged("SkeletonApp").size());
	}

	@Test
	public void linksPageOpensItsFourTargets() {
		// Four rows; row 1 opens a view intent and records an analytics event, row 3 ("Contact
		// Us") opens the feedback screen.
		SocialMediaActivity links = Robolectric.buildActivity(SocialMediaActivity.class).setup().get();
		ListView rows = links.findViewById(R.id.newsList);
		assertEquals(4, rows.getCount());
		TextView title = rows.getAdapter().getView(3, null, rows).findViewById(R.id.news_list_item_text);
		assertEquals("Contact Us", title.getText().toString());

		Ui.tap(rows, 1);
		Intent view = shadowOf(links).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://microblog.example/sampleapp", view.getDataString());
		assertTrue(Ui.logged("FlurryAgent").contains("event newsPageTwitter"));
		Ui.tap(rows, 3);
		assertEquals(FeedbackActivity.class.getName(), shadowOf(links).getNextStartedActivity().getComponent().getClassName());
	}
}
