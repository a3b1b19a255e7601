/*
 * Profile edit page. It shows the cached self info, lets the user change nickname, sex and photo,
 * and saves the changes. The listener classes in this package read and write its package-private
 * fields: photo choosers and dialogs set photoSource and photoPath, and the row listeners call
 * hideKeyboard. A save fills the ProfileEditDraft from the controls and goes back if nothing
 * changed. Otherwise it either sends an EditUserInfoRequest at once or first uploads the photo,
 * whose callback sends the request. The reply or a send failure hides the sending view. A reply
 * with ret 0 applies the draft to FriendCache and calls loadData.
 */
package com.netease.eplay.post;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.netease.eplay.R;
import com.netease.eplay.cache.FriendCache;
import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.core.EPlaySdk;
import com.netease.eplay.core.Logger;
import com.netease.eplay.core.MessageManager;
import com.netease.eplay.core.SendError;
import com.netease.eplay.device.ImageUtils;
import com.netease.eplay.device.TimeUtils;
import com.netease.eplay.dialog.ImageCropDialog;
import com.netease.eplay.dialog.ImageSelectDialog;
import com.netease.eplay.home.HomeCallback;
import com.netease.eplay.home.PageNavigator;
import com.netease.eplay.image.ImageLoader;
import com.netease.eplay.image.upload.BitmapImageCompressor;
import com.netease.eplay.image.upload.ImageCompressor;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.packet.BaseRequest;
import com.netease.eplay.packet.EditUserInfoRequest;
import com.netease.eplay.recv.RecvBase;
import com.netease.eplay.recv.RecvEditUserInfo;
import com.netease.eplay.view.SendingView;

import java.util.Locale;

public class UserInfoEditView extends BaseView implements OnClickListener {

    /**
     * the constant TYPE_USER_INFO_EDIT
     */
    public static final int TYPE_USER_INFO_EDIT = 44;

    /**
     * Progress view shown while a save is in flight. It is hidden on the edit reply, on a send
     * failure of the edit request, or on an upload failure.
     */
    SendingView sendingView;
    EditText nicknameEdit;
    private RadioGroup sexGroup;
    ImageView photoView;
    /**
     * Compressor supplying the photo uploaded on save. It is set by handleImageUri,
     * CropDismissListener or PhotoChooseCallback.
     */
    ImageCompressor photoSource;
    /**
     * Value sent as the draft's signature on save. It starts as the cached signature, then becomes
     * an asset path or a millisecond timestamp string when a new photo is chosen; it stays null if
     * it is never set.
     */
    String photoPath;
    /**
     * Draft rewritten on each save click; FriendCache applies it after a reply with ret 0.
     */
    ProfileEditDraft userInfoEdit;
    private ImageUploader uploader;
    private SelfInfo selfInfo;
    /**
     * Gallery picker, made lazily by whichever photo listener needs it first and shared by both.
     */
    ImageSelectDialog photoPickerDialog;
    /**
     * Crop dialog for large images, made on first need and reused afterward.
     */
    ImageCropDialog cropDialog;

    /**
     * Pixel limit: an image both narrower and shorter than this skips the crop step.
     */
    private static final int MAX_IMAGE_SIZE = 300;

    /**
     * 构造器
     *
     * @param callback 回调
     * @param context  上下文
     */
    public UserInfoEditView(Context context, HomeCallback callback) {
        super(context);
        pageHost = callback;
        userInfoEdit = new ProfileEditDraft();
        initViews(context);
    }

