/*
 * Builds forum list beans from small JSON strings with Gson, binds one row through each adapter
 * and inspects the badges, text, visibility, tags and drawables that come out. The field names in
 * the strings must match the names the beans map, or the fields stay unset. The post test also
 * installs a like listener to check which object a row hands to it.
 */
package com.lannotix.antusedcar.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannotix.antusedcar.R;
import com.lannotix.antusedcar.bbs.adapter.BBSHomeContentAdapter;
import com.lannotix.antusedcar.bbs.adapter.FaceGVAdapter;
import com.lannotix.antusedcar.bbs.adapter.ReceivedLikeAdapter;
import com.lannotix.antusedcar.bbs.adapter.SendLikeAdapter;
import com.lannotix.antusedcar.bbs.adapter.WonderfulActivitiesListAdapter;
import com.lannotix.antusedcar.bbs.javabean.BBSHomeListBean;
import com.lannotix.antusedcar.bbs.javabean.ReceivedLikeBean;
import com.lannotix.antusedcar.bbs.javabean.SendLikeBean;
import com.lannotix.antusedcar.bbs.javabean.WonderfulActivitiesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Forum list rows (bbs.adapter): what a row shows for the states its bean can be in. */
@RunWith(RobolectricTestRunner.class)
public class Ad3AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);
    /**
     * Gson's fromJson(String) reads leniently, which is why the JSON below can use unquoted names
     * and single quotes.
     */
    private final Gson gson = new Gson();

    private View row(ListAdapter adapter, int position) {
        return adapter.getView(position, null, parent);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private int drawn(View cell, int id) {
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void postRowShowsFlaggedBadgesOneViewPerImageAndHandsItsPostToTheLikeButton() {
        List<BBSHomeListBean.MessageBean> posts = gson.fromJson("{message:[{Bid:7, Title:'好车', userName:'abcdefg',"
                + " userImage:'', forumName:'山东', CreateTime:'2017-05-01', LikeCount:3, RepleyCount:2,"
                + " IsEssence:1, IsStick:0, IsHot:2, IsRecommend:1, ShowImg:['', '']}]}",
                BBSHomeListBean.class).getMessage();
        final List<Object> liked = new ArrayList<Object>();
        // The listener records each clicked view's tag; the last constructor argument plays no
        // part in these checks.
        BBSHomeContentAdapter adapter = new BBSHomeContentAdapter(context, posts, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                liked.add(v.getTag());
            }
        }, null);
        View row = row(adapter, 0);

        // Essence 1 and recommend 1 show their badges, while stick 0 and hot 2 leave theirs
        // hidden.
        assertEquals(View.VISIBLE, shown(row, R.id.bbs_home_jinghua));
        assertEquals("精", text(row, R.id.bbs_home_jinghua));
        assertEquals(View.GONE, shown(row, R.id.bbs_home_zhiding));
        assertEquals(View.GONE, shown(row, R.id.bbs_home_remen));
        assertEquals(View.VISIBLE, shown(row, R.id.bbs_home_tuijian));
        // A seven-character user name is cut to its first five characters plus "...".
        assertEquals("abcde...", text(row, R.id.bbs_home_nickname));
        // Two ShowImg entries show the second image view and hide the third; the empty strings
        // matter only for their count.
        assertEquals(View.VISIBLE, shown(row, R.id.bbs_home_content_iv2));
        assertEquals(View.GONE, shown(row, R.id.bbs_home_content_iv3));
        assertEquals("3", text(row, R.id.bbs_home_tv_dianzan_count));

        row.findViewById(R.id.bbs_ll_dianzan).performClick();
        // The like area's tag is the post bean itself, the same instance as in the list.
        assertSame(posts.get(0), liked.get(0));
    }

    @Test
    public void likeRowsNameWhoLikedWhichPost() {
        List<ReceivedLikeBean.MessageBean> received = gson.fromJson(
                "{message:[{CreateTime:'2017-05-01', dianzanren:' Tom ', Title:'测试帖'}]}", ReceivedLikeBean.class).getMessage();
        List<SendLikeBean.MessageBean> sent = gson.fromJson(
                "{message:[{CreateTime:'2017-05-02', beizanren:'Ann', Title:'测试帖'}]}", SendLikeBean.class).getMessage();

        View receivedRow = row(new ReceivedLikeAdapter(received, context, null), 0);
        View sentRow = row(new SendLikeAdapter(sent, context, null), 0);

        // Received rows name the liker first, sent rows name the liked user after 您点赞了; the spaces
        // around the liker's name in the bean leave no leading space in the text.
        assertEquals("Tom 点赞了 您在《测试帖》上的帖子", text(receivedRow, R.id.mylike_content));
        assertEquals("您点赞了 Ann 在《测试帖》的帖子", text(sentRow, R.id.mylike_content));
        // The sent row shows CreateTime unchanged.
        assertEquals("2017-05-02", text(sentRow, R.id.mylike_time));
    }

    @Test
    public void activityRowsShowPeriodWithoutYearAndJoinCount() {
        List<WonderfulActivitiesBean.MessageBean> events = gson.fromJson("{message:[{Bid:1, ActivityID:4, Title:'试驾',"
                + " ShowImage:'', StartTime:'2017-05-01 09:00', EndTime:'2017-05-03 18:00', JoinCount:5}]}",
                WonderfulActivitiesBean.class).getMessage();

        View row = row(new WonderfulActivitiesListAdapter(context, events, null), 0);

        // Both times drop their year and are joined with 至.
        assertEquals("05-01 09:00至05-03 18:00", text(row, R.id.text_time));
        assertEquals("加入：5", text(row, R.id.text_number));
        // The join button is tagged with its row position, 0 here.
        assertEquals(0, row.findViewById(R.id.text_join).getTag());
    }

    @Test
    public void emojiCellNumbersMatchTheEmojiFiles() {
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // 51 null bitmaps: the cells take their images from resources by position, not from this
        // list.
        for (int i = 0; i < 51; i++) {
            bitmaps.add(null);
        }
        FaceGVAdapter adapter = new FaceGVAdapter(bitmaps, context);

        // Position p shows emoji_(p + 1) up to position 49, and the last cell, position 50, shows
        // the face-panel image.
        assertEquals(R.drawable.emoji_1, drawn(row(adapter, 0), R.id.face_img));
        assertEquals(R.drawable.emoji_50, drawn(row(adapter, 49), R.id.face_img));
        assertEquals(R.drawable.bbs_face_image, drawn(row(adapter, 50), R.id.face_img));
    }
}
