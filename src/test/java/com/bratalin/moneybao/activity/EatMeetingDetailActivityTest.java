/*
 * Runs the meetup detail screen against the server replacement and reads results back through the
 * app's Retrofit Api, calling it synchronously with toBlocking().first(). The first test registers
 * a user and stores the login flag and id in SPUtils so that the screen acts as that user. It then
 * collects meetup 31, reads the collection from the server, binds it through VideoAdapter and
 * follows the row into the post detail screen. The second test hands the screen a real
 * UploadService binder through the shadow application and checks that destroying the activity
 * unbinds it.
 */
package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.service.UploadService;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dining meetups against the server replacement: a meetup's 收藏 collects it (the server's toast), and the user's collections
 * list it as a picture post of its title that opens with its title, place and time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class EatMeetingDetailActivityTest {

    @Test
    public void collectListsTheMeetup() {
        Api api = RetrofitUtils.getInstance().create();
        // Registering by phone number yields the user id that the later collection query is keyed
        // on.
        String id = api.userRegisterByTel("13900001000", "1").toBlocking().first().getSingleData().getId();
        SPUtils.put(SPUtils.login, true);
        SPUtils.put(SPUtils.id, id);
        // Picks meetup 31 out of page 1 of all types; get() throws NoSuchElementException if the
        // server replacement has no such meetup.
        UserMeetingGson meetup = api.queryMeetingPostByType("", "1").toBlocking().first().getData().stream()
                .filter(m -> "31".equals(m.getId())).findFirst().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EatMeetingDetailActivity.class).putExtra("cook", meetup);
        EatMeetingDetailActivity screen = Robolectric.buildActivity(EatMeetingDetailActivity.class, intent).setup().get();

        screen.findViewById(R.id.cb_collect).performClick();
        // The toast shows that the collect request came back, so the server's collection list is
        // read only after it appears.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("收藏成功")));
        VideoGson listed = api.queryUserCollectionPostByUserId(id, "1").toBlocking().first().getData().get(0).getPost();
        assertEquals(meetup.getTitle(), listed.getVideo_title());
        // The collection holds the meetup as a post of video type 2.
        assertEquals(2, listed.getVideo_type());

        // the collections' row reads its title, and the post it opens the meetup's title, place and time
        VideoEntity entity = new VideoEntity();
        // Item type 5 is used both here and in createViewHolder below, so the holder's layout
        // matches the row being bound.
        entity.setItemType(5);
        entity.setVideoGson(listed);
        VideoAdapter adapter = new VideoAdapter(new ArrayList<>(List.of(entity)), 2);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        // Creating and binding the holder directly skips layout; the RecyclerView serves only as
        // the parent the holder is inflated against.
        BaseViewHolder row = adapter.createViewHolder(list, 5);
        adapter.bindViewHolder(row, 0);
        assertEquals(meetup.getTitle(), ((TextView) row.getView(R.id.tv_title)).getText().toString());
        row.getView(R.id.ll_item).performClick();
        CookSharePostDetailActivity detail = Robolectric.buildActivity(CookSharePostDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        String words = ((TextView) detail.findViewById(R.id.tv_title_post)).getText().toString();
        // The shown text is the assertion's message, so a failure prints what the screen actually
        // displayed.
        assertTrue(words, words.contains(meetup.getTitle()) && words.contains(meetup.getLocation()) && words.contains(meetup.getMeet_time()));
    }

    /** A sent comment binds the upload service; leaving the meetup lets go of it. */
    @Test
    public void leavingLetsGoOfTheCommentUploadService() {
        UserMeetingGson meetup = RetrofitUtils.getInstance().create().queryMeetingPostByType("", "1").toBlocking().first().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EatMeetingDetailActivity.class).putExtra("cook", meetup);
        ActivityController<EatMeetingDetailActivity> controller = Robolectric.buildActivity(EatMeetingDetailActivity.class, intent).setup();
        EatMeetingDetailActivity screen = controller.get();
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // Any bindService call for UploadService now receives this service's binder, so sending a
        // comment binds to a real service inside the shadow.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(screen, UploadService.class), service.onBind(null));
        screen.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("see you there");
        // Confirming the comment dialog's input is the step that binds the upload service.
        input.findViewById(R.id.iv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        // getUnboundServiceConnections lists the connections passed to unbindService, and looking
        // for the screen itself means the screen serves as its own ServiceConnection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(screen));
    }
}