    @SuppressLint("InflateParams")
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.l_user_info_edit, this);
        sendingView = (SendingView) view.findViewById(R.id.sendingView1);
        nicknameEdit = (EditText) view.findViewById(R.id.editText2);
        sexGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        photoView = (ImageView) view.findViewById(R.id.userPhoto);
        Button btnSave = (Button) view.findViewById(R.id.button1);
        RelativeLayout infoPhoto = (RelativeLayout) view.findViewById(R.id.layout1);
        RelativeLayout infoNickname = (RelativeLayout) view.findViewById(R.id.layout2);
        RelativeLayout infoSex = (RelativeLayout) view.findViewById(R.id.layout3);
        RelativeLayout infoExit = (RelativeLayout) view.findViewById(R.id.layout4);
        // All setup below depends on the cached self info. Without it, the fields stay as inflated
        // and no click handler is attached, not even the one on the save button.
        selfInfo = FriendCache.getSelfInfo();
        if (selfInfo != null) {
            // init controls
            nicknameEdit.setText(selfInfo.nickname);
            // A sex of 0 checks radio1, and any other value checks radio0. This matches getSex,
            // which reads radio1 back as 0 and anything else as 1.
            if (selfInfo.sex == 0) {
                sexGroup.check(R.id.radio1);
            } else {
                sexGroup.check(R.id.radio0);
            }
            ImageLoader.display(ImageLoader.AVATAR, selfInfo.avatarUrl, photoView);
            // handle disable extensions
            if (EPlaySdk.getInstance().getConfiguration().disableUserNameModify) {
                // A locked nickname disables the field and hides its row icon, and onClick then
                // puts a null nickname in the draft.
                nicknameEdit.setEnabled(false);
                ((ImageView) view.findViewById(R.id.imageView2)).setVisibility(View.INVISIBLE);
            }
            // A locked sex disables both radio buttons and hides the row icon. Only an editable
            // group gets the keyboard-hiding change listener.
            if (EPlaySdk.getInstance().getConfiguration().disableSexModify) {
                RadioButton radio0 = (RadioButton) view.findViewById(R.id.radio0);
                RadioButton radio1 = (RadioButton) view.findViewById(R.id.radio1);
                radio0.setEnabled(false);
                radio1.setEnabled(false);
                ((ImageView) view.findViewById(R.id.imageView3)).setVisibility(View.INVISIBLE);
            } else {
                sexGroup.setOnCheckedChangeListener(new SexCheckListener(this));
            }
            if (EPlaySdk.getInstance().getConfiguration().disablePhotoModify) {
                ((ImageView) view.findViewById(R.id.imageView1)).setVisibility(View.INVISIBLE);
            } else {
                // Because photoPath starts from the cached signature, an untouched photo sends
                // that same value back on save. Only an editable photo row gets a click handler.
                photoPath = selfInfo.signature;
                infoPhoto.setOnClickListener(new PhotoChooseClickListener(this, context));
            }
            // set click handlers
            btnSave.setOnClickListener(this);
            infoNickname.setOnClickListener(new NicknameClickListener(this));
            infoSex.setOnClickListener(new SexClickListener(this));
            infoExit.setOnClickListener(new ExitClickListener(this));
        }
    }

    /**
     * handle the image uri for modification
     *
     * @param uri image Uri
     */
    void handleImageUri(Uri uri) {
        // A null Uri is ignored.
        if (null == uri) {
            return;
        }
        // A Uri that is not an image shows a hint toast and stops here.
        if (!ImageUtils.isImage(getContext(), uri)) {
            showResourceToast(R.string.strHintForSelectImage);
            return;
        }
        // The image is decoded at the compressor's default size. The same compressor later
        // supplies the upload, preloaded with the bitmap that is shown.
        BitmapImageCompressor compressor = new BitmapImageCompressor(getContext(), uri);
        Bitmap bitmap = null;
        try {
            bitmap = compressor.decodeDefaultSize();
            if (bitmap == null) {
                showResourceToast(R.string.strHintForImageDecodeFailed);
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Both sides must be under the limit. Example: a 200x250 bitmap is used as is, while
            // 400x200 fails the width test and goes to the crop dialog.
            if (width < MAX_IMAGE_SIZE && height < MAX_IMAGE_SIZE) {
                compressor.setPreloadedBitmap(bitmap);
                photoSource = compressor;
                // photoPath becomes the current time in milliseconds as a string, the same as
                // after a crop.
                photoPath = String.valueOf(TimeUtils.currentTimeMillis());
                photoView.setImageBitmap(bitmap);
                return;
            }
            // show crop UI
            if (cropDialog == null) {
                cropDialog = new ImageCropDialog(getContext(), R.style.dialog_image_preview);
                cropDialog.setOnDismissListener(new CropDismissListener(this, compressor));
            }
            cropDialog.setBitmap(bitmap);
            cropDialog.show();
        } catch (Exception ex) {
            Logger.logError(ex);
        }
    }

    /**
     * 返回新的用户昵称
     *
     * @return 新的用户昵称
     */
    private String getNickname() {
        // The name is trimmed, so a name of only spaces counts as empty in onClick.
        return nicknameEdit.getText().toString().trim();
    }

    /**
     * 返回新的性别
     *
     * @return 性别
     */
    private int getSex() {
        // Example: a checked radio1 gives 0, while radio0 or no checked button (id -1) gives 1.
        int id = sexGroup.getCheckedRadioButtonId();
        return (id == R.id.radio1) ? 0 : 1;
    }

    @Override
    public void OnMessageReceived(int key, RecvBase recv) {

        // Only the edit reply is handled here. Every key, this one included, is then passed on to
        // the superclass.
        switch (key) {

            // Key 11 is the reply to the EditUserInfoRequest sent when saving.
            case RecvEditUserInfo.TYPE: {
                // The sending view goes away whatever the result code is.
                sendingView.hide();
                RecvEditUserInfo response = (RecvEditUserInfo) recv;
                int ret = response.ret;
                // ret 0 applies the draft to FriendCache, shows the success toast and calls
                // loadData(TRUE). Each other listed code shows its own toast, with 9 and 10
                // sharing the too-fast toast, and any unlisted code gets the generic failure
                // toast.
                if (ret == 0) {
                    FriendCache.applyProfileUpdate(userInfoEdit);
                    showResourceToast(R.string.strReviseSuccess);
                    loadData(Boolean.TRUE);
                } else if (ret == 26) {
                    showResourceToast(R.string.strImproperNickname);
                } else if (ret == 9) {
                    showResourceToast(R.string.strReviseTooFast);
                } else if (ret == 10) {
                    showResourceToast(R.string.strReviseTooFast);
                } else if (ret == 5) {
                    showResourceToast(R.string.strNicknameIsUsed);
                } else if (ret == 21) {
                    showResourceToast(R.string.strTooMuchNickname);
                } else {
                    showResourceToast(R.string.strReviseFailed);
                }
                break;
            }
            default:
                break;
        }
        super.OnMessageReceived(key, recv);
    }

    @Override
    public void OnMessageSendFailed(BaseRequest request, SendError error) {
        // Only a failed edit request hides the sending view here, and every failure still goes on
        // to the superclass.
        switch (request.getOpcode()) {
            case EditUserInfoRequest.TYPE: {
                sendingView.hide();
                break;
            }
            default:
                break;
        }
        super.OnMessageSendFailed(request, error);
    }


    @Override
    public void onPageEvent(int event, Object param) {

    }

    @Override
    public boolean canRefresh(int p) {
        return true;
    }

    @Override
    public void refresh(int p) {

    }

    @Override
    protected void onAttachedToWindow() {
        // The title is a fixed string; formatting it with the default locale and no arguments
        // leaves it as written.
        String title = String.format(Locale.getDefault(), "信息修改");
        pageHost.updateTitle(TYPE_USER_INFO_EDIT, title);
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the save button is handled here; the info rows have their own listeners.
        if (id == R.id.button1) {
            // Each locked field is blanked in the draft: null for the nickname, -1 for the gender
            // and null for the signature.
            if (EPlaySdk.getInstance().getConfiguration().disableUserNameModify) {
                userInfoEdit.nickname = null;
            } else {
                String name = getNickname();
                // An empty or all-space nickname aborts the save with a toast before anything is
                // sent.
                if ((name == null) || (name.length() == 0)) {
                    showResourceToast(R.string.strEmptyName);
                    return;
                } else {
                    userInfoEdit.nickname = name;
                }
            }
            if (EPlaySdk.getInstance().getConfiguration().disableSexModify) {
                userInfoEdit.gender = -1;
            } else {
                userInfoEdit.gender = getSex();
            }
            if (EPlaySdk.getInstance().getConfiguration().disablePhotoModify) {
                userInfoEdit.signature = null;
            } else {
                userInfoEdit.signature = photoPath;
            }

            // When none of the three fields changed, the page just goes back and nothing is sent.
            if ((!userInfoEdit.isNicknameChanged()) && (!userInfoEdit.isGenderChanged()) && (!userInfoEdit.isSignatureChanged())) {
                // nothing has changed
                PageNavigator.goBack();
            } else {
                // The sending view is shown before either path; the reply, a send failure or an
                // upload failure hides it.
                sendingView.show();
                // Without a new photo, avatar is cleared and the request goes out at once. Otherwise
                // the photo is uploaded first and ProfilePhotoUploadCallback sends the request.
                if (!userInfoEdit.isSignatureChanged()) {
                    userInfoEdit.avatar = null;
                    EditUserInfoRequest req = new EditUserInfoRequest(userInfoEdit);
                    MessageManager.getInstance().send(req, this);
                } else {
                    // One uploader is made per view and reused by later saves, and
                    // onDetachedFromWindow cancels it.
                    if (null == uploader) {
                        uploader = new ImageUploader(getContext(), new ProfilePhotoUploadCallback(this));
                    }
                    uploader.upload(photoSource);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the page cancels any upload started by a save and hides the keyboard.
        if (uploader != null) {
            uploader.cancelUpload();
        }
        hideKeyboard(nicknameEdit);
        super.onDetachedFromWindow();
    }
}
