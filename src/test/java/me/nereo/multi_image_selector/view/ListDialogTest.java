package me.nereo.multi_image_selector.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import me.nereo.multi_image_selector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

    @Test
    public void showsItemsAndReportsThePickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = {-1};
        ListDialog dialog = new ListDialog(activity, "头像", new String[]{"拍照", "相册"});
        dialog.setOnItemSelectedListener(position -> picked[0] = position);
        dialog.show();

        assertEquals("头像", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = dialog.findViewById(R.id.listView);
        assertEquals("相册", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertEquals(1, picked[0]);
    }
}
