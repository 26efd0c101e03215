/*
 * Robolectric tests open BigPicturePreviewActivity with an intent listing image URLs served by
 * StubServer. The open helper builds the URL list, starts at index 1 when several images are given
 * (else 0), and sets type 1. The first test checks the page indicator, then saving into
 * AppConfig.Path.IMAGEVIEW_PATH. The saved bytes are compared with the server's copy, and a second
 * save must make no new download. Choosing a target in the share dialog must close it. The second
 * test stops the server and expects a failure toast and no file.
 */
package com.example.administrator.daidaiabu.ui.activity.content;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.administrator.daidaiabu.AppTest;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.stubserver.StubServer;
import com.example.administrator.daidaiabu.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.example.administrator.daidaiabu.ui.activity.content.ContentActivityTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BigPicturePreviewActivityTest extends AppTest {

    @Test
    public void pagesSavesAndShares() throws Exception {
        BigPicturePreviewActivity preview = open("pic5.png", "pic6.png", "pic7.png");
        TextView indicator = preview.findViewById(R.id.big_picture_preview_activity_indicator_tv);
        // Index 1 of three images shows as 2/3, so the indicator is one-based.
        assertEquals("2/3", indicator.getText().toString());
        ((ViewPager) preview.findViewById(R.id.big_picture_preview_activity_vp)).setCurrentItem(2, false);
        // The pager jumped to index 2 without animation, and idling lets the page-change callback
        // update the indicator to 3/3.
        idle();
        assertEquals("3/3", indicator.getText().toString());

        // 文件名去掉特殊字符、留下点号保存；再存一次只提示已经保存过
        File saved = new File(AppConfig.Path.IMAGEVIEW_PATH, "pic7.png");
        // The file is deleted first so that the click really downloads and does not show the
        // already-saved toast.
        saved.delete();
        preview.findViewById(R.id.big_picture_preview_activity_download_iv).performClick();
        // Saving finishes asynchronously, so up to 40 idle rounds run until the success toast
        // appears.
        for (int i = 0; i < 40 && !ShadowToast.showedCustomToast("保存图片成功！", R.id.toast_content_tv); i++) {
            idle();
        }
        assertTrue(ShadowToast.showedCustomToast("保存图片成功！", R.id.toast_content_tv));
        // The saved file must equal, byte for byte, the image StubServer holds under
        // files/content.
        assertArrayEquals(Files.readAllBytes(new File(StubServer.state().dir(), "files/content/pic7.png").toPath()),
                Files.readAllBytes(saved.toPath()));
        // The request count is taken now so that the second click can be shown to add no download.
        int downloads = StubServer.requests("files/content/pic7.png").size();
        preview.findViewById(R.id.big_picture_preview_activity_download_iv).performClick();
        idle();
        // With the file present, a second click only shows the already-saved toast.
        assertTrue(ShadowToast.showedCustomToast("图片君已经保存过咯~", R.id.toast_content_tv));
        assertEquals(downloads, StubServer.requests("files/content/pic7.png").size());

        preview.findViewById(R.id.big_picture_preview_activity_share_iv).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // For a picture share, the link option is INVISIBLE, so it is hidden but still takes its
        // space.
        assertEquals(View.INVISIBLE, share.findViewById(R.id.share_link_tv).getVisibility());
        share.findViewById(R.id.share_qq_tv).performClick();
        idle();
        // Choosing QQ dismisses the dialog.
        assertFalse(share.isShowing());
    }

    @Test
    public void withTheServerDownThePictureIsNotSaved() throws Exception {
        BigPicturePreviewActivity preview = open("gone.png");
        // The file is removed before the click so its absence afterwards proves nothing was
        // written.
        new File(AppConfig.Path.IMAGEVIEW_PATH, "gone.png").delete();
        // The server stops only after setup, so the activity is open but the download cannot
        // succeed.
        StubServer.stop();
        preview.findViewById(R.id.big_picture_preview_activity_download_iv).performClick();
        for (int i = 0; i < 40 && !ShadowToast.showedCustomToast("保存图片失败！", R.id.toast_content_tv); i++) {
            idle();
        }
        assertTrue(ShadowToast.showedCustomToast("保存图片失败！", R.id.toast_content_tv));
        assertFalse(new File(AppConfig.Path.IMAGEVIEW_PATH, "gone.png").exists());
    }

    private static BigPicturePreviewActivity open(String... names) {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : names) {
            // Each URL points into StubServer's files/content directory, which the first test
            // reads for its byte comparison.
            urls.add(StubServer.baseUrl() + "files/content/" + name);
        }
        // imgSubscript is the starting index: 1 when there are several images, so the first test
        // opens on the middle one, and 0 for a single image.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPicturePreviewActivity.class)
                .putStringArrayListExtra("imageListData", urls).putExtra("imgSubscript", names.length > 1 ? 1 : 0).putExtra("type", 1);
        return Robolectric.buildActivity(BigPicturePreviewActivity.class, intent).setup().get();
    }
}
