/*
 * Dialog that shows a title over a list of strings and reports the tapped row's index to an
 * OnItemSelectedListener. The constructor only stores the title and items. The views and the
 * ArrayAdapter are built in onCreate, which Dialog runs before the dialog is first shown. A tap
 * does not dismiss the dialog; it closes on an outside touch or when the caller dismisses it.
 */
package me.nereo.multi_image_selector.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import me.nereo.multi_image_selector.R;

public class ListDialog extends Dialog implements AdapterView.OnItemClickListener
{

    ListView listView;
    String title;
    TextView titleView;
    ArrayAdapter<String> adapter;
    String items[];

    public ListDialog(Context context, String title, String[] items) {
        super(context, R.style.theme_dialog);
        this.title=title;
        this.items = items;
    }

    /**
     * May be null or replaced at any time; a tap with no listener set does nothing.
     */
    OnItemSelectedListener listener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.listener=listener;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_listview);
        listView = (ListView) this.findViewById(R.id.listView);
        titleView=(TextView)this.findViewById(R.id.tvTitle);
        // Each item is drawn in the tv_item TextView of the dialog_listview_item layout, in the
        // order of the items array.
        this.adapter = new ArrayAdapter<>(this.getContext(), R.layout.dialog_listview_item, R.id.tv_item, this.items);
        this.titleView.setText(title);
        this.listView.setOnItemClickListener(this);
        this.listView.setAdapter(this.adapter);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.listener!=null){
            this.listener.onItemSelected(position);
        }
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }
}
