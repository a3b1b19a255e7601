/*
 * Covers writing posts and replies as alice. setUp puts one PNG in the device album under the
 * bucket 'Camera', writes a second PNG to share, registers post category 1 and logs in.
 * pickFromAlbum and sendIn drive the picker dialog and the category popup that several tests
 * reuse. The tests send a shared draft with two pictures, resend in a second category after a
 * failed picture upload, and reply to bob's post with text and a picture. tearDown also empties
 * PendingPostCache between tests.
 */
package com.netease.eplay.post;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.dialog;
import static com.netease.eplay.home.UiHarness.frame;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.tapRow;
import static com.netease.eplay.home.UiHarness.text;
import static com.netease.eplay.home.UiHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.providers.media.MediaStoreProvider;
import com.netease.eplay.R;
import com.netease.eplay.cache.PendingPostCache;
import com.netease.eplay.connection.SessionClient;
import com.netease.eplay.content.PostContent;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.open.EPlay;
import com.netease.eplay.packet.NewPostRequest;
import com.netease.eplay.packet.TypeIndexRequest;
import com.netease.eplay.recv.RecvGetPostList;
import com.netease.eplay.recv.RecvNewPost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * A shared draft opens the new-post page; a second picture comes from the album picker
 * (bucket, selection, preview); send asks for the category and posts. A reply takes text and one
 * picture; the own name on it opens the own page on the user tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PostEditViewTest {
	private UiHarness ui;
	/**
	 * The file the share call points at; the resend test renames it away and back to make the
	 * first upload fail.
	 */
	private File shared;

	/** The device's album (the media store stand-in) gets one picture in the bucket "Camera". */
	static void album(File picture) {
		// Registers MediaStoreProvider under the 'media' authority first, so the insert through
		// the content resolver reaches it; the row holds only the file path and the bucket name.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, picture.getPath());
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Writes the PNG bytes from PostContentViewTest into the cache directory under the given name;
	 * UserInfoEditViewTest reuses it and then overwrites the file with a larger picture.
	 */
	static File png(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(PostContentViewTest.PNG);
		out.close();
		return file;
	}

	@Before
	public void setUp() throws Exception {
		album(png("album.png"));
		shared = png("shared.png");
		ui = new UiHarness();
		// sendIn(page, 0) picks this category as the first one listed; the resend test adds
		// category 2 as the second.
		ui.server.addPostType(1, "攻略");
		ui.login("alice");
	}

	@After
	public void tearDown() {
		ui.stop();
		// the last post's time outlives the SDK: a send in the next test would be too fast
		PendingPostCache.clear();
	}

	/** Picks the album picture in the picker the tap opened and closes it with the finish button. */
	private static void pickFromAlbum() throws Exception {
		// The picker is the dialog on top; btnImageType opens the popup of buckets.
		View picker = dialog().getWindow().getDecorView();
		tap(picker.findViewById(R.id.btnImageType));
		PopupWindow buckets = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView bucketList = (ListView) buckets.getContentView().findViewById(R.id.listView1);
		int camera = 0;
		// Bucket rows are built straight from the adapter and scanned from position 0, matched
		// with startsWith rather than equals, so text after the bucket name does not stop the
		// match.
		while (!text(bucketList.getAdapter().getView(camera, null, bucketList).findViewById(R.id.bucketName)).startsWith("Camera")) {
			camera++;
		}
		tapRow(bucketList, camera);
		GridView grid = (GridView) picker.findViewById(R.id.myGrid);
		// The Camera bucket holds exactly the one picture inserted by album; its cell is built
		// from the adapter and its imageSelector tapped to select it.
		assertEquals(1, grid.getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		tap(cell.findViewById(R.id.imageSelector));
		// preview opens a second dialog that imageReturn closes, which leaves the picker on top
		// for ok_button.
		tap(picker.findViewById(R.id.preview));
		tap(dialog().findViewById(R.id.imageReturn));
		tap(picker.findViewById(R.id.ok_button));
	}

	/** Taps send and picks the n-th category of the popup it opens. */
	private static void sendIn(PostEditView page, int n) throws Exception {
		// n counts categories from the first content row: the header count is added, so with one
		// header n = 0 taps position 1.
		tap(page.findViewById(R.id.buttonSend));
		PopupWindow categories = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(categories.isShowing());
		ListView list = (ListView) categories.getContentView().findViewById(R.id.listView1);
		tapRow(list, list.getHeaderViewsCount() + n);
	}

	@Test
	public void sharedDraftAlbumPictureCategoryAndSend() throws Exception {
		// Sharing a file path and text makes the new-post page current with that text and one
		// picture already in imageList.
		EPlay.ShareWithEplay(false, 1, false, shared.getPath(), "shared text");
		PostEditView page = current(PostEditView.class);
		assertEquals("shared text", ((EditText) page.findViewById(R.id.textContent)).getText().toString());
		assertEquals(1, page.imageList.size());

		tap(page.findViewById(R.id.btnAddImage));
		// The album picture is added to the shared one, so imageList grows from 1 to 2.
		pickFromAlbum();
		assertEquals(2, page.imageList.size());

		sendIn(page, 0);

		// After the send the forum page is current; the wait needs exactly one content row, and
		// position 1 then holds the new post with both pictures.
		final ListView forum = (ListView) current(PostListView.class).findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return forum.getCount() - forum.getHeaderViewsCount() - forum.getFooterViewsCount() == 1;
			}
		});
		PostContent post = (PostContent) forum.getItemAtPosition(1);
		assertEquals("shared text", post.body);
		assertEquals(2, post.pictures.size());
	}

	/** A send whose picture upload failed, sent again in another category, is filed in that one. */
	@Test
	public void resendAfterFailedUploadTakesTheNewCategory() throws Exception {
		ui.server.addPostType(2, "闲聊");
		EPlay.ShareWithEplay(false, 1, false, shared.getPath(), "shared text");
		PostEditView page = current(PostEditView.class);
		// With the shared file renamed away, the first send's picture upload fails; the toast is
		// matched by its prefix only.
		File gone = new File(shared.getPath() + ".gone");
		assertTrue(shared.renameTo(gone));
		sendIn(page, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传图片失败");
			}
		});
		// With the file restored, the second send picks the second category, and bob asks the
		// server for category 2's list, which must hold exactly this one post.
		assertTrue(gone.renameTo(shared));
		sendIn(page, 1);
		UiHarness.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.strAddPostSuccess));
		SessionClient bob = ui.otherPlayer("bob");
		assertEquals(1, ((RecvGetPostList) bob.sendAndWait(new TypeIndexRequest(2, 0))).themes.size());
		bob.close();
	}

	@Test
	public void replyWithTextAndPicture() throws Exception {
		SessionClient bob = ui.otherPlayer("bob");
		long postId = ((RecvNewPost) bob.sendAndWait(new NewPostRequest(1, "question", null))).postContent.id;
		bob.close();
		final ListView forum = (ListView) ui.show(2, PostListView.class).findViewById(R.id.listView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The raw count includes the list's header and footer views around bob's single
				// post, unlike rows(), which subtracts them.
				return forum.getCount() == 3;
			}
		});
		tapRow(forum, 1);
		// imageButton1 on the post page opens the reply editor, whose targetId must be bob's post
		// id.
		tap(current(PostContentView.class).findViewById(R.id.imageButton1));
		ReplyEditView editor = current(ReplyEditView.class);
		assertEquals(postId, editor.targetId);
		((EditText) editor.findViewById(R.id.textContent)).setText("my answer");
		tap(editor.findViewById(R.id.btnAddImage));
		pickFromAlbum();
		tap(editor.findViewById(R.id.buttonSend));

		// Sending returns to the post page; replies is polled until it holds the single reply,
		// which is then checked for its text and its one album picture.
		final PostContentView post = current(PostContentView.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return post.replies != null && post.replies.size() == 1;
			}
		});
		com.netease.eplay.content.Content answer = (com.netease.eplay.content.Content) post.replies.get(0);
		assertEquals("my answer", answer.body);
		assertEquals(1, answer.pictures.size());

		// the own name opens the own page on the user tab, so the forum tab opens the forum again
		tap(UiHarness.row((ListView) post.findViewById(R.id.listView1), 2).findViewById(R.id.textUserName));
		// Tapping alice's own name on her reply, at row 2 after the post, opens UserInfoView
		// rather than OtherUserInfoView.
		current(UserInfoView.class);
		assertTrue(frame(R.id.userLayout).isSelected());
		tap(frame(R.id.bbsLayout));
		current(PostListView.class);
	}
}
