/*
 * Checks Seoul Station's timetable, opened with string codes for the station and its neighbours.
 * The column helper binds a row holder and joins the TextViews of one column as "text;" pieces.
 * Row 0 of the weekday table lists three trains an hour per direction. Saturday, picked from the
 * date button's popup, changes the right column. The first/last mode shrinks the table to two
 * rows, first trains and then last trains, each column mixing both directions.
 */
package com.lordazo.subway.view.activity.subway.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.TransportTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A station's timetable: the trains of each hour by day type, or the first and last trains. */
public class SubwayTimeActivityTest extends TransportTestBase {

    /** The departures shown in one column of a timetable row, each "HH:MM destination;". */
    private static String column(RecyclerView table, int row, int id) {
        // A holder made and bound directly; its column children must all be TextViews.
        RecyclerView.ViewHolder holder = table.getAdapter().createViewHolder(table, 0);
        table.getAdapter().bindViewHolder(holder, row);
        LinearLayout box = holder.itemView.findViewById(id);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            texts.append(((TextView) box.getChildAt(i)).getText()).append(';');
        }
        return texts.toString();
    }

    @Test
    public void seoulStationOnWeekdaysSaturdaysAndItsFirstAndLastTrains() {
        // Neighbour codes 132 and 134 give the Chinese names checked for the previous and next
        // stations.
        Intent fromDetail = new Intent().putExtra("prevcode", "132").putExtra("nextcode", "134").putExtra("station_id", "133");
        SubwayTimeActivity time = Robolectric.buildActivity(SubwayTimeActivity.class, fromDetail).setup().get();
        RecyclerView table = time.findViewById(R.id.lv_time_table);
        assertEquals("市厅", ((TextView) time.findViewById(R.id.tv_prev_station)).getText().toString());
        assertEquals("南营", ((TextView) time.findViewById(R.id.tv_next_station)).getText().toString());
        // line 1 trains leave each end at :00 :20 :40 on weekdays, three stops (6 minutes) away
        assertEquals(20, table.getAdapter().getItemCount());
        // The left column runs toward 钟路3街, 20 minutes apart: 05:04, 05:24, 05:44.
        assertEquals("05:04 钟路3街;05:24 钟路3街;05:44 钟路3街;", column(table, 0, R.id.container_left));
        // The right column runs toward 龙山, 05:06 onward at the same spacing.
        assertEquals("05:06 龙山;05:26 龙山;05:46 龙山;", column(table, 0, R.id.container_right));

        Button date = time.findViewById(R.id.btn_date);
        date.performClick();
        // Lets the popup show before it is fetched from the application shadow.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_saturday).performClick();
        assertEquals("Saturday", date.getText().toString());
        // On Saturday the right column's first hour has two trains 30 minutes apart: 05:11 and
        // 05:41.
        assertEquals("05:11 龙山;05:41 龙山;", column(table, 0, R.id.container_right));

        time.findViewById(R.id.btn_first_last).performClick();
        // The first/last mode has two rows: first trains, then last trains.
        assertEquals(2, table.getAdapter().getItemCount());
        // Here a column holds both directions, so row 0's left column gives the first train each
        // way.
        assertEquals("05:09 钟路3街;05:11 龙山;", column(table, 0, R.id.container_left));
        // The right column of the last-train row gives 23:41 toward 龙山, then 23:39 toward 钟路3街.
        assertEquals("23:41 龙山;23:39 钟路3街;", column(table, 1, R.id.container_right));
    }
}
