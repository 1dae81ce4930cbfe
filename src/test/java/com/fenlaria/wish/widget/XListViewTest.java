package com.fenlaria.wish.widget;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fenlaria.wish.R;
import com.fenlaria.wish.widget.xlistview.LoadView;
import com.fenlaria.wish.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private XListView list;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                heard.add("refresh");
            }

            @Override
            public void onLoadMore() {
                heard.add("loadMore");
            }
        });
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, toY, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, toY, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pullingDownPastTheHeaderRefreshes() {
        drag(100, 400);
        assertEquals(Arrays.asList("refresh"), heard);
    }

    @Test
    public void aShortPullDoesNothing() {
        drag(100, 150);
        assertEquals(0, heard.size());
    }

    @Test
    public void pullingUpPastTheFooterLoadsMore() {
        drag(400, 100);
        assertEquals(Arrays.asList("loadMore"), heard);
    }

    @Test
    public void aShortFooterPullDuringATappedLoadStartsNoSecondLoad() {
        list.stopLoadMore();
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        drag(400, 380);
        list.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        assertEquals(Arrays.asList("loadMore"), heard);
    }

    @Test
    public void theSpinnerTurnsOneStepEach80msAlsoWhenAttachedAgain() {
        LoadView spinner = list.findViewById(R.id.xlistview_header_progressbar);
        spinner.start();
        spinner.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(80));
        assertEquals(0.5f, sinOfTurn(spinner), 0.001f); // 30°

        spinner.stop();
        ViewGroup parent = (ViewGroup) spinner.getParent();
        parent.removeView(spinner);
        parent.addView(spinner);
        spinner.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(160));
        assertEquals(0.866f, sinOfTurn(spinner), 0.001f); // 60°
    }

    private static float sinOfTurn(LoadView spinner) {
        float[] values = new float[9];
        spinner.getImageMatrix().getValues(values);
        return values[Matrix.MSKEW_Y];
    }
}
