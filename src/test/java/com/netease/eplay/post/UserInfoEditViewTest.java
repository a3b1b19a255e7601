/*
 * Runs the profile editor with native graphics, so the album picture decodes at its real 480x320
 * size. setUp overwrites PostEditViewTest's PNG with that bitmap before registering it in the
 * album. After each save, the test reads Sex and Photo back from the JSON returned by
 * EPlay.GetAccountInfo. For the album picture it compares the cropped bitmap shown in the editor
 * with the image the server stored under the new Photo value.
 */
package com.netease.eplay.post;

import static com.netease.eplay.home.UiHarness.current;
import static com.netease.eplay.home.UiHarness.dialog;
import static com.netease.eplay.home.UiHarness.frame;
import static com.netease.eplay.home.UiHarness.tap;
import static com.netease.eplay.home.UiHarness.waitFor;
import static com.netease.eplay.home.UiHarness.waitForToast;
import static com.netease.eplay.post.PostContentViewTest.textIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.netease.eplay.R;
import com.netease.eplay.dialog.ImageCropDialog;
import com.netease.eplay.home.UiHarness;
import com.netease.eplay.open.EPlay;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The profile editor saves name, sex and a built-in portrait, then a cropped album picture;
 * the last row opens the about page. Native graphics decode the album picture at its real size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoEditViewTest {
	private UiHarness ui;

	@Before
	public void setUp() throws Exception {
		File album = PostEditViewTest.png("album.png");
		// a 480x320 picture: at 300 or more a side the editor asks for a square crop (about 320x320)
		FileOutputStream out = new FileOutputStream(album);
		// For PNG, Android's compress ignores the quality argument, since the format is lossless.
		Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		PostEditViewTest.album(album);
		ui = new UiHarness();
		ui.login("alice");
	}

	@After
	public void tearDown() {
		ui.stop();
	}

	/**
	 * imageTitle in the outer frame opens the editor from the own profile; current() checks the
	 * editor is the page on top and returns it.
	 */
	private static UserInfoEditView openEditor() throws Exception {
		tap(frame(R.id.imageTitle));
		return current(UserInfoEditView.class);
	}

	@Test
	public void nameSexPortraitAlbumAndAbout() throws Exception {
		ui.show(4, UserInfoView.class);
		UserInfoEditView editor = openEditor();
		((EditText) editor.findViewById(R.id.editText2)).setText("Alicia");
		((RadioButton) editor.findViewById(R.id.radio0)).setChecked(true);
		// layout1 opens the portrait chooser; cell 2 is built from the adapter and tapped, and
		// button2 confirms and returns to the same editor instance.
		tap(editor.findViewById(R.id.layout1));
		PhotoSelectView portraits = current(PhotoSelectView.class);
		GridView grid = (GridView) portraits.findViewById(R.id.myGrid);
		assertTrue(grid.getCount() > 2);
		tap(grid.getAdapter().getView(2, null, grid));
		tap(portraits.findViewById(R.id.button2));
		assertEquals(editor, current(UserInfoEditView.class));
		tap(editor.findViewById(R.id.button1));
		waitForToast(ui.activity.getString(R.string.strReviseSuccess));
		waitFor(textIs(current(UserInfoView.class).findViewById(R.id.userName), "Alicia"));
		// Checking radio0 must be saved as Sex 1; Photo must be non-empty after a built-in
		// portrait is chosen, and its value is kept to detect the later change.
		JSONObject account = new JSONObject(EPlay.GetAccountInfo());
		assertEquals(1, account.getInt("Sex"));
		final String portrait = account.getString("Photo");
		assertTrue(portrait.length() > 0);

		// the own photo opens the editor as well
		tap(current(UserInfoView.class).findViewById(R.id.userPhoto));
		editor = current(UserInfoEditView.class);
		tap(editor.findViewById(R.id.layout1));
		// button1 in the chooser opens the album picker instead of taking a built-in portrait.
		tap(current(PhotoSelectView.class).findViewById(R.id.button1));
		View picker = dialog().getWindow().getDecorView();
		GridView album = (GridView) picker.findViewById(R.id.myGrid);
		tap(album.getAdapter().getView(0, null, album).findViewById(R.id.imageSelector));
		tap(picker.findViewById(R.id.ok_button));
		// At 480x320 the crop dialog appears; confirming it must leave a bitmap narrower than 480
		// in the editor's photo view.
		assertTrue(dialog() instanceof ImageCropDialog);
		tap(dialog().getWindow().getDecorView().findViewById(R.id.ok_button));
		Bitmap cropped = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.userPhoto)).getDrawable()).getBitmap();
		assertTrue(cropped.getWidth() < 480);
		tap(editor.findViewById(R.id.button1));
		// The save is confirmed by Photo changing from the built-in portrait's value; the image
		// stored under the new value must decode to the same width and height as the cropped
		// bitmap.
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !portrait.equals(new JSONObject(EPlay.GetAccountInfo()).getString("Photo"));
			}
		});
		byte[] uploaded = ui.server.getImage(new JSONObject(EPlay.GetAccountInfo()).getString("Photo"));
		Bitmap sent = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
		assertEquals(cropped.getWidth() + "x" + cropped.getHeight(), sent.getWidth() + "x" + sent.getHeight());

		editor = openEditor();
		tap(editor.findViewById(R.id.layout4));
		current(AgreementView.class);
	}
}
