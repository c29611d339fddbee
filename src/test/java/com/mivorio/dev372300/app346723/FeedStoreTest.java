/*
 * Tests what RssService stores through RssContentProvider after fetching from FeedServer: each
 * column for RSS and Atom items, thumbnail files served by the provider, ids kept across a
 * refetch, and the toast and done broadcast when a fetch fails. rows reads every stored row in the
 * provider's default order, and assertRow compares everything but the id. Two small DateUtils
 * cases close the file.
 */
package com.mivorio.dev372300.app346723;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedStoreTest {
    /**
     * The columns rows copies after the id, in the order that assertRow's expected values follow.
     */
    private static final String[] COLUMNS = { "title", "summary", "link", "content", "pubdate", "thumb", "media_link" };

    private FeedServer server;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = new FeedServer();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The stored rows, newest first, each as its id and then COLUMNS.
     */
    private List<String[]> rows() {
        List<String[]> rows = new ArrayList<String[]>();
        // try-with-resources closes the cursor even when an assertion throws.
        try (Cursor cursor = resolver.query(RssContentProvider.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                String[] row = new String[COLUMNS.length + 1];
                // getColumnIndexOrThrow makes a missing column fail the test rather than read as
                // null.
                row[0] = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                for (int i = 0; i < COLUMNS.length; i++) {
                    row[i + 1] = cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[i]));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private void assertRow(String[] row, String... expected) {
        // Index 0, the row id, is dropped, because ids differ between runs.
        assertArrayEquals(expected, java.util.Arrays.copyOfRange(row, 1, row.length));
    }

    @Test
    public void rssFeedIsStoredNewestFirstWithItsThumbnails() throws Exception {
        String thumb = server.url("/thumb.png");
        // The five items test each source of values: the description is stripped of HTML,
        // content:encoded supplies content and its first img supplies the thumb, an enclosure or
        // media:thumbnail supplies the thumb, a bare item falls back to the channel image, and an
        // item without a title is skipped.
        server.put("/rss.xml", "<?xml version=\"1.0\"?><rss version=\"2.0\" xmlns:content=\"c\" xmlns:media=\"m\"><channel>"
                + "<title>Feed</title><image><url>http://127.0.0.1/channel.png</url></image>"
                + "<item><title>Encoded</title><link>http://127.0.0.1/a</link><description>&lt;b&gt;Bold&lt;/b&gt; text</description>"
                + "<pubDate>Tue, 02 Jan 2024 03:04:05 GMT</pubDate>"
                + "<content:encoded><![CDATA[<p>Full <img src=\"http://127.0.0.1/inline.png\"></p>]]></content:encoded></item>"
                + "<item><title>Thumbnail</title><link>http://127.0.0.1/b</link><description>Plain</description>"
                + "<pubDate>Wed, 03 Jan 2024 10:00:00 +0100</pubDate><media:thumbnail url=\"" + thumb + "\"/></item>"
                + "<item><title>Enclosure</title><link>http://127.0.0.1/c</link><pubDate>01 Jan 2024 00:00:00 GMT</pubDate>"
                + "<enclosure url=\"http://127.0.0.1/e.png\" type=\"image/png\"/></item>"
                + "<item><title>Bare</title><link>http://127.0.0.1/d</link><pubDate>31 Dec 2023 00:00:00 GMT</pubDate></item>"
                + "<item><description>No title, so skipped</description></item>"
                + "</channel></rss>");
        FeedServer.fetch(server.url("/rss.xml"));

        List<String[]> rows = rows();
        assertEquals(4, rows.size());
        // 10:00 +0100 is stored as 09:00, the same instant in GMT.
        assertRow(rows.get(0), "Thumbnail", "Plain", "http://127.0.0.1/b", "Plain", "2024-01-03 09:00:00", thumb, "");
        assertRow(rows.get(1), "Encoded", "Bold text", "http://127.0.0.1/a",
                "<p>Full <img src=\"http://127.0.0.1/inline.png\"></p>", "2024-01-02 03:04:05", "http://127.0.0.1/inline.png", "");
        assertRow(rows.get(2), "Enclosure", "", "http://127.0.0.1/c", "", "2024-01-01 00:00:00", "http://127.0.0.1/e.png", "");
        assertRow(rows.get(3), "Bare", "", "http://127.0.0.1/d", "", "2023-12-31 00:00:00", "http://127.0.0.1/channel.png", "");

        // The row's URI opens the downloaded thumbnail; its 48 px width matches the icon served as
        // /thumb.png.
        InputStream in = resolver.openInputStream(ContentUris.withAppendedId(RssContentProvider.CONTENT_URI, Long.parseLong(rows.get(0)[0])));
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        assertNotNull(bitmap);
        assertEquals(48, bitmap.getWidth());
    }

    @Test
    public void atomEntriesTakeTheirLinkBaseAndDates() {
        // Entry One's text/html alternate link is resolved against xml:base "/news/" and the feed
        // URL, while its edit link and text/plain alternate are not used; published wins over
        // updated. Entry Two has only updated, and its summary fills both summary and content.
        // Entry Secure keeps https. Entry Based joins the absolute base with b.html.
        server.put("/atom.xml", "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<entry xml:base=\"/news/\"><title>One</title>"
                + "<link rel=\"alternate\" type=\"text/html\" href=\"one.html\"/>"
                + "<link rel=\"enclosure\" type=\"image/png\" href=\"http://127.0.0.1/pic.png\"/>"
                + "<link rel=\"edit\" href=\"http://127.0.0.1/edit\"/><link rel=\"alternate\" type=\"text/plain\" href=\"x.txt\"/>"
                + "<published>2024-02-01T10:00:00Z</published><updated>2024-02-05T10:00:00Z</updated>"
                + "<summary>Short</summary><content type=\"html\">&lt;p&gt;Long&lt;/p&gt;</content></entry>"
                + "<entry><title>Two</title><link href=\"http://127.0.0.1/two\"/>"
                + "<updated>2024-03-01T12:30:00.000+02:00</updated><summary>Only summary</summary></entry>"
                + "<entry xml:base=\"/news/\"><title>Secure</title><link type=\"text/html\" href=\"https://127.0.0.1/s\"/>"
                + "<link rel=\"enclosure\" type=\"image/png\" href=\"https://127.0.0.1/s.png\"/><published>2024-01-02T00:00:00Z</published></entry>"
                + "<entry xml:base=\"http://127.0.0.1/blog/\"><title>Based</title><link href=\"b.html\"/>"
                + "<published>2024-01-01T00:00:00Z</published></entry></feed>");
        FeedServer.fetch(server.url("/atom.xml"));

        List<String[]> rows = rows();
        assertEquals(4, rows.size());
        // 12:30 at +02:00 is stored as 10:30; Two is dated March and so comes first.
        assertRow(rows.get(0), "Two", "Only summary", "http://127.0.0.1/two", "Only summary", "2024-03-01 10:30:00", "", "");
        assertRow(rows.get(1), "One", "Short", server.url("/news/one.html"), "<p>Long</p>", "2024-02-01 10:00:00",
                "http://127.0.0.1/pic.png", "http://127.0.0.1/pic.png");
        assertRow(rows.get(2), "Secure", "", "https://127.0.0.1/s", "", "2024-01-02 00:00:00", "https://127.0.0.1/s.png", "https://127.0.0.1/s.png");
        assertRow(rows.get(3), "Based", "", "http://127.0.0.1/blog/b.html", "", "2024-01-01 00:00:00", "", "");

        try {
            // Two has no thumbnail, so opening its URI throws FileNotFoundException.
            resolver.openInputStream(ContentUris.withAppendedId(RssContentProvider.CONTENT_URI, Long.parseLong(rows.get(0)[0])));
            fail("an entry without a thumbnail has no file");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void refetchKeepsStoredIdsAndAddsTheNewEntry() {
        server.put("/rss.xml", FeedServer.rss("A", "B"));
        FeedServer.fetch(server.url("/rss.xml"));
        List<String[]> before = rows();
        // C is dated 03 Jan, newest, so it goes to the top, while B and A keep the ids they had
        // before.
        server.put("/rss.xml", FeedServer.rss("A", "B", "C"));
        FeedServer.fetch(server.url("/rss.xml"));
        List<String[]> after = rows();
        assertEquals(3, after.size());
        assertEquals("C", after.get(0)[1]);
        assertEquals(before.get(0)[0], after.get(1)[0]);
        assertEquals(before.get(1)[0], after.get(2)[0]);
    }

    @Test
    public void unreachableOrBrokenFeedShowsTheToastAndEndsTheFetch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One feed is cut off mid-element, and the other URL points at a stopped server; both must
        // end with the feed_error toast.
        server.put("/broken.xml", "<rss><channel><item><title>Cut");
        FeedServer gone = new FeedServer();
        gone.stop();
        for (String url : new String[] { gone.url("/rss.xml"), server.url("/broken.xml") }) {
            // The toast and broadcast records are reset so each round checks only its own fetch.
            ShadowToast.reset();
            shadowOf(app).clearBroadcastIntents();
            FeedServer.fetch(url);
            // The toast is posted to the main looper, so it appears only after idle.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.feed_error), ShadowToast.getTextOfLatestToast());
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The last broadcast is ACTION_DONE, so listeners learn the fetch ended even on
            // failure.
            assertEquals(RssService.ACTION_DONE, sent.get(sent.size() - 1).getAction());
        }
    }

    @Test
    public void datesOutsideTheKnownFormsAreEmpty() {
        // A date in no known form formats to "", and parsing an empty string gives null.
        assertEquals("", DateUtils.formatDate("yesterday"));
        assertNull(DateUtils.parse(""));
    }
}
