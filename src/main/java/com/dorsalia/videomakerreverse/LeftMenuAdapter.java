/*
 * Adapts a list of LeftMenuList entries to rows that show each entry's title and icon.
 */
package com.dorsalia.videomakerreverse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {

    Context context;
    List<LeftMenuList> listmenu;
    protected LayoutInflater inflater;
    public LeftMenuAdapter(Context context, List<LeftMenuList> list){
        this.context = context;
        this.listmenu = list;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return listmenu.size();
    }

    public Object getItem(int position) {
        return listmenu.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View rowView, ViewGroup parent) {
        try{
            // A new row is inflated on every call; the recycled rowView is not reused.
            rowView = inflater.inflate(R.layout.apps_adaptor, parent, false);
            String title = listmenu.get(position).getTitle();
            int icon = listmenu.get(position).getIcon();

            TextView tvtitle = (TextView) rowView.findViewById(R.id.appzTitle);
            tvtitle.setText(title);

            ImageView iconImg = (ImageView) rowView.findViewById(R.id.appzIcon);
            // The icon is an int resource id applied as the view background.
            iconImg.setBackgroundResource(icon);


        }catch(Exception e){}
        // Any exception above is dropped; rowView is returned as it stood, possibly only partly
        // filled.
        return rowView;
    }
}
