/*
 * Shows the shared static PromoHelper.appList in a RecyclerView. Each row has an app's title and
 * icon, and tapping the row opens that app's Play Store page. onCreateViewHolder inflates a row
 * through newViewHolder, and onBindViewHolder casts the holder to AppViewHolder and hands it to
 * bindItem, which reads the list by position. The count and the items are read from the static
 * list on every call, so rows reflect its contents at bind time.
 */
package dorvonia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valvolix.reflection.photoframe.reflectionphotoframe.R;

public class AppListAdapter extends RecyclerView.Adapter {
    private Context context;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Nothing caches the size, so an empty list gives no rows.
        return PromoHelper.appList.size();

    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView iconImage;
        public LinearLayout clickArea;

        public AppViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.txt);
            iconImage = view.findViewById(R.id.img1);
            clickArea = view.findViewById(R.id.recycle_ad_click);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because newViewHolder is the only place where holders are made.
        bindItem((AppViewHolder) viewHolder, position);
    }

    public void bindItem(AppViewHolder viewHolder, int index) {
        final AppItem item = PromoHelper.appList.get(index);
        Log.e("app_list", "===" + item);
        viewHolder.clickArea.setId(index);
        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app on the item's page; the catch keeps a
                    // missing handler from crashing the list.
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" + item.getPackageName()));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });
        viewHolder.titleText.setText(item.getTitle());
        // Picasso fetches the icon from the item's image path and fills the row's ImageView when
        // it arrives.
        Picasso.with(context).load(item.getImagePath()).into(viewHolder.iconImage);
    }

    public AppViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reflection_paladium_ad_recycler_adpter, parent, false);
        return new AppViewHolder(itemView);
    }
}
